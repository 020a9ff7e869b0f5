package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the analytics space entity.
 */
public interface AnalyticsSpaceLocalHome extends EJBLocalHome {

    /**
     * By EJB rules, a missing entity gives ObjectNotFoundException, a FinderException.
     */
    AnalyticsSpaceLocal findByPrimaryKey(Long id) throws FinderException;
}
