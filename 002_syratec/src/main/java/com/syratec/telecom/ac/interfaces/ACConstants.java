/*
 * Declares, as constant fields of one interface, the numeric codes, sentinels, limits, timeouts,
 * path prefixes and small enums that the rest of the program shares for boards, channels, trunks,
 * events, conferences, tones, streams, clocks and TDM buses. Nothing here runs; classes read the
 * values by implementing the interface or by qualifying the names with ACConstants. Several groups
 * reuse the same numbers, so a value's meaning depends on the field or parameter it travels in.
 * The VCC event block is built by offsets from one base, and several of its sub-ranges line up
 * with the small trunk, D-channel, B-channel and performance codes declared further down.
 */
package com.syratec.telecom.ac.interfaces;

/**
 * Every field is implicitly public static final. The primitive and String fields are compile-time
 * constants that javac copies into each class that reads them, so changing a value here means
 * those classes must be recompiled too, or they keep the old number.
 */
public interface ACConstants {
    /**
     * Board and channel handles are long, while the ID and conference sentinels below are int. All
     * of them use -1, and an int -1 compared with a long handle still matches because the int
     * widens to -1L.
     */
    static public final long INVALID_BOARD_HANDLE = -1 ;
    static public final long INVALID_CHANNEL_HANDLE = -1;
    static public final int INVALID_CHANNEL_ID = -1 ;
    static public final int INVALID_TRUNK_ID = -1 ;
    static public final int INVALID_CONFERENCE_HANDLE = -1 ;
    /**
     * The space in "- 1" is only unary minus, so this sentinel is -1 like the others.
     */
    static public final int INVALID_CONFERENCE_PARTICIPANT_HANDLE = - 1 ;
    static public final int CANT_SEND_CMD_TO_BOARD_ERROR = -286 ;
    /**
     * FILE2DECODER2LOCALPCMSTREAM and PCMFILE2ENCODER2RTPSTREAM form one 0/1 pair, and
     * LOCALPCMSTREAM2ENCODER2FILE and RTPSTREAM2DECODER2PCMFILE form another with the same values.
     * An int alone does not show which pair it came from; the parameter it is passed in decides.
     */
    static public final int FILE2DECODER2LOCALPCMSTREAM = 0 ;
    static public final int PCMFILE2ENCODER2RTPSTREAM = 1 ;
    static public final int LOCALPCMSTREAM2ENCODER2FILE = 0 ;
    static public final int RTPSTREAM2DECODER2PCMFILE = 1 ;
    /**
     * Barge-in modes are bit values: PLAY_VOICE_AND_DTMF_BARGE_IN is 0x1 | 0x2 = 0x3. A mode can
     * therefore be tested with (mode & PLAY_DTMF_BARGE_IN) != 0, which holds for 0x1 and 0x3 and
     * fails for 0x0 and 0x2.
     */
    static public final int PLAY_BARGE_IN_OFF = 0 ;
    static public final int PLAY_DTMF_BARGE_IN = 0x1 ;
    static public final int PLAY_VOICE_BARGE_IN = 0x2 ;
    static public final int PLAY_VOICE_AND_DTMF_BARGE_IN = 0x3 ;
    /**
     * Participant kinds are codes 1 to 3. The coach pair below reuses 0 and 1, so
     * UNCOACH_CONFERENCE_PARTICIPANT equals REGULAR_CONFERENCE_PARTICIPANT, and the two groups
     * cannot be told apart if they are stored in one field.
     */
    static public final int REGULAR_CONFERENCE_PARTICIPANT = 0x1 ;
    static public final int LISTENER_ONLY_CONFERENCE_PARTICIPANT = 0x2 ;
    static public final int MASTER_CONFERENCE_PARTICIPANT = 0x3 ;
    static public final int COACH_CONFERENCE_PARTICIPANT = 0x0 ;
    static public final int UNCOACH_CONFERENCE_PARTICIPANT = 0x1 ;
    /**
     * The IBS tone direction uses 0 for the local TDM side and 1 for the packet side.
     * GENERATE_TO_LOCAL_SIDE and GENERATE_TO_NETWORK_SIDE further down use the same 0 and 1.
     */
    static public final int GENERATE_IBS_TONE_TO_LOCAL_TDM = 0  ; ;
    static public final int GENERATE_IBS_TONE_TO_PACKET_INTERFACE = 1 ;
    /**
     * INVALID_TRANSFER_TYPE is 0, which is also the default of an int field or array slot. A
     * transfer type that was never assigned therefore reads as invalid rather than as
     * MEMORY_TRANSFER.
     */
    static public final int INVALID_TRANSFER_TYPE = 0 ;
    static public final int MEMORY_TRANSFER = 1 ;
    static public final int FILE_TRANSFER = 2 ;
    static public final int WAVE_FILE_TRANSFER = 3 ;
    /**
     * PCI_OPEN_MODE is 0 and carries no bit, so open modes are compared with == rather than
     * masked.
     */
    static public final int PCI_OPEN_MODE = 0 ;
    static public final int NI_OPEN_MODE = 1 ;
    static public final int GENERATE_TO_LOCAL_SIDE = 0 ;
    static public final int GENERATE_TO_NETWORK_SIDE =  1 ;
    /**
     * Codec numbers are sparse (0, 1, 4, 15 to 17, 19, 20, 49, 64). An array indexed directly by
     * codec would need 65 slots for these 10 codecs. CODEC_IGNORE, at -1, lies outside them all.
     */
    static public final int CODEC_G711_ALAW = 0 ;
    static public final int CODEC_G711_MULAW = 1 ;
    static public final int CODEC_G726_32 = 4 ;
    static public final int CODEC_G723_LOW = 15 ;
    static public final int CODEC_G723_HIGH = 16 ;
    static public final int CODEC_G729 = 17;
    static public final int CODEC_GSM610 = 19 ;
    static public final int CODEC_GSM610MS = 20 ;
    static public final int CODEC_LINEAR_PCM = 49 ;
    static public final int CODEC_ILBC_13 = 64 ;
    static public final int    CODEC_IGNORE = -1;
    /**
     * Event identifiers start at acEV_NONE 0 and leave gaps: 9, 44, 47 to 49, 60, 61, 93, 95 and
     * many numbers above 100 have no name here. A switch on an event therefore reaches its default
     * branch for any unlisted number.
     */
    static public final int acEV_NONE = 0 ;
    static public final int acEV_ERROR = 1 ;
    static public final int acEV_DIGIT = 2;
    static public final int acEV_TONE = 3 ;
    static public final int acEV_DIAL_ENDED = 4 ;
    static public final int acEV_TONE_ENDED = 5 ;
    static public final int acEV_VOICE_PROMPT_ENDED = 6 ;
    static public final int acEV_DEBUG = 7 ;
    static public final int acEV_RTCP = 8 ;
    static public final int  acEV_DETECT_FAX = 10 ;
    static public final int acEV_END_FAX = 11;
    static public final int acEV_DETECT_MODEM = 12;
    static public final int acEV_END_MODEM = 13;
    static public final int acEV_ON_HOOK = 14;
    static public final int acEV_OFF_HOOK = 15;
    static public final int acEV_DETECT_FAX_PAGE = 16;
    static public final int acEV_CAS_CHANGED = 17 ;
    static public final int acEV_TONE_DETECTED = 18;
    static public final int acEV_END_TONE_DETECTED = 19;
    static public final int acEV_BOARD_STARTED = 20 ;
    static public final int acEV_RTCP_EXT_RECEIVED = 21 ;
    static public final  int acEV_DESTINATION_IP_FOUND = 22 ;
    static public final int acEV_DSP_SOFTWARE_REPLACEMENT_DONE = 23 ;
    static public final int acEV_DSP_RESTARTED = 24 ;
    static public final int  acEV_DETECT_ANSWER_TONE = 25 ;
    static public final int acEV_DETECT_MODEM_RETRAIN = 26 ;
    static public final int acEV_END_MODEM_RETRAIN = 27 ;
    static public final int acEV_END_SENDING_CAS = 28 ;
    static public final int acEV_END_PLAYING_CALL_PROGRESS_TONE = 29 ;
    static public final int acEV_DETECT_RING = 30 ;
    static public final int acEV_END_RING = 31 ;
    static public final int acEV_END_BIT = 32 ;
    static public final int acEV_KEEP_ALIVE = 33 ;
    static public final int acEV_DETECT_CALLER_ID = 34 ;
    static public final int acEV_FLASH_HOOK = 35 ;
    static public final int acEV_FAX_MODULATION_TYPE_CHANGE =  36 ;
    static public final int acEV_ICMP_ECHO_DESTINATION_IP_FOUND =  37 ;
    static public final int acEV_BROKEN_CONNECTION = 38;
    /**
     * acEV_BROKEN_RTP_CONNECTION has the same value, 38, as acEV_BROKEN_CONNECTION, and the two
     * REASTABLISHED names below share 39. A switch may list only one name from each pair, because
     * two case labels with equal constants do not compile.
     */
    static public final int acEV_BROKEN_RTP_CONNECTION = 38;
    static public final int acEV_CONNECTION_REASTABLISHED = 39;
    static public final int acEV_RTP_CONNECTION_REASTABLISHED = 39;
    static public final int acEV_CALLER_ID_END = 40 ;
    static public final int acEV_LONG_DIGIT = 41 ;
    static public final int acEV_RTCP_CLOSE = 42 ;
    static public final int acEV_GET_RESPONSE = 43 ;
    static public final int acEV_COMMAND_ACK = 45 ;
    static public final int acEV_SPECIAL_INFORMATION_TONE_DETECTED = 46 ;
    static public final int acEV_START_OF_SPEECH = 50 ;
    static public final int acEV_END_OF_SPEECH   = 51;
    static public final int acEV_STOP_PLAY_ON_BARGE_IN = 52 ;
    static public final int acEV_SIGNAL_BELOW_THRESHOLD = 53 ;
    static public final int acEV_SIGNAL_ABOVE_THRESHOLD = 54 ;
    static public final int acEV_PATTERN_DETECTED = 55 ;
    static public final int acEV_PATTERN_STOPPED = 56 ;
    static public final int acEV_TFO_SYNC_PATERN_DETECTED = 57 ;
    static public final int acEV_FAST_SLOW_PLAYBACK_ENDED = 58 ;
    static public final int acEV_NO_LICENSE_KEY =  59;
    /**
     * The play and record terminated events take 62 and 63, and the events from 64 to 92 follow
     * without gaps.
     */
    static public final int acEV_PLAY_TERMINATED = 62 ;
    static public final int acEV_RECORD_TERMINATED = 63 ;
    static public final int acEV_PSTN_INTERNAL_ERROR = 64  ;
    static public final int acEV_PSTN_CALL_CONNECTED = 65 ;
    static public final int acEV_PSTN_INCOMING_CALL_DETECTED = 66 ;
    static public final int acEV_PSTN_CALL_DISCONNECTED = 67;
    static public final int acEV_PSTN_CALL_RELEASED = 68 ;
    static public final int acEV_PSTN_REMOTE_ALERTING = 69 ;
    static public final int acEV_PSTN_STARTED = 70 ;
    static public final int acEV_PSTN_RESERVED = 71 ;
    static public final int acEV_ISDN_PROGRESS_INDICATION = 72 ;
    static public final int acEV_PSTN_PROCEEDING_INDICATION = 73 ;
    static public final int acEV_PSTN_ALARM = 74 ;
    static public final int acEV_RESERVED = 75 ;
    static public final int acEV_PSTN_LINE_INFO = 76 ;
    static public final int acEV_PSTN_LOOP_CONFIRM = 77 ;
    static public final int acEV_PSTN_RESTART_CONFIRM = 78 ;
    static public final int acEV_ISDN_SERVICE_CHANGE = 79 ;
    static public final int acEV_PSTN_ERROR = 80  ;
    static public final int acEV_PSTN_WAITING_FOR_BG = 81 ;
    static public final int acEV_ISDN_DCHANNEL_STATUS = 82 ;
    static public final int acEV_ISDN_OVLP_DIGIT_IN = 83 ;
    static public final int acEV_ISDN_SETUP_ACK_IN = 84 ;
    static public final int acEV_PSTN_CALL_INFORMATION = 85  ;
    static public final int acEV_PSTN_DBG_INFO = 86 ;
    static public final int acEV_PSTN_CLOCK_SOURCE_CHANGED = 87 ;
    static public final int acEV_ISDN_RAW_DATA_Q931_IN = 88 ;
    static public final int acEV_Q931_RELAY_MODE = 89 ;
    static public final int acEV_PSTN_RESERVED_2 = 90 ;
    static public final int acEV_PSTN_CONN_ID_USAGE_REPORT = 91 ;
    static public final int acEV_ISDN_FACILITY_IN = 92 ;
    static public final int acEV_LICENSE_KEY_UPDATED = 94 ;
    static public final int acEV_PSTN_T1E1_SPAN_MODIFIED =  96 ;
    static public final int acEV_PSTN_LAST_RECEIVED_CAS = 97 ;
    static public final int acEV_PSTN_METERING = 98 ;
    static public final int acEV_TDM_QUERY_ALL_CONNECTIONS = 99 ;
    static public final int acEV_TDM_CONNECTION_INFO = 100 ;
    static public final int acEV_PSTN_DS3_LOOP_INFO = 101 ;
    static public final int acEV_PSTN_M12_LOOP_INFO = 102 ;
    static public final int acEV_PSTN_M23_LOOP_INFO = 103 ;
    /**
     * Values 104 to 106 and 109 have no event name between acEV_PSTN_M23_LOOP_INFO and the V5
     * events.
     */
    static public final int acEV_CLOSE_CHANNEL_DUE_TO_BAD_DSP = 107 ;
    static public final int acEV_OPEN_CHANNEL_FAILED_DUE_TO_LACK_OF_RESOURCES = 108 ;
    static public final int acEV_V5_INCOMING_CALL_DETECTED = 110 ;
    static public final int acEV_V5_ALLOC_INDICATION = 111 ;
    static public final int acEV_V5_DE_ALLOC_INDICATION = 112 ;
    static public final int acEV_V5_SIGNAL_REQUEST = 113 ;
    static public final int acEV_V5_CALL_RELEASED = 114 ;
    static public final int acEV_V5_ALARM = 115 ;
    static public final int acEV_V5_USER_PORT_STATUS = 116 ;
    static public final int acEV_V5_BCHANNEL_STATUS = 117 ;
    /**
     * Values 133 to 135 are unused between acEV_CAS_SEIZURE_ACK 132 and
     * acEV_CAS_FLASH_HOOK_DETECTED 136.
     */
    static public final int acEV_CAS_SEIZURE_DETECTED = 128 ;
    static public final int acEV_CAS_CHANNEL_BLOCKED = 129 ;
    static public final int acEV_PSTN_TRACE_BUFFER = 130 ;
    static public final int acEV_PSTN_CALL_STATE_RESPONSE = 131 ;
    static public final int acEV_CAS_SEIZURE_ACK = 132 ;
    static public final int acEV_CAS_FLASH_HOOK_DETECTED = 136 ;
    /**
     * The stream events run from 137 to 141, then jump to acEV_STREAM_ERROR 143, leaving 142
     * without a name.
     */
    static public final int acEV_PLAY_STREAM_ACTIVATED = 137 ;
    static public final int acEV_RECORD_STREAM_ACTIVATED = 138 ;
    static public final int  acEV_PLAY_STREAM_ENDED = 139;
    static public final int  acEV_RECORD_STREAM_ENDED = 140;
    static public final int  acEV_STREAM_SESSION_CLOSED = 141;
    static public final int acEV_STREAM_ERROR = 143 ;
    static public final int acEV_PLAY_TONE_ENDED = 144 ;
    static public final int acEV_ATM_NETWORK_CAS_CHANGE = 150 ;
    static public final int acEV_ATM_NETWORK_VOICE_PACKET_CID_NOT_ACTIVE = 151 ;
    static public final int acEV_ATM_NETWORK_OAM_REPORT = 152 ;
    static public final int acEV_ATM_OC3_ALARM_STATUS = 153 ;
    static public final int acEV_ATM_VCC_STATISTICS = 154 ;
    static public final int acEV_ATM_3G_RATE_CONTROL = 155;
    static public final int acEV_ANSWERING_MACHINE_DETECTOR_DECISION = 159 ;
    static public final int acEV_CHANNEL_INFO = 160 ;
    static public final int acEV_L2TP_CLOSE_SESSION = 170 ;
    static public final int acEV_L2TP_OPEN_SESSION = 171 ;
    static public final int acEV_L2TP_OUTGOING_CALL_REQUEST = 172 ;
    static public final int acEV_L2TP_TUNNEL_STATISTICS = 173 ;
    static public final int acEV_L2TP_SESSION_STATISTICS = 174 ;
    static public final int acEV_L2TP_QUERY_TUNNEL_PARAMETERS = 175 ;
    static public final int acEV_MODEM_CONNECT = 180 ;
    static public final int acEV_MODEM_DISCONNECT = 181 ;
    static public final int acEV_MODEM_DEBUG = 182 ;
    static public final int acEV_MODEM_STATUS = 183 ;
    static public final int acEV_FAX_TERMINATION_EVENT = 190 ;
    static public final int acEV_FAX_TERMINATION_STATUS = 191 ;
    static public final int acEV_FAX_TERMINATION_LOG_PRINT = 199 ;
    static public final int acEV_T8105_REGISTER_QUERY = 200 ;
    static public final int acEV_TDM_SAMPLE_RESPONSE = 201 ;
    static public final int acEV_END_PLAYING_TONE_SEQUENCE = 209 ;
    static public final int acEV_REMOTE_BOARD_REMOVAL_PENDING = 210 ;
    static public final int acEV_PSTN_TER_REDUNDANT_RESET_ACK = 211 ;
    static public final int acEV_H100_CLOCK_ERROR = 214 ;
    static public final int acEV_H100_CLOCK_STATUS = 215 ;
    static public final int acEV_CONFERENCE_INFO = 219 ;
    static public final int acEV_CONFERENCE_PARTICIPANT_INFO = 220 ;
    static public final int acEV_CONFERENCE_GENERAL_INFO = 221 ;
    static public final int acEV_SOFTWARE_DEVELOPMENT_GENERIC_EVENT = 222 ;
    static public final int acEV_ANALOG1_RES = 223 ;
    static public final int acEV_ANALOG2_RES = 224 ;
    static public final int acEV_ANALOG3_RES = 225 ;
    /**
     * The analog interface events run from 226 to 250 without gaps, and the PHY and LAN events
     * continue from 251 to 254.
     */
    static public final int acEV_ANALOG_IF_GROUND_KEY_POLARITY_DETECTION = 226 ;
    static public final int acEV_ANALOG_IF_GROUND_KEY_DETECTION = 227 ;
    static public final int acEV_ANALOG_IF_E_M_STATUS = 228 ;
    static public final int acEV_ANALOG_IF_FXO_STATUS = 229 ;
    static public final int acEV_ANALOG_IF_FXS_STATUS = 230 ;
    static public final int acEV_ANALOG_IF_FORCED_DISCONNECT_DETECTED = 231 ;
    static public final int acEV_ANALOG_IF_PCM_SYNC_FAIL = 232 ;
    static public final int acEV_ANALOG_IF_DETECT_METERING_TONE =  233 ;
    static public final int acEV_ANALOG_IF_END_METERING_TONE = 234 ;
    static public final int acEV_ANALOG_IF_OUT_OF_SERVICE = 235 ;
    static public final int acEV_ANALOG_IF_CONNECTED = 236 ;
    static public final int acEV_ANALOG_IF_REVERSAL_POLARITY_DETECTED = 237 ;
    static public final int acEV_ANALOG_IF_WINK =  238 ;
    static public final int acEV_ANALOG_IF_SEIZURE_DETECTED = 239 ;
    static public final int acEV_ANALOG_IF_REMOTE_DISCONNECT = 240 ;
    static public final int acEV_ANALOG_IF_DETECT_SIGNATURE_TEST = 241 ;
    static public final int acEV_ANALOG_IF_END_SIGNATURE_TEST = 242 ;
    static public final int acEV_ANALOG_IF_DETECT_WAITING_MESSAGE = 243 ;
    static public final int acEV_ANALOG_IF_END_WAITING_MESSAGE = 244 ;
    static public final int acEV_ANALOG_IF_RING_START = 245 ;
    static public final int acEV_ANALOG_IF_RING_END = 246 ;
    static public final int acEV_ANALOG_IF_FXO_CHECKSUM_FAILED = 247 ;
    static public final int acEV_ANALOG_IF_ANALOG_LOOP_CMD_ENDED = 248 ;
    static public final int acEV_ANALOG_IF_ANALOG_REGISTER_CMD_ENDED = 249 ;
    static public final int acEV_ANALOG_IF_ANALOG_READ_REGISTER_CMD_ENDED = 250 ;
    static public final int acEV_PHY_LINK_UP =  251 ;
    static public final int acEV_PHY_LINK_DOWN = 252 ;
    static public final int acEV_QUERY_LAN_STATUS_RESPONSE = 253 ;
    static public final int acEV_LAN_PORT_SWITCHED_TO_REDUNDANT = 254 ;
    static public final int acEV_ATM_SAAL_ERROR_REPORT = 256 ;
    static public final int acEV_ATM_SAAL_STATUS_REPORT = 257 ;
    static public final int acEV_ATM_SAAL_INFO_REPORT = 258;
    static public final int acEV_PLAY_BUFFER_PROCESSED = 260 ;
    static public final int acEV_RECORD_BUFFER_PROCESSED = 261 ;
    static public final int acEV_PSTN_GENERIC_COMMAND_SHORT = 270 ;
    static public final int acEV_PSTN_GENERIC_COMMAND_LONG = 271 ;
    static public final int acEV_PSTN_STACK_MESSAGE = 272 ;
    static public final int acEV_TRUNK_TRAFFIC_ACKNOWLEDGE = 273 ;
    static public final int acEV_PSTN_DS3_ALARM = 274 ;
    static public final int acEV_PSTN_T2_ALARM = 275 ;
    /**
     * The SS7 MTP2 events take 280 to 284, and four of them are reserved names.
     */
    static public final int  acEV_PSTN_SS7_MTP2_RESPOND_REPORT =  280;
    static public final int acEV_PSTN_SS7_MTP2_RESERVED_1 = 281 ;
    static public final int acEV_PSTN_SS7_MTP2_RESERVED_2 = 282 ;
    static public final int acEV_PSTN_SS7_MTP2_RESERVED_3 = 283 ;
    static public final int acEV_PSTN_SS7_MTP2_RESERVED_4 = 284 ;
    static public final int acEV_SDH_ALARM = 286 ;
    static public final int acEV_ENHANCED_BIT_STATUS = 287 ;
    static public final int acEV_TER_STATUS = 288 ;
    static public final int acEV_PSTN_SD_FIBER_LINK_ENABLE_CONFIRM = 294 ;
    static public final int acEV_PSTN_SD_LAST = 303 ;
    static public final int acEV_NETWORK_PARAMETERS_RESPONSE = 306 ;
    static public final int acEV_DSP_FAILURE_INFO_AVAILABLE = 307 ;
    static public final int acEV_SHELL_COMMAND_OUTPUT = 310 ;
    static public final int acEV_MGCP_TPNCP_AS_RSIP = 311 ;
    static public final int acEV_TRUNK_STATUS_RESPONSE = 318 ;
    static public final int acEV_PSTN_PERFORMANCE_MONITORING_RESPONSE = 320 ;
    static public final int acEV_VOICEPATH_BIT_ENDED = 321 ;
    static public final int acEV_CHANNEL_INITIALIZED_DUE_TO_DSP_RESTART = 324 ;
    static public final int acEV_DSP_RESTART_STARTED = 325 ;
    static public final int acEV_DSP_RESTART_ENDED = 326 ;
    static public final int acEV_PHY_INACTIVE_LINK1_DOWN = 341 ;
    static public final int acEV_PHY_INACTIVE_LINK2_DOWN = 342 ;
    static public final int acEV_PSTN_GET_TRUNK_BCHANNELS_STATUS_RESPONSE = 352 ;
    static public final int acEV_TABLES_CONFIGURATION_ACKNOWLEDGE = 353 ;
    static public final int acEV_PSTN_DS3_LINE_STATUS = 400 ;
    static public final int acEV_INI_FILE_PROCESS_COMPLETED = 409 ;
    static public final int acEV_INTERNAL_PLL_STATUS = 511 ;
    /**
     * The highest plain events are 614 to 616, far below acEV_VCC_BEGIN 10000, so the plain and
     * VCC event ranges never meet.
     */
    static public final int acEV_HOST_TCP_CONNECTION_BROKEN = 614 ;
    static public final int acEV_HOST_TCP_RECONNECT = 615 ;
    static public final int acEV_PSTN_TRUNK_DATA = 616 ;
    /**
     * ISDN cause codes are numbered separately from events: ISDN_NET_CAUSE_USER_BUSY 17 equals
     * acEV_CAS_CHANGED 17, so a cause is read from its own field. The list is not in numeric
     * order; for example 39, 40 and 46 are declared after 47.
     */
    static public final int ISDN_NET_CAUSE_UNASSIGNED_NUMBER = 1 ;
    static public final int ISDN_NET_CAUSE_NO_ROUTE_TO_TRANSIT_NET = 2 ;
    static public final int ISDN_NET_CAUSE_NO_ROUTE_TO_DESTINATION = 3 ;
    static public final int ISDN_NET_CAUSE_CHANNEL_UNACCEPTABLE = 6 ;
    static public final int ISDN_NET_CAUSE_CALL_AWARDED_AND = 7 ;
    static public final int ISDN_NET_CAUSE_PREEMPTION = 8 ;
    static public final int ISDN_NET_CAUSE_NORMAL_CALL_CLEAR = 16 ;
    static public final int ISDN_NET_CAUSE_USER_BUSY = 17 ;
    static public final int ISDN_NET_CAUSE_NO_USER_RESPONDING = 18 ;
    static public final int ISDN_NET_CAUSE_NO_ANSWER_FROM_USER_ALERTED = 19 ;
    static public final int ISDN_NET_CAUSE_ACCEPT_DONE = 20 ;
    static public final int ISDN_NET_CAUSE_CALL_REJECTED = 21 ;
    static public final int ISDN_NET_CAUSE_NUMBER_CHANGED = 22 ;
    static public final int ISDN_NET_CAUSE_NON_SELECTED_USER_CLEARING = 26 ;
    static public final int ISDN_NET_CAUSE_DEST_OUT_OF_ORDER = 27 ;
    static public final int ISDN_NET_CAUSE_INVALID_NUMBER_FORMAT = 28 ;
    static public final int ISDN_NET_CAUSE_FACILITY_REJECT = 29 ;
    static public final int ISDN_NET_CAUSE_RESPONSE_TO_STATUS_ENQUIRY = 30 ;
    static public final int ISDN_NET_CAUSE_NORMAL_UNSPECIFIED = 31 ;
    static public final int ISDN_NET_CAUSE_CIRCUIT_CONGESTION = 32 ;
    static public final int ISDN_NET_CAUSE_USER_CONGESTION = 33 ;
    static public final int ISDN_NET_CAUSE_NO_CIRCUIT_AVAILABLE = 34 ;
    static public final int ISDN_NET_CAUSE_NETWORK_OUT_OF_ORDER = 38 ;
    static public final int ISDN_NET_CAUSE_NETWORK_TEMPORARY_FAILURE = 41 ;
    static public final int ISDN_NET_CAUSE_NETWORK_CONGESTION = 42 ;
    static public final int ISDN_NET_CAUSE_ACCESS_INFORMATION_DISCARDED = 43 ;
    static public final int ISDN_NET_CAUSE_REQUESTED_CIRCUIT_NOT_AVAILABLE = 44 ;
    static public final int ISDN_NET_CAUSE_RESOURCE_UNAVAILABLE_UNSPECIFIED = 47 ;
    static public final int ISDN_NET_CAUSE_PERM_FR_MODE_CONN_OUT_OF_S = 39 ;
    static public final int ISDN_NET_CAUSE_PERM_FR_MODE_CONN_OPERATIONAL = 40 ;
    static public final int ISDN_NET_CAUSE_PRECEDENCE_CALL_BLOCKED = 46 ;
    static public final int ISDN_NET_CAUSE_QUALITY_OF_SERVICE_UNAVAILABLE = 49 ;
    static public final int ISDN_NET_CAUSE_REQUESTED_FAC_NOT_SUBSCRIBED = 50 ;
    static public final int ISDN_NET_CAUSE_BC_NOT_AUTHORIZED = 57 ;
    static public final int ISDN_NET_CAUSE_BC_NOT_PRESENTLY_AVAILABLE = 58 ;
    static public final int ISDN_NET_CAUSE_SERVICE_NOT_AVAILABLE = 63 ;
    static public final int ISDN_NET_CAUSE_CUG_OUT_CALLS_BARRED = 53 ;
    static public final int ISDN_NET_CAUSE_CUG_INC_CALLS_BARRED = 55 ;
    static public final int ISDN_NET_CAUSE_ACCES_INFO_SUBS_CLASS_INCONS = 62 ;
    static public final int ISDN_NET_CAUSE_BC_NOT_IMPLEMENTED = 65 ;
    static public final int ISDN_NET_CAUSE_CHANNEL_TYPE_NOT_IMPLEMENTED = 66 ;
    static public final int ISDN_NET_CAUSE_REQUESTED_FAC_NOT_IMPLEMENTED = 69 ;
    static public final int ISDN_NET_CAUSE_ONLY_RESTRICTED_INFO_BEARER = 70 ;
    static public final int ISDN_NET_CAUSE_SERVICE_NOT_IMPLEMENTED_UNSPECIFIED = 79 ;
    static public final int ISDN_NET_CAUSE_INVALID_CALL_REF = 81 ;
    static public final int ISDN_NET_CAUSE_IDENTIFIED_CHANNEL_NOT_EXIST = 82 ;
    static public final int ISDN_NET_CAUSE_SUSPENDED_CALL_BUT_CALL_ID_NOT_EXIST = 83 ;
    static public final int ISDN_NET_CAUSE_CALL_ID_IN_USE = 84 ;
    static public final int ISDN_NET_CAUSE_NO_CALL_SUSPENDED = 85 ;
    static public final int ISDN_NET_CAUSE_CALL_HAVING_CALL_ID_CLEARED = 86 ;
    static public final int ISDN_NET_CAUSE_INCOMPATIBLE_DESTINATION = 88 ;
    static public final int ISDN_NET_CAUSE_INVALID_TRANSIT_NETWORK_SELECTION = 91 ;
    static public final int ISDN_NET_CAUSE_INVALID_MESSAGE_UNSPECIFIED = 95 ;
    static public final int ISDN_NET_CAUSE_NOT_CUG_MEMBER = 87 ;
    static public final int ISDN_NET_CAUSE_CUG_NON_EXISTENT = 90 ;
    static public final int ISDN_NET_CAUSE_MANDATORY_IE_MISSING = 96 ;
    static public final int ISDN_NET_CAUSE_MESSAGE_TYPE_NON_EXISTENT = 97 ;
    static public final int ISDN_NET_CAUSE_MESSAGE_STATE_INCONSISTENCY = 98 ;
    static public final int ISDN_NET_CAUSE_NON_EXISTENT_IE = 99 ;
    static public final int ISDN_NET_CAUSE_INVALID_IE_CONTENT = 100 ;
    static public final int ISDN_NET_CAUSE_MESSAGE_NOT_COMPATIBLE = 101 ;
    static public final int ISDN_NET_CAUSE_RECOVERY_ON_TIMER_EXPIRY = 102 ;
    static public final int ISDN_NET_CAUSE_PROTOCOL_ERROR_UNSPECIFIED = 111 ;
    static public final int ISDN_NET_CAUSE_INTERWORKING_UNSPECIFIED = 127 ;
    static public final int ISDN_NET_CAUSE_ACU_CAUSE_ACU_BAD_ADDRESS = 128 ;
    static public final int ISDN_NET_CAUSE_ACU_CAUSE_ACU_BAD_SERVICE = 129 ;
    static public final int ISDN_NET_CAUSE_ACU_CAUSE_ACU_COLLISION = 130 ;
    static public final int ISDN_NET_CAUSE_ACU_CAUSE_ACU_FAC_REJECTED = 131 ;
    static public final int ISDN_NET_CAUSE_ACU_NETWORK_CAUSE_NIL = 255 ;
    /**
     * The ACURC block runs from 300 to 318 without gaps, 19 values in all, above the 1 to 255
     * range of the codes before it.
     */
    static public final int ISDN_NET_CAUSE_ACURC_BUSY = 300 ;
    static public final int ISDN_NET_CAUSE_ACURC_NOPROCEED = 301 ;
    static public final int ISDN_NET_CAUSE_ACURC_NOANSWER = 302 ;
    static public final int ISDN_NET_CAUSE_ACURC_NOAUTOANSWER = 303 ;
    static public final int ISDN_NET_CAUSE_ACURC_CONGESTED = 304 ;
    static public final int ISDN_NET_CAUSE_ACURC_INCOMING = 305 ;
    static public final int ISDN_NET_CAUSE_ACURC_NOLINE = 306 ;
    static public final int ISDN_NET_CAUSE_ACURC_ERRNUM = 307 ;
    static public final int ISDN_NET_CAUSE_ACURC_INHNUM= 308 ;
    static public final int ISDN_NET_CAUSE_ACURC_2MNUM = 309 ;
    static public final int ISDN_NET_CAUSE_ACURC_HUNGUP = 310 ;
    static public final int ISDN_NET_CAUSE_ACURC_NETWORK_ERROR = 311 ;
    static public final int ISDN_NET_CAUSE_ACURC_TIMEOUT = 312 ;
    static public final int ISDN_NET_CAUSE_ACURC_BAD_SERVICE = 313 ;
    static public final int ISDN_NET_CAUSE_ACURC_INTERNAL = 314 ;
    static public final int ISDN_NET_CAUSE_ACURC_OK = 315 ;
    static public final int ISDN_NET_CAUSE_ACURC_BL_TIMEOUT = 316 ;
    static public final int ISDN_NET_CAUSE_ACURC_IN_CALL = 317 ;
    static public final int ISDN_NET_CAUSE_ACURC_CLEAR_RQ = 318 ;
    /**
     * acEV_MESSAGE_LOG is an event id placed after the cause codes. Its value, 312, is also
     * ISDN_NET_CAUSE_ACURC_TIMEOUT, and no other acEV_ name here uses 312.
     */
    static public final int acEV_MESSAGE_LOG = 312 ;
    /**
     * Every VCC event is an offset from this base, so changing it shifts all the names below
     * together; for example acEV_VCC_TRUNK_CONFIGURED = 10000 + 122 = 10122. The offsets used are
     * 0 to 8, 20 to 22, 100 to 108, 110 and 111, 120 to 130, 140 to 142, 150 to 152, 155 to 157,
     * and 159 to 162.
     */
    static public final int acEV_VCC_BEGIN = 10000 ;
    /**
     * Offset 0 makes acEV_VCC_RTP_ACCEPT_DONE the base value itself, 10000.
     */
    static public final int acEV_VCC_RTP_ACCEPT_DONE	= acEV_VCC_BEGIN ;
    static public final int acEV_VCC_DISCONNECT	= acEV_VCC_BEGIN + 1	; //	Call is disconnected
    static public final int acEV_VCC_DIAL	    = acEV_VCC_BEGIN + 2	; //	Make callto the network
    static public final int acEV_VCC_ANSWERED	= acEV_VCC_BEGIN + 3	;
    static public final int acEV_VCC_TIMEOUT	= acEV_VCC_BEGIN + 4	;
    static public final int acEV_VCC_ANALYZE_RESULT	= acEV_VCC_BEGIN + 5	;
    static public final int acEV_VCC_ALERTING	= acEV_VCC_BEGIN + 6	;
    static public final int acEV_VCC_IGNORE	    = acEV_VCC_BEGIN + 7	;
    static public final int acEV_VCC_CHANNEL_MAINTENANCE_OK	= acEV_VCC_BEGIN + 8	;
    /**
     * Offsets 9 to 19 are skipped, so ringback is 10020.
     */
    static public final int acEV_VCC_RINGBACK	= acEV_VCC_BEGIN + 20	;
    static public final int acEV_VCC_DTMF_START	= acEV_VCC_BEGIN + 21;
    static public final int acEV_VCC_STOP_PLAYING_UD_TONES	= acEV_VCC_BEGIN + 22	;
    static public final int acEV_VCC_TRUNK_START	= acEV_VCC_BEGIN + 100;
    static public final int acEV_VCC_TRUNK_STOP	= acEV_VCC_BEGIN + 101;
    static public final int acEV_VCC_TRUNK_RESTART	= acEV_VCC_BEGIN + 102;
    //trunk commands
    static public final int acEV_VCC_TRUNK_CONFIGURE	= acEV_VCC_BEGIN + 103;
    static public final int acEV_VCC_TRUNK_QUERY_STATUS	= acEV_VCC_BEGIN + 104;
    static public final int acEV_VCC_TRUNK_QUERY_DCHANNEL_STATUS	= acEV_VCC_BEGIN + 105 ;
    static public final int acEV_VCC_TRUNK_QUERY_BCHANNEL_STATUS	= acEV_VCC_BEGIN + 106 ;
    /**
     * These two equal acEV_VCC_BEGIN + 107 plus the PERFORMANCE_MONITORING code: 0 for 15M gives
     * 10107, and 1 for 24H gives 10108.
     */
    static public final int acEV_VCC_TRUNK_QUERY_PERFORMANCE_15M	= acEV_VCC_BEGIN + 107;
    static public final int acEV_VCC_TRUNK_QUERY_PERFORMANCE_24H	= acEV_VCC_BEGIN + 108;
    //trunk notifications
    static public final int acEV_VCC_TRUNK_DCHANNEL_OK	= acEV_VCC_BEGIN + 110	;
    /**
     * These are acEV_VCC_BEGIN + 110 plus DCHANNEL_OK 0 or DCHANNEL_DOWN 1. DCHANNEL_UNKNOWN -1
     * would give 10109, which names no event here.
     */
    static public final int acEV_VCC_TRUNK_DCHANNEL_DOWN	= acEV_VCC_BEGIN + 111	;

