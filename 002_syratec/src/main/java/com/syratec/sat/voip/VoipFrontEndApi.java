package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;

/**
 * The voice front end's API for the farms it routes to and the cluster members it balances.
 */
public interface VoipFrontEndApi {

    /**
     * Every operation reports failure as KnownException, the only checked exception declared here.
     */
    void addFarm(VoipFarm farm) throws KnownException;

    void updateFarm(VoipFarm farm) throws KnownException;

    /**
     * Deletion needs only the farm id, not the farm.
     */
    void deleteFarm(long farmId) throws KnownException;

    /** The live state of the cluster member on that host. */
    VoipMemberState getMemberState(String host) throws KnownException;

    /**
     * Takes the member out of service once its calls end, or after the timeout.
     *
     * @param timeoutSec how long to wait for the calls to end; null for the front end's default
     */
    void switchMemberToMaintenance(String host, Long timeoutSec) throws KnownException;

    /** Puts the member back in service. */
    void switchMemberToInService(String host) throws KnownException;
}
