package com.syratec.telecom.interfaces;

/**
 * Role that a channel resource is set up for.
 */
public enum ChannelMode {

    UNDEFINED,   /** neutralno stanje nakon inic */
    IVR,         /** koristi se samo za loop back tone */
    RTP,         /** RTP/RTCP session, use for SIP */
    DSP,         /** neutralai resursi inicijalizirani od strane DSP thread-a */
    /**
     * Only PSTN resources are handed out to outgoing calls.
     */
    PSTN         /** centralni konektori, raspodijeljeni po odlaznim pozivima */
}
