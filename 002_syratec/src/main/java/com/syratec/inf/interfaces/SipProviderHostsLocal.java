package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider hosts entity.
 */
public interface SipProviderHostsLocal extends EJBLocalObject {

    /**
     * The per-host cps and rank are primitives and never null.
     */
    float getCps();

    String getEntityVersion();

    Long getId();

    int getRank();

    SipProviderLocal getSipProvider();

    String getUri();
}
