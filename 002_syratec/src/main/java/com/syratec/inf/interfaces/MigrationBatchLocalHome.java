package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the migration batch entity.
 */
public interface MigrationBatchLocalHome extends EJBLocalHome {

    MigrationBatchLocal findByPrimaryKey(Long id) throws FinderException;
}
