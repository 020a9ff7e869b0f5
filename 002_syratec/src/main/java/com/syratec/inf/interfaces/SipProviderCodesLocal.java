package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider codes entity.
 */
public interface SipProviderCodesLocal extends EJBLocalObject {

    Integer getDialEvent();

    String getEntityVersion();

    Long getId();

    /**
     * Pairs a SIP code with a dial event; both are Integers and may be null.
     */
    Integer getSipCode();

    SipProviderLocal getSipProvider();
}
