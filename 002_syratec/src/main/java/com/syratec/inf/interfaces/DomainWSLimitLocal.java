package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain WS limit entity.
 */
public interface DomainWSLimitLocal extends EJBLocalObject, NamedIdObject<Long> {

    DomainLocal getDomain();

    String getEntityVersion();

    Long getId();

    String getName();

    /**
     * The limit value itself; getName says which web service limit it is.
     */
    int getValue();

    void setValue(int value);
}
