package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the area code entity.
 */
public interface AreaCodeLocal extends EJBLocalObject {

    String getEntityVersion();

    int getGmtOffset();

    /**
     * The id is a String, unlike the Long ids of the other entities.
     */
    String getId();
}
