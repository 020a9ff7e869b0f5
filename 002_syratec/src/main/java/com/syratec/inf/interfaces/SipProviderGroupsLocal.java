package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider groups entity.
 */
public interface SipProviderGroupsLocal extends EJBLocalObject {

    String getEntityVersion();

    /**
     * One of the provider's groups, apart from the provider's single getGrp value.
     */
    String getGrp();

    Long getId();

    SipProviderLocal getSipProvider();
}
