package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the tenant feature entity.
 */
public interface TenantFeatureLocal extends EJBLocalObject {
}