    /**
     * The eleven events at offsets 120 to 130 match TRUNK_TRAFFIC_STOPPED 0x01 through
     * TRUNK_CONFIGURED_VALIDATION_FAILED 0x0b in the same order. Each equals acEV_VCC_BEGIN + 119
     * + the code; TRUNK_CONFIGURED 0x03 gives 10000 + 119 + 3 = 10122.
     */
    static public final int acEV_VCC_TRUNK_TRAFFIC_STOPPED	= acEV_VCC_BEGIN + 120	;
    static public final int acEV_VCC_TRUNK_DELETED	= acEV_VCC_BEGIN + 121	;
    static public final int acEV_VCC_TRUNK_CONFIGURED	= acEV_VCC_BEGIN + 122	;
    static public final int acEV_VCC_TRUNK_TRAFFIC_STARTED	= acEV_VCC_BEGIN + 123	;
    static public final int acEV_VCC_SS7_CHANNEL_ADDED	= acEV_VCC_BEGIN + 124	;
    static public final int acEV_VCC_SS7_CHANNEL_REMOVED	= acEV_VCC_BEGIN + 125	;

    static public final int acEV_VCC_TRUNK_TRAFFIC_STOPPED_FAILED	= acEV_VCC_BEGIN + 126	;
    static public final int acEV_VCC_TRUNK_DELETED_FAILED	= acEV_VCC_BEGIN + 127	;
    static public final int acEV_VCC_TRUNK_CONFIGURED_FAILED	= acEV_VCC_BEGIN + 128	;
    static public final int acEV_VCC_TRUNK_TRAFFIC_STARTED_FAILED	= acEV_VCC_BEGIN + 129	;
    static public final int acEV_VCC_TRUNK_CONFIGURED_VALIDATION_FAILED	= acEV_VCC_BEGIN + 130	;

