package com.syratec.logging.interfaces;

import java.sql.Timestamp;

import javax.ejb.EJBLocalObject;

/**
 * Local view of one entry of the operations log.
 */
public interface OperationLogInfoLocal extends EJBLocalObject {

    Long getId();

    Timestamp getTimestamp();

    /**
     * The name of the user at the time of the operation, kept even when the user is removed.
     */
    String getUserName();

    /**
     * The user who did the operation, or null.
     */
    OperationLogUserLocal getUser();

    /**
     * The remote address of the client that made the operation, stored as text.
     */
    String getRemoteAddr();

    /**
     * The kind of operation; its module is reached through getAction().getModule().
     */
    OperationLogActionLocal getAction();

    String getObjectName();

    /**
     * The stored value of a {@link com.syratec.logging.ResultStatus}.
     */
    int getResultStatus();

    String getResultMessage();

    String getActionSpecificInfo();
}
