package com.syratec.sat.voip;

import java.io.Serializable;

/**
 * The live state of a cluster member as the voice front end reports it, shown on the cluster
 * member page.
 */
public class VoipMemberState implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The member's service state, e.g. in service or in maintenance. */
    private String state;
    /** The calls the member carries now. */
    private int activeCalls;

    /**
     * No setters: getMemberState fills these fields by reading the front end's JSON reply with
     * JsonConverter.
     */
    public String getState() {
        return state;
    }

    public int getActiveCalls() {
        return activeCalls;
    }

    @Override
    public String toString() {
        return "VoipMemberState(state=" + state + ", activeCalls=" + activeCalls + ")";
    }
}