    /**
     * Offset 140 plus TRUNK_STATUS_EQUIPPED 0, STOPPED 1 or DELETED 2 gives these three events;
     * deleted is 10000 + 140 + 2 = 10142.
     */
    static public final int acEV_VCC_TRUNK_STATUS_EQUIPPED	= acEV_VCC_BEGIN + 140	;
    static public final int acEV_VCC_TRUNK_STATUS_STOPPED	= acEV_VCC_BEGIN + 141	;
    static public final int acEV_VCC_TRUNK_STATUS_DELETED	= acEV_VCC_BEGIN + 142  ;

    //bchannel notifications
    static public final int acEV_VCC_SET_BCHANNEL_IN_SERVICE	= acEV_VCC_BEGIN + 150	;
    /**
     * The SET_ events at offsets 150 to 152 and the status events at 155 to 157 both follow
     * acBCHANNEL_IN_SERVICE 0, IN_MAINTENANCE 1 and OUT_OF_SERVICE 2. For example,
     * acBCHANNEL_OUT_OF_SERVICE gives 10150 + 2 = 10152 here and 10155 + 2 = 10157 below.
     */
    static public final int acEV_VCC_SET_BCHANNEL_MAINTENANCE	= acEV_VCC_BEGIN + 151	;
    static public final int acEV_VCC_SET_BCHANNEL_OUT_OF_SERVICE	= acEV_VCC_BEGIN + 152;

