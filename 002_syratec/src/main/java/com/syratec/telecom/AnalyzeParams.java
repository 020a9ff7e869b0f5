package com.syratec.telecom;

import java.io.Serializable;

/**
 *  Class for keep analyze level
 */
public final class AnalyzeParams implements Serializable {

	/**
	 * These are analysis levels on a 0..100 scale.
	 */
	public final static int ANALYZE_QUICK = 20;
	public final static int ANALYZE_NORMAL = 50;
	public final static int ANALYZE_ACCURATE = 100;

	public final static int ANALYZE_QUICK_BOUNDRY_LOW = 20;
	/**
	 * Math.round(33.33) gives 33, so the quick range is 20..33.
	 */
	public final static int ANALYZE_QUICK_BOUNDRY_HIGH = (int) Math.round(100.0 / 3.0);

	public final static int ANALYZE_NORMAL_BOUNDRY_LOW = ANALYZE_QUICK_BOUNDRY_HIGH;
	/**
	 * Math.round(66.67) gives 67, so normal is 33..67 and accurate is 67..100; neighbouring ranges
	 * share their boundary value.
	 */
	public final static int ANALYZE_NORMAL_BOUNDRY_HIGH = (int) Math.round(200.0 / 3.0);

	public final static int ANALYZE_ACCURATE_BOUNDRY_LOW = ANALYZE_NORMAL_BOUNDRY_HIGH;
	public final static int ANALYZE_ACCURATE_BOUNDRY_HIGH = 100;
	
	public final static int DEFAULT_ANALYZE_LEVEL = ANALYZE_NORMAL;
	public final static boolean DEFAULT_ANALYZE = true;
	/** only prov fax, detect answer or timeout event */
	public final static long FAX_ONLY_ANALYZE_LEVEL = 1;
	/** timewait for detect answer or timeout */
	public final static long FAX_ANALYZE_TIMEOUT = 5000; 

	/**
	 * -1 means not set.
	 */
	private int level = -1;
	private int dialTimeout = -1;
	private int timeWaitAMTone = -1;

	public AnalyzeParams() {
		// default constructor
	}

	
	/**
	 * Constructor for call analysis purpose
	 * @param level - analysis level
	 * @param timeout - dial timeout 
	 */
	public AnalyzeParams(final int level, final int timeout) {
		this.level = level;
		this.dialTimeout = timeout;
	}
	
	/**
	 * Constructor for all purposes
	 * @param level - analysis level
	 * @param timeout - dial timeout 
	 * @param timeWaitAMTone - wait for AM Tone timeout
	 */
	public AnalyzeParams(final int level, final int timeout, final int timeWaitAMTone) {
		this(level, timeout);
		this.timeWaitAMTone = timeWaitAMTone;
	}

	public int getAnalyzeLevel() {
		return level;
	}

	public int getDialTimeout() {
		return dialTimeout;		
	}
	
	public int getTimeWaitAMTone() {
		return timeWaitAMTone;
	}
	
	public boolean isAMToneDetectionEnabled() {
		// Detection is enabled only for a positive wait; zero and -1 both disable it.
		return timeWaitAMTone > 0;
	}

	@Override
	public String toString() {
		return ("level=" + level + ", dialTimeout=" + dialTimeout+", timeWaitAMTone=" + timeWaitAMTone);
	}
}
