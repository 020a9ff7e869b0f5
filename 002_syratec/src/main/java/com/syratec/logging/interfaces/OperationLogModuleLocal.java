package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a module (area of the application) that logged operations belong to.
 */
public interface OperationLogModuleLocal extends EJBLocalObject {

    Long getId();

    /**
     * The module name; actions reach their module through OperationLogActionLocal.getModule().
     */
    String getName();
}
