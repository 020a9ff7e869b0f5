package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the company entity.
 */
public interface CompanyLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * This view offers no setters.
     */
    String getEntityVersion();

    Long getId();

    String getName();
}
