package com.syratec.telecom;

/**
 * Audio codecs offered in SDP: the RTP payload type, the rtpmap encoding name, the clock rate and
 * the number of channels. G726 and iLBC have dynamic payload types; the numbers here are the
 * defaults offered when the remote side names none.
 */
public enum RtpCodec {
    G711U(0, "PCMU", 8000, 1),
    G711A(8, "PCMA", 8000, 1),
    G723(4, "G723", 8000, 1),
    G729(18, "G729", 8000, 1),
    GSM(3, "GSM", 8000, 1),
    /**
     * The name G726-32 fixes the 32 kbit/s rate.
     */
    G726(2, "G726-32", 8000, 1),
    ILBC(97, "iLBC", 8000, 1);

    private final int payloadType;
    /**
     * Hides Enum.name(): getName() gives the rtpmap name, e.g. "PCMU" for G711U.
     */
    private final String name;
    /**
     * RTP clock rate in Hz; 8000 for every codec here.
     */
    private final int rate;
    private final int numChannels;

    RtpCodec(int payloadType, String name, int rate, int numChannels) {
        this.payloadType = payloadType;
        this.name = name;
        this.rate = rate;
        this.numChannels = numChannels;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public String getName() {
        return name;
    }

    public int getRate() {
        return rate;
    }

    public int getNumChannels() {
        return numChannels;
    }
}
