package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the primary DB server entity.
 */
public interface PrimaryDBServerLocal extends EJBLocalObject {

    DBServerLocal getBackupDBServer();

    DBServerRoleLocal getDBServerRole();

    /**
     * Boxed, so null is possible and is not the same as false.
     */
    Boolean getHighAvailability();
}
