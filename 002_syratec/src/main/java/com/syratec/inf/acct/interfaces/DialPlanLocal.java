package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the dial plan entity.
 */
public interface DialPlanLocal extends EJBLocalObject, NamedIdObject<Long> {

    Collection<BillRateLocal> getBillRates();

    String getEntityVersion();

    Long getId();

    Boolean getIsDnisDialPlan();

    Double getMinBalanceForCall();

    String getName();
}
