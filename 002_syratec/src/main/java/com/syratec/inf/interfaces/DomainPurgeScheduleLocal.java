package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain purge schedule entity.
 */
public interface DomainPurgeScheduleLocal extends EJBLocalObject {

    /**
     * The value given to DomainLocal.addPurgeSchedule; setHourFlags replaces it whole.
     */
    int getHourFlags();

    PurgeScheduleTypeLocal getPurgeScheduleType();

    void setHourFlags(int hourFlags);
}
