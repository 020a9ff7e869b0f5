/*
 * A Validatable bean that holds a user's statistics view choices (range, rolling period, shift
 * start and time zone) plus session options for forced logout, application type and idle timeout.
 * validate checks both enums and bounds shiftStart and timeZone with the constants declared here.
 * The three session options are not checked.
 */
package com.syratec.ws.supervisor.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class ViewSettings implements Validatable {

    public static final int MIN_SHIFT_START = 0;
    /**
     * validate passes each MIN/MAX pair to CommonValidators.checkRange as the lower and upper
     * bounds for shiftStart and timeZone.
     */
    public static final int MAX_SHIFT_START = 82800000;
    public static final int MIN_TIME_ZONE = -43200000;
    public static final int MAX_TIME_ZONE = 50400000;
    private StatisticsRange statisticsRange;
    private RollingPeriod rollingPeriod;
    private int shiftStart;
    private int timeZone;
    /**
     * Defaults to true on construction; setForceLogoutSession(null) can clear it, and
     * isForceLogoutSession then reads that back as true.
     */
    private Boolean forceLogoutSession = true;
    private String appType;
    /**
     * Null unless set; no default or range is applied to idleTimeOut or appType.
     */
    private Integer idleTimeOut;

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

    /**
     * @param forceLogoutSession
     *            the forceLogoutSession to set
     */
    public void setForceLogoutSession( Boolean forceLogoutSession )
    {
        this.forceLogoutSession = forceLogoutSession;
    }

    /**
     * @return the forceLogoutSession if not null, by default true
     */
    public Boolean isForceLogoutSession()
    {
        // Maps null to true, so callers never get null here: null or true yields true, and only an
        // explicit false yields false.
        return forceLogoutSession != null ? forceLogoutSession : true;
    }

    public void setAppType( String appType )
    {
        this.appType = appType;
    }

    public String getAppType()
    {
        return appType;
    }

    public void setIdleTimeOut( Integer idleTimeOut )
    {
        this.idleTimeOut = idleTimeOut;
    }

    public Integer getIdleTimeOut()
    {
        return idleTimeOut;
    }

    /**
     * The flags argument is not consulted, so every call runs the same four checks whatever flags
     * are passed.
     */
    @Override
    public void validate( ValidationFlags flags ) throws ValidationException {
        // The checks run in sequence, and if one throws, the later ones do not run, so only the
        // first problem found is reported.
        CommonValidators.checkIsEnumValid( getStatisticsRange(), "ViewSettings.statisticsRange", StatisticsRange.class );
        CommonValidators.checkIsEnumValid( getRollingPeriod(), "ViewSettings.rollingPeriod", RollingPeriod.class );
        CommonValidators.checkRange( getShiftStart(), "ViewSettings.shiftStart", MIN_SHIFT_START, MAX_SHIFT_START );
        CommonValidators.checkRange( getTimeZone(), "ViewSettings.timeZone", MIN_TIME_ZONE, MAX_TIME_ZONE );
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString( this );
    }
}