    static public final int acEV_VCC_BCHANNEL_IN_SERVICE	= acEV_VCC_BEGIN + 155;
    static public final int acEV_VCC_BCHANNEL_MAINTENANCE	= acEV_VCC_BEGIN + 156;
    static public final int acEV_VCC_BCHANNEL_OUT_OF_SERVICE	=	acEV_VCC_BEGIN + 157 ;
    /**
     * Offset 158 is skipped, so restart is 10159, not the number right after 10157.
     */
    static public final int acEV_VCC_BCHANNEL_RESTART	=	acEV_VCC_BEGIN + 159 ;
    static public final int acEV_VCC_BCHANNELS_MAINTENANCE_IS_COMPLETED	= acEV_VCC_BEGIN + 160;

    static public final int acEV_VCC_TRUNK_IN_SERVICE	= acEV_VCC_BEGIN + 161;
    static public final int acEV_VCC_TRUNK_OUT_OF_SERVICE	= acEV_VCC_BEGIN + 162	;

    static public final int TRUNK_IS_DISABLED = 0 ;
    static public final int TRUNK_AUTOMATIC_RESTART = 1;
    /**
     * 0x0005 is 0x0004 | 0x0001, so a test with & SERVICE_MAINTENANCE_METHOD is also true for
     * ADVANCED_CHANNEL_MAINTENANCE; comparing with == keeps the two apart.
     */
    static public final int SERVICE_MAINTENANCE_METHOD = 0x0004 ;
    static public final int ADVANCED_CHANNEL_MAINTENANCE = 0x0005 ;
    static public final int OUT_OF_SERVICE_START_MODE = 0x0008 ;
    /**
     * Channel call states run from 0 to 4 without gaps, and acPSTN_CHANNEL_STATE_NULL 0 is also
     * the value of an int that was never set.
     */
    static public final int acPSTN_CHANNEL_STATE_NULL = 0 ;
    static public final int acPSTN_CHANNEL_STATE_INCOMING_CALL = 1 ;
    static public final int acPSTN_CHANNEL_STATE_CONNECTING = 2 ;
    static public final int acPSTN_CHANNEL_STATE_CONNECTED = 3 ;
    static public final int acPSTN_CHANNEL_STATE_WAIT_RELEASE = 4 ;
    /**
     * The four _FAILED codes 0x07 to 0x0a each sit 6 above their matching success code, for
     * example TRUNK_DELETED 0x02 and TRUNK_DELETED_FAILED 0x08. The SS7 codes 0x05 and 0x06 and
     * the validation failure 0x0b have no such partner.
     */
    static public final int TRUNK_TRAFFIC_STOPPED = 0x01 ;
    static public final int TRUNK_DELETED = 0x02 ;
    static public final int TRUNK_CONFIGURED = 0x03 ;
    static public final int TRUNK_TRAFFIC_STARTED = 0x04 ;
    static public final int SS7_CHANNEL_ADDED = 0x05 ;
    static public final int SS7_CHANNEL_REMOVED = 0x06 ;
    static public final int TRUNK_TRAFFIC_STOPPED_FAILED = 0x07 ;
    static public final int TRUNK_DELETED_FAILED = 0x08 ;
    static public final int TRUNK_CONFIGURED_FAILED = 0x09 ;
    static public final int TRUNK_TRAFFIC_STARTED_FAILED = 0x0a ;
    static public final int TRUNK_CONFIGURED_VALIDATION_FAILED = 0x0b ;
    /**
     * TRUNK_STATUS_STOPPED and TRUNK_STATUS_DELETED equal TRUNK_TRAFFIC_STOPPED and TRUNK_DELETED
     * (1 and 2), so the status group and the result group cannot be told apart by value alone.
     */
    static public final int TRUNK_STATUS_EQUIPPED = 0x00 ;
    static public final int TRUNK_STATUS_STOPPED = 0x01 ;
    static public final int TRUNK_STATUS_DELETED = 0x02 ;


