package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the migration batch entity.
 */
public interface MigrationBatchLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no batch has the key.
     */
    MigrationBatchLocal findByPrimaryKey(Long id) throws FinderException;

    /** The domains of migration batches (MigrationBatchDomain beans) that a QL query finds. */
    Collection<MigrationBatchDomainLocal> executeDomainQL(String query, Object[] params) throws FinderException;
}
