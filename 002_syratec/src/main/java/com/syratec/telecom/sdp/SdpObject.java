/*
 * Base contract for SDP parts: clear, encode into a StringBuilder, and decode from an SdpStream.
 */
package com.syratec.telecom.sdp;

import java.io.Serializable;

public interface SdpObject extends Serializable {

    public void clear();
    public void encode(StringBuilder sb) throws EncodeException;
    public void decode(SdpStream stream) throws DecodeException;
}
