package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a special permission of a system user.
 */
public interface SatSpecialPermissionLocal extends EJBLocalObject {

    /**
     * Only the id is declared on this view.
     */
    Long getId();
}