    /**
     * DCHANNEL_UNKNOWN is -1, outside the 0/1 pair that maps onto the D-channel VCC events.
     */
    static public final int DCHANNEL_UNKNOWN = -1;
    static public final int DCHANNEL_OK = 0x00 ;
    static public final int DCHANNEL_DOWN =   0x01;

    //type of performance monitoring DS1
    static public final int PERFORMANCE_MONITORING_15M = 0x00 ;
    static public final int PERFORMANCE_MONITORING_24H = 0x01 ;

    //channels status
    static public final int acBCHANNEL_IN_SERVICE = 0x00 ;
    static public final int acBCHANNEL_IN_MAINTENANCE = 0x01 ;
    static public final int acBCHANNEL_OUT_OF_SERVICE = 0x02 ;



    /**
     * The report types run from 0 to 3, with acIsdnReportTypeOK 0 matching the default int.
     */
    static public final int acIsdnReportTypeOK = 0x00 ;
    static public final int acIsdnReportTypeError = 0x01 ;
    static public final int acIsdnReportTypeEvent = 0x02 ;
    static public final int acIsdnReportTypeStatus = 0x03 ;
    /**
     * Each acTPSTNComment value is repeated one for one by the acTPSTN_COMMENT_ and
     * acTPSTN_COMENT_ names further down, so either spelling compares equal.
     */
    static public final int acTPSTNCommentOK_COMMENT  = 0 ;
    static public final int acTPSTNCommentDISCONNECTED_COLLISION = 1 ;
    static public final int acTPSTNCommentRELEASED_COLLISON = 2 ;
    static public final int acTPSTNCommentISDN_STARTED_GENERAL_FAIL = 3 ;
    static public final int acTPSTNCommentAC_INTERNAL = 4 ;
    static public final int acTPSTNCommentPHYSICAL_LAYER_CONFIGURATION_FAIL = 5 ;
    static public final int acTPSTNCommentCAS_PROTOCOL_INITIALIZATION  = 6  ;
    static public final int acTPSTNCommentCC_TO_APP_ERROR_INDICATION = 7 ;
    static public final int acTPSTNCommentAC_IMP_CONN_ID  = 98 ;
    static public final int acTPSTNCommentAC_CONN_ID_ALREADY_USED  = 99 ;
    /**
     * The outgoing value 253 is declared before the incoming value 252, so declaration order here
     * does not follow value order.
     */
    static public final int acTPSTNCommentAC_OUTGOING_CALL_CONNECTED  = 253 ;
    static public final int acTPSTNCommentAC_INCOMING_CALL_CONNECTED  = 252 ;

