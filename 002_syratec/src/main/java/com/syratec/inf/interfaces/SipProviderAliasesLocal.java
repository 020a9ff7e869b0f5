package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider aliases entity.
 */
public interface SipProviderAliasesLocal extends EJBLocalObject {

    String getEntityVersion();

    /**
     * An alias host of the provider; read-only through this view.
     */
    String getHost();

    Long getId();

    SipProviderLocal getSipProvider();
}
