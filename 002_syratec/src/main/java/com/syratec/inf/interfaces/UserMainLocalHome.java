package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the user main entity.
 */
public interface UserMainLocalHome extends EJBLocalHome {

    /**
     * Looks the user up by name; FinderException when no user has that name.
     */
    UserMainLocal findByName(String name) throws FinderException;
}
