package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sum host rank entity.
 */
public interface SumHostRankLocal extends EJBLocalObject {

    DomainHostLocal getDomainHost();

    String getEntityVersion();

    Long getId();

    /**
     * The rank is a primitive long and never null.
     */
    long getRank();

    HostLocal getSumHost();
}
