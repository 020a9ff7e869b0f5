/*
 * Local entity view of a registration, declaring getters only: address of record, registrar,
 * primary and backup contact, expiry, flags and credentials, tied to both a SIP provider and a
 * provider.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip registration entity.
 */
public interface SipRegistrationLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getAOR();

    String getBackupContact();

    String getEntityVersion();

    Integer getExpires();

    long getFlags();

    Long getId();

    String getLogin();

    String getName();

    String getPassword();

    String getPrimaryContact();

    ProviderLocal getProvider();

    String getRegistrar();

    SipProviderLocal getSipProvider();
}
