package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the bill rate entity.
 */
public interface BillRateLocal extends EJBLocalObject, NamedIdObject<Long> {

    boolean getAuthorize();

    boolean getDenied();

    DialPlanLocal getDialPlan();

    String getEntityVersion();

    String getGroup();

    Long getId();

    int getIdx();

    int getLength();

    LocationLocal getLocation();

    double getMinuteRate();

    String getName();

    String getPrefix();

    String getPrefixMap();

    double getPrefixMapIncrement();

    int getPrefixMapLen();

    double getSecIncrement();

    double getSecMinimum();

    double getSurcharge();

    Integer getType();
}
