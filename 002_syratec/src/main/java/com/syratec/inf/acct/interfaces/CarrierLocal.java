package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the carrier entity.
 */
public interface CarrierLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * Entity version string, as on the other entities of this package.
     */
    String getEntityVersion();

    Long getId();

    String getName();
}
