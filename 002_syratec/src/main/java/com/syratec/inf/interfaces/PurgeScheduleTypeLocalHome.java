package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the purge schedule type entity.
 */
public interface PurgeScheduleTypeLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no type has the key.
     */
    PurgeScheduleTypeLocal findByPrimaryKey(Long id) throws FinderException;
}
