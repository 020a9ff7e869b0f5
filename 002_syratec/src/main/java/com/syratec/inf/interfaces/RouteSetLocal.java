package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the route set entity.
 */
public interface RouteSetLocal extends EJBLocalObject, NamedIdObject<Long> {

    DomainLocal getDomain();

    String getEntityVersion();

    Long getId();

    String getName();

    /**
     * The set can be renamed through this view but not moved to another domain.
     */
    void setName(String name);
}
