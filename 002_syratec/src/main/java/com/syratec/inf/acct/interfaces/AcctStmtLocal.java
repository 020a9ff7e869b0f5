/*
 * Exposes an account statement as an EJB local object with getters only, linking its account,
 * contact, charge entries and log entries; period bounds are longs and balances doubles.
 */
package com.syratec.inf.acct.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the acct stmt entity.
 */
public interface AcctStmtLocal extends EJBLocalObject {

    AccountLocal getAccount();

    Collection<AcctStmtEntryLocal> getCharges();

    AcctStmtContactLocal getContact();

    double getEndingBalance();

    Long getId();

    Collection<AcctLogEntryLocal> getLogEntries();

    String getNum();

    long getPeriodEnd();

    long getPeriodStart();

    double getPeriodTotal();

    double getStartingBalance();

    long getStmtId();
}