    /**
     * acRingingTone, acBusyTone and acCongestionTone equal TONE_TYPE_RINGING, TONE_TYPE_BUSY and
     * TONE_TYPE_CONGESTION (2, 3 and 4), and acRINGING_TONE and acBUSY_TONE repeat 2 and 3.
     */
    public static final int acRingingTone = 2;
    public static final int acBusyTone = 3;
    public static final int acCongestionTone = 4;

    /**
     * The dial timing codes are 0, 1 and 2, with the default at 0, the value of an unset int.
     */
    public static final   int  acUserDialTimingDefault = 0;
    public static final   int  acUserDialTimingImmediately = 1;
    public static final   int  acUserDialTimingConcatenate = 2;
    /**
     * Nested enums in an interface are implicitly static, and ordinal() follows declaration order,
     * from SIT_DISABLED 0 to SIT_CUSTOM 3, so inserting a constant shifts the ordinals of those
     * after it. SITMode and SITDecision both have a RINGTONE constant, but they are different
     * types and never equal each other.
     */
    public enum SITMode {SIT_DISABLED,RINGTONE,SIT_BASE,SIT_CUSTOM} ;
    /**
     * The ordinals run from NO_SIT 0 to RINGTONE 6, so anything stored or compared by ordinal
     * depends on this order.
     */
    public enum SITDecision {NO_SIT,SIT1,SIT2,SIT3,SIT,SIT_ALL,RINGTONE} ;
    public static final int NA_NUMBER_TYPE = 2 ;
    public static final int INTL_NUMBER_TYPE = 1 ;
    /**
     * NasAccessType has FILE, NFS and HTTP constants, and NFSPrefix and HTTPPrefix sit below, but
     * no field here maps one to the other.
     */
    public enum NasAccessType {FILE,NFS,HTTP};
    public enum NasTimeoutType {PLAY_TIMEOUT,RECORD_TIMEOUT};
    public static final int acFULL_DUPLEX_TDM_CONNECTION = 0  ; //	(connection is bi-directional)
    public static final int acHALF_DUPLEX_TDM_CONNECTION = 1 ;//(source is head of connection)
    /**
     * acVOICE_AND_SIGNALING is 0, so an int that was never set selects voice and signaling.
     */
    public static final int acVOICE_AND_SIGNALING	= 0 ;//voice and signaling
    public static final int acVOICE_ONLY = 1;//voice only
    public static final int acSIGNALING_ONLY	= 2	 ;//signaling only
    /**
     * The protocol types jump from acPROTOCOL_TYPE_NONE 0 to 10 through 13; values 1 to 9 have no
     * name here.
     */
    public static final int acPROTOCOL_TYPE_NONE = 0 ;
    public static final int acPROTOCOL_TYPE_T1_NI2_ISDN = 10  ;
    public static final int acPROTOCOL_TYPE_T1_4ESS_ISDN = 11  ;
    public static final int acPROTOCOL_TYPE_T1_5ESS_9_ISDN = 12  ;
    public static final int acPROTOCOL_TYPE_T1_5ESS_10_ISDN = 13 ;

