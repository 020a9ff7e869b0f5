/*
 * Groups integer codes and limits shared by telecom implementations: TDM bus types, manufacturer
 * identifiers with display names, board access modes, event queue payload types, call directions,
 * channel states, timeouts, capability sets and conference limits.
 */
package com.syratec.telecom.interfaces;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Interface containing constants used in telecom implementations. 
 */
public interface TelecomConstants
{   
    public enum TdmCrossConnectBusType {
        NO_TDM_BUS  ( -1 ),     /* WARN. Don't use value to construct NO_BUS */
        EXT_TDM_BUS ( 0  ),
        /**
         * Shares value 0 with EXT_TDM_BUS, so BusTypeToInt cannot tell the two apart.
         */
        H110_TDM_BUS( 0  ),
        PSTN_TDM_BUS( 1  ),
        DSP_TDM_BUS ( 2  );

        private final int type;
        TdmCrossConnectBusType( int val ) {
            this.type = val;
        }

        /**
         * Returns the bus number given at construction, for example -1 for NO_TDM_BUS and 2 for
         * DSP_TDM_BUS.
         */
        public int BusTypeToInt() { return type; }
    }// enum TdmCrossConnectBusType

    /** Identifiers for the messages acting as queue routers */
    public static final int DIALOGIC = 1;
    public static final int AUDIOCODES   = 2;
    public static final int AUDIOCODES_GW = 3;

    /**
     * Indexed by manufacturer identifier: index 1 matches DIALOGIC, 2 AUDIOCODES, 3 AUDIOCODES_GW,
     * and index 0 holds the unknown entry.
     */
    public static final String[] manufNames = {
        "Unknown", "Dialogic","AudioCodes","AudioCodes Gateway"}; 

    public static final int UNUSED_MODE = 0;
    public static final int PCI_MODE = 1;
    public static final int TPNCP_MODE = 2;

    // open HMP event queues payload type
    public static final int UNUSED    = 0;
    public static final int RTP       = 1;
    public static final int PSTN      = 2;
    public static final int ANALOG    = 3;
    public static final int CONFERENCE= 4;
    public static final int DSP		  = 5;
    public static final int IVR       = 6;

    /**
     * These call-direction codes reuse the values 0 to 5 from the payload types above, so an int's
     * meaning depends on which field carries it.
     */
    public static final int UNDEFINED = 0;
    public static final int STATION = 1;
    public static final int OUTBOUND = 2;
    public static final int INBOUND  = 3;
    public static final int TRANSFER = 4;
    public static final int RESOURCE = 5;

    // Channel states (TelCall)
    public static final int IDLE       = 1;
    public static final int CALLING    = 2;
    public static final int PROCEEDING = 3;
    public static final int CONNECTED  = 4;
    public static final int DISCONNECT = 5;

    public static final long  tsMaxStartTimeMs = 300000;     // 5min
    public static final long  MAX_ANALYZE_TIMEOUT = 10000;
    public static final long  MAX_SILENCE_AFTER_TONE = 2000;
    
    /**
     * A HashSet with the single element 1; final fixes the reference, not the contents.
     */
    public static final Set<Integer> analyzeCapabilities = new HashSet<Integer>(Arrays.asList(new Integer[]{Integer.valueOf(1)}));
    /**
     * Empty HashSet; like the set above, its contents can still change.
     */
    public static final Set<Integer> emptyCapabilities = new HashSet<Integer>();

    /**
     * -1 marks a conference id that is not valid, for hardware and logical conferences alike.
     */
    public static final int INVALID_HW_CONFERENCE_ID = -1;
    public static final int INVALID_CONFERENCE_ID = -1;
    public static final int MIN_CONFERENCE_PARTICIPANTS = 3;    
} // TelecomConstants interface
