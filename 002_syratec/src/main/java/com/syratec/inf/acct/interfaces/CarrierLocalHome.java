package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the carrier entity.
 */
public interface CarrierLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException, as EJB finders do, when no carrier has the id.
     */
    CarrierLocal findByPrimaryKey(Long id) throws FinderException;
}
