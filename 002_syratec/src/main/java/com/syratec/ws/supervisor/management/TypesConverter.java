/*
 * Converts platform telephony and call-control values into the supervisor web service's types and
 * back. Codec profiles become CodecParameters, monitor types map to and from monitoring modes, and
 * dial results become either a connect problem or a connect result. Each mapping is a fixed
 * switch, and a value without a case throws IllegalArgumentException instead of being guessed.
 * Null collections inside a codec profile become empty lists, but a null element within them
 * throws. All converters are static.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.cc.interfaces.MonitorType;
import com.syratec.telecom.CodecProfile;
import com.syratec.telecom.RtpCodec;
import com.syratec.telecom.SRTPCryptoSuite;
import com.syratec.util.Logger;
import com.syratec.ws.supervisor.service.Codec;
import com.syratec.ws.supervisor.service.CodecParameters;
import com.syratec.ws.supervisor.service.ConnectStationProblem;
import com.syratec.ws.supervisor.service.ConnectStationResult;
import com.syratec.ws.supervisor.service.CryptoSuite;
import com.syratec.ws.supervisor.service.MonitoringMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TypesConverter {

    private static final Logger log = new Logger(TypesConverter.class);

    /**
     * Reads the profile's fields directly, so a null profile throws NullPointerException.
     */
    public static CodecParameters toCodecParameters(CodecProfile codecProfile) {
        CodecParameters result = new CodecParameters();
        result.setCodecs(rtpCodecs2Codecs(codecProfile.codecs));
        result.setPtime(codecProfile.ptime);
        result.setRfc2833pType(codecProfile.rfc2833PType);
        result.setCryptoSuites(srtpCryptoSuites2CryptoSuites(codecProfile.cryptoSuites));
        // Each of the three booleans is one bit of flags, with values 1, 2 and 256. Example: flags
        // 259 (256 + 2 + 1) sets all three to true. Flags 2 sets only useSRTP.
        result.setNoSilenceSuppression((codecProfile.flags & 1) > 0 ? true : false);
        result.setUseSRTP((codecProfile.flags & 2) > 0 ? true : false);
        result.setDisableNAT((codecProfile.flags & 256) > 0 ? true : false);
        return result;
    }

    /**
     * OFF maps to null, so callers must handle a null mode. FAKE maps to Silence, the same as
     * SILENCE. A null monitorType throws NullPointerException at the switch.
     */
    public static MonitoringMode toMonitoringMode(MonitorType monitorType) {
        switch (monitorType) {
            case OFF:
                return null;
            case BARGE_IN:
                return MonitoringMode.BargeIn;
            case SILENCE:
                return MonitoringMode.Silence;
            case WHISPERING:
                return MonitoringMode.Whispering;
            case FAKE:
                return MonitoringMode.Silence;
            default:
                throw new IllegalArgumentException("Unknown MonitorType `" + monitorType + "`");
        }
    }

    /**
     * Only the three modes map back, so OFF and FAKE are never produced. A round trip from FAKE
     * yields SILENCE.
     */
    public static MonitorType toMonitorType(MonitoringMode monitoringMode) {
        switch (monitoringMode) {
            case BargeIn:
                return MonitorType.BARGE_IN;
            case Silence:
                return MonitorType.SILENCE;
            case Whispering:
                return MonitorType.WHISPERING;
            default:
                throw new IllegalArgumentException("Unknown MonitoringMode `" + monitoringMode + "`");
        }

    }

    /**
     * Covers only failure outcomes. A success value such as CONNECT throws, so callers must choose
     * between this method and toConnectStationResult by the dial outcome.
     */
    public static ConnectStationProblem toConnectStationProblem(DialResult dialResult) {
        switch (dialResult) {
            case HARDWARE_TIMEOUT:
                return ConnectStationProblem.HARDWARE_TIMEOUT;
            case OPERATOR_INTERCEPT:
                return ConnectStationProblem.OPERATOR_INTERCEPT;
            case DIAL_ERROR:
                return ConnectStationProblem.DIAL_ERROR;
            case RESOURCE_UNAVAILABLE:
                return ConnectStationProblem.RESOURCE_UNAVAILABLE;
            case BUSY:
                return ConnectStationProblem.BUSY;
            case NO_ANSWER:
                return ConnectStationProblem.NO_ANSWER;
            case NO_DIALTONE:
                return ConnectStationProblem.NO_DIALTONE;
            case HANGUP:
                return ConnectStationProblem.HANGUP;
            case UNKNOWN_ERROR:
                return ConnectStationProblem.UNKNOWN_ERROR;
            default:
                throw new IllegalArgumentException("Invalid DialResult's problem `" + dialResult + "`");
        }
    }

    /**
     * Covers only the CONNECT variants. Any failure outcome throws IllegalArgumentException.
     */
    public static ConnectStationResult toConnectStationResult(DialResult dialResult) {
        switch (dialResult) {
            case CONNECT:
                return ConnectStationResult.CONNECT;
            case CONNECT_VOICE:
                return ConnectStationResult.CONNECT_VOICE;
            case CONNECT_ANSWR_MACHN:
                return ConnectStationResult.CONNECT_ANSWR_MACHN;
            case CONNECT_DIGITAL_PHONE:
                return ConnectStationResult.CONNECT_DIGITAL_PHONE;
            case CONNECT_FAX:
                return ConnectStationResult.CONNECT_FAX;
            case CONNECT_RINGBACK:
                return ConnectStationResult.CONNECT_RINGBACK;
            default:
                throw new IllegalArgumentException("Invalid DialResult's success `" + dialResult + "`");
        }
    }


    /**
     * The explicit null check gives a clear message instead of the NullPointerException that a
     * switch on null would raise.
     */
    private static Codec rtpCodec2Codec(RtpCodec rtpCodec) {
        if (rtpCodec == null) {
            throw new IllegalArgumentException("RtpCodec is null");
        }
        switch (rtpCodec) {
            case G711A:
                return Codec.G711A;
            case G711U:
                return Codec.G711U;
            case G723:
                return Codec.G723;
            case G726:
                return Codec.G726;
            case G729:
                return Codec.G729;
            case GSM:
                return Codec.GSM;
            case ILBC:
                return Codec.ILBC;
            default:
                throw new IllegalArgumentException("Unknown RtpCodec `" + rtpCodec + "`");
        }
    }

    /**
     * A null collection yields an empty list. Elements are converted in iteration order, and one
     * unknown or null codec aborts the whole conversion.
     */
    private static List<Codec> rtpCodecs2Codecs(Collection<RtpCodec> rtpCodecs) {
        if (rtpCodecs == null) {
            return new ArrayList<Codec>(0);
        }
        List<Codec> codecs = new ArrayList<Codec>(rtpCodecs.size());
        for (RtpCodec rtpCodec : rtpCodecs) {
            codecs.add(rtpCodec2Codec(rtpCodec));
        }
        return codecs;
    }

    /**
     * Handles null and unknown values the same way rtpCodec2Codec does.
     */
    private static CryptoSuite srtpCryptoSuite2CryptoSuite(SRTPCryptoSuite srtpCryptoSuite) {
        if (srtpCryptoSuite == null) {
            throw new IllegalArgumentException("SRTPCryptoSuite is null");
        }
        switch (srtpCryptoSuite) {
            case AES_CM_128_HMAC_SHA1_32:
                return CryptoSuite.AES_CM_128_HMAC_SHA1_32;
            case AES_CM_128_HMAC_SHA1_80:
                return CryptoSuite.AES_CM_128_HMAC_SHA1_80;
            case F8_128_HMAC_SHA1_80:
                return CryptoSuite.F8_128_HMAC_SHA1_80;
            default:
                throw new IllegalArgumentException("Unknown SRTPCryptoSuite `" + srtpCryptoSuite + "`");
        }
    }

    /**
     * Mirrors rtpCodecs2Codecs: null gives an empty list, and any bad element throws.
     */
    private static List<CryptoSuite> srtpCryptoSuites2CryptoSuites(Collection<SRTPCryptoSuite> srtpCryptoSuites) {
        if (srtpCryptoSuites == null) {
            return new ArrayList<CryptoSuite>(0);
        }
        List<CryptoSuite> cryptoSuites = new ArrayList<CryptoSuite>(srtpCryptoSuites.size());
        for (SRTPCryptoSuite srtpCryptoSuite : srtpCryptoSuites) {
            cryptoSuites.add(srtpCryptoSuite2CryptoSuite(srtpCryptoSuite));
        }
        return cryptoSuites;
    }

}
