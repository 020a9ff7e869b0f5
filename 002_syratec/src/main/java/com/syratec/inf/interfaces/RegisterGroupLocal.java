package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the register group entity.
 */
public interface RegisterGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    DomainHostLocal getCoreHost();

    String getEntityVersion();

    /**
     * The primary key; the name is also served through NamedIdObject.
     */
    Long getId();

    String getName();
}
