package com.syratec.inf.acct.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the dial plan entity.
 */
public interface DialPlanLocalHome extends EJBLocalHome {

    Collection<DialPlanLocal> executeQL(String query, Object[] params) throws FinderException;

    /**
     * Throws FinderException, as EJB finders do, when no dial plan has the id.
     */
    DialPlanLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a rate plan with the name; the rest is set afterwards. */
    DialPlanLocal create(String name) throws CreateException;
}
