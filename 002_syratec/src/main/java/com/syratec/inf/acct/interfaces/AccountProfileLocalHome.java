package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the account profile entity.
 */
public interface AccountProfileLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException, as EJB finders do, when no profile has the id.
     */
    AccountProfileLocal findByPrimaryKey(Long id) throws FinderException;
}
