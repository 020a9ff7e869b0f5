package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider inbound trunks entity.
 */
public interface SipProviderInboundTrunksLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    /**
     * Id and name also serve NamedIdObject; each trunk has one provider.
     */
    Long getId();

    String getName();

    SipProviderLocal getSipProvider();
}
