package com.syratec.cc.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a campaign entity of the server.
 */
public interface PDCampaignLocal extends EJBLocalObject {

    /**
     * As an EJB local object, it is usable only within the same JVM as the entity.
     */
    Long getId();

    String getName();

    Long getDomainId();

    /** 0 not running, 1 running, 2 stopping, 3 starting. */
    int getState();

    /** The campaign's IVR schedule as XML. */
    String getIvrSchedule();
}
