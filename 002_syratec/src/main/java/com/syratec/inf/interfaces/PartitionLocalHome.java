/*
 * Local home that finds a partition by its primary key or by its name; each finder throws
 * FinderException when the lookup fails.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the partition entity.
 */
public interface PartitionLocalHome extends EJBLocalHome {

    PartitionLocal findByPrimaryKey(Long id) throws FinderException;

    PartitionLocal findByName(String name) throws FinderException;
}
