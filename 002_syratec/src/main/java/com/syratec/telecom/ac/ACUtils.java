/*
 * Static lookup helpers that turn numeric board, call-progress, cause, detector and stream codes
 * into log text, and map channel modes and codec profiles to the numeric ids the board layer uses.
 * Every method is static and reads only its arguments. Several helpers form pairs whose numbers
 * must stay in step. The trunk helpers add a fixed offset so that their results land on codes
 * boardMsgToString names. generateChannelId and generateRegId build ids from the same class codes
 * that channelTypeToString prints. The service-status functions convert back and forth between
 * status 0..2 and VCC event codes.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.CodecProfile;
import com.syratec.telecom.RtpCodec;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.util.SupportedWavFileFormats;

public final class ACUtils {
    private static final String RCSID = "$Id$";

    /**
     * Returns the number of b-channels per protocol D-channel
     */
    public static int getNumBChannelsByProto(int proto) {
        // Protocol codes 10, 11, 12 and 13 each report 23 B-channels. Code 0 and any unlisted code
        // report 0, so a caller cannot tell an unknown protocol from one that has no B-channels.
        switch (proto) {
        case 10:
        case 11:
        case 12:
        case 13:
            return 23;
        case 0:
            return 0;
        }
        return 0;
    }

    // --------------------------------------------------------------------
    /**
     * Returns String presentation of Channel.Cls field
     */
    public static String channelTypeToString(int cls) {
        // These class codes are the ones getChannelType returns and generateChannelId switches on.
        // An unlisted class is echoed as its number, so 3 prints as "3".
        switch (cls) {
        case 1:
            return "RTP";
        case 2:
            return "PSTN";
        case 5:
            return "DSP";
        case 6:
            return "IVR";
        case 4:
            return "CONFERENCE";
        default:
            return String.valueOf(cls);
        }
    }

    /** Returns String representation of a dial event. */
    public static String dialEventToString(int dialEvent) {
        // Non-negative events are the connect outcomes and negative ones are failures. Codes
        // without a label are printed as plain digits, so -1 (the fallback of acAmdToDialEvent)
        // prints as "-1" and -9 as "-9".
        switch (dialEvent) {
        case 1:
            return "CONNECT VOICE";
        case 3:
            return "CONNECT DIGITAL PHONE";
        case 2:
            return "CONNECT ANSWR MACHN";
        case 4:
            return "CONNECT FAX";
        case 0:
            return "CONNECT";
        case -2:
            return "NO DIALTONE";
        case -3:
            return "NO ANSWER";
        case -4:
            return "BUSY";
        case -5:
            return "DIAL ERROR";
        case -6:
            return "OPERATOR INTERCEPT";
        case -7:
            return "HARDWARE TIMEOUT";
        case -8:
            return "RESOURCE UNAVAILABLE";
        case -10:
            return "CONNECT HANGUP";
        default:
            // Produces the same text as String.valueOf, which the other converters use for their
            // fallback.
            return new Integer(dialEvent).toString();
        }
    }

    // --------------------------------------------------------------------
    /**
     * Covert a ISDN cause value into printable string
     */
    public static String netCauseToString(int cause) {
        // causeString stays null for any cause not listed, and the result then holds only the
        // number. For example, 17 gives "17(user busy)" and 99 gives "99".
        String causeString = null;
        switch (cause) {
        case 1:
            causeString = "unassigned number";
            break;
        case 16:
            causeString = "normal call clear";
            break;
        case 17:
        // Value 300 shares the "user busy" label with 17, so both print the same text after their
        // own number.
        case 300:
            causeString = "user busy";
            break;
        case 18:
            causeString = "no user responding";
            break;
        case 19:
            causeString = "no answer from user alerted";
            break;
        case 21:
            causeString = "call rejected";
            break;
        case 22:
            causeString = "number changed";
            break;
        case 27:
            causeString = "destination out of order";
            break;
        case 31:
            causeString = "normal unspecified";
            break;
        case 34:
            causeString = "no circuit available";
            break;
        case 41:
            causeString = "network temporary failure";
            break;
        case 44:
            causeString = "requested circuit not available";
            break;
        case 3:
            causeString= "no route to destination";
            break;
        }

        // The number always leads and the label is added in parentheses only when one was found.
        // This keeps an unknown cause visible in logs instead of turning it into null.
        return String.valueOf(cause) + (causeString != null ? "(" + causeString + ")" : "");
    }

    // --------------------------------------------------------------------
    /**
     * Returns String represenation of board type message
     */
    public static String boardMsgToString(int typeMsg) {
        // Unlisted message types print as their decimal value. The codes from 10001 up are VCC
        // events, and some of them are produced by arithmetic in trunkAcknowledgeToVccEventType
        // and trunkStatusResponseToVccEventType, so renumbering cases here changes what those
        // results print as.
        switch (typeMsg) {
        // -------------------------------------------------------------------------
        case 141:
            return "acEV_STREAM_SESSION_CLOSED";
        case 137:
            return "acEV_PLAY_STREAM_ACTIVATED";
        case 138:
            return "acEV_RECORD_STREAM_ACTIVATED";
        case 139:
            return "acEV_PLAY_STREAM_ENDED";
        case 140:
            return "acEV_RECORD_STREAM_ENDED";
        case 143:
            return "acEV_STREAM_ERROR";
        // -------------------------------------------------------------------------
        case 318:
            return "acEV_TRUNK_STATUS_RESPONSE";
        case 306:
            return "acEV_NETWORK_PARAMETERS_RESPONSE";
        case 273:
            return "acEV_TRUNK_TRAFFIC_ACKNOWLEDGE";
        case 59:
            return "acEV_NO_LICENSE_KEY";
        // ---------------------------------------------------------------
        case 409:
            return "acEV_INI_FILE_PROCESS_COMPLETED";
        case 511:
            return "acEV_INTERNAL_PLL_STATUS";
        case 614:
            return "acEV_HOST_TCP_CONNECTION_BROKEN";
        case 615:
            return "acEV_HOST_TCP_RECONNECT";
        // ---------------------------------------------------------------
        case 2:
            return "acEV_DIGIT";
        case 41:
            return "acEV_LONG_DIGIT";
        case 25:
            return "acEV_DETECT_ANSWER_TONE";
        case 159:
            return "acEV_ANSWERING_MACHINE_DETECTOR_DECISION";
        case 10:
            return "acEV_DETECT_FAX";
        case 12:
            return "acEV_DETECT_MODEM";
        // ---------------------------------------------------------------
        case 260:
            return "acEV_PLAY_BUFFER_PROCESSED";
        case 209:
            return "acEV_END_PLAYING_TONE_SEQUENCE";
        case 144:
            return "acEV_PLAY_TONE_ENDED";
        case 261:
            return "acEV_RECORD_BUFFER_PROCESSED";
        case 18:
            return "acEV_TONE_DETECTED";
        case 19:
            return "acEV_END_TONE_DETECTED";
        case 46:
            return "acEV_SPECIAL_INFORMATION_TONE_DETECTED";
        case 62:
            return "acEV_PLAY_TERMINATED";
        case 63:
            return "acEV_RECORD_TERMINATED";
        // ---------------------------------------------------------------
        case 50:
            return "acEV_START_OF_SPEECH";
        case 51:
            return "acEV_END_OF_SPEECH";
        case 53:
            return "acEV_SIGNAL_BELOW_THRESHOLD";
        case 54:
            return "acEV_SIGNAL_ABOVE_THRESHOLD";
        // ---------------------------------------------------------------
        case 321:
            return "acEV_VOICEPATH_BIT_ENDED";
        case 286:
            return "acEV_SDH_ALARM";
        case 287:
            return "acEV_ENHANCED_BIT_STATUS";
        case 341:
            return "acEV_PHY_INACTIVE_LINK1_DOWN";
        case 342:
            return "acEV_PHY_INACTIVE_LINK2_DOWN";
        // ---------------------------------------------------------------
        case 70:
            return "acEV_PSTN_STARTED";
        // ---------------------------------------------------------------
        case 352:
            return "acEV_PSTN_GET_TRUNK_BCHANNELS_STATUS_RESPONSE";
        case 73:
            return "acEV_PSTN_PROCEEDING_INDICATION";
        case 68:
            return "acEV_PSTN_CALL_RELEASED";
        case 69:
            return "acEV_PSTN_REMOTE_ALERTING";
        case 78:
            return "acEV_PSTN_RESTART_CONFIRM";
        case 288:
            return "acEV_TER_STATUS";
        case 65:
            return "acEV_PSTN_CALL_CONNECTED";
        case 67:
            return "acEV_PSTN_CALL_DISCONNECTED";
        case 66:
            return "acEV_PSTN_INCOMING_CALL_DETECTED";
        case 72:
            return "acEV_ISDN_PROGRESS_INDICATION";
        case 82:
            return "acEV_ISDN_DCHANNEL_STATUS";
        case 79:
            return "acEV_ISDN_SERVICE_CHANGE";
        case 94:
            return "acEV_LICENSE_KEY_UPDATED";
        case 107:
            return "acEV_CLOSE_CHANNEL_DUE_TO_BAD_DSP";
        case 108:
            return "acEV_OPEN_CHANNEL_FAILED_DUE_TO_LACK_OF_RESOURCES";
        // ---------------------------------------------------------------
        // Voice server specific codes
        case 42:
            return "acEV_RTCP_CLOSE";
        // ---------------------------------------------------------------
        case 10001:
            return "acEV_VCC_DISCONNECT";
        case 10002:
            return "acEV_VCC_DIAL";
        case 10003:
            return "acEV_VCC_ANSWERED";
        case 10004:
            return "acEV_VCC_TIMEOUT";
        case 10005:
            return "acEV_VCC_ANALYZE_RESULT";
        case 10006:
            return "acEV_VCC_ALERTING";
        case 10007:
            return "acEV_VCC_IGNORE";
        case 10008:
            return "acEV_VCC_CHANNEL_MAINTENANCE_OK";
        case 10020:
            return "acEV_VCC_RINGBACK";
        case 10021:
            return "acEV_VCC_DTMF_START";
        case 10022:
            return "acEV_VCC_STOP_PLAYING_UD_TONES";
        // ---------------------------------------------------------------
        case 10100:
            return "acEV_VCC_TRUNK_START";
        case 10101:
            return "acEV_VCC_TRUNK_STOP";
        case 10102:
            return "acEV_VCC_TRUNK_RESTART";
        case 10103:
            return "acEV_VCC_TRUNK_CONFIGURE";
        case 10104:
            return "acEV_VCC_TRUNK_QUERY_STATUS";
        case 10105:
            return "acEV_VCC_TRUNK_QUERY_DCHANNEL_STATUS";
        case 10106:
            return "acEV_VCC_TRUNK_QUERY_BCHANNEL_STATUS";
        case 10110:
            return "acEV_VCC_TRUNK_DCHANNEL_OK";
        case 10111:
            return "acEV_VCC_TRUNK_DCHANNEL_DOWN";
        case 10140:
            return "acEV_VCC_TRUNK_STATUS_EQUIPPED";
        case 10141:
            return "acEV_VCC_TRUNK_STATUS_STOPPED";
        case 10142:
            return "acEV_VCC_TRUNK_STATUS_DELETED";
        // VCC responses
        case 10120:
            // Codes 10120 to 10123 are what trunkAcknowledgeToVccEventType yields for
            // acknowledgements 1 to 4, because it adds each one to 10119.
            return "acEV_VCC_TRUNK_TRAFFIC_STOPPED";
        case 10121:
            return "acEV_VCC_TRUNK_DELETED";
        case 10122:
            return "acEV_VCC_TRUNK_CONFIGURED";
        case 10123:
            return "acEV_VCC_TRUNK_TRAFFIC_STARTED";
        case 10124:
            return "acEV_VCC_SS7_CHANNEL_ADDED";
        case 10125:
            return "acEV_VCC_SS7_CHANNEL_REMOVED";

        // The four failure names sit exactly 6 above their success names (10120 to 10126, 10123 to
        // 10129). They match trunk acknowledgements 7 to 10.
        case 10126:
            return "acEV_VCC_TRUNK_TRAFFIC_STOPPED_FAILED";
        case 10127:
            return "acEV_VCC_TRUNK_DELETED_FAILED";
        case 10128:
            return "acEV_VCC_TRUNK_CONFIGURED_FAILED";
        case 10129:
            return "acEV_VCC_TRUNK_TRAFFIC_STARTED_FAILED";
        // ---------------------------------------------------------------
        //PRI service traffic event
        case 10150:
            // Codes 10150 to 10152 are the request events built by serviceStatusResquestToVccEvent
            // for status 0, 1 and 2.
            return "acEV_VCC_SET_BCHANNEL_IN_SERVICE";
        case 10151:
            return "acEV_VCC_SET_BCHANNEL_MAINTENANCE";
        case 10152:
            return "acEV_VCC_SET_BCHANNEL_OUT_OF_SERVICE";
        // VCC service events
        case 10155:
            // Codes 10155 to 10157 are the response events built by
            // serviceStatusResponseToVccEvent for status 0, 1 and 2.
            return "acEV_VCC_BCHANNEL_IN_SERVICE";
        case 10156:
            return "acEV_VCC_BCHANNEL_MAINTENANCE";
        case 10157:
            return "acEV_VCC_BCHANNEL_OUT_OF_SERVICE";
        // VCC trunk service change event
        case 10161:
            return "acEV_VCC_TRUNK_IN_SERVICE";
        case 10162:
            return "acEV_VCC_TRUNK_OUT_OF_SERVICE";
        case 10159:
            return "acEV_VCC_BCHANNEL_RESTART";
        case 10160:
            return "acEV_VCC_BCHANNELS_MAINTENANCE_IS_COMPLETED";
        // Code 10130 is 10119 + 11, so it is the name an acknowledgement of 11 prints as.
        case 10130:
            return "acEV_VCC_TRUNK_CONFIGURED_VALIDATION_FAILED";
        default:
            return String.valueOf(typeMsg);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Translate acAnswerMachineDetector to DialEvent code
     */
    public static int acAmdToDialEvent(int acamd) {
        // Detector results 2 (no decision) and 3 collapse to dial event 0 (plain CONNECT), and -3 stays -3.
        // Codes -7, -5, -6 and -1 pass through unchanged, and any other value becomes -1. This
        // function must agree with dialEventToString and with acAmdResultToString.
        switch (acamd) {
        // The three detector outcomes that connect keep a distinct event: 0 gives 1 (CONNECT
        // VOICE), 1 gives 2 (CONNECT ANSWR MACHN) and 5 gives 4 (CONNECT FAX).
        case 0:
            return 1;
        case 1:
            return 2;
        case 2:
            return 0;
        case 5:
            return 4;
        case 3:
            return 0;
        case -3:
            return -3;
        case -7:
            return -7;
        case -5:
            return -5;
        case -6:
            return -6;
        case -1:
            return -1;
        default:
            return -1;
        }
    }

    // --------------------------------------------------------------------
    /**
     * Translate acAnswerMachinDetector value to SVO
     */
    public static String acAmdResultToString(int acamd) {

        // This takes the same input set as acAmdToDialEvent. It separates an explicit -1
        // ("Undefined error") from any unlisted value ("Undefined decision"), which
        // acAmdToDialEvent merges into -1.
        switch (acamd) {
        case 0:
            return "Live Call";
        case 1:
            return "Answering Machine detected";
        case 2:
            return "No decision";
        case 3:
            return "Silent Call";
        case 5:
            return "Fax/Modem detected";
        case -3:
            return "No Answer";
        case -7:
            return "Timeout";
        case -5:
            return "Dial error";
        case -6:
            return "Operator Intercept";
        case -1:
            return "Undefined error";
        default:
            return "Undefined decision";
        }
    }

    // --------------------------------------------------------------------
    /**
     * Returns string representation of <code>vcResult</code>
     */
    public static String acVsCodeToString(int vcResult) {
        // Results 0 to 17 each have a name. Unlike the other converters, the fallback drops the
        // numeric value, so two different unknown results log the same text.
        switch (vcResult) {
        case 0:
            return "VS_OK";
        case 1:
            return "VS_FAILED_CONNECT_TO_SERVER";
        case 2:
            return "VS_FILE_NOT_FOUND";
        case 3:
            return "VS_REMOTE_CLOSE";
        case 4:
            return "VS_NETWORK_ERROR";
        case 5:
            return "VS_CHANNEL_NOT_ACTIVE";

        case 6:
            return "VS_SERVER_NOT_FOUND";
        case 7:
            return "VS_FILE_HEADER_ERROR";
        case 8:
            return "VS_CODER_NOT_SUPPORTED";
        case 9:
            return "VS_RECORD_FAILED";
        case 10:
            return "VS_UNKNOWN_PROTOCOL";
        case 11:
            return "VS_URL_PARSE_FAILED";
        case 12:
            return "VS_SYSTEM_ERROR";
        case 13:
            return "VS_STREAM_ALREADY_OPENED";
        case 14:
            return "VS_STREAM_ALREADY_CLOSED";
        case 15:
            return "VS_STREAM_RESOURCE_NOT_AVAILABLE";
        case 16:
            return "VS_STREAM_UNKNOWN_ERROR";
        case 17:
            return "VS_STREAM_NFS_CALL_ERROR";
        default:
            return "VC_UNKNOWN";
        }
    }

    // --------------------------------------------------------------------
    /**
     * Translate digit to SVO value
     */
    public static char termDigitToChar(int digit) {
        // Values 0 to 9 map to their digit characters, 10 to '*' and 11 to '#'.
        switch (digit) {
        case 0:
            return '0';
        case 1:
            return '1';
        case 2:
            return '2';
        case 3:
            return '3';
        case 4:
            return '4';
        case 5:
            return '5';
        case 6:
            return '6';
        case 7:
            return '7';
        case 8:
            return '8';
        case 9:
            return '9';
        case 10:
            return '*';
        case 11:
            return '#';
        }
        // Any other value, such as 12 or -1, also yields '0'. It therefore cannot be told apart
        // from a real zero digit.
        return '0';
    }

    // --------------------------------------------------------------------
    /**
     * Covert formatTag to codecId
     */
    public static int formatTagToCodec(int formatTag) {
        // The tag is compared with the format tags of three SupportedWavFileFormats constants in
        // order. uLaw711_8x8 and VCC_VOX both yield coder 1 and GSM_8x13 yields 20. Any other tag
        // gives -1, which callers must check for before they use the result.
        if (formatTag == SupportedWavFileFormats.uLaw711_8x8.getFormatTag()) {
            return 1;
        } else if (formatTag == SupportedWavFileFormats.VCC_VOX.getFormatTag()) {
            return 1;
        } else if (formatTag == SupportedWavFileFormats.GSM_8x13.getFormatTag()) {
            return 20;
        } else {
            return -1;
        }
    }

    /**
     * Covert ChannelMode into codecId
     */
    static int getCodecForCls(ChannelMode mode) {
        // DSP gives 1, IVR gives 20 and RTP gives 17. PSTN and any other mode reach the final
        // return 1. A null mode reaches it too, because the == comparisons never dereference it.
        if (mode == ChannelMode.DSP) {
            return 1;
        } else if (mode == ChannelMode.IVR) {
            return 20;
        } else if (mode == ChannelMode.RTP){
            return 17;
        }
        return 1;
    }

    /**
     * Transform ACK in a response to VCC_TRUNK_TRAFFIC_ON message to correspondent
     * vcc event type.
     * @param acknowledge -
     * @return the correct VCC event type
     */
    public static int trunkAcknowledgeToVccEventType(int acknowledge) {
        // There is no range check, so the offset applies to any acknowledgement. For example, 1
        // gives 10120 (TRAFFIC_STOPPED), 7 gives 10126 (its failure counterpart) and 11 gives
        // 10130. An acknowledgement of 0 gives 10119, which boardMsgToString prints only as
        // digits.
        return 10119 + acknowledge;
    }

    /**
     * Transform ACK in a response to TrunkStatusRequest message to correspondent
     * vcc event type.
     * @param acknowledge -
     * @return the correct VCC event type
     */
    public static int trunkStatusResponseToVccEventType(int acknowledge) {
        // Acknowledgements 0, 1 and 2 give 10140, 10141 and 10142, which boardMsgToString names
        // EQUIPPED, STOPPED and DELETED. An acknowledgement of 3 gives 10143, which has no name.
        return 10140 + acknowledge;
    }

    /**
     * Transform a bchannel service status response into a VCC event.
     * @param status - service status code (in/maintenance/out).
     * @return a code of VCC event type.
     */
    public static int serviceStatusResponseToVccEvent(int status) {
        // vccEventToServiceStatusResponse reverses this mapping. Any status outside 0..2 gives -1,
        // so callers must filter -1 before they dispatch it as an event.
        switch (status) {
        case 0: return 10155;
        case 1: return 10156;
        case 2: return 10157;
        }
        return -1;
    }

    /**
     * Transform a bchannel service status request into a VCC event.
     * @param status - service status code (in/maintenance/out).
     * @return a code of VCC event type.
     */
    public static int serviceStatusResquestToVccEvent(int status) {
        // This follows the same status order as the response variant but starts from 10150.
        // vccEventToServiceStatusResponse accepts both ranges.
        switch (status) {
        case 0: return 10150;
        case 1: return 10151;
        case 2: return 10152;
        }
        return -1;
    }

    /**
     * Transform VCC event into a bchannel service status.
     * @param event - VCC event code (in/maintenance/out).
     * @return a code of service status.
     */
    public static int vccEventToServiceStatusResponse(int event) {
        // Request and response codes for the same status collapse to that status. So both 10151
        // and 10156 give 1, and each of the two forward mappings round-trips for status 0..2. Any
        // other event, including -1, gives -1.
        switch (event) {
        case 10150:
        case 10155:
            return 0;
        case 10151:
        case 10156:
            return 1;
        case 10152:
        case 10157:
            return 2;
        }
        return -1;
    }

    // --------------------------------------------------------------------
    /**
     * Generate channel number based on trunkId and bChannelId.
     * @param cls - channel class (register type)
     * @param chanIdOrCID - channelId or CID depending on CIC
     * @return 32-bit channel number
     * @throws TelecomException
     */
    public static int generateChannelId(int cls, int chanIdOrCID)
            throws TelecomException {
        // A PSTN class (2) returns the id unchanged, and a DSP class (5) adds 5000, so DSP channel
        // 12 becomes 5012. Classes 1 (RTP), 6 (IVR) and any unknown class throw. The addition is
        // plain int arithmetic, so an id above Integer.MAX_VALUE - 5000 wraps negative.
        int ret;
        switch (cls) {
        case 2:
            return chanIdOrCID;
        case 5:
            ret = chanIdOrCID + 5000;
            break;
        case 4:
            ret = 9999; // single fixed id for the conference channel
            break;
        default:
            // The message routes the class through channelTypeToString, so class 1 reads "RTP" and
            // an unknown class 3 reads "3".
            throw new TelecomException(
                    "can not generate ChanId for cls=" + channelTypeToString(cls) +
                        " and chanIdOrCID=" + chanIdOrCID );
        }
        return ret;
    }

    // --------------------------------------------------------------------
    /**
     * Generates the register id of a channel on a board.
     * @param boardId - nps board id
     * @param cls - channel class
     * @param chanIdOrCID - channelId or CID depending on CIC
     *
     * @return channel nnumber
     * @throws TelecomException
     * @see #generateChannelId(int, int)
     */
    public static long generateRegId(int boardId, int cls, int chanIdOrCID)
            throws TelecomException {

        // The board number fills the ten-thousands place. Board 3 with DSP channel 12 gives 5012 +
        // 30000 = 35012, and the conference channel on board 3 gives 39999. Ids stay distinct only
        // while PSTN ids stay below 5000 and DSP ids below 4999. The sum is computed in int and
        // only then widened to long.
        return generateChannelId(cls, chanIdOrCID) + boardId * 10000;
    }

    // --------------------------------------------------------------------
    /**
     * Covert ChannelMode to ACChanelType
     */
    public static int getChannelType(ChannelMode mode) {
        // The returned codes are the ones channelTypeToString names: RTP is 1, IVR is 6, DSP is 5
        // and PSTN is 2. Any other mode, null included, gives 0, and conference code 4 is never
        // produced here.
        if (mode == ChannelMode.RTP) {
            return 1;
        } else if (mode == ChannelMode.IVR) {
            return 6;
        } else if (mode == ChannelMode.DSP) {
            return 5;
        } else if (mode == ChannelMode.PSTN) {
            return 2;
        }
        return 0;
    }

    /**
     * Covert ChannelMode to ACChanelType of register
     */
    public static int getChannelRegisterType(ChannelMode mode) {
        // Every mode other than PSTN, null included, is registered as class 5. The result is
        // therefore always a class generateChannelId accepts, unlike getChannelType, whose 1 or 6
        // would make it throw.
        if (mode == ChannelMode.PSTN) {
            return 2;
        } else {
            return 5;
        }
    }

    /**
     * Returns the AC coder of the first codec in the profile
     */
    public static int getFirstACCodecFromCodecProfile(CodecProfile cp) {
        // A missing profile and an empty one both give -1, so callers get no separate signal for
        // either case.
        if (cp == null) {
            return -1;
        }
        // Only the first codec is examined, and iterator() is called twice. This relies on the
        // codecs collection returning the same first element each time.
        if (cp.codecs.iterator().hasNext()) {
            RtpCodec c = cp.codecs.iterator().next();
            // For example, a profile listing G729 and then G711U gives 17. A codec with no case
            // here falls through to -1. A null element makes the enum switch throw
            // NullPointerException.
            switch (c) {
            case G711U:
                return 1;
            case G711A:
                return 0;
            case G723:
                return 16;
            case G729:
                return 17;
            case GSM:
                return 19;
            case G726:
                return 4;
            case ILBC:
                return 64;
            }
        }
        return -1;
    }
}
