package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cluster role entity.
 */
public interface ClusterRoleLocal extends EJBLocalObject {

    /**
     * The key that ClusterRole.getById maps to the enum.
     */
    Long getId();
}
