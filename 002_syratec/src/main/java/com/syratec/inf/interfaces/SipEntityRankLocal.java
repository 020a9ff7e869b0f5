package com.syratec.inf.interfaces;

import com.syratec.telecom.jsip.SipEntityRole;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip entity rank entity.
 */
public interface SipEntityRankLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    Long getProviderId();

    /**
     * The rank is an Integer and may be null, unlike the int rank of SipProviderHostsLocal.
     */
    Integer getRank();

    SipEntityRole getRole();

    SBCEntityLocal getSipEntity();

    Long getSipEntityId();
}
