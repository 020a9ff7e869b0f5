package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the tenant feature entity.
 */
public interface TenantFeatureLocalHome extends EJBLocalHome {

    /**
     * Finds the feature by its Long id; FinderException when no entity has that id.
     */
    TenantFeatureLocal findByPrimaryKey(Long id) throws FinderException;
}
