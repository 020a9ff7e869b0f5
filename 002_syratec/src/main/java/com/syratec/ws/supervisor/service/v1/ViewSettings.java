/*
 * Carries a session's view settings for this package's web service: a statistics range, a rolling
 * period, shift start and time-zone offset in milliseconds, a force-logout flag and an application
 * type. create converts from the service-package ViewSettings, and getLastVersion converts back.
 * validate checks that both enums are valid and that shiftStart and timeZone lie within the
 * millisecond bounds declared here.
 */
package com.syratec.ws.supervisor.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.supervisor.service.RollingPeriod;
import com.syratec.ws.supervisor.service.StatisticsRange;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Session view settings
 */
public class ViewSettings implements Validatable {

	public static final int MIN_SHIFT_START = 0;
	/**
	 * 23 hours in milliseconds: 23*60*60*1000 = 82,800,000, so the latest allowed shift start is
	 * 23:00.
	 */
	public static final int MAX_SHIFT_START = 23 * 60 * 60 * 1000;
	/**
	 * The offset bounds are -12 h = -43,200,000 ms and +14 h = 50,400,000 ms. Both fit easily in
	 * an int.
	 */
	public static final int MIN_TIME_ZONE = -12 * 60 * 60 * 1000;
	public static final int MAX_TIME_ZONE = 14 * 60 * 60 * 1000;

	private StatisticsRange statisticsRange;
	private RollingPeriod rollingPeriod;

	/** Time period in milliseconds from midnight (0) to shift start time
	 * Range 0 to 23*60*60*1000. Default value: 0
	 */
	private int shiftStart;

	/** Time period in milliseconds from base server time zone to agent time zone
	 * Range -12*60*60*1000 to 14*60*60*1000. Default value: 0
	 */
	private int timeZone;

	/** Flag to indicate if the session has to be force logged out
	 * Default value: true
	 */
	private Boolean forceLogoutSession;
	
	private String appType;

	/**
	 * Public constructor for data binding mechanisms (JAXB).
	 */
	public ViewSettings() {
		// Starts at true to match the documented default. If a later setter call stores null,
		// isForceLogoutSession still reads it as true.
		this.forceLogoutSession = true; 
	}

	/**
	 * Reads every field from the service-package settings through its getters. vs must be
	 * non-null, and create ensures this.
	 */
	private ViewSettings(com.syratec.ws.supervisor.service.ViewSettings vs) {
		super();
		this.statisticsRange = vs.getStatisticsRange();
		this.rollingPeriod = vs.getRollingPeriod();
		this.shiftStart = vs.getShiftStart();
		this.timeZone = vs.getTimeZone();
		this.forceLogoutSession = vs.isForceLogoutSession();
		this.appType = vs.getAppType();
	}

	/**
	 * Builds a new service-package ViewSettings from this object's six fields, the reverse of
	 * create.
	 */
	public com.syratec.ws.supervisor.service.ViewSettings getLastVersion() {
		com.syratec.ws.supervisor.service.ViewSettings vs = new com.syratec.ws.supervisor.service.ViewSettings();
		vs.setAppType(this.appType);
		vs.setForceLogoutSession(this.forceLogoutSession);
		vs.setRollingPeriod(this.rollingPeriod);
		vs.setShiftStart(this.shiftStart);
		vs.setStatisticsRange(this.statisticsRange);
		vs.setTimeZone(this.timeZone);
		return vs;
	}

	public StatisticsRange getStatisticsRange() {
		return statisticsRange;
	}

	public void setStatisticsRange(StatisticsRange statisticsRange) {
		this.statisticsRange = statisticsRange;
	}

	public RollingPeriod getRollingPeriod() {
		return rollingPeriod;
	}

	public void setRollingPeriod(RollingPeriod rollingPeriod) {
		this.rollingPeriod = rollingPeriod;
	}

	public int getShiftStart() {
		return shiftStart;
	}

	public void setShiftStart(int shiftStart) {
		this.shiftStart = shiftStart;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

	public void setForceLogoutSession(Boolean forceLogoutSession) {
		this.forceLogoutSession = forceLogoutSession;
	}

	public Boolean isForceLogoutSession() {
		// A null field reads as true, so this getter never returns null.
		return forceLogoutSession != null ? forceLogoutSession : true;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppType() {
		return appType;
	}

	@Override
	public void validate(ValidationFlags validationFlags) throws ValidationException {
		CommonValidators.checkIsEnumValid(getStatisticsRange(), "ViewSettings.statisticsRange", 
				StatisticsRange.class);
		CommonValidators.checkIsEnumValid(getRollingPeriod(), "ViewSettings.rollingPeriod", 
				RollingPeriod.class);
		CommonValidators.checkRange(getShiftStart(), "ViewSettings.shiftStart", 
				MIN_SHIFT_START, MAX_SHIFT_START);
		CommonValidators.checkRange(getTimeZone(), "ViewSettings.timeZone", 
				MIN_TIME_ZONE, MAX_TIME_ZONE);
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	/**
	 * Returns null for null input. Any other input is copied through the private constructor.
	 */
	public static ViewSettings create(com.syratec.ws.supervisor.service.ViewSettings vs) {
		return vs == null ? null : new ViewSettings(vs);
	}
}
