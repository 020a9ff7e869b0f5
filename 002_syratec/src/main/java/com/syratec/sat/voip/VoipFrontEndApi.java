package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;

/**
 * The voice front end's API for the farms it routes to.
 */
public interface VoipFrontEndApi {

    void addFarm(VoipFarm farm) throws KnownException;

    void updateFarm(VoipFarm farm) throws KnownException;

    void deleteFarm(long farmId) throws KnownException;
}
