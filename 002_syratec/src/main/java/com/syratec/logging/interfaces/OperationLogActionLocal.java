package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a kind of logged operation, within its module.
 */
public interface OperationLogActionLocal extends EJBLocalObject {

    Long getId();

    String getName();

    /**
     * The module this kind of operation is grouped under.
     */
    OperationLogModuleLocal getModule();
}
