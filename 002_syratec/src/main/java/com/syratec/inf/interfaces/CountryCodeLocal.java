package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the country code entity.
 */
public interface CountryCodeLocal extends EJBLocalObject {

    /**
     * Prefixes are strings, so leading zeros are kept.
     */
    String getInternationalPrefix();

    String getNationalPrefix();
}
