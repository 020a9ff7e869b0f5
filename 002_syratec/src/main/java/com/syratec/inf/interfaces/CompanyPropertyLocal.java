package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the company property entity.
 */
public interface CompanyPropertyLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * Each property belongs to one company; name and value are strings.
     */
    CompanyLocal getCompany();

    String getEntityVersion();

    Long getId();

    String getName();

    String getValue();
}
