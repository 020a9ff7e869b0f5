package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain type entity.
 */
public interface DomainTypeLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * A read-only view: a domain refers to its type by id through DomainLocal.setDomainTypeId.
     */
    String getEntityVersion();

    Long getId();

    String getName();
}
