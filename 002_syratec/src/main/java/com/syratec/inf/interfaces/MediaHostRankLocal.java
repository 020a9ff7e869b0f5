package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the media host rank entity.
 */
public interface MediaHostRankLocal extends EJBLocalObject {

    DomainHostLocal getDomainHost();

    String getEntityVersion();

    Long getId();

    HostLocal getMediaHost();

    /**
     * The rank is a primitive long and is never null.
     */
    long getRank();
}
