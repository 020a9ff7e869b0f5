package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;

import java.util.Set;

/**
 * A change that the voice front ends of some data centers must be told of.
 */
public interface VoipFrontEndNotification {

    /** The ids of the data centers whose front ends are told. */
    Set<Long> getDataCenters();

    /**
     * Given the API to send the change through; its KnownException reaches the caller.
     */
    void notify(VoipFrontEndApi service) throws KnownException;
}
