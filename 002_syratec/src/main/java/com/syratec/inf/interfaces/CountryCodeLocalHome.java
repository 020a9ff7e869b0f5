package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the country code entity.
 */
public interface CountryCodeLocalHome extends EJBLocalHome {

    /**
     * Looks up by country code, not by primary key; no match ends in a FinderException.
     */
    CountryCodeLocal findByCountryCode(String countryCode) throws FinderException;
}
