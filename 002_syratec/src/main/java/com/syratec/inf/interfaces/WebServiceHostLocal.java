package com.syratec.inf.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the web service host entity.
 */
public interface WebServiceHostLocal extends EJBLocalObject {

    /**
     * The host entity this web service entry belongs to.
     */
    HostLocal getHost();

    Long getId();

    Date getModified();

    String getPath();

    int getServiceType();

    String getVersion();
}
