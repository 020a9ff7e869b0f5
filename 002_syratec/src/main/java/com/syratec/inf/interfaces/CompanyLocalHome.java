package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the company entity.
 */
public interface CompanyLocalHome extends EJBLocalHome {

    /**
     * An unknown id ends in a FinderException, not a null result.
     */
    CompanyLocal findByPrimaryKey(Long id) throws FinderException;
}
