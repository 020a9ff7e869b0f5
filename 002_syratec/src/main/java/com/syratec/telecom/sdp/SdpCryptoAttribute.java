/*
 * Read-only view of a parsed SDP crypto attribute: its source text, tag, suite, key, lifetime, MKI
 * values and session parameters.
 */
package com.syratec.telecom.sdp;

import java.io.Serializable;
import java.util.Collection;

public interface SdpCryptoAttribute extends Serializable {
    public String getOriginalString();

    public int getTag();
    public String getSuite();
    public String getInlineKey();

    public long getLifetime();
    public long getMKI();
    public int getMKISize();

    public Collection<String> getSessionParams();

}
