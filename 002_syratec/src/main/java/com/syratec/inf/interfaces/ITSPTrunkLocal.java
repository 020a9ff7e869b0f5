package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the ITSP trunk entity.
 */
public interface ITSPTrunkLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * A read-only view: only the id, name and version are exposed.
     */
    String getEntityVersion();

    Long getId();

    String getName();
}
