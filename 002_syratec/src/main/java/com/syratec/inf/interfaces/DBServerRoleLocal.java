package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the DB server role entity.
 */
public interface DBServerRoleLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * This view offers no setters.
     */
    Long getId();

    String getName();
}
