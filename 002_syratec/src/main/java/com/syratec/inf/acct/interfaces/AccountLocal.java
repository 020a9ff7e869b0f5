/*
 * Exposes an account as an EJB local object: balances are nullable Double values, while bill day
 * and opening time are primitives, and the profile can be replaced through setProfile.
 */
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.PartitionLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the account entity.
 */
public interface AccountLocal extends EJBLocalObject {

    Double getBalance();

    int getBillDay();

    ExtentsLocal getExtents();

    Double getMaxBalance();

    String getNum();

    long getOpened();

    PartitionLocal getPartition();

    AccountProfileLocal getProfile();

    void setBillingDay(int billingDay);

    void setMaxBalance(Double maxBalance);

    String getEntityVersion();

    Long getId();

    void setProfile(AccountProfileLocal profile);
}
