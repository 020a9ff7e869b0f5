package com.syratec.logging.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a user who appears in the operations log.
 */
public interface OperationLogUserLocal extends EJBLocalObject {

    Long getId();

    /**
     * The user's current name; each log entry keeps its own copy in getUserName.
     */
    String getName();
}
