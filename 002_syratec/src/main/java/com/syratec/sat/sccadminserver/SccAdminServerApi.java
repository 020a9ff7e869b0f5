package com.syratec.sat.sccadminserver;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Collection;

/**
 * The SCC admin server's API for an account's contact synchronisation; the host binds an
 * implementation as the component "sccAdminServerApi".
 */
public interface SccAdminServerApi {

    /** The contact sync service that the account uses; null when none. */
    NamedIdObject<String> getContactSyncService(long partitionId) throws KnownException;

    /** The contact sync services that the account can choose from. */
    Collection<NamedIdObject<String>> getContactSyncServices(long partitionId) throws KnownException;

    /** Sets the account's contact sync service; null for none. */
    void setContactSyncServiceId(Long partitionId, String contactSyncServiceId) throws KnownException;
}
