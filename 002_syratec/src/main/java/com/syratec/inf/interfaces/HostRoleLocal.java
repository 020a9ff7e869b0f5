package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the host role entity.
 */
public interface HostRoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * A read-only view; hosts are found by role through HostLocalHome.findByRoleId.
     */
    Long getId();

    String getName();
}
