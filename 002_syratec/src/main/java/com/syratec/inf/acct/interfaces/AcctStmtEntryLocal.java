package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the acct stmt entry entity.
 */
public interface AcctStmtEntryLocal extends EJBLocalObject {

    AcctStmtLocal getAccountStatement();

    String getCategory();

    Long getId();

    /**
     * Unit cost and units are doubles, so fractional units are allowed.
     */
    double getUnitCost();

    double getUnits();
}
