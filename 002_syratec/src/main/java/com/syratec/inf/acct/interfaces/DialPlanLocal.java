package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the dial plan entity.
 */
public interface DialPlanLocal extends EJBLocalObject, NamedIdObject<Long> {

    Collection<BillRateLocal> getBillRates();

    String getEntityVersion();

    Long getId();

    /**
     * Boxed Boolean: callers must handle null as well as true and false.
     */
    Boolean getIsDnisDialPlan();

    /**
     * Boxed as well, so the minimum balance may be null.
     */
    Double getMinBalanceForCall();

    String getName();

    void setName(String name);

    void setMinBalanceForCall(Double minBalanceForCall);

    void setIsDnisDialPlan(Boolean isDnisDialPlan);

    /** Adds a bill rate with the name to the rate plan; the rest is set afterwards. */
    BillRateLocal addBillRate(String name) throws CreateException;
}
