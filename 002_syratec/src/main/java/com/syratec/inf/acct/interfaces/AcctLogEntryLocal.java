package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the acct log entry entity.
 */
public interface AcctLogEntryLocal extends EJBLocalObject {

    /**
     * Each log entry belongs to exactly one account statement.
     */
    AcctStmtLocal getAccountStatement();

    int getAction();

    double getAmount();

    String getComment();

    Long getId();

    long getTime();
}
