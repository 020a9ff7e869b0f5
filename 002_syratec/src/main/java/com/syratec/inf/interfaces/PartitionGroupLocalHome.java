package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the partition group entity.
 */
public interface PartitionGroupLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no group has the key.
     */
    PartitionGroupLocal findByPrimaryKey(Long id) throws FinderException;
}
