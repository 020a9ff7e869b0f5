package com.syratec.telecom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * The media settings of a channel: the codecs offered in order of preference, the packet time,
 * the RFC 2833 payload type (0 or less for none), the SRTP crypto suites allowed and the flags
 * (bit 1 no silence suppression, bit 2 SRTP, bit 256 NAT disabled). A new profile offers G.711
 * u-law then A-law with 20 ms packets and telephone events on payload type 101.
 */
public class CodecProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public and mutable; each profile builds its own lists, so changing one profile's lists
     * leaves other profiles alone.
     */
    public Collection<RtpCodec> codecs = new ArrayList<>(Arrays.asList(RtpCodec.G711U, RtpCodec.G711A));
    public int ptime = 20;
    /**
     * 101 lies in the RTP dynamic payload range 96 to 127.
     */
    public int rfc2833PType = 101;
    public Collection<SRTPCryptoSuite> cryptoSuites =
            new ArrayList<>(Arrays.asList(SRTPCryptoSuite.AES_CM_128_HMAC_SHA1_80, SRTPCryptoSuite.AES_CM_128_HMAC_SHA1_32));
    /**
     * 0 keeps silence suppression allowed, SRTP off and NAT enabled.
     */
    public long flags;

    @Override
    public String toString() {
        return "CodecProfile[codecs=" + codecs + ", ptime=" + ptime + ", rfc2833PType=" + rfc2833PType
                + ", cryptoSuites=" + cryptoSuites + ", flags=" + flags + "]";
    }
}