    /**
     * The five negative answering-machine results (-7, -6, -5, -3 and -1) are all declared before
     * AmdLiveCall 0, so result < 0 selects exactly them. The values -4, -2 and 4 have no name.
     */
    static public final int AmdHardwareTimeout = -7 ;
    static public final int AmdOperatorIntercept =-6 ;
    static public final int AmdNoAnswer = -3 ;
    static public final int AmdDialError = -5 ;
    static public final int AmdUndefined = -1 ;
    static public final int AmdLiveCall = 0 ;
    static public final int AmdAnsweringMachine = 1;
    static public final int AmdNoDecision  = 2 ;
    static public final int AmdSilenceCall = 3 ;
    static public final int AmdFax = 5 ;
    /**
     * These are inclusive bounds: a conference of n participants fits when 3 <= n <= 64, and
     * simultaneous speakers range from 1 to 3.
     */
    static public final int MIN_CONFERENCE_PARTICIPANTS = 3 ;
    static public final int MIN_CONFERENCE_SIMULTANEOUS_SPEAKERS = 1 ;
    static public final int MAX_CONFERENCE_SIMULTANEOUS_SPEAKERS = 3;
    static public final int MAX_CONFERENCE_PARTICIPANTS  = 64;
    /**
     * The AGC, noise suppression and signal generation switches all use 1 for on and 0 for off.
     */
    static public final int AGC_ENABLE = 1 ;
    static public final int AGC_DISABLE= 0 ;
    static public final int NOISE_SUPPRESSIONS_ENABLE = 1 ;
    static public final int NOISE_SUPPRESSIONS_DISABLE  = 0;
    static public final int SIGNAL_GENERATION_ENABLE = 1 ;
    static public final int SIGNAL_GENERATION_DISABLE = 0 ;
    /**
     * The AMD and AD sensitivity scales run in opposite directions. AMD_MOST_SENSITIVE is the top
     * value, 7, above AMD_ANALYZE_DEFAULT 4, while AD_MOST_SENSITIVE is the bottom value, 0, below
     * AD_AVERAGE_SENSITIVE 3.
     */
    static public final   int AMD_IGNORE = -1;//The call will not be tested
    static public final   int AMD_ANALYZE_DEFAULT  = 4;
    static public final   int AMD_MOST_SENSITIVE  = 7 ;
    static public final   int AD_AVERAGE_SENSITIVE  = 3  ;
    static public final   int AD_MOST_SENSITIVE  = 0 ;
    /**
     * AD_OFF and AMD_IGNORE share -1, and AD_IGNORE takes -2 so it stays distinct from AD_OFF.
     */
    static public final   int AD_OFF  = -1;//The call will not be tested
    static public final   int AD_IGNORE  = -2;//ignore analyze command


    /**
     * VS_OK is 0, and every other stream status runs from 1 to 17 without gaps, so status != VS_OK
     * matches all of them.
     */
    static public final int VS_OK = 0;
    static public final int VS_FAILED_CONNECT_TO_SERVER = 1;
    static public final int VS_FILE_NOT_FOUND = 2;
    static public final int VS_REMOTE_CLOSE = 3;
    static public final int VS_NETWORK_ERROR= 4;
    static public final int VS_CHANNEL_NOT_ACTIVE= 5;
    static public final int VS_SERVER_NOT_FOUND= 6;
    static public final int VS_FILE_HEADER_ERROR=7;
    static public final int VS_CODER_NOT_SUPPORTED= 8;
    static public final int VS_RECORD_FAILED= 9;
    static public final int VS_UNKNOWN_PROTOCOL= 10;
    static public final int VS_URL_PARSE_FAILED=11;
    static public final int VS_SYSTEM_ERROR= 12;
    static public final int VS_STREAM_ALREADY_OPENED= 13;
    static public final int VS_STREAM_ALREADY_CLOSED= 14;
    static public final int VS_STREAM_RESOURCE_NOT_AVAILABLE= 15;
    static public final int VS_STREAM_UNKNOWN_ERROR= 16;
    static public final int VS_STREAM_NFS_CALL_ERROR= 17;

