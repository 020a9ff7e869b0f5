package com.syratec.inf.station;

import com.syratec.inf.SecureValue;
import com.syratec.telecom.CodecProfile;

import java.io.Serializable;

/**
 * What a station needs to register: its SIP password and its codec profile.
 */
public class StationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are set once in the constructor. Each must be serializable for the info to be
     * serialized.
     */
    public final SecureValue password;
    public final CodecProfile codecProfile;

    public StationInfo(SecureValue password, CodecProfile codecProfile) {
        this.password = password;
        this.codecProfile = codecProfile;
    }
}
