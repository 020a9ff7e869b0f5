/*
 * Immutable set of line error and availability counters for one trunk, tagged with the Interval
 * they cover. Every value arrives positionally through the constructor, and toString renders one
 * labelled line per value in declaration order.
 */
package com.syratec.telecom.ac.data;

public class TrunkPerformanceInfo {

	/**
	 * Tags the counters as INFO15MIN or INFO24H; toString prints it as the TYPE line.
	 */
	public enum Interval {
		INFO15MIN,
		INFO24H
	};
	
	public final Interval interval;
	public final int AIS; // Alarm indication signal counter
	public final int LOS; // Loss of signal counter
	public final int LOF; // Loss of frame alignment signal counter
	public final int FramingErrorReceived; // Frame errors counter
	/**
	 * Filled from the constructor's RAI parameter and printed under the RAI label, not under its
	 * field name.
	 */
	public final int RemoteAlarmReceived;	
	public final int LostCRC4multiframeSync; // Lost of multiframe synch. counter

	public final int CRCErrorReceived;
	public final int EBitErrorDetected;
	public final int BitError; // Bit error counter
	public final int LineCodeViolation;
	public final int ControlledSlip;
	public final int ErroredSeconds;
	
	public final int ControlledSlipSeconds;
	public final int SeverelyErroredFramingSeconds;
	public final int SeverelyErroredSeconds;
	public final int BurstyErroredSeconds; // Number of bursty errored seconds counter
	public final int UnAvailableSeconds;
	public final int PathCodingViolation;
	
	public final int LineErroredSeconds;
	public final int DegradedMinutes;
	public final int AssessedSeconds;
	

	/**
	 * Takes 21 int counters after the interval, in field order. They are plain ints with no
	 * checks, so two swapped arguments still compile and silently land in the wrong fields.
	 */
	public TrunkPerformanceInfo(Interval interval, int AIS, int LOS, int LOF, int FramingErrorReceived, int RAI, int LostCRC4multiframeSync,
			int CRCErrorReceived, int EBitErrorDetected, int BitError, int LineCodeViolation, int ControlledSlip, int ErroredSeconds,
			int ControlledSlipSeconds, int SeverelyErroredFramingSeconds, int SeverelyErroredSeconds, int BurstyErroredSeconds, 
			int UnAvailableSeconds, int PathCodingViolation, int LineErroredSeconds, int DegradedMinutes, int AssessedSeconds) {
		
		this.interval = interval;
		this.AIS = AIS;
		this.LOS = LOS;
		this.LOF = LOF;
		this.FramingErrorReceived = FramingErrorReceived;
		this.RemoteAlarmReceived	= RAI;	
		this.LostCRC4multiframeSync = LostCRC4multiframeSync;

		this.CRCErrorReceived = CRCErrorReceived;
		this.EBitErrorDetected = EBitErrorDetected;
		this.BitError = BitError;
		this.LineCodeViolation = LineCodeViolation;
		this.ControlledSlip = ControlledSlip;
		this.ErroredSeconds = ErroredSeconds;

		this.ControlledSlipSeconds = ControlledSlipSeconds;
		this.SeverelyErroredFramingSeconds = SeverelyErroredFramingSeconds;
		this.SeverelyErroredSeconds = SeverelyErroredSeconds;
		this.BurstyErroredSeconds = BurstyErroredSeconds;
		this.UnAvailableSeconds = UnAvailableSeconds;
		this.PathCodingViolation = PathCodingViolation;

		this.LineErroredSeconds = LineErroredSeconds;
		this.DegradedMinutes = DegradedMinutes;
		this.AssessedSeconds = AssessedSeconds;
	}
	
	/**
	 * Each label is padded with one to four tabs according to its length so the values start in a
	 * common column; keep that padding when adding a field. A null interval prints as "null" on
	 * the TYPE line.
	 */
	public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("TYPE:\t\t\t\t" + interval +"\n");
		sb.append("AIS:\t\t\t\t" +  AIS +"\n");
		sb.append("LOS:\t\t\t\t" +  LOS +"\n");
		sb.append("LOF:\t\t\t\t" +  LOF +"\n");
		sb.append("FramingErrorReceived:\t\t" +  FramingErrorReceived +"\n");
		sb.append("RAI:\t\t\t\t" +  RemoteAlarmReceived +"\n");
		sb.append("LostCRC4multiframeSync:\t\t" +  LostCRC4multiframeSync +"\n");
		sb.append("CRCErrorReceived:\t\t" +  CRCErrorReceived +"\n");
		sb.append("EBitErrorDetected:\t\t" +  EBitErrorDetected+"\n");
				
		sb.append("BitError:\t\t\t" +  BitError +"\n");
		sb.append("LineCodeViolation:\t\t" +  LineCodeViolation +"\n");
		sb.append("ControlledSlip:\t\t\t" +  ControlledSlip +"\n");
		sb.append("ErroredSeconds:\t\t\t" +  ErroredSeconds +"\n");
		sb.append("ControlledSlipSeconds:\t\t" +  ControlledSlipSeconds +"\n");
		
		sb.append("SeverelyErroredFramingSeconds:\t" +  SeverelyErroredFramingSeconds +"\n");
		sb.append("SeverelyErroredSeconds:\t\t" +  SeverelyErroredSeconds +"\n");
		sb.append("BurstyErroredSeconds:\t\t" +  BurstyErroredSeconds +"\n");
		sb.append("UnAvailableSeconds:\t\t" +  UnAvailableSeconds +"\n");
		sb.append("PathCodingViolation:\t\t" +  PathCodingViolation +"\n");

		sb.append("LineErroredSeconds:\t\t" +  LineErroredSeconds +"\n");
		sb.append("DegradedMinutes:\t\t" +  DegradedMinutes +"\n");
		sb.append("AssessedSeconds:\t\t" +  AssessedSeconds +"\n");
		
		return sb.toString();
	}

    
	
}
