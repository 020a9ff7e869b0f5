package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sat permission entity.
 */
public interface SatPermissionLocal extends EJBLocalObject {

    /**
     * No setters are declared, so a permission is read-only through this view.
     */
    String getAction();

    String getTarget();
}
