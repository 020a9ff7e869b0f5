package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the purge schedule type entity.
 */
public interface PurgeScheduleTypeLocal extends EJBLocalObject {

    Long getId();

    /** The hours of the day, one bit each, at which a purge of this type runs by default. */
    int getDefaultHourFlags();
}