 /**
  * Both timeouts are long, so sums with other long time values stay in long arithmetic. The value
  * after a disconnect message, 30000, is larger than the one after a release message, 14000.
  */
 static public final   long WAIT_RELEASE_EVENT_AFTER_DISCONNECT_MSG= (long)30000;    //timeout  tmAC_VETO_TIMEOUT_AFTER_PSTN_REMOTE_DISCONNECT_MSG
        static public final   long WAIT_RELEASE_EVENT_AFTER_RELEASE_MSG= (long)14000;      //timeout  tmAC_VETO_TIMEOUT_AFTER_PSTN_REMOTE_RELEASE_MSG
/**
 * The tone types run from 1 to 7 without gaps, with no name at 0.
 */
public static final int TONE_TYPE_DIAL = 1;
    public static final int TONE_TYPE_RINGING = 2;
    public static final int TONE_TYPE_BUSY = 3;
    public static final int TONE_TYPE_CONGESTION = 4;
    public static final int TONE_TYPE_SIT = 5;
    public static final int TONE_TYPE_WARNING = 6;
    public static final int TONE_TYPE_REORDER = 7;
    /**
     * TFTP_PREFIX ends with a slash, so a bare file name is appended directly: "/tftpboot/" +
     * "greeting.wav" gives "/tftpboot/greeting.wav".
     */
    public static final String TFTP_PREFIX = "/tftpboot/";
    public static final String NFSPrefix = "file://";
    public static final String HTTPPrefix = "http://";
    /**
     * The progress location uses -1 when the indicator is absent. Values 6, 8 and 9 have no name,
     * and PROGRESS_BEYOND_IWP 10 follows PROGRESS_LOC_INTERNATIONAL 7.
     */
    public static final int PROGRESS_IND_LOC_NOT_INCLUDED = -1;
    public static final int PROGRESS_LOC_USER = 0;
    public static final int PROGRESS_LOC_PR_LOCAL_USER = 1;
    public static final int PROGRESS_LOC_PU_LOCAL_USER = 2;
    public static final int PROGRESS_LOC_TRANSIT_NET = 3;
    public static final int PROGRESS_LOC_PU_REMOTE_USER = 4;
    public static final int PROGRESS_LOC_PR_REMOTE_USER = 5;
    public static final int PROGRESS_LOC_INTERNATIONAL = 7;
    public static final int PROGRESS_BEYOND_IWP = 10;
    /**
     * The progress description also uses -1 when absent. PROGRESS_DESCR_SERVICE_CHANGE 5 is
     * declared after 8, and 6, 7 and 9 are not named.
     */
    public static final int PROGRESS_IND_DESC_NOT_INCLUDED = -1;
    public static final int PROGRESS_DESCR_NON_END_TO_END_ISDN = 1;
    public static final int PROGRESS_DESCR_NON_ISDN_DEST = 2;
    public static final int PROGRESS_DESCR_NON_ISDN_ORIG = 3;
    public static final int PROGRESS_DESCR_CALL_RETURNED_ISDN = 4;
    public static final int PROGRESS_DESCR_IN_BAND_NOW = 8;
    public static final int PROGRESS_DESCR_SERVICE_CHANGE = 5;
    public static final int PROGRESS_DESCR_DELAY_AT_CALLED = 10;
    /**
     * The D-channel configurations are 0, 1 and 2, with primary at 0, the value of an unset int.
     */
    public static final int acDCH_CONFIG_PRIMARY = 0;
    public static final int acDCH_CONFIG_BACKUP = 1;
    public static final int acDCH_CONFIG_NFAS = 2;
    /**
     * The detector flag values 0, 1, 2, 4, 8 and 9 are distinct. Since 8 | 1 = 9, OR-ing
     * FL_IBS_DETECTORS_DIRECTION with FL_CPT_DETECTOR_ENABLED yields FL_DSP_NI_NOT_PCI, and
     * FL_DTMF_DETECTOR_ENABLED, at 0, sets no bit. FL_DSP_FLAGS_IGNORE -1 lies outside them.
     */
    public static final int FL_DTMF_DETECTOR_ENABLED = 0;
    public static final int FL_CPT_DETECTOR_ENABLED = 1;
    public static final int FL_UDT_DETECTOR_ENABLED = 2;
    public static final int FL_DTMF_SUPPRESSION = 4;
    public static final int FL_IBS_DETECTORS_DIRECTION = 8;
    public static final int FL_DSP_NI_NOT_PCI = 9;
    public static final int FL_DSP_FLAGS_IGNORE = -1;
    /**
     * If each of the 20 query-all events carries at most 504 connections, together they report at
     * most 504 × 20 = 10080.
     */
    public static final int MAX_CONNECTIONS_PER_EVENT = 504;
    public static final int QUERY_ALL_CONNECTIONS_EVENTS_NUMBER = 20;
    /**
     * The clock sources are sparse (0, 1, 4, 8 to 11, and 20 to 22); the three DS3 sources are
     * consecutive from 20.
     */
    public static final int acTDM_BUS_CLOCK_SOURCE_NULL = 0;
    public static final int acTDM_BUS_CLOCK_SOURCE_INTERNAL = 1;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETWORK = 4;
    public static final int acTDM_BUS_CLOCK_SOURCE_H110_A = 8;
    public static final int acTDM_BUS_CLOCK_SOURCE_H110_B = 9;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETREFERENCE1 = 10;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETREFERENCE2 = 11;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETWORK_DS3_1 = 20;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETWORK_DS3_2 = 21;
    public static final int acTDM_BUS_CLOCK_SOURCE_NETWORK_DS3_3 = 22;
    /**
     * The bus mode and clock fallback groups each use 0 to 2 and start at 0, so an unset int means
     * slave mode and fallback disabled.
     */
    public static final int acTDM_BUS_SLAVE_MODE = 0;
    public static final int acTDM_BUS_MASTER_MODE = 1;
    public static final int acTDM_BUS_MASTER_H110B = 2;
    public static final int acTDM_CLOCK_FALLBACK_DISABLED = 0;
    public static final int acTDM_CLOCK_FALLBACK_AUTO_NON_REVERTIVE = 1;
    public static final int acTDM_CLOCK_FALLBACK_AUTO_REVERTIVE = 2;
    /**
     * The board start states run from 0 to 3, with PSTN_NOT_STARTED 0 below BOARD_NOT_STARTED 1.
     */
    public static final int PSTN_NOT_STARTED = 0;
    public static final int BOARD_NOT_STARTED = 1;
    public static final int BOARD_INIT_COMPLEETED = 2;
    public static final int BOARD_IS_DISCONNECTED = 3;
    /**
     * Both spellings, COMMENT and COMENT, appear in this group, so each name must be written
     * exactly as declared; the values match the acTPSTNComment group above.
     */
    public static final int acTPSTN_COMMENT_OK_COMMENT = 0;
    public static final int acTPSTN_COMMENT_DISCONNECTED_COLLISION = 1;
    public static final int acTPSTN_COMENT_RELEASED_COLLISON = 2;
    public static final int acTPSTN_COMENT_ISDN_STARTED_GENERAL_FAIL = 3;
    public static final int acTPSTN_COMENT_AC_INTERNAL = 4;
    public static final int acTPSTN_COMENT_PHYSICAL_LAYER_CONFIGURATION_FAIL = 5;
    public static final int acTPSTN_COMENT_CAS_PROTOCOL_INITIALIZATION = 6;
    public static final int acTPSTN_COMENT_CC_TO_APP_ERROR_INDICATION = 7;
    public static final int acTPSTN_COMENT_AC_IMP_CONN_ID = 98;
    public static final int acTPSTN_COMENT_AC_CONN_ID_ALREADY_USED = 99;
    public static final int acTPSTN_COMENT_AC_OUTGOING_CALL_CONNECTED = 253;
    public static final int acTPSTN_COMENT_AC_INCOMING_CALL_CONNECTED = 252;
    /**
     * The bus types run from -1 to 7 without gaps, with acNO_BUS -1 just below acMVIP_BUS 0.
     */
    public static final int acNO_BUS = -1;
    public static final int acMVIP_BUS = 0;
    public static final int acSC_BUS = 1;
    public static final int acFRAMERS = 2;
    public static final int acQSLAC_BUS = 3;
    public static final int acH100_BUS = 4;
    public static final int acEXTERNAL_TDM_BUS = 5;
    public static final int acANALOG_BUS = 6;
    public static final int acPSTN_SW_ONLY = 7;
    /**
     * If a board's channel IDs run from 0 to CHANNELS_PER_BOARD - 1 = 9999, DSP_CHANNELS_START_ID
     * 5000 splits them in half and CONFERENCE_CHANNEL 9999 is the last ID.
     */
    public static final int CHANNELS_PER_BOARD = 10000;
    public static final int DSP_CHANNELS_START_ID = 5000;
    public static final int CONFERENCE_CHANNEL = 9999;
    /**
     * final fixes only the array reference. Any code can assign TYPES[0], and since no copy is
     * made here, every reader sees the change.
     */
    public static final int TYPES[] = {2, 5, 4};
    /**
     * The minimum digit length and the minimum interdigit interval are both 45.
     */
    public static final int MINIMUM_DIGIT_LENGTH = 45;
    public static final int MINIMUM_INTERDIGIT_INTERVAL = 45;
    public static final int acDIAL_TONE = 1;
    public static final int acRINGING_TONE = 2;
    public static final int acBUSY_TONE = 3;
    /**
     * Both repeat timeouts are long. 900000 is 7.5 times 120000, and TRUNK_MAINTENANCE_RETRIES (3)
     * repeats of the shorter one add up to 360000.
     */
    public static final long SERVICE_REQUEST_REPEAT_TIMEOUT = 120000;
    public static final long SERVICE_RETRIES_REPEAT_TIMEOUT = 900000;
    public static final int TRUNK_MAINTENANCE_RETRIES = 3;
    /**
     * IDLE_CHANNEL_CID 0 and RINGING_CHANNEL_CID 1 are two plain codes; 0 is also the value of an
     * unset int.
     */
    public static final int IDLE_CHANNEL_CID=0;
    public static final  int RINGING_CHANNEL_CID=1;
    /**
     * acH110_TDM_BUS is defined as acEXT_TDM_BUS, so both are 0 and a switch can carry only one of
     * them as a case label. acALL_TDM_BUSES -1 and acALL_TDM_BUSES_FULL -2 sit below the
     * single-bus values 0 to 6.
     */
    public static final  int acALL_TDM_BUSES_FULL = -2;
    public static final  int acALL_TDM_BUSES     = -1;
    public static final  int acEXT_TDM_BUS       = 0;
    public static final  int acH110_TDM_BUS      = acEXT_TDM_BUS;
    public static final  int acPSTN_TDM_BUS      = 1;
    public static final  int acDSP_TDM_BUS       = 2;
    public static final  int acDSP_ADDITIONAL_TS_TDM_BUS = 3;
    public static final  int acCONFERENCE_TDM_BUS        = 4;
    public static final  int acANALOG_TDM_BUS            = 5;
    public static final  int acMOH_TDM_BUS            = 6;

}
