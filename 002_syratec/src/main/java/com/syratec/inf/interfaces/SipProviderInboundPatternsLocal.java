package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of an inbound number pattern of a SIP provider.
 */
public interface SipProviderInboundPatternsLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    /**
     * The order id is an Integer and may be null.
     */
    Integer getOrderId();

    String getOutput();

    String getPattern();

    SipProviderLocal getSipProvider();
}
