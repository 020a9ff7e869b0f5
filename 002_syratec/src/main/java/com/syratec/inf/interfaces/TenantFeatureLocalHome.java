package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the tenant feature entity.
 */
public interface TenantFeatureLocalHome extends EJBLocalHome {
}
