/*
 * Immutable attributes for creating a supervisor session: force-logout flag, station id and type,
 * a mobile flag derived from the app type, and a validated idle timeout. shouldRecreate compares a
 * requested set against the current one and asks for a new session only when a non-default station
 * id or station type differs.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.inf.station.StationType;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.management.SessionAttributes;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.exceptions.ExceptionMessages;

import java.text.MessageFormat;

public class SupervisorSessionAttributes implements SessionAttributes<SupervisorSessionAttributes> {

    public final boolean forceLogout;
    public final boolean isMobile;
    public final String stationId;
    public final String stationType;
    public final int idleTimeOut;

	/**
	 * isMobile is true only for this exact app type string.
	 */
	private static final String IPAD_APP_TYPE = "iPadFive9r1.0";
    private static final String DEFAULT_STATION_ID = "";
    private static final String DEFAULT_STATION_TYPE = StationType.EMPTY.getVCCName();
    public static SupervisorSessionAttributes DEFAULT_ATTRIBUTES;

    static {
        try {
            DEFAULT_ATTRIBUTES = new SupervisorSessionAttributes(true, null, null);
        } catch (IncorrectArgumentException e) {
            DEFAULT_ATTRIBUTES = null;
        }
    }

    public SupervisorSessionAttributes(
            boolean forceLogout,
            String stationId,
            String stationType,
            String appType,
            Integer idleTimeOut) throws IncorrectArgumentException {

        this.forceLogout = forceLogout;
        this.stationId = stationId;
        this.stationType = stationType;
        this.isMobile = IPAD_APP_TYPE.equals(appType);

        // Null means 180; otherwise 60 to 1800 inclusive is accepted, e.g. 60 is kept while 59 or
        // 1801 throws IncorrectArgumentException.
        if (idleTimeOut == null) {
            this.idleTimeOut = 180;
        } else if (idleTimeOut > 1800 || idleTimeOut < 60) {
            throw new IncorrectArgumentException(
                    MessageFormat.format(
                            ExceptionMessages.VALUE_OUT_OF_RANGE,
                            idleTimeOut,
                            "idleTimeOut",
                            60,
                            1800));
        } else {
            this.idleTimeOut = idleTimeOut;
        }

    }

    public SupervisorSessionAttributes(
            boolean forceLogout,
            String appType,
            Integer idleTimeOut) throws IncorrectArgumentException {

        this(forceLogout, DEFAULT_STATION_ID, DEFAULT_STATION_TYPE, appType, idleTimeOut);
    }

    
    @Override
    public boolean shouldRecreate(SupervisorSessionAttributes currentAttributes) {
        // A null current set is compared as the defaults, that is the default station id and
        // station type.
        if (currentAttributes == null) {
            currentAttributes = DEFAULT_ATTRIBUTES;
        }
        
        // A null or default requested value never triggers recreation; e.g. requested station B
        // against current A returns true, a requested empty id against A returns false.
        // forceLogout, isMobile and idleTimeOut are not compared.
        final boolean defaultStationId = (stationId == null || stationId.equals(DEFAULT_STATION_ID));
        final boolean stationIdChanged = !defaultStationId
                && CommonUtils.isNotEqual(stationId, currentAttributes.stationId);
        
        final boolean defaultStationType = (stationType == null || stationType.equals(DEFAULT_STATION_TYPE));
        final boolean stationTypeChanged = !defaultStationType
                && CommonUtils.isNotEqual(stationType, currentAttributes.stationType);
        
        return stationIdChanged || stationTypeChanged;
    }

    @Override
    public String toString() {
        return String.format(
                "forceLogout: %b, stationId: %s, stationType: %s, isMobile: %b", 
                forceLogout, stationId, stationType, isMobile);
    }

}
