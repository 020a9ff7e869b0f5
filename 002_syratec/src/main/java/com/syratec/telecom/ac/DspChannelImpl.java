/*
 * Drives one board DSP channel through the native board API: it opens the native channel, reopens
 * it when the codec or parameters change, negotiates SDP offers and answers (including SDES SRTP
 * contexts) and starts or stops the RTP stream. Every board event for the channel enters onEvent,
 * which updates shared state (digit buffer, signal level, word estimate, SIT state) and forwards
 * the event to a RequestEngine. The engine holds the current operation handler built by
 * ACDspFactory: accept, call analysis, file play, record, digit collection or tone sequence. The
 * last* fields cache what the native channel was last opened or updated with. The reopen methods
 * compare new requests against that cache to choose between a full close/open and a cheaper
 * parameter update. onAllocateResource resets that cache when the channel is taken into use, and
 * onReleaseResource tears operations and RTP down when it is given back.
 */
package com.syratec.telecom.ac;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.AnalyzeType;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.CodecProfile;
import com.syratec.telecom.ConferenceChannel;
import com.syratec.telecom.DebugRecordParams;
import com.syratec.telecom.DetectionSummary;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.DigitBuffer;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.MediaChannel;
import com.syratec.telecom.PlayParams;
import com.syratec.telecom.PlayToneParams;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.RtpCodec;
import com.syratec.telecom.SRTPContext;
import com.syratec.telecom.SRTPCryptoSuite;
import com.syratec.telecom.Tone;
import com.syratec.telecom.ac.channel.EnergyDetector;
import com.syratec.telecom.ac.channel.SitDetectorManager;
import com.syratec.telecom.ac.channel.VoiceQualityProcessor;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.ac.data.AcPstnAddr;
import com.syratec.telecom.ac.interfaces.ACConstants;
import com.syratec.telecom.ac.interfaces.ACConstants.SITDecision;
import com.syratec.telecom.ac.interfaces.ACConstants.SITMode;
import com.syratec.telecom.async.DefHandlerFactory;
import com.syratec.telecom.async.OperationListenerProxy;
import com.syratec.telecom.async.PlayToneOperationListener;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.async.handler.AcceptHandler;
import com.syratec.telecom.async.handler.ActionHandler;
import com.syratec.telecom.async.handler.AnalyzeHandler;
import com.syratec.telecom.async.handler.GetDigitHandler;
import com.syratec.telecom.async.handler.PlayHandler;
import com.syratec.telecom.async.handler.PlayToneHandler;
import com.syratec.telecom.async.handler.RecordHandler;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.NasCfg;
import com.syratec.telecom.interfaces.OperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.interfaces.RtpQualityStatsListener;
import com.syratec.telecom.interfaces.TelecomConstants;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.media.MediaFileInfoCache;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpCryptoAttribute;
import com.syratec.telecom.sdp.SdpFactory;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.SdpRtpmapData;
import com.syratec.telecom.sdp.impl.SdpFactoryImpl;
import com.syratec.util.FileUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.NASFile;
import com.syratec.util.Pair;
import com.syratec.util.SupportedWavFileFormats;
import com.syratec.util.interfaces.NASFileUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.jboss.logging.Logger;

/**
 * Most native calls here follow one pattern: check board.isBoardActive(), make the call inside
 * synchronized(board), then pass the return code to board.processSendCommandResponce outside the
 * lock; when the board is inactive the return code stays at its initial -1.
 */
public class DspChannelImpl extends ACChannel implements MediaChannel
{
    static final Logger log = Logger.getLogger(DspChannelImpl.class);

//************************************************************************************
// Interfaces
//************************************************************************************    
    
    public interface AvgQualityStatisticsListener
   {
      void onRemoteQualityStatistics (final double jitterMs, final double rttMs, final double lossPercents);
      void onLocalQualityStatistics  (final double jitterMs, final double rttMs, final double lossPercents);
   }
    
    /**
     * Same callback shape as AvgQualityStatisticsListener, declared as a separate nested interface
     * for real-time figures.
     */
    public static interface RTQualityStatisticsListener
   {
       void onRemoteQualityStatistics (final double jitterMs, final double rttMs, final double lossPercents);
       void onLocalQualityStatistics  (final double jitterMs, final double rttMs, final double lossPercents);
   }

//************************************************************************************
// Fields
//************************************************************************************

    private static final int REOPEN_DELAY = 120;
    /**
     * Milliseconds added to a play timeout by playReq, and the timer length used by play and
     * record handlers while waiting for the board to confirm a stop.
     */
    private static final int WAIT_STOP = 6000;
    
    /**
     * Set only by acceptEx after a successful startRtp and cleared by stopRtpEx; dial passes it to
     * the board so digits are sent differently while RTP runs.
     */
    protected volatile boolean rtpStarted = false;
    /**
     * Fixed per channel in init from the board's base UDP port; also advertised as the media port
     * in offer.
     */
    protected volatile int localPort = -1;

    /**
     * Starts with bit 9 set, which getOpenNiPciMode reads to choose the NI-PCI mode passed to
     * play, record and stop calls.
     */
    protected volatile long lastDspFlags = FlagsUtil.set(0L, 9);
    
    /**
     * These last* fields are the settings the native channel currently runs with; open and
     * successful updateChannelParams calls write them, and reopen compares requested values
     * against them.
     */
    protected volatile int lastCodec = 1;
    protected volatile int lastAmTemplate = 4;
    protected volatile long lastRtpFlags = 1L;
    protected volatile int lastRfc2833PayLoadType = 0;
    /**
     * -1 is the default level; the seven-argument reopen treats -2, not -1, as "keep the current
     * level", so -1 can still be requested explicitly.
     */
    protected volatile int lastEdSensitivity = -1;

    /**
     * Only these two SDES suites are ever offered or accepted, and then only if the codec profile
     * also lists them.
     */
    static final List<SRTPCryptoSuite> SUPPORTED_SRTP_CRYPTO_SUITES = Arrays.asList(SRTPCryptoSuite.AES_CM_128_HMAC_SHA1_80, SRTPCryptoSuite.AES_CM_128_HMAC_SHA1_32);
    /**
     * Candidate SRTP contexts built by offer and consumed by acceptEx, which picks the one
     * matching the remote crypto attribute; cleared on each offer and on allocation.
     */
    protected volatile Collection<SRTPContext> srtpContexts = null;
    protected volatile SRTPContext lastSRTPContext = null;

    /**
     * Tracks board events 53 and 54; record and digit handlers start their silence timer at once
     * only when the signal is currently below threshold.
     */
    protected volatile boolean isSignalAboveThreshold = false;
    
    /**
     * Rough count of spoken words since resetVoiceDetected, accumulated by processVoiceEvent from
     * phrase durations.
     */
    private volatile int wordsCountEstimate = 0;
    private volatile long phraseStart = 0;
    /**
     * Phrases shorter than this many milliseconds are ignored; MAX_WORD_LENGTH is the phrase
     * length counted as one additional word.
     */
    private static final long MIN_WORD_LENGTH = 150;
    private static final long MAX_WORD_LENGTH = 800;
    
    /**
     * Set when a blocked DTMF stops a record with DTMF suppression; while set, onEvent accepts
     * digits from 5 ms instead of 45 ms and the record handler waits for both the digit and the
     * end-of-record event.
     */
    private boolean stopOnDtmfStart = false;
    
    private final ACContext acContext;
    
    /**
     * Also restarts the phrase clock, so a phrase end arriving before any new phrase start is
     * measured from the reset moment.
     */
    public void resetVoiceDetected() {
        wordsCountEstimate = 0;
        phraseStart = System.currentTimeMillis();
    }

    /**
     * Needs at least three estimated words; for example a single 1700 ms phrase counts 1700/800 +
     * 1 = 3 words and is enough, while two 600 ms phrases give only 2.
     */
    public boolean getVoiceDetected() {
        return wordsCountEstimate > 2;
    }
    
    /**
     * Changes parameters of an already open native channel without closing it; returns 0 on
     * success.
     */
    protected static native int updateChannelParams(int board_type, long chanHandle, int codec, long dspFlags, int amTemplate, int edLevel,
                                                   long rtpFlags, int rfc2833PayLoadType, int channelType, SRTPContext srtpCtx);

    private static native int acStartAnsweringMachineDetection(int board_type, long chanHandle, int template, int codec, boolean connect);
    private static native int acStopAnsweringMachineDetection(long chanHandle);

    /**
     * Stays false until init completes, and can be changed by setCanDoCallAnalysis.
     */
    private boolean canDoCallAnalysis = false;
    
    // Real trunk & B-channel where this RTP channel could be registered
    private int realTrunkId = -1;
    /**
     * Trunk and B-channel this DSP channel maps to, or -1 when the board reports no mapping; used
     * to break and later restore the PSTN bridge.
     */
    private int realBChannel = -1;
    
    /**
     * Starts true, becomes false in init when a trunk mapping exists, and true again once the PSTN
     * bridge is broken; shutdown restores the bridge only when it is true.
     */
    private boolean pstnConnectBroken = true;
    
    /**
     * Collects digits appended by onEvent; play, record and digit handlers check their termination
     * conditions against it.
     */
    DigitBuffer digitBuffer = null;
    
    /**
     * Profile set by setCodecProfile; offer and acceptEx fall back to a default CodecProfile when
     * it is null.
     */
    private CodecProfile codecProfile = null;
    /**
     * Template of the answering-machine detection currently running, or -1 when none; reopen uses
     * it to restart detection after a full reopen.
     */
    volatile int amdTemplate = -1;

//************************************************************************************
// Constructor & initialization
//************************************************************************************

    protected DspChannelImpl(ACBoard board,
                            int channelID,
                            ACContext ctx
                            )
        throws TelecomException
    {
        // The hard-coded 5 is the channel type passed to the parent and is also rendered into the
        // fixed log id below.
        super(board, -1, channelID, channelID, 5, null);
        setcID(channelID);
        setChanId(ACUtils.generateChannelId(ACUtils.getChannelType(ChannelMode.DSP), channelID));
        // Produces "<board short id>/<type name>/<cID>-<register id>", with -1 in place of the
        // board id when there is no board.
        fixedLogId = ((board != null) ? board.getShortIdentifier() : String.valueOf(-1)) + '/' +
                            ACUtils.channelTypeToString(5) + '/' + getcID() + '-' + getRegisterId();
        digitBuffer = new DigitBuffer(getFixedLogId());
        acContext = ctx;
    }

    @Override
    protected void init(Object chanCfg) throws TelecomException {
        // After the parent init, computes the local RTP port, maps the channel to a PSTN
        // trunk/B-channel, and on boards not in connect mode with TDM bus type 2 breaks the
        // default PSTN-DSP bridge so the DSP can be cross-connected later.
        super.init(chanCfg);
        
        // Channels get ports 10 apart: with a base port of 6000, channel 3 uses 6030.
        localPort = board.getBaseUDPPort() + 10 * getcID();
        tdmBusType = TelecomConstants.TdmCrossConnectBusType.DSP_TDM_BUS;
        
        AcPstnAddr addr = new AcPstnAddr();
        // Fills addr with the trunk and B-channel for this channel ID; -1 in either field means no
        // mapping.
        board.acConvertChannelID2TrunkBChannel(getcID(), addr);

        realBChannel = addr.bChannel;
        realTrunkId = addr.trunkId;
        
        if (realTrunkId != -1) pstnConnectBroken = false;
        
        if (!board.isConnectMode() && (board.getTdmBusType() == 2)) {
            if ((realTrunkId != -1) && (realBChannel != -1)) {
                // Briefly allocates resources, opens the native channel, waits 20 ms and releases
                // again before breaking the bridge; the release path closes the channel and resets
                // mode.
                allocateResources(ChannelMode.DSP);
                
                reopen();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) { }
                
                releaseResources();

                if (!board.isBoardActive()) {
                    throw new TelecomException(getLogId() + " error initializing a channel on closed board");
                }
                
                int rv = -1;
                
                // Bridge calls go through the board handle, so they run under the board lock like
                // the other native calls.
                synchronized(board) {
                    rv = acBreakBridge( board.getBoardHandle(),
                                        TelecomConstants.TdmCrossConnectBusType.PSTN_TDM_BUS.BusTypeToInt(), 
                                        realTrunkId, 
                                        realBChannel, 
                                        TelecomConstants.TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(), 
                                        realTrunkId, 
                                        realBChannel,
                                        0,
                                        0);
                }
                
                board.processSendCommandResponce(rv);

                // A failed bridge break aborts init, leaving canDoCallAnalysis false and
                // pstnConnectBroken false.
                if (rv != 0) throw new TelecomException(getLogId() + " error breaking PSTN connection");
                
                pstnConnectBroken = true;
                
                log.info(getLogId() + " Break connection DSP<->PSTN on channel: trunk = " + this.realTrunkId + ", bChannel = " + this.realBChannel);
            }
        }
        
        // Set local address
        localAddress = new InetSocketAddress( board.getBoardParams().getMediaIP(), localPort);
        
        // Only a fully initialised channel reports that it can do call analysis.
        this.canDoCallAnalysis = true;
    }


//************************************************************************************
// Top level operations
//************************************************************************************

    public int startRinging() {
        // Called directly or from onEvent on event 144 when this channel is the board's ringing
        // channel; plays tone type 2 for Integer.MAX_VALUE so it continues until stopped.
        if (log.isDebugEnabled()) log.debug(getLogId() + " startRinging invoked");
        
        int toneType = 2;
        int rv = -1;
        
        // forceUpdate pushes the cached parameters to the board even when nothing changed, with
        // edLevel -1 requested explicitly.
        reopen(lastCodec,
                    lastAmTemplate,
                    -1,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    lastDspFlags,
                    lastSRTPContext, false, true);
        if (board.isBoardActive()) {
            synchronized (board) {
                rv = acPlayTone(chanHandle, toneType, Integer.MAX_VALUE, 0);
            }
            board.processSendCommandResponce(rv);
        }
        return rv;
    }

    /**
     * Returns the native channel handle, or -1 on failure; the int-cast handle is also fed to
     * processSendCommandResponce.
     */
    protected static native long open ( int board_type
                                        ,long boardHandle
                                        ,int channelNumber
                                        ,int codec
                                        ,long allFlags
                                        ,int amTemplate
                                        ,int edLevel
                                        ,long rtpFlags
                                        ,int rfc2833PayLoadType
                                        ,int channelType
                                        ,SRTPContext srtpCtx);

    protected static native int  close      (int channelNumber, long chanHandle);
    
    /**
     * Opens the native channel and, only when the board is active, records every requested setting
     * in the last* cache; on success the handle is registered with the board so events can be
     * routed back to this channel.
     */
    private synchronized int open(int codec, int amTemplate, int edLevel, long rtpFlags, int rfc2833PayLoadType, long dspFlags, SRTPContext srtpCtx) {
        if (board.isBoardActive()) {
            synchronized (board) {
                chanHandle = open(board.boardType,
                        board.boardHandle,
                        getcID(),
                        codec,
                        dspFlags,
                        amTemplate,
                        edLevel,
                        rtpFlags,
                        rfc2833PayLoadType,
                        ACUtils.getChannelType(getMode()),
                        srtpCtx);
                
                // The cache is written inside the board lock right after the native call, even
                // before the handle is checked, so reopen compares later requests against these
                // values.
                lastCodec = codec;
                lastAmTemplate = amTemplate;
                lastEdSensitivity = edLevel;
                lastRtpFlags = rtpFlags;
                lastRfc2833PayLoadType = rfc2833PayLoadType;
                lastDspFlags = dspFlags;
                lastSRTPContext = srtpCtx;
            }
            // The handle is cast to int for the shared response check; -1 stays -1.
            board.processSendCommandResponce((int)chanHandle);
        }
        else {
            log.error(getLogId() + " can not open channel on closed board");
        }

        // A -1 handle means no registration; callers receive -1.
        if (chanHandle == -1) {
            return -1;
        }
        
        board.registerChannelHandle(chanHandle, this);
        
        log.info(getLogId() + " " + getMode() + " channel has been opened:codec:" + lastCodec + 
                              ",AM:" + lastAmTemplate + 
                              ",ED:" + lastEdSensitivity + 
                              ",RTPFL:" + lastRtpFlags + ", 2833PT:" + lastRfc2833PayLoadType +
                              ", DSPFL:"+ lastDspFlags);
        
        return 0;
    }
    
    /**
     * Unregisters the handle, stops RTP and marks the channel closed; the native close only runs
     * when the board is not in connect mode or forceClose is true, so in connect mode a plain
     * close just drops the handle.
     */
    private synchronized int close(boolean forceClose) {
        
        int rv = 0;
        
        if (chanHandle == -1) {
            return rv;
        }

        // The handle is copied because chanHandle is set to -1 before the native close runs.
        long handler = chanHandle;
        
        board.unregisterChannelHandle(chanHandle);
        
        // stopRtpEx still needs the live chanHandle, so it must run before the handle is cleared.
        stopRtpEx();
        
        chanHandle = -1;

    
        if (!board.isConnectMode() || forceClose) {
            if (board.isBoardActive()) {
                synchronized (board) {
                    rv = close(getcID(), handler);
                }
                
                try {
                    // Waits REOPEN_DELAY (120 ms) after a native close so a following open does
                    // not hit the channel too early; an interrupt only logs.
                    Thread.sleep(REOPEN_DELAY);
                } catch (InterruptedException ex) {
                    log.error(getLogId() + " Exception on waiting on closed channel ", ex);
                }
                
                board.processSendCommandResponce(rv);
            }
            else {
                   log.error(getLogId() + " can not close channel on closed board");
            }
        }
    
        log.info(getLogId() + " has been closed");
        
        return rv;
    }

    /**
     * amdTemplate is cleared first and set only when the board accepts the start, so a failed
     * start leaves "no detection running".
     */
    private int startAnsweringMachineDetectionInternal(int template, boolean connect) {
        int rv = -1;
        amdTemplate = -1;
        if (board.isBoardActive()) {
            synchronized (board) { 
                rv = acStartAnsweringMachineDetection(board.boardType, chanHandle, template, lastCodec, connect);
            }
            board.processSendCommandResponce(rv);
            if (rv == 0)
                amdTemplate = template;
        } else {
            log.error(getLogId() + " StartAnsweringMachineDetection error: board is closed");
        }
        return rv;
    }
    
    /**
     * Pushes the new AM template and DSP flags with a forced update, then starts detection; a
     * failed update only logs, and detection is still started with whatever parameters the channel
     * has.
     */
    int startAnsweringMachineDetection(int template, boolean connect, long dspFlags) {
        int rv = reopen(lastCodec, 
                    template, 
                    -1,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    dspFlags,
                    lastSRTPContext, false, true);
        
        if (rv != 0) {
            log.warn(getLogId() + " StartAnsweringMachineDetection: updating AM params error, running with old params");
        }
        
        return startAnsweringMachineDetectionInternal(template, connect);
    }
    
    /**
     * Called after a full reopen so detection that was running before is started again on the new
     * handle with the same template.
     */
    private void restartAnsweringMachineDetection(boolean connect) {
        if (amdTemplate >= 0) startAnsweringMachineDetectionInternal(amdTemplate, connect);
    }
    
    /**
     * Clears amdTemplate before stopping so a following reopen does not restart detection.
     */
    int stopAnsweringMachineDetection() {
        int rv = -1;
        amdTemplate = -1;
        if (board.isBoardActive()) {
            synchronized (board) {
                rv = acStopAnsweringMachineDetection(chanHandle);
            }
            board.processSendCommandResponce(rv);
        }
        else {
            log.error(getLogId() + " StopAnsweringMachineDetection error: board is closed");
        }
        return rv;
    }

    @Override
    public void register(ChannelRegistrar cr, String regGroup) {
        ChannelRegistrar.registerMediaChannel(this, regGroup, board.getBoardParams().getMediaCapabilities());
    }

    @Override
    public void unregister(ChannelRegistrar cr) {
        ChannelRegistrar.unregisterMediaChannel(this);
    }

    @Override
    public void release(ChannelRegistrar cr) {
        try {
            ChannelRegistrar.releaseMediaChannel(this);
        } catch (TelecomException ex) {
            log.error(getLogId() + " Could not release RTP channel " + this, ex);
        }
    }

    @SuppressWarnings("oracle.jdeveloper.java.unused-method-local-var")
    @Override
    public Sdp offer(String callid, Sdp remoteOffer) {
        // Contexts from an earlier negotiation must not leak into this one.
        srtpContexts = null; // reset
        calldata.setCallID(callid);
        log.debug(getLogId() + " do offer");
        final SdpFactory factory = new SdpFactoryImpl();
        final Sdp sdp = factory.createSdp();
        final SdpMedia media = factory.createMedia();
        media.setPort(localPort);
        // Without a profile a default CodecProfile decides codecs, ptime and flags.
        CodecProfile cp = codecProfile != null ? codecProfile : new CodecProfile();
        for (RtpCodec c : cp.codecs) {
            media.addFormat(String.valueOf(c.getPayloadType()), c.getName(), c.getRate(), String.valueOf(c.getNumChannels()));
        }
        // rfc2833PType of 0 or less means no telephone-event format is offered.
        if (cp.rfc2833PType > 0) {
            media.addFormat(String.valueOf(cp.rfc2833PType), "telephone-event", 8000, null);
        }
        if ((cp.flags & 2L) != 0L) { //is SRTP?
            media.setTransport("RTP/SAVP");
                    
            Collection<SRTPContext> ctxs = new ArrayList<>();
                    
            // Answer case: only the first audio RTP/SAVP media with a non-zero port is used; each
            // crypto attribute whose suite is supported and in the profile yields a context
            // carrying the remote tag.
            if (remoteOffer != null) { // answer to the remote offer
                for (SdpMedia m: remoteOffer.getMedias()) {
                    if ("audio".equalsIgnoreCase(m.getType()) &&
                        "RTP/SAVP".equalsIgnoreCase(m.getTransport()) &&
                          m.getPort() > 0) {

                        for (SdpCryptoAttribute attr: m.getCryptoAttributes()) {
                            SRTPCryptoSuite suite = SRTPCryptoSuite.getByName(attr.getSuite());
                            if (suite != null && SUPPORTED_SRTP_CRYPTO_SUITES.contains(suite)
                                    && cp.cryptoSuites.contains(suite)) {
                                ctxs.add(new SRTPContext(suite, attr.getTag()));
                            }
                        }
                        // Stops after the first matching media even if it gave no usable crypto
                        // attribute.
                        break;
                    }
                }
            } else { // own offer - generate local SRTP parameters
                // Own offer: tags are numbered from 1 in profile order, so a profile listing both
                // supported suites gets tags 1 and 2.
                int tag = 1;
                for (SRTPCryptoSuite suite : cp.cryptoSuites) {
                    for (SRTPCryptoSuite suppSuite : SUPPORTED_SRTP_CRYPTO_SUITES) {
                        if (suite == suppSuite) {
                            ctxs.add(new SRTPContext(suite, tag++));
                            break;
                        }
                    }
                }
            }
            
            // An SRTP profile with no usable suite cannot produce a valid offer.
            if (ctxs.isEmpty()) {
                log.error(getLogId() + " unable to find supported SRTP SDES crypto-suites in codec profile " + cp);
                return null;
            }
            
            for (SRTPContext ctx : ctxs) {
                media.addAttribute("crypto", ctx.generateTxCryptoString());
            }
            // Stored only on success, for acceptEx to match against the remote crypto data.
            srtpContexts = ctxs;
        }
        
        media.addAttribute("ptime", String.valueOf(cp.ptime));
        sdp.getMedias().add(media);
        // The session-level connection carries the board media IP.
        sdp.setConnection(factory.createConnection(board.getParams().getMediaIP().getHostAddress()));
        
        return sdp;
    }

//************************************************************************************
// Internal RTP start/stop operations
//************************************************************************************

    protected static class StartCfg {

        /**
         * Plain holder of the local and remote RTP endpoints passed to the native startRtp.
         */
        String localIpAddr;
        int localPort;
        String remoteIpAddr;
        int remotePort;

        String getLocalIpAddr() {
            return localIpAddr;
        }

        int getLocalPort() {
            return localPort;
        }

        String getRemoteIpAddr() {
            return remoteIpAddr;
        }

        int getRemotePort() {
            return remotePort;
        }
    }

    /**
     * localAddress is set once in init; remoteAddress is set by acceptEx and cleared by stopRtpEx.
     */
    private InetSocketAddress localAddress;
    private InetSocketAddress remoteAddress;

    @Override
    public InetSocketAddress getRemoteAddress () {
        return remoteAddress;
    }

    @Override
    public InetSocketAddress getLocalAddress () {
        return localAddress;
    }
    
    /**
     * Runs on the executor thread for ACDspAccept: picks the first compatible audio media and
     * codec from the remote SDP, resolves the remote endpoint, reopens the channel with the
     * negotiated codec, flags and SRTP context and starts RTP. Returns 0 on success or with a null
     * offer, and -1 when nothing compatible is found or a board call fails.
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-method-local-var")
    int acceptEx(final Sdp offer) {
        log.debug(getLogId() + " accept processing " + offer);
        // Any running RTP stream is stopped first, so a repeated accept starts from a clean state.
        stopRtpEx();
        // With a null offer nothing is started and 0 is returned.
        if (offer != null) {
            int remotePort = -1;
            int codec = -1;
            String fmt;
            int payloadType = -1;
            int rfc2833PayloadType = 0;
            CodecProfile cp = codecProfile != null ? codecProfile : new CodecProfile();
            boolean isSecure = (cp.flags & 2L) != 0L;
            // An SRTP profile needs the contexts that offer created; without a prior offer the
            // accept fails.
            if (isSecure && srtpContexts == null) {
                log.error(getLogId() + " Codec profile requires SRTP but srtpContexts are empty");
                return -1;
            }
            SRTPContext srtpCtx = null;
            // Only media lines with the transport matching the profile's security are considered.
            String transport = isSecure ? "RTP/SAVP" : "RTP/AVP";
                    
            // Session-level connection, replaced below by a media-level one when present.
            SdpConnection conn = offer.getConnection();
            SdpConnection mc;
            for (SdpMedia m: offer.getMedias()) {
                if ("audio".equalsIgnoreCase(m.getType()) && transport.equalsIgnoreCase(m.getTransport()) && m.getPort() > 0) {
                    if (isSecure) {
                        boolean found = false;
                        Collection<SdpCryptoAttribute> attrs = m.getCryptoAttributes();
                        for (SdpCryptoAttribute cryptoAttr: attrs) {
                            // The first pair of remote crypto attribute and local context that the
                            // context accepts decides srtpCtx; no match rejects the whole offer.
                            for (SRTPContext ctx : srtpContexts) {
                                if (ctx.processCryptoAttribute(cryptoAttr)) {
                                    found = true;
                                    srtpCtx = ctx;
                                    break;
                                }
                            }
                            if (found) break;
                        }
                        if (!found) {
                            log.error(getLogId() + " offered SRTP crypto contexts are not compatible with remote SDES data");
                            return -1;
                        }
                    }
                    SdpRtpmapData rtpmapData;
                    for (Iterator i = m.getFormats().iterator(); i.hasNext(); ) {
                        fmt = (String)i.next();
                        rtpmapData = m.getRtpmap(fmt);
                        // Formats are scanned in SDP order and the first recognised codec wins;
                        // later formats are still scanned for telephone-event.
                        if (codec == -1) {
                            // Static payload numbers map directly to board codecs and payloadType
                            // stays -1, so startRtp uses the board default for that codec.
                            if (fmt.equals("0")) {
                                codec = 1;
                                payloadType = -1;
                            } else if (fmt.equals("8")) {
                                codec = 0;
                                payloadType = -1;
                            } else if (fmt.equals("18")) {
                                codec = 17;
                                payloadType = -1;
                            }
                            else if (fmt.equals("4")) {
                                codec = 16;
                                payloadType = -1;
                            }
                            else if (fmt.equals("3")) {
                                codec = 19;
                                payloadType = -1;
                            }
                            // Dynamic payloads are recognised by rtpmap name; the numeric format
                            // becomes the payload type, and for G726 and iLBC an unparsable format
                            // falls back to the codec's standard payload type.
                            if (rtpmapData != null && codec == -1) {
                                if (RtpCodec.G711U.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 1;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = -1;
                                    }
                                } else if (RtpCodec.G711A.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 0;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = -1;
                                    }
                                } else if (RtpCodec.G729.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 17;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = -1;
                                    }
                                } else if (RtpCodec.G723.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 16;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = -1;
                                    }
                                } else if (RtpCodec.GSM.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 19;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = -1;
                                    }
                                } else if (RtpCodec.G726.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 4;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = RtpCodec.G726.getPayloadType();
                                    }
                                } else if (RtpCodec.ILBC.getName().equalsIgnoreCase(rtpmapData.getName())) {
                                    codec = 64;
                                    try {
                                        payloadType = Integer.parseInt(fmt);
                                    } catch (NumberFormatException e) {
                                        payloadType = RtpCodec.ILBC.getPayloadType();
                                    }
                                }
                            }
                        }
                        // Only the first telephone-event format is used as the RFC 2833 payload
                        // type.
                        if (rtpmapData != null && rfc2833PayloadType <= 0 && "telephone-event".equalsIgnoreCase(rtpmapData.getName())) {
                            try {
                                rfc2833PayloadType = Integer.parseInt(fmt);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    // A codec match needs a connection address; the media-level one overrides the
                    // session one.
                    if (codec != -1) {
                        mc = m.getFirstConnection();
                        if (mc != null) {
                            conn = mc;
                        }
                        if (conn != null) {
                            remotePort = m.getPort();
                            break;
                        } else {
                            // Without any connection the match is discarded and the next media
                            // line is tried from scratch.
                            codec = -1;
                            rfc2833PayloadType = 0;
                            continue;
                        }
                    }
                }
            }

            if (codec == -1) {
                log.error(getLogId() + " Unable to accept the offer, it's not compatible");
                return -1;
            }
            StartCfg startCfg = new StartCfg();
            startCfg.localIpAddr = board.getParams().getMediaIP().getHostAddress();
            startCfg.localPort = localPort;
            startCfg.remoteIpAddr = conn.getAddress();
            startCfg.remotePort = remotePort;
            
            try
            {
                // Failure to resolve only logs; RTP is still started using the textual address in
                // startCfg.
                remoteAddress = new InetSocketAddress(InetAddress.getByName(conn.getAddress()), remotePort);
            }
            catch (UnknownHostException ex)
            {
                log.warn("Can't convert remoteIpAddress " + conn.getAddress()  + " to InetAddress structure", ex);
                remoteAddress = null;
            }
            if (log.isDebugEnabled()) log.debug(getLogId() + " Trying to reopen RTP channel: " +
                                                              startCfg.localIpAddr + ":" + localPort + " <-->  " +
                                                              startCfg.remoteIpAddr + ":" + remotePort +
                                                              ", codec = " + codec +
                                                              ", rfc2833PayloadType = " + rfc2833PayloadType);
            
            // Out-of-band DTMF (RTP mode with an RFC 2833 type) clears bit 8 and sets bit 0;
            // otherwise bit 8 is set and bit 4 cleared.
            long dspFlags = this.lastDspFlags;
            if (isSendDtmfOutband(rfc2833PayloadType)) {
                dspFlags = FlagsUtil.unset(this.lastDspFlags, 8);
                dspFlags = FlagsUtil.set(dspFlags, 0);
            }
            else {
                dspFlags = FlagsUtil.set(dspFlags, 8);
                dspFlags = FlagsUtil.unset(dspFlags, 4);
            }
            
            // The profile flags become the RTP flags; a codec or SRTP change triggers a full
            // reopen, anything else only a parameter update.
            int rv = reopen(codec,
                            lastAmTemplate,
                            -1,
                            cp.flags,
                            rfc2833PayloadType,
                            dspFlags,
                            srtpCtx, false, false);        
            
            if (rv < 0) {
                log.warn(getLogId() + " Couldn't reopen the channel " + chanHandle);
            
                return -1;
            }
                
            if (board.isBoardActive()) {
                synchronized (board) { 
                    // payloadType is -1 for static payload numbers and the parsed dynamic number
                    // otherwise.
                    rv = startRtp(
                            board.boardType,
                            board.boardHandle,
                            board.tdmBusType,
                            getcID(),
                            chanHandle,
                            startCfg,
                            payloadType);
                    if (rv == 0) {
                        rtpStarted = true;
                        // playDestination 1 is set only while RTP runs; stopRtpEx resets it to 0.
                        playDestination = 1;
                    }
                }
                board.processSendCommandResponce(rv);
            }
            if (rv < 0) {
                log.warn(getLogId() + " startRtp returned "+rv);
                return -1;
            }
            
            if (log.isDebugEnabled()) log.debug(getLogId()+" startRtp is completed, local port is " + startCfg.localPort);
        }

        return 0;
    }

    /**
     * True only in RTP mode with a positive RFC 2833 payload type; in every other mode DTMF stays
     * in-band.
     */
    private boolean isSendDtmfOutband(int rfc2833PayLoadType) {
        if ((getMode() == ChannelMode.RTP)&&(rfc2833PayLoadType>0)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int stop() {
        if (log.isDebugEnabled()) log.debug(getLogId()+" - Attempting stop ");
        engine.onStopChannel();
        return 0;
    }

    @Override
    public void stopRtp() {
        // Aborts the operation first so its handler can finish before the stream is stopped.
        stop() ;
        stopRtpEx();
    }

    /**
     * Does nothing unless RTP was started; the flag and remote address are reset even when the
     * board is inactive and no native stop is sent.
     */
    void stopRtpEx() {
        if (rtpStarted) {
            if (log.isDebugEnabled()) log.debug(getLogId() + " stopping RTP stream on port "+localPort);
            int rv = -1;
            
            if (board.isBoardActive()) {
                synchronized (board) {
                    rv = stopRtp(getcID(), chanHandle);
                }
                board.processSendCommandResponce(rv);
            }
            
            remoteAddress = null;
            rtpStarted = false;
            playDestination = 0;
        }
    }

    @Override
    public int dial(String number, int intMS) {
        if (log.isDebugEnabled()) log.debug(getLogId() + " DSP DTMF dial " + number + " with intMS of " + intMS + " and ibs " + ibsToneDirection);
        int rv = -1;
        
        reopen();
        
        if (board.isBoardActive()) {
            synchronized (board) {
                rv = acDial(chanHandle, number, intMS, rtpStarted ? 1 : 0);
            }
            board.processSendCommandResponce(rv);
        }

        return rv;
    }

    @Override
    public synchronized int reset() {
        if (getMode() == ChannelMode.IVR) stop();
        if (getMode() == ChannelMode.RTP) resetThread = Thread.currentThread().getId();
        final int result = super.reset();
        resetThread = -1;
        digitBuffer.clear();
        return result;
    }

    @Override
    public void shutdown() {
        // While a mode is active, shutdown only flags maintenance and notifies END; the real
        // teardown runs when onReleaseResource resets the mode to UNDEFINED and calls shutdown
        // again.
        stopRtp();
        if (mode != ChannelMode.UNDEFINED) {
            maintenanceIsRequired = true;
            notifyChannelShutdown(ChannelShutdownState.END);
        } else {
            ACDriver.unregisterChannel(this);
            super.shutdown();
            
            // A non-forced close: on a board in connect mode the native channel stays open.
            close(false);
            
            // Restores the PSTN-DSP bridge that init broke, under the same conditions init used.
            if (!board.isConnectMode() && (board.tdmBusType == 2)) {
                if ((realTrunkId != -1) && (realBChannel != -1) && pstnConnectBroken) {
                    if (board.isBoardActive()) {
                        synchronized (board) {
                            int rv = acBridge( board.boardHandle,
                                               TelecomConstants.TdmCrossConnectBusType.PSTN_TDM_BUS.BusTypeToInt(), 
                                               realTrunkId, 
                                               realBChannel, 
                                               TelecomConstants.TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(), 
                                               realTrunkId, 
                                               realBChannel,
                                               0,
                                               0);
                            board.processSendCommandResponce(rv);
                        }
                        log.info(getLogId() + " Restore connection DSP<->PSTN on channel: trunk = " + this.realTrunkId + ", bChannel = " + this.realBChannel);
                    }
                    else {
                        log.error(getLogId() + " can not restrore DSP<=>PSTN connection on closed board");
                    }
                }
            }

        }
    }

    @Override
    protected void onBreakBridge() {
        // Skips only when an RTP reset is running on another thread; a reset thread id of -1 means
        // no reset in progress.
        if (getMode() == ChannelMode.RTP &&
            Thread.currentThread().getId() != resetThread && resetThread >= 0) {
            log.info(getLogId() + " skipping onBreakBridge as RTP channel is RESETTING");
            return;
        }
        super.onBreakBridge();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(getLogId());
        if (rtpStarted) {
            sb.append(",RTP active");
        }
        sb.append(",LP=").append(localPort);
        sb.append(super.toString());
        
        return sb.toString();
    }

    @Override
    public int relayDigits(String digits, int duration) {
        if (log.isDebugEnabled()) 
            log.debug(getLogId() + " Relaying digits " + digits + " of duration " + duration + " from " + this);
        reopen();
        return acDial(chanHandle, digits, duration, 0);
    }

    @Override
    public synchronized int hangUp() {
        log.warn(getLogId() + " Hang up on RTP Channel "+this);
        return -1;
    }

    @Override
    public int restart() {
        close(false);
        
        return reopen(lastCodec,
                    lastAmTemplate,
                    lastEdSensitivity,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    lastDspFlags,
                    lastSRTPContext);
    }
    
    @Override
    int serviceRequest (int service_status) {
        log.error(getLogId() + " On RTP Channels operation service request is not supported");
        
        return -1;
    }

    @Override
    public String getLogId() {
        String  logId = "<" + getFixedLogId() + '(' + getMode()+"), " + chanHandle + '>' + " CallID: [";
        if (calldata.getCallID() != null) {
            logId = logId + calldata.getCallID() + ']';
        }
        else {
            logId = logId + "NO ID]";
        }
        
        return logId;
    }

//************************************************************************************
//SIT Detection API
//************************************************************************************
        
    private SITDecision sds = SITDecision.NO_SIT;
    /**
     * sitMode selects how events 19 and 46 are interpreted; sds is the progress of the SIT
     * sequence, reset on each start and stop.
     */
    private SITMode sitMode = SITMode.SIT_DISABLED;
    
    /**
     * Receiver of SIT decisions; null means SIT results are not reported.
     */
    private SitDetectorManager sdm = null;
    
    /**
     * Stores the manager and mode; modes ordered after RINGTONE also reconfigure the channel for
     * tone detection (AM template 7, ED level 3, bits 1 and 2 set, bit 0 cleared) and restart the
     * word estimate.
     */
    public void startSit(SITMode mode, SitDetectorManager sitDetMan) {
        if (sitDetMan == null) {
            log.error(getLogId() + " starting SIT without SIT Manager");
            return;
        }
        sdm = sitDetMan;
        // Relies on the declaration order of SITMode.
        if (mode.compareTo(SITMode.RINGTONE) > 0) {
            
        long dspFlags;

        // Bit 8 is set here when DTMF is out-of-band and cleared otherwise.
        if (isSendDtmfOutband(lastRfc2833PayLoadType)) {
            dspFlags = FlagsUtil.set(lastDspFlags, 8);
        } else {
            dspFlags = FlagsUtil.unset(lastDspFlags, 8);
        }

            dspFlags = FlagsUtil.setFlags(dspFlags, true, new int[] {1, 2});
            dspFlags = FlagsUtil.unset(dspFlags, 0);
            
            
            reopen(this.lastCodec,
                7,
                3,
                this.lastRtpFlags,
                this.lastRfc2833PayLoadType,
                dspFlags,
                this.lastSRTPContext, false, true);
            
            resetVoiceDetected();
        }

        sitMode = mode;
        sds = SITDecision.NO_SIT;
    }
    
    /**
     * Only drops the manager and state; the channel parameters set by startSit stay.
     */
    public void stopSit() {
        sdm = null;
        sitMode = SITMode.SIT_DISABLED;
        sds = SITDecision.NO_SIT;
    }

    /**
     * Tracks the custom SIT sequence: NO_SIT goes to SIT1, SIT1 to SIT2, SIT2 to SIT_ALL on SIT3,
     * notifying the manager once with SIT_ALL; a decision out of sequence leaves the state
     * unchanged.
     */
    private void processCustomSitEvent(ACEvent event) {
        if (sdm == null) return;
        
        final SITDecision dec = SitDetectorManager.processTone(event);
        if (log.isDebugEnabled()) log.debug(getLogId() + " processing SIT event " + dec);
        // Once the state is at or past SIT in enum order the sequence is finished and further
        // tones are ignored.
        if (this.sds.compareTo(SITDecision.SIT) >= 0) return;
        
        if (this.sds.equals(SITDecision.NO_SIT)) {
            if (dec.equals(SITDecision.SIT1)) this.sds = SITDecision.SIT1;
        }
        else if (this.sds.equals(SITDecision.SIT1)) {
            if (dec.equals(SITDecision.SIT2)) this.sds = SITDecision.SIT2;
        }
        else if (this.sds.equals(SITDecision.SIT2)) {
            if (dec.equals(SITDecision.SIT3)) {
                this.sds = SITDecision.SIT_ALL;
                SITDecision decision = SITDecision.SIT_ALL;
                try {
                    if (sdm != null) sdm.onEvent(this, decision);
                } catch (Exception e) {
                    log.error(getLogId() + " exception notifying SitDetectorManager", e);
                }
            }
        }
        
        if (log.isDebugEnabled()) log.debug(getLogId() + " changing tone detector state to " + sds);
    }

    /**
     * Standard SIT from event 46 is reported as SIT only once, since the state is moved to SIT_ALL
     * before notifying.
     */
    private void processSitEvent()
    {
        if (sdm == null) return;
        
        if (!this.sds.equals(SITDecision.SIT_ALL)) {
            this.sds = SITDecision.SIT_ALL;
            try {
                if (sdm != null) sdm.onEvent(this, SITDecision.SIT);
            } catch (Exception e) {
                log.error(getLogId() + " exception notifying SitDetectorManager", e);
            }
        }
    }
    
//************************************************************************************
// Dispatching board events
//************************************************************************************

    private volatile CountDownLatch toneMutex = null;
    /**
     * toneMutex is non-null only while the synchronous playTone waits for end-of-tone event 209.
     * The timeouts are in milliseconds: 15 minutes for play, 5 minutes for record and 30 seconds
     * for accept.
     */
    static final int PLAY_TIMEOUT = 900000;
    static final int RECORD_TIMEOUT = 300000;
    public static final int ACCEPT_TIMEOUT = 30000;

    @Override
    void onEvent(final ACEvent ace) {
        if (ace.getType() == 8) {
            if (log.isTraceEnabled()) {
                log.trace(getLogId() + " <= " + ace.eventToStr());
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug(getLogId() + " <= " + ace.eventToStr());
            }
        }
        // Runs for every event type so the word estimate and energy detector stay current whatever
        // operation is active.
        processVoiceEvent(ace);
        processEnergyEvent(ace);
        
        switch (ace.getType()) {
            // A digit is accepted when its duration in intVars[3] is at least 45 ms, or at least 5
            // ms while stopOnDtmfStart is set; e.g. a 30 ms digit becomes blocked-DTMF event 10021
            // unless a suppressed-DTMF record is stopping.
            case 2:
            case 41:
                // digits that are too short are reported as blocked
                if (ace.getIntVars()[3] >= 45 ||
                        (stopOnDtmfStart && ace.getIntVars()[3] >= 5)) {
                    digitBuffer.append(ACUtils.termDigitToChar(ace.getIntVars()[2]));
                    engine.onBoardEvent(ace);
                }
                else {
                    // Shorter digits are not buffered; handlers only see the synthetic blocked
                    // event.
                    engine.onBoardEvent(new ACEvent(10021));
                }
                break;

            case 8: // voice quality statistics
                // Statistics are processed only in RTP mode, where onAllocateResource creates vQP.
                if (vQP != null) {
                    vQP.updateQualityStatistic(ace, lastCodec);
                }
                break;
            case 10:
            case 12:
            case 25:
            case 159:
                engine.onBoardEvent(ace);
                break;
            case 18:
                engine.onBoardEvent(ace);
                break;
            case 19:
                // Custom SIT tracking is fed only in SIT_CUSTOM mode, but the event still reaches
                // the engine.
                if (sitMode == SITMode.SIT_CUSTOM) {
                    processCustomSitEvent(ace);
                }
                engine.onBoardEvent(ace);
                break;
            case 46:
                // Modes at or after SIT_BASE in enum order report standard SIT.
                if (sitMode.compareTo(SITMode.SIT_BASE) >= 0) {
                    processSitEvent();
                }
                engine.onBoardEvent(ace);
                break;
            case 51:
            case 62:
            case 63:
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            case 143:
            case 260:
                engine.onBoardEvent(ace);
                break;

            case 53: // input signal below threshold
                isSignalAboveThreshold = false;
                engine.onBoardEvent(ace);
                break;

            case 54: // input signal above threshold
                isSignalAboveThreshold = true;
                engine.onBoardEvent(ace);
                break;
                
            // Reopen errors also flag maintenance so the channel is unregistered on release.
            case 107:
            case 108: // reopen errors
                engine.onBoardEvent(ace);
                maintenanceIsRequired = true;
                break;
                
            case 144:
                // Ringing is restarted only for the channel the board marks as ringing; the event
                // is not forwarded to the engine.
                if (board.ringingChannel == this) {
                    startRinging();
                }
                break;
            
            case 209: // end of tone playing
                // A waiting synchronous playTone consumes the event; otherwise it goes to the
                // engine, where the tone-sequence handler uses it to play the next tone.
                if (toneMutex != null) {
                    if (log.isDebugEnabled()) log.debug(getLogId() + " Notify end of playing sequence");
                    toneMutex.countDown();
                    break;
                }
                engine.onBoardEvent(ace);
                break;
            
            default:
                // Any type not listed is logged and dropped without reaching the engine.
                log.warn(getLogId() + " Board message "+ACUtils.boardMsgToString(ace.getType())+" is not processed" );
        }
    }

//************************************************************************************
// Bugging/tracing API
//************************************************************************************

    @Override
    public int playTone(int freq1, int freq2, int dcb1, int dcb2, int duration) {
        // The level arguments are not used; the tone plays toward the internal side.
        return playTone (new Tone(freq1, freq2, duration), true);
    }

    @Override
    public int playTone(Tone tone, boolean toInternalSide) {
        if (log.isDebugEnabled()) 
            log.debug(getLogId() + " Play tone: "+ tone);
        
        int rv = -1;
        
        if (reopen(lastCodec,
                    lastAmTemplate,
                    lastEdSensitivity,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    lastDspFlags,
                    lastSRTPContext, false, true) != 0) {
            return rv;
        }
        
        try {
            // The latch must exist before the tone starts so an early end event is not lost.
            toneMutex = new CountDownLatch(1);
            if (board.isBoardActive()) {
                synchronized (board) {
                    rv = acStartPlayUdTone(chanHandle, 
                            tone.frequency1, 
                            tone.frequency2, 
                            tone.duration, 
                            (toInternalSide ? 0 : 1), 
                            -1);
                }
                board.processSendCommandResponce(rv);
            }
            
            if (rv == 0) {
                if (log.isDebugEnabled()) 
                    log.debug(getLogId() + " Play sequence has been sent. Wait end playing the sequence");

                // Waits the tone length plus 800 ms, e.g. up to 1800 ms for a 1000 ms tone; a
                // timeout only logs.
                boolean succ = toneMutex.await(tone.duration + 800, TimeUnit.MILLISECONDS);
                
                if (!succ)
                   if (log.isDebugEnabled()) log.debug(getLogId() + " Timed out wating for ACConstants.acEV_END_PLAYING_TONE_SEQUENCE");
                
                // Stops the tone in both cases, so a timed-out wait does not leave it playing.
                acStopPlayUdTone(chanHandle);
            }

        } catch (Exception ex) {
            log.error(getLogId() + " Exception on playTone: ", ex);
        } finally {
            // Clearing the latch makes later 209 events go to the engine again.
            toneMutex = null;
        }
        return rv;
    }
    
    @Override
    public int startPlayingTone(List<Tone> tones, boolean toInternalSide, long duration) {
        log.debug(getLogId() + " startPlayingTone(" + tones + "," + toInternalSide + "," + duration + ") invoked");
        PlayToneOperationListener listener = new PlayToneOperationListener(){
            @Override
            public void onNetworkError() {
            }

            @Override
            public void onTransmissionEnded () {
                log.debug(getLogId() + " playing tone stopped");
            }

            @Override
            public void onPlayToneResult(ResultCause result) {}

        };
        return engine.onPlayTone(listener, new PlayToneParams(tones, duration, toInternalSide));
    }
    
    @Override
    public int stopPlayingTone() {
        // Posts the synthetic stop event that the tone-sequence handler reacts to.
        return engine.onBoardEvent(new ACEvent(10022));
    }

    String getNasURL(String filename, boolean forPlay) {
        try {
            NASFileUtil nasFileUtil = FileUtils.getNasFileUtil();
            File fullPath = new File(filename);
            Long nasFk = nasFileUtil.getNASIndex(fullPath);
            NasCfg nas = board.getParams().getSysCfg().getNas(nasFk);
            String nasUrl = nas.getNasIp();
            String relativePath = nasFileUtil.getRelativePath(fullPath);
            // relativePath may start with '/'
            if (relativePath.charAt(0) == '/') {
                relativePath = relativePath.substring(1);
            }
            // A leading slash was removed above, so "/greet.wav" ends the URL as ".../greet.wav"
            // without a double slash.
            if (forPlay && nas.isHttpSupported()) {
                nasUrl = "http://" + nasUrl + nas.getHttpRoot() + "/" + relativePath;
            } else {
                nasUrl = "file://" + nasUrl + nas.getNasRoot() + "/" + relativePath;
            }
            return nasUrl;
        } catch (Exception e) {
            log.error("error getting URL", e);
        }
        return null;
    }
    
    /**
     * Returns null on any failure; handlers then skip the NAS timeout notification.
     */
    NasCfg getNas(String filename) {
        try {
            NASFileUtil nasFileUtil = FileUtils.getNasFileUtil();
            File fullPath = new File(filename);
            return board.getParams().getSysCfg().getNas(nasFileUtil.getNASIndex(fullPath));
        } catch (Exception e) {
            log.error(getLogId() + " error getting NasCfg value", e);
        }
        return null;
    }
    
    /**
     * Issues the native play of a NAS file and returns the timeout the handler should wait in ms,
     * or -1 on error. Unless playWithoutCheck is set, the cached media info decides the format,
     * codec and duration, and an offset at or past the end is rejected.
     */
    long playReq(PlayParams params) {
        String filename = new NASFile(params.getFilename()).toString();
        
        // Without media info the duration stays PLAY_TIMEOUT, so the offset check and timeout use
        // 900000 ms.
        long fileLength = PLAY_TIMEOUT;
        int rv = -1;
        
        final String fname = getNasURL(filename, true);

        if (fname == null) {
            log.error(getLogId() + " can not resolve filename " + filename + " to NAS");
            return -1;
        }       
        
        int transferType = 3;
        long offset = 0;
        int playCodec = 1;
        // Skipping the check keeps transfer type 3 and codec 1 with offset 0.
        if(!params.getPlayWithoutCheck()) {
            SupportedWavFileFormats fileType = SupportedWavFileFormats.uLaw711_8x8;
            offset = params.getFileOffset();
            MediaFileInfoCache.MediaFileInfo info = null;
            try {
                info = board.getMediaCache().getFileInfoSync(filename);
                if (info != null) {
                    fileType = info.getFileType().getSupportedFileFormat(ACDriver.supportedWavFormats);
                    fileLength = info.getDuration();
                }
                else {
                    log.error("Could not read file form NAS - playing using default format");
                }
                if (offset >= fileLength) {
                    log.error(getLogId() + " Play error: offset=" + offset + " > fileLength=" + fileLength + " (ms)");
                    return -1;
                }
            } catch (Exception e) {
                log.error(getLogId() + " File play error:", e);
                return -1;
            }

            if (log.isDebugEnabled()) log.debug(getLogId() + " Attempting play file " + fname + " " + fileType);

            // The file's format tag chooses the board codec; non-WAV files use transfer type 2.
            playCodec = ACUtils.formatTagToCodec(fileType.getFormatTag());
            transferType = fileType.getIsWav() ? 3 : 2;
        }
        
        // Play needs bit 0 set and bits 1 and 2 cleared.
        long dspFlags = FlagsUtil.set(lastDspFlags, 0);
        dspFlags = FlagsUtil.setFlags(dspFlags, false, new int[] {1, 2});
        // For codec-1 files the channel is reopened with codec 20; other file codecs are used
        // directly as the channel codec.
        int reopenCodec = 20;
        if (playCodec != 1) reopenCodec = playCodec;
        rv = reopen(reopenCodec,
                    lastAmTemplate,
                    -1,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    dspFlags,
                    lastSRTPContext, false, true);        
       
        if (rv < 0) {
            return -1;
        }
        
        if (board.isBoardActive()) {
            synchronized (board) {
                // The NI-PCI mode is read from lastDspFlags, which now holds the flags set by the
                // reopen above.
                rv = acPlay(chanHandle,
                        fname,
                        transferType,
                        0,
                        playCodec,
                        getOpenNiPciMode(lastDspFlags),
                        offset);
            }
            board.processSendCommandResponce(rv);
        }

        if (rv != 0) {
            log.error(getLogId()+" Error on play request on "+this );
            return -1;
        }

        // E.g. a 60000 ms file from offset 10000 gives 60000 - 10000 + 6000 = 56000 ms.
        return fileLength - offset + WAIT_STOP;
    }

    /**
     * Returns -1 without a board call when the board is inactive; ACDspPlay treats a negative
     * result as "stop not sent".
     */
    public int acStopPlay() {
    	
        int rv = -1;
        
        if (board.isBoardActive()) {
            synchronized (board) {
                rv = acStopPlay(chanHandle, getOpenNiPciMode(lastDspFlags));
            }
            board.processSendCommandResponce(rv);
        }
        
        if (log.isDebugEnabled()) log.debug(getLogId() + " Stop play file on the channel. rv = " + rv);

        return rv;
    }
    
    /**
     * Same contract as acStopPlay, used by stopRecordingEx.
     */
    public int acStopRecord() {
    	
        int rv = -1;
                
        if (board.isBoardActive()) {
            synchronized (board) {
                rv = acStopRecord(chanHandle, getOpenNiPciMode(lastDspFlags));
            }
            board.processSendCommandResponce(rv);
        }
        
        log.debug(getLogId() + " Stop record the channel. rv = " + rv);

        return rv;
    }
    
    /**
     * Maps bit 9 of the DSP flags to mode 1, or 0 when clear.
     */
    static int getOpenNiPciMode(long dspFlags) {
        final boolean hwNiPci = FlagsUtil.isSet(dspFlags, 9);
        return (hwNiPci ? 1 : 0);
    }

    /**
     * Updates the open channel in place with the current lastCodec and lastSRTPContext, which this
     * path cannot change; the cache is updated only when the board returns 0.
     */
    private int updateChannelParams(int amTemplate, int edLevel, long rtpFlags, int rfc2833PayLoadType, long dspFlags) {
        log.debug(getLogId()+" updating AM:"+amTemplate+", ED:"+edLevel+", RTPFL:"+rtpFlags+", 2833PT: "+rfc2833PayLoadType+", DSPFL:"+dspFlags);
        int rv = -1;
        
        if  (board.isBoardActive()) {
            synchronized (board) {
                rv = updateChannelParams(   board.boardType, 
                                            chanHandle, 
                                            lastCodec, 
                                            dspFlags, 
                                            amTemplate, 
                                            edLevel, 
                                            rtpFlags, 
                                            rfc2833PayLoadType, 
                                            ACUtils.getChannelType(getMode()),
                                            lastSRTPContext);
                if (rv == 0) {
                    lastAmTemplate = amTemplate;
                    lastEdSensitivity = edLevel;
                    lastRtpFlags = rtpFlags;
                    lastDspFlags = dspFlags;
                    lastRfc2833PayLoadType = rfc2833PayLoadType;
                }
            }
            board.processSendCommandResponce(rv);
        }

        return rv;
    }

    // the same template is used for every level
    static int levelToAMDTemplate(int level) {
        return 4;
    }

//************************************************************************************
// Call analysis
//************************************************************************************
    @Override
    public boolean canDoCallAnalysis() {
        if (canDoCallAnalysis) {
            reopen(lastCodec,
                    lastAmTemplate,
                    lastEdSensitivity,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    lastDspFlags,
                    lastSRTPContext, true, false);
        }
        return canDoCallAnalysis;
    }

    @Override
    public void setCanDoCallAnalysis(boolean b) {
        canDoCallAnalysis = b;
    }

    @Override
    public void analyze(AnalyzeListener listener, AnalyzeParams params) {
        engine.onAnalyze(listener, params);
    }
    
    /**
     * Reopens only if needed: with the cached values unchanged this does nothing unless the handle
     * is -1 or the SRTP context changed.
     */
    int reopen() {
        return reopen(lastCodec,
                        lastAmTemplate,
                        lastEdSensitivity,
                        lastRtpFlags,
                        lastRfc2833PayLoadType,
                        lastDspFlags,
                        lastSRTPContext);
    }
    
    /**
     * Sentinels keep a cached value: -1 for codec, AM template, RTP flags, payload type and DSP
     * flags, but -2 for edLevel since -1 is a real level. Never forces a reopen or update.
     */
    int reopen(
                int codec,
                int amTemplate,
                int edLevel,
                long rtpFlags,
                int rfc2833PayLoadType,
                long dspFlags,
                SRTPContext srtpCtx
    ) {
        if (codec == -1) codec = lastCodec;
        if (amTemplate == -1) amTemplate = lastAmTemplate;
        if (edLevel == -2) edLevel = lastEdSensitivity;
        if (rtpFlags == -1) rtpFlags = lastRtpFlags;
        if (rfc2833PayLoadType == -1) rfc2833PayLoadType = lastRfc2833PayLoadType;
        if (dspFlags == -1) dspFlags = lastDspFlags;
        return reopen(codec, amTemplate, edLevel, rtpFlags, rfc2833PayLoadType, dspFlags, srtpCtx, false, false);
    }
    
    /**
     * Validates any SRTP context, then either fully reopens or updates parameters. A full reopen
     * happens when the codec differs, no handle is open, forceReopen is set, or the SRTP context
     * changes (including to or from none); otherwise the parameters are updated only if one
     * differs or forceUpdate is set. Returns 0 when nothing needed doing.
     */
    int reopen(
                int codec,
                int amTemplate,
                int edLevel,
                long rtpFlags,
                int rfc2833PayLoadType,
                long dspFlags,
                SRTPContext srtpCtx,
                boolean forceReopen,
                boolean forceUpdate
    ){
        int rv = 0;
        log.info(getLogId() + "reopen(), SRTP: " + srtpCtx);
        // Keys must be 16 bytes and salts 14 bytes, the 128-bit master key and 112-bit master salt
        // of the AES_CM_128 suites; any mismatch returns -1 before the channel is touched.
        if (srtpCtx != null) {
            byte[] key;
            key = srtpCtx.getRxMasterKey();
            if (key == null) {
                log.error(getLogId() + " SRTP context - RxMasterKey is null");
                return -1;
            } else if (key.length != 16) {
                log.error(getLogId() + " SRTP context - RxMasterKey length is " + key.length + ", 16 expected");
                return -1;
            }
            
            key = srtpCtx.getTxMasterKey();
            if (key == null) {
                log.error(getLogId() + " SRTP context - TxMasterKey is null");
                return -1;
            } else if (key.length != 16) {
                log.error(getLogId() + " SRTP context - TxMasterKey length is " + key.length + ", 16 expected");
                return -1;
            }

            key = srtpCtx.getRxMasterSalt();
            if (key == null) {
                log.error(getLogId() + " SRTP context - RxMasterSalt is null");
                return -1;
            } else if (key.length != 14) {
                log.error(getLogId() + " SRTP context - RxMasterSalt length is " + key.length + ", 14 expected");
                return -1;
            }

            key = srtpCtx.getTxMasterSalt();
            if (key == null) {
                log.error(getLogId() + " SRTP context - TxMasterSalt is null");
                return -1;
            } else if (key.length != 14) {
                log.error(getLogId() + " SRTP context - TxMasterSalt length is " + key.length + ", 14 expected");
                return -1;
            }
        } // srtpCtx != null
        
        // A changed codec or SRTP context cannot be applied by a parameter update, so the channel
        // is closed and opened again.
        if (codec != lastCodec  ||
            chanHandle == -1 ||
            forceReopen ||
            ((srtpCtx == null) && lastSRTPContext != null) ||
            ((srtpCtx != null) && !srtpCtx.equals(lastSRTPContext))
       ) {
            ConferenceChannel.ConfereeRole confRole = null;
            ConferenceChannelImpl confChan = getConference();
            int confId = getConferenceId();
            Lock lock = null;
            // Only conferences on the board's own conference channel are handled; the channel is
            // removed before the reopen and re-added afterwards with its previous role.
            boolean inConference = confChan == board.getConferenceChannel() && confId != -1;
            try {
                if(inConference) {
                    lock = confChan.getConferenceLock(confId);
                    lock.lock();
                }
            } 
            catch (Exception e) {
                log.debug(getLogId() + ": Exception getting conference lock");
            }
            
            // Re-read after taking the lock, since membership may have changed while waiting for
            // it.
            confChan = getConference();
            inConference = confChan == board.getConferenceChannel() && confId != -1;
            
            try {
                if (inConference) {
                    confRole = confChan.getParticipantRole(this);
                    // Re-adding below happens only if the removal succeeded.
                    inConference = confChan.removeFromConference(confId, this) == 0;
                }
                
                // A forced reopen closes the old native channel even in connect mode; otherwise
                // the old handle is overwritten by the open and only RTP is stopped in RTP mode.
                if (chanHandle != -1 && forceReopen)
                {
                    close(forceReopen);
                }
                else
                {
                    if (mode == ChannelMode.RTP) stopRtpEx();
                }

                rv = open(codec, amTemplate, edLevel, rtpFlags, rfc2833PayLoadType, dspFlags, srtpCtx);
                
                if (inConference) {
                    // Re-added with the role saved above.
                    confChan.addToConference (confId, this, confRole);
                }
            } finally {
                // Released even when the open throws.
                if (lock != null) lock.unlock();
            }
    
            // Runs after the lock is released and only when a detection was active.
            restartAnsweringMachineDetection(true);

        } else {
            // Codec and SRTP are unchanged here, so the remaining settings can be applied to the
            // open channel.
            if (amTemplate != lastAmTemplate || 
                edLevel != lastEdSensitivity || 
                rtpFlags != lastRtpFlags || 
                rfc2833PayLoadType != lastRfc2833PayLoadType ||
                dspFlags != lastDspFlags ||
                forceUpdate) {

                    rv = updateChannelParams(amTemplate, edLevel, rtpFlags, rfc2833PayLoadType, dspFlags);
            }
        }        
        return rv;
    }
    
    /**
     * True only for a single-element list holding an ACChannel that is in a conference; the
     * factory then builds the conference record handler.
     */
    static boolean isRecordingIsConference (final List<Channel> channels)
    {
        if (channels.size() == 1)
        {
            final Channel chan0 = channels.get(0);
            
            if ((chan0 != null) && (chan0 instanceof ACChannel))
            {
                final ACChannel acc = (ACChannel)chan0;
                
                return acc.isInConference();
            }
        }
        
        return false;
    }

    @Override
    public int accept(Sdp offer) {
        OperationListener.RtpListener listener = new OperationListener.RtpListener(log, getLogId());
        accept(listener, offer, null);
        int rv = listener.getResult();
        return ((rv == 0) ? 0 : -1);
    }

    /**
     * Runs acceptEx off the event thread. With a SynchronousQueue each task gets a thread at once,
     * up to an unbounded count, and threads above the 20 core threads end after 10 idle seconds.
     */
    static final Executor executor = new ThreadPoolExecutor( 20,
                                                             Integer.MAX_VALUE,
                                                             10L,
                                                             TimeUnit.SECONDS,
                                                             new SynchronousQueue<Runnable>(),
                                                             F9ThreadFactoryFactory.newThreadFactory("DspChannelImpl.executor"));

    /**
     * Accepts the offer asynchronously; the result is reported to the listener.
     * @param listener callback for RTP status notification
     * @param offer remote offer
     * @param callid call ID
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-method-local-var")
    @Override
    public void accept(RtpOperationListener listener, Sdp offer, String callid) {
        if (callid != null) {
            calldata.setCallID(callid);
        } else {
            log.warn(getLogId() + " accept() with callId=null");
        }
        // The call id is set first so ACDspAccept, which copies it in its constructor, sees the
        // new value.
        engine.onAccept (listener, offer);
    }

    @Override
    public void debugRecord (RecordOperationListener listener, RecordParams params) {
        engine.onRecord(listener, params);
    }

    @Override
    public void debugPlay (PlayOperationListener listener, PlayParams params) {
        engine.onPlay(listener, params);
    }

    /**
     * Gathers digits asynchronously; the result is reported to the listener.
     * @param digitListener Callbacks for processing actions
     * @param params GetDigitParams params
     */
    @Override
    public void getDigits(DigitOperationListener digitListener, GetDigitParams params) {
        engine.onGetDigit(digitListener, params);
    }

    /**
     * Sets quality listener (or removes it if parameter is null).
     * @param lst quality listener
     */
    @Override
    public void setQualityListener(RtpQualityStatsListener lst) {
        // Removing the listener first lets the quality processor finish its current bridge before
        // the listener is cleared; outside RTP mode vQP is null and nothing happens.
        if (vQP!=null && lst==null) {
            vQP.onBreakBridge();
        }
        if (vQP!=null) {
            vQP.setQualityListener(lst);
        }
    }

    /**
     * Created only in RTP mode by onAllocateResource and dropped on release.
     */
    VoiceQualityProcessor vQP = null;

    @Override
    public void setCodecProfile(final CodecProfile codecProfile) {
        log.debug(getLogId() + " setCodecProfile(" + codecProfile + ") invoked");
        this.codecProfile = codecProfile;
        if (codecProfile == null) {
            reopen();
            return;
        }
        // -1 means the profile names no codec the board supports.
        int codec = ACUtils.getFirstACCodecFromCodecProfile(codecProfile);
        if (codec == -1) {
            codec = ACUtils.getCodecForCls(mode);
        }
        long dspFlags = 0L;
        if (isSendDtmfOutband(codecProfile.rfc2833PType)) {
            dspFlags = FlagsUtil.unset(lastDspFlags, 8);
            dspFlags = FlagsUtil.set(dspFlags, 0);
        } else {
            dspFlags = FlagsUtil.set(lastDspFlags, 8);
            dspFlags = FlagsUtil.unset(dspFlags, 4);
        }
        
        
        // A null SRTP context is passed, so any previous SRTP setup is dropped until accept
        // installs a negotiated one.
        reopen(codec,
            4,
            -1,
            codecProfile.flags,
            codecProfile.rfc2833PType,
            dspFlags,
            null, true, false);
    }
    

//************************************************************************************
// RequestEngine and related handlers
//************************************************************************************
class ACDspFactory extends DefHandlerFactory<ACEvent> {

    /**
     * Handler factory for the engine: each engine request becomes one of the inner handlers, all
     * bound to this channel's state.
     */
    @Override
    public ActionHandler<ACEvent> getAcceptHandler(RtpOperationListener listener, Sdp offer)
    {
        return new ACDspAccept(listener, offer);
    }

    @Override
    public ActionHandler<ACEvent> getAnalyzeHandler(AnalyzeListener listener, AnalyzeParams params)
    {
        return new ACDspAnalyze(listener, params);
    }

    @Override
    public ActionHandler<ACEvent> getPlayHandler(PlayOperationListener listener, PlayParams params)
    {
        return new ACDspPlay(listener, params);
    }

    @Override
    public ActionHandler<ACEvent> getRecordHandler(RecordOperationListener listener, RecordParams params)
    {
        // A recording of one conferenced channel needs the DSP channel in that conference;
        // anything else is recorded from this channel itself.
        if (isRecordingIsConference (params.getChannels()))
        {
            return new ACDspRecordConferenceChannel (listener, params);
        }
        else
        {
            return new ACDspSelfRecord(listener, params);
        }
    }

    @Override
    public ActionHandler<ACEvent> getDigitHandler(DigitOperationListener listener, GetDigitParams params)
    {
        return new ACDspGetDigit(listener, params);
    }

    @Override
    public ActionHandler<ACEvent> getPlayToneHandler(PlayToneOperationListener listener, PlayToneParams params)
    {
        return new ACDspPlayToneSequence(listener, params);
    }

}

    /**
     * Single engine per channel; onEvent, stop and the public operations all go through it.
     */
    RequestEngine<ACEvent> engine = new RequestEngine<ACEvent>(new ACDspFactory());

    /**
     * Runs acceptEx on the executor and turns its completion into synthetic event 10000 back
     * through the engine, so the result is delivered on the engine's event path. A 30 s timer
     * bounds the whole accept.
     */
    class ACDspAccept extends AcceptHandler<ACEvent>
    {
        private FutureTask<Integer> ftask = null;
        
        public ACDspAccept (RtpOperationListener listener, Sdp offer)
        {
            super (DspChannelImpl.this.engine,
                    OperationListenerProxy.createProxy(listener, RtpOperationListener.class),
                    offer,
                    DspChannelImpl.this.getFixedLogId(),
                    DspChannelImpl.this.acContext);
            // Captured at construction, after accept() has set the call id.
            this.callid = calldata.getCallID();
        }

        @Override
        public int request () {
            log.debug(this + " - accept request with offer "+ getParams());
            
            // done() runs on the executor thread when acceptEx finishes or the task is cancelled;
            // only a normal finish posts event 10000.
            ftask = new FutureTask<Integer>(new Callable<Integer>(){
                    @Override
                    public Integer call() {
                        return acceptEx(getParams());
                    }
                }){
                @Override
                protected void done() {
                    log.debug(getLogId()+" - accept request has been "+(isCancelled() ? "cancelled" : " completed"));
                    if (!isCancelled()) {
                        ACEvent event = new ACEvent(10000);
                        engine.onBoardEvent(event);
                    }
                }
            };
            // The timer starts after the submit, so a slow accept is cancelled via onTimeout.
            executor.execute(ftask);
            startTimer(ACCEPT_TIMEOUT);
            
            log.debug(this+" accept request has been sent ");
            
            return 0;
        }

        @Override
        public int onBoardEvent (final ACEvent event) {
            log.debug(this+" - on board event (finish accept operation)");
            
            // The task is finished at this point, so get() returns without blocking; an exception
            // from acceptEx leaves result null.
            if (event.getType () == 10000) {
                Integer result = null;
                try {
                    result = ftask.get();
                } catch (Exception e) {
                }
                ftask = null;
                
                log.debug(this+" - on accept result is "+result+" callid="+callid);
                
                // A null result means acceptEx threw, reported as -2; otherwise acceptEx's own
                // value is stored and the notify carries 0.
                if (result == null) {
                    sendResultNotify(-2);
                    return 1;
                }

                setResult(result);
                sendResultNotify(0);
                return 1;
            }
            else if ((event.getType() == 108) || (event.getType() == 107)) {
                sendResultNotify(-2);
                return 1;
            }
            
            // Other events are left for the engine to handle.
            return 3;
        }

        @Override
        public boolean onTimeout (long timerId) {
            // Cancels with interrupt and stops any RTP the accept may already have started.
            ftask.cancel(true);
            ftask = null;
            stopRtpEx();
            return super.onTimeout(timerId);
        }
        
        @Override
        public boolean onStopChannel() {
            // ftask may already be null if the accept finished or timed out.
            if (ftask != null) {
                ftask.cancel(true);
                ftask = null;
            }
            stopRtpEx();
            return super.onStopChannel();
        }
    }
    
    /**
     * Call-progress analysis with three paths: CPT detection (negative analyze level) tracks voice
     * and SIT without a timer. Voice mode runs answering-machine detection and may switch to
     * connect-unknown detection on an early tone. Tone mode follows a machine result and waits for
     * the beep using silence and maximum-time timers.
     */
    private class ACDspAnalyze extends AnalyzeHandler<ACEvent> {
        /**
         * Timer ids are -1 while not running; onTimeout compares ids to tell silence from
         * maximum-time expiry.
         */
        private long silenceTimer = -1, maxTimeTimer = -1;
        private AnalyzeType mode = null;
        private long analyzeStartTime = -1;
        private long analyzeTimer = -1;
        private boolean connectUnknownMode = false;
        private boolean cptDetection = false;
        private boolean voiceIsNotified = false;
        private SITDecision sitDecision = SITDecision.NO_SIT;

        public ACDspAnalyze(AnalyzeListener listener, AnalyzeParams params) {
            super(DspChannelImpl.this.engine, 
                    OperationListenerProxy.createProxy(listener, AnalyzeListener.class, DspChannelImpl.this.getEventSender()),
                    params,
                    DspChannelImpl.this.getFixedLogId(),
                    DspChannelImpl.this.acContext);
        }

        @Override
        public int request() {
            log.debug(getLogId()+" - analyze request - "+getParams());
            // Receive goes idle first so the analysis starts from a quiet channel.
            idleRx();
            analyzeStartTime = System.currentTimeMillis();
            // A negative level selects CPT detection; levels 0 and above run AMD.
            cptDetection = getParams().getAnalyzeLevel() < 0;
            // Analysis sets bits 1 and 2, clears bit 0, and sets bit 8 only in RTP mode;
            // onFinishAnalyze reverses this.
            final long dspFlags1 = FlagsUtil.setFlags(lastDspFlags, true, new int[] {1, 2});
            final long dspFlags2 = FlagsUtil.unset(dspFlags1, 0);
            final long dspFlags = DspChannelImpl.this.getMode() == ChannelMode.RTP ? 
                FlagsUtil.set(dspFlags2, 8) : FlagsUtil.unset(dspFlags2, 8);
                
            // CPT uses AM template 7 and ED level 3 and returns without setting mode or a timer,
            // so only CPT events or a stop end it.
            if (cptDetection) {
                int rv = reopen(lastCodec,
                                7,
                                3,
                                lastRtpFlags,
                                lastRfc2833PayLoadType,
                                dspFlags,
                                lastSRTPContext, false, true);
                if (rv != 0) {
                    log.warn(getLogId() + " updating AM params error, running with old params");
                }

                resetVoiceDetected();
                return 0;
            } else
                try {
                    // Every level maps to template 4 through levelToAMDTemplate.
                    final int template = levelToAMDTemplate(getParams().getAnalyzeLevel());
                    int rv = startAnsweringMachineDetection(template, true, dspFlags);
                    if (rv < 0) {
                        log.error(getLogId()+" acStartAnsweringMachineDetection() returned " + rv);
                        analyzeStartTime = -1;
                        return -1;
                    }
                } catch (Exception ex) {
                    log.error(getLogId()+" Exception on analyze: ", ex);
                    analyzeStartTime = -1;
                    return -1;
                }

            // Voice mode starts only after AMD started successfully.
            mode = AnalyzeType.VOICE;
            analyzeTimer = startTimer(getAnalyzeTimeout(getParams()));
            return 0;
        }
        
        /**
         * Levels below 20 get 3500 ms; higher levels count in tenths of a second, so level 45
         * gives 4500 ms. Null params give 10000 ms.
         */
        private long getAnalyzeTimeout (final AnalyzeParams params) {
            if (params != null) {
                int analyzeLevel = params.getAnalyzeLevel();
                if (analyzeLevel < 20) {
                    return 3500;
                } else {
                    return analyzeLevel * 100;
                }
            } else {
                log.warn(getLogId()+" AnalyzeParams is null, returning max value");
                return 10000;
            }
        }

        @Override
        public int onBoardEvent(ACEvent event) {
            // CPT mode takes precedence over the voice/tone mode.
            if (cptDetection) return processCPTEvents (event);
            if (mode == AnalyzeType.VOICE) return processVoiceMode(event);
            else return processToneMode(event);
        }

        @Override
        public boolean onTimeout(long timerId) {
            // Voice-mode timeout stops AMD and reports -7. In tone mode the timer identifies the
            // reason: 3 for silence, 4 for maximum time, -3 for any other timer.
            if (mode == AnalyzeType.VOICE) {
                stopAmd();
                updateAnalyzeResult(AnalyzeType.VOICE, -7, calldata.getCallID());
            } else {
                sendAnalyzeResult(AnalyzeType.TONE, 
                                  (timerId == silenceTimer ? 3 :
                                  (timerId == maxTimeTimer ? 4 : -3)), 
                                  calldata.getCallID());
            }
            return true;
        }

        @Override
        public boolean onStopChannel() {
            stopTimers();
            // In CPT mode a stop reports -12 when enough speech was estimated and -13 otherwise.
            if (cptDetection) { // CPT detection
                stopAmd();
                int res = -13;
                if (getVoiceDetected()) 
                    res = -12;
                sendAnalyzeResult(AnalyzeType.VOICE, res, calldata.getCallID());
                return true;
            }
            if (mode == AnalyzeType.VOICE) { //voice mode
                stopAmd();
                updateAnalyzeResult(AnalyzeType.VOICE, -5, calldata.getCallID());
            }
            else { //tone
                sendAnalyzeResult(AnalyzeType.TONE, -1, calldata.getCallID());
            }
            return true;
        }

        private void stopAmd() {
            int rv = stopAnsweringMachineDetection();
            if (rv < 0) log.error(getLogId() + " stop AMD returns " + rv);
        }

        /**
         * Sends a final voice result and ends the transmission.
         */
        private void sendCPTResult(int result) {
            getListener()
                    .onAnalyzeResult(AnalyzeType.VOICE,
                                     result,
                                     calldata.getCallID());
            getListener()
                    .onTransmissionEnded();
        }

        /**
         * Handles SIT and voice for CPT: custom SIT steps through SIT1, SIT2, SIT3 and reports -6
         * on completion; standard SIT event 46 reports -6 at once. End of speech (51) reports -12
         * once the word estimate passes two words, only once per analysis.
         */
        private int processCPTEvents (final ACEvent event)
        {
            switch (event.getType()) {
                case 19:
                    // With custom SIT off, tone event 19 falls through and is logged as unhandled.
                    if (SitDetectorManager.isCustomSITUsed()) { // CUSTOM SIT used
                        final SITDecision dec = SitDetectorManager.processTone(event);
                        log.debug(getLogId() + " processing SIT event " + dec);
                        switch (this.sitDecision) {
                            case NO_SIT:
                                if (dec == SITDecision.SIT1) this.sitDecision = SITDecision.SIT1;
                                break;
                            case SIT1:
                                if (dec == SITDecision.SIT2) this.sitDecision = SITDecision.SIT2;
                                break;
                            case SIT2:
                                if (dec == SITDecision.SIT3)
                                {
                                    sendCPTResult(-6);
                                    return 1;
                                }
                                else
                                {
                                    break;
                                }
                            default:
                                break;
                        }
                        // Partial SIT progress keeps the analysis running.
                        return 2;
                    }
                    break;
                case 46:
                    sendCPTResult(-6);
                    return 1;
                case 51:
                    if (getVoiceDetected() && !voiceIsNotified) {
                        log.info(getLogId() + " notifying about VOICE_DETECTED");
                        getListener()
                                .onAnalyzeResult(AnalyzeType.VOICE,
                                                 -12,
                                                 calldata.getCallID());
                        voiceIsNotified = true;
                    }
                    return 2;
                default:
                    break;
            }
            log.debug(getLogId() + " event " + event.getType());
            return 3;
        }
        
        /**
         * End events 10, 12 and 25 count as AMD result 5; event 159 carries the AMD result in
         * intVars[1]; tone events go to processToneWhileAnalyze.
         */
        private int processVoiceMode(ACEvent event) {
            switch (event.getType()) {
                case 10:
                case 12:
                case 25:
                    return processVoiceAnalyzeResult(5);
                case 18:
                case 19:
                    return processToneWhileAnalyze (event);
                case 159:
                    return processVoiceAnalyzeResult(event.getIntVars()[1]);
                default:
                    return 3;
            }
        }

        /**
         * Tone code 2 switches the analysis once into connect-unknown mode, and tone codes 3 or 4
         * end it with -4.
         */
        private int processToneWhileAnalyze (final ACEvent event) {
            if (event.getType() != 18 && event.getType() != 19) {
                log.error(getLogId() + " event is not TONE related");
                return 2; // if not TONE-related event is forwarded here then this is a bug
            }
            switch (event.getIntVars()[1]) {
                case 2:
                    // Handled only once per analysis; later tones with code 2 are absorbed.
                    if (!connectUnknownMode) {
                        if (analyzeStartTime == -1) {
                            return 2; // this should not happen
                        }
                        switch(event.getType()) {
                            case 18:
                                // Tones whose length in intVars[5] exceeds the time since analysis
                                // began (plus 500 ms for event 18) started before the analysis and
                                // are skipped, e.g. a 2600 ms tone 2000 ms into analysis for event
                                // 18 (limit 2500).
                                if (event.getIntVars()[5] > System.currentTimeMillis()-analyzeStartTime+500 ) {
                                    log.debug(getLogId()+" Ringback tone detected but was skipped");
                                    return 3;
                                }
                                break;
                            case 19:
                                if (event.getIntVars()[5] > System.currentTimeMillis()-analyzeStartTime) {//TONE_LENGTH
                                    log.debug(getLogId()+" END_TONE tone detected but ignored");
                                    return 3; //very short tone, likely click, skip it.
                                }
                                break;
                            default:
                                return 3;
                        }
                        // AMD is restarted without the connect option and the analysis timer is
                        // replaced by the dial timeout.
                        log.info(getLogId() + " restarting AMD in CONNECT_UNKNOWN mode");
                        stopAnsweringMachineDetection();
                        final int template = levelToAMDTemplate(getParams().getAnalyzeLevel());
                        startAnsweringMachineDetection(template, false, lastDspFlags);
                        if (analyzeTimer >= 0) {
                            stopTimer(analyzeTimer);
                        }
                        analyzeTimer = startTimer(getParams().getDialTimeout());
                        connectUnknownMode = true;
                        try {
                            // Tells the SIT manager, if any, that a ringtone was seen.
                            if (sdm != null) sdm.onEvent (DspChannelImpl.this, SITDecision.RINGTONE);
                        } catch (Exception e) {
                            log.error(getLogId() + " exception notifying SitDetectorManager", e);
                        }
                    }
                    return 2;
                case 3:
                case 4:
                    // A tone with code 3 or 4 ends the voice analysis with -4.
                    stopAmd();
                    updateAnalyzeResult(AnalyzeType.VOICE, -4, calldata.getCallID());
                    return 1;
                default:
                    return 3;
            }
        }

        private int processToneMode(ACEvent event) {
            switch (event.getType()) {
                case 53:
                    if (silenceTimer >= 0) {
                        stopTimer(silenceTimer);
                    }
                    silenceTimer =  startTimer(2000); // 2 seconds of silence
                    return 2;
                case 54:
                    if (silenceTimer >= 0) {
                        stopTimer(silenceTimer);
                        silenceTimer = -1;
                    }
                    return 2;
                default:
                    return 3;
            }
        }

        /**
         * Converts the AMD result, reports it, and for a machine result (2) with beep detection
         * enabled switches to tone mode if time remains. At level 1 a result of 2 is reported as 1
         * and so never enters tone mode.
         */
        private int processVoiceAnalyzeResult(int result) {
            // AMD has finished, so a later reopen must not restart it.
            amdTemplate = -1;
            int analyzeResult = ACUtils.acAmdToDialEvent(result);
            if (getParams().getAnalyzeLevel() == 1 && analyzeResult == 2)
                analyzeResult = 1;
            updateAnalyzeResult(AnalyzeType.VOICE, analyzeResult, calldata.getCallID());
            if (analyzeResult == 2 && getParams().isAMToneDetectionEnabled())
            {
                mode = AnalyzeType.TONE;
                //filter all tones until real tone is detected
                final long waitForToneTimeout = getParams().getTimeWaitAMTone() - (System.currentTimeMillis()-analyzeStartTime);
                // The beep wait counts from the start of the analysis: with 10000 ms allowed and
                // 4000 ms already used, the maximum-time timer gets 6000 ms; with none left, TONE
                // result 4 is sent at once.
                if(waitForToneTimeout > 0)
                {
                    // Template 7 with ED level 0 configures energy detection for the beep wait.
                    reopen(lastCodec, 
                            7, 
                            0, 
                            lastRtpFlags, 
                            lastRfc2833PayLoadType, 
                            lastDspFlags, 
                            lastSRTPContext);
                    // The energy detector and threshold flag restart so the first silence/signal
                    // events belong to the new wait.
                    resetEnergyDetector();
                    isSignalAboveThreshold = false;
                    silenceTimer =  startTimer(2000); // 2 seconds of silence
                    maxTimeTimer = startTimer((int)waitForToneTimeout);
                    return 2;
                }
                else
                {
                    log.info(getLogId() + " wait for tone is skipped as analyze time exceeds waitForTone timeout");
                    sendAnalyzeResult(AnalyzeType.TONE,
                                    4,
                                    calldata.getCallID());
                }
            }
            return 1;
        }

        /**
         * Logs the elapsed analysis time next to the result before sending it.
         */
        private void updateAnalyzeResult(AnalyzeType type, int analyzeResult, String callId) {
            final long analyzeTime = System.currentTimeMillis()-analyzeStartTime;
            log.info(getLogId()+" AnalyzeResult: "+DialEvent.eventToStr(analyzeResult)+", analysisTime: "+analyzeTime);
            sendAnalyzeResult(type, analyzeResult, callId);
        }

        /**
         * Restores the normal channel setup after analysis: AM template 4, bits 1 and 2 cleared,
         * bit 0 set, and bit 8 cleared in RTP mode.
         */
        @Override
        public void onFinishAnalyze() {
            final long dspFlags1 = (DspChannelImpl.this.getMode() == ChannelMode.RTP ? FlagsUtil.unset(lastDspFlags, 8) : lastDspFlags);
            final long dspFlags2 = FlagsUtil.setFlags(dspFlags1, false, new int[] {1, 2});
            final long dspFlags = FlagsUtil.set(dspFlags2, 0);
            
            reopen(lastCodec,
                    4,
                    -1,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    dspFlags,
                    lastSRTPContext);
        }
    }

    /**
     * Plays a list of tones in a loop until stopped or until the optional duration expires. Real
     * tones are started on the board and followed by end event 209; silence entries are timed with
     * silenceTimer. Either completion moves to the next entry, wrapping to the start of the list.
     */
    class ACDspPlayToneSequence extends PlayToneHandler<ACEvent> {
        private long silenceTimer = -1, maxTimeTimer = -1;
        private int resultCause;
        private boolean isStopping = false;

        public ACDspPlayToneSequence(PlayToneOperationListener listener, PlayToneParams params) {
            super(DspChannelImpl.this.engine, 
                    OperationListenerProxy.createProxy(listener, PlayToneOperationListener.class, DspChannelImpl.this.getEventSender()),
                    params,
                    DspChannelImpl.this.getFixedLogId(),
                    DspChannelImpl.this.acContext);
        }
        
        @Override
        public boolean onStopChannel() {
            log.debug(getLogId()+" onStopChannel() invoked on playing tones");
            int rv = -1;
            // No board stop is sent when a stop is already in progress; the listener still gets
            // -1.
            if (!isStopping) {
                if (board.isBoardActive()) {
                    synchronized (board) {
                        rv = acStopPlayUdTone(DspChannelImpl.this.chanHandle);
                    }
                    board.processSendCommandResponce(rv);
                }
            }
            sendResultNotify(-1);
            // Returns true only when the board stop call failed.
            return rv < 0;
        }
        
        @Override
        public boolean onTimeout(long timerId) {
            log.debug(getLogId()+" timer "+timerId);
            // An expired silence entry advances to the next tone, wrapping around.
            if (timerId == silenceTimer) {
                if (!isStopping) {
                    if (!tones.hasNext()) {
                        tones = getParams().getTones().iterator();
                    }
                    return (0 != playToneOrSilence(tones.next()));
                }
            }
            else if (timerId == maxTimeTimer) {
                // Maximum duration reached: the synthetic stop event goes through the engine so
                // the stop runs in onBoardEvent.
                engine.onBoardEvent(new ACEvent(10022));
            }
            else
                log.warn(getLogId()+" timeout on timer "+timerId);
            return true;
        }
        
        @Override
        public int onBoardEvent(final ACEvent event) {
            switch (event.getType()) {
                // The board finished one tone; the next entry follows, wrapping to the start.
                case 209: // end of tone playing
                    if (!tones.hasNext()) {
                        tones = getParams().getTones().iterator();
                    }
                    playToneOrSilence(tones.next());
                    return 2;
                // Stops the board tone, marks stopping so later timers and tone ends play nothing,
                // and reports -1.
                case 10022: // stop playing tones
                    if (board.isBoardActive()) {
                        int rv = -1;
                        synchronized (board) {
                            rv = acStopPlayUdTone(DspChannelImpl.this.chanHandle);
                        }
                        board.processSendCommandResponce(rv);
                    }
                    isStopping = true;
                    sendResultNotify(-1);
                    return 1;
                default:
                    return 3;
            }
        }

        /**
         * Shared by request, onBoardEvent and onTimeout to walk the tone list circularly.
         */
        Iterator<Tone> tones;
        
        @Override
        protected int request() {
            // At least one tone is needed, since the first entry is played at once.
            if (getParams().getTones() == null || 
                getParams().getTones().isEmpty()) {
                log.error(getLogId() + " can not play null or empty tones sequence");
                return -1;
            }
            // A duration of 0 or less means the loop runs until stopped.
            if (getParams().getDuration() > 0)
                maxTimeTimer = startTimer(getParams().getDuration());
            tones = getParams().getTones().iterator();
            reopen(lastCodec,
                    lastAmTemplate,
                    -1,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    lastDspFlags,
                    lastSRTPContext, false, true);
            // The first entry is played during request; failure makes the request fail.
            if (0 != playToneOrSilence(tones.next())) {
                return -1;
            }
            return 0;
        }

        /**
         * Returns 0 when a tone or silence started, -1 while stopping, -2 for a null tone or a
         * failed board start.
         */
        private int playToneOrSilence(Tone tone) {
            int rv = -1;
            if (tone == null) {
                log.error(getLogId() + " tone is null");
                return -2;
            }
            if (isStopping) {
                return -1;
            }
            // Silence is timed locally and replaces any pending silence timer.
            if (tone.isSilence()) {
                if (silenceTimer > 0)
                    stopTimer(silenceTimer);
                silenceTimer = startTimer(tone.duration);
                return 0;
            }
            else {
                if (silenceTimer > 0) {
                    stopTimer(silenceTimer);
                }
                silenceTimer = -1;
            }
            // A non-positive duration plays for Integer.MAX_VALUE ms, so that tone lasts until
            // stopped.
            final int d = (tone.duration > 0 && tone.duration <= Integer.MAX_VALUE ? tone.duration : Integer.MAX_VALUE);
            if (board.isBoardActive()) {
                synchronized (board) { 
                    // Direction true plays toward the internal side (0), false toward the other
                    // side (1).
                    rv = acStartPlayUdTone(DspChannelImpl.this.chanHandle, 
                            tone.frequency1, 
                            tone.frequency2, 
                            d, 
                            (getParams().getDirection() ? 0 : 1), 
                            -1);
                }
                board.processSendCommandResponce(rv);
            }
            if (rv == 0) {
                log.debug(getLogId()+" Playing tone started, duration is "+d+" ms");
                return 0;
            }
            log.error(getLogId() + " Unable to start playing tone "+tone+", acStartPlayUdTone returned "+rv);
            return -2;
        }
    }

    /**
     * Plays a NAS file and tracks play time. startTime is the negative request time until the
     * board's stream-start event 137, then the moment the file offset would have started, so
     * elapsed play time already includes the offset. Stopping waits up to WAIT_STOP for the
     * board's end event.
     */
    class ACDspPlay extends PlayHandler<ACEvent> {
        /**
         * resultCause -6 marks "no stop cause set yet"; error paths map it to -2.
         */
        boolean isStopping = false;
        private long startTime = -1;
        private int resultCause = -6;
        private NasCfg nas = null;

        public ACDspPlay(PlayOperationListener listener, PlayParams params) {
            super(DspChannelImpl.this.engine, 
                    OperationListenerProxy.createProxy(listener, PlayOperationListener.class, DspChannelImpl.this.getEventSender()), 
                    params,
                    DspChannelImpl.this.getFixedLogId(),
                    DspChannelImpl.this.acContext);
        }

        @Override
        public int request() {
            log.debug(getLogId()+" - play request - "+getParams());
            // check
            Pair<Integer, Integer> term = digitBuffer.checkTermCond(getParams().getMaxDigits(), getParams().getTermDigits(), getParams().getClearDigitBuffer());
            // Digits already in the buffer may satisfy the termination conditions; then nothing is
            // played and the offset is reported as play time.
            if (term != null) {
                setPlayTime(getParams().getFileOffset());
                sendResultNotify(term.second);
                return 1;
            }
            // Resolved before playing so an underrun can be reported to the right NAS.
            nas = getNas(getParams().getFilename());
            // request
            long playTimeout = playReq(getParams());
            // The timer covers the remaining file plus WAIT_STOP; a negative startTime marks
            // "requested, not yet started".
            if (playTimeout > 0) {
                startTimer(playTimeout);
                startTime = -System.currentTimeMillis();            
                return 0;
            } 
            return -1;
        }

        @Override
        public int onBoardEvent(ACEvent event) {
            // A non-zero intVars[1] on event 139 signals an underrun, reported to the NAS before
            // normal handling.
            if (event.getType() == 139) {
                if (event.getIntVars()[1] != 0) {
                	if (nas != null) {
                        nas.onNasTimeout(ACConstants.NasTimeoutType.PLAY_TIMEOUT);
                    } else {
                        log.warn(getLogId()+" no nas object at the end of play");
                    }
                    log.warn(getLogId()+" UNDERRUN has occured while play");
                }
            }
            if (isStopping) {
                return processStoppingState(event);
            } else {
                return processNormalState(event);
            }
        }

        @Override
        public boolean onTimeout(long timerId) {
            // A timeout while stopping means the board never confirmed the stop; the play ends
            // with -3.
            if (isStopping) {
                log.warn(getLogId()+"timeout on play stop");
                sendResultNotify(-3);
                return true;
            }
            log.warn(getLogId()+"timeout on play");
            stopPlay(4);
            return false;
        }

        @Override
        public boolean onStopChannel() {
            // Uses cause -1 for a channel stop.
            return stopPlay(-1);
        }

        // Handler methods
        
        private int processStoppingState(ACEvent event) {
            // While stopping, the end events 62 and 141 deliver the stored cause; 139 and 260 only
            // update play time and wait for the end event.
            switch (event.getType()) {
                case 62:
                case 141:
                    sendResultNotify(resultCause);
                    return 1;
                case 139:
                case 260:
                    // Elapsed time since startTime, which already counts the file offset once the
                    // stream started.
                    setPlayTime(System.currentTimeMillis()-startTime);
                    return 2;
                case 143:
                    log.warn(getLogId()+" Error on stopping PLAY: "+ACUtils.acVsCodeToString((event.getIntVars()[1])));
                    // startTime still negative means the stream never started: the current time
                    // plus startTime is the time since the request, e.g. 2300 - 1000 = 1300 ms,
                    // which exceeds 1200 and is logged as an error.
                    if (startTime < 0) {
                        final long requestTimeout = System.currentTimeMillis()+startTime;
                        if (requestTimeout > 1200) {
                            log.error(getLogId()+" PLAY STREAM ERROR: stream has not started before stop, timeout "+requestTimeout+" ms.");
                        } else {
                            log.warn(getLogId()+" PLAY STREAM WARN: stream was stopped in "+requestTimeout+" ms. after start");
                        }
                    } else {
                        log.error(getLogId()+" PLAY STREAM ERROR: stop error");
                    }
                    // The stored cause is kept unless it is still the -6 marker, which becomes -2.
                    sendResultNotify(resultCause == -6 ? -2 : resultCause);
                    return 1;
                default:
                    return 3;
            }
            
        }
        
        private int processNormalState(ACEvent event) {
            switch(event.getType()) {
                // A digit that completes the termination conditions stops the play with the
                // condition's cause.
                case 2:
                case 41:
                    Pair<Integer, Integer> term = digitBuffer.checkTermCondOnLastDigit(getParams().getMaxDigits(), getParams().getTermDigits());
                    if (term != null) {
                        stopPlay(term.second);
                        return 2;
                    }
                    break;
                    
                // The board finished the file; success is reported.
                case 62:
                case 141:
                    sendResultNotify(0);
                    return 1;
                    
                // The channel is shut down for resources, and the handler keeps waiting for an end
                // or timeout.
                case 107:
                case 108:
                    log.error(getLogId()+" channel reopen error");
                    notifyChannelShutdown(ChannelShutdownState.RESOURCE_UNAVAILABLE);
                    return 2;
                    
                case 137:
                    // Back-dated by the offset: with offset 5000 ms, startTime lies 5000 ms before
                    // now, so elapsed time equals the file position.
                    startTime = System.currentTimeMillis()-( getParams().getFileOffset());
                    log.debug(getLogId()+" start playing stream");
                    return 2;
                    
                // These events end the play normally; cause 0 is stored and the stop is sent.
                case 139:
                case 260:
                    stopPlay(0);
                    return 2;
                    
                case 143:
                    log.warn(getLogId()+" Play start error: "+ACUtils.acVsCodeToString((event.getIntVars()[1])));
                    // startTime below 0 means the stream never started; otherwise the break is
                    // logged as a stream error.
                    if (startTime < 0) {
                        log.error(getLogId()+" PLAY STREAM ERROR: start timeout "+(System.currentTimeMillis()+startTime)+" ms.");
                    } else {
                        log.error(getLogId()+" PLAY STREAM ERROR: stream broken at "+startTime+" ms.");
                    }
                    stopPlay(resultCause == -6 ? -2 : resultCause);
                    return 2;

                default:
                    break;
            }
            return 3;
        }
        
        private boolean stopPlay(int cause) {
            // Runs only once: records play time (the offset if never started), stores the cause,
            // cancels timers and sends the stop. If the stop cannot be sent the operation ends at
            // once; otherwise a WAIT_STOP timer waits for the board's end event.
            if (!isStopping) {
                setPlayTime(startTime < 0 ? getParams().getFileOffset() : System.currentTimeMillis()-startTime);
                resultCause = cause;
                stopTimers();
                isStopping = true;
                // true means the stop failed or the board is inactive.
                final boolean rv = (acStopPlay() < 0);
                if (rv) {
                    super.onStopChannel();
                } else {
                    startTimer(WAIT_STOP); 
                }
                return rv;
            }
            log.warn(getLogId()+": stop play but request to stop operation has been send already");
            return false;
        }
    }

    /**
     * Shared record logic for self and conference recording. request prepares timers, flags, an
     * optional beep and the reopen before starting the native record. Events then track
     * detections, silence, length and errors until the board's end event or a stop. startTime is
     * the negative request time until start event 138, then the start moment.
     */
    abstract class ACDspBaseRecord extends RecordHandler<ACEvent> {
        private boolean isStopping = false;
        private boolean isMaxSilence = false;
        private long silenceTimer = -1, maxTimeTimer = -1;
        private int resultCause;
        /**
         * 0 means not yet requested; getTimeFromStart returns 0 in that state.
         */
        private long startTime = 0;
        private NasCfg nas = null;

        private static final long MIN_RECORDING_LENGTH = 1000;
        
        /**
         * Counts DTMFs, tones and words seen during the recording; handed to the result on
         * completion.
         */
        private DetectionSummary detectionSummary = new DetectionSummary();
        private long recordingLength = 0;

        public ACDspBaseRecord(RecordOperationListener listener, RecordParams params) {
            super(DspChannelImpl.this.engine, 
                    OperationListenerProxy.createProxy(listener, RecordOperationListener.class, DspChannelImpl.this.getEventSender()), 
                    params,
                    DspChannelImpl.this.getFixedLogId(),
                    DspChannelImpl.this.acContext);
        }

        @Override
        public int request() {
            log.debug(getLogId()+" - record request - "+getParams());

            try {
                // Cleared for each record so a leftover flag from a previous one has no effect.
                stopOnDtmfStart = false; //initial
                final RecordParams params = getParams();

                //do debug file name gen, if necessary
                if (params.getFilename() == null && params instanceof DebugRecordParams) {
                    // Debug records without a filename get their path from the main NAS mount
                    // point.
                    processDebugRecordParams((DebugRecordParams)params);
                }
                // setup silence
                if (params.getMaxSilence() != -1) {
                    // A max-silence value switches on silence tracking; the timer only starts now
                    // when no signal is currently present, otherwise at the next below-threshold
                    // event.
                    isMaxSilence = true;
                    if (!isSignalAboveThreshold) {
                        silenceTimer = startTimer(params.getMaxSilence());
                    }
                }
                // The word estimate counts only speech during this recording.
                resetVoiceDetected();
                // setup max record timer
                final long recTime = (params.getMaxTime() == -1 ? RecordParams.MAX_RECORD_TIME : params.getMaxTime());
                // setup record format, G.711 u-law for the play codec
                int codec = recordCoder;
                // The play-codec option records with codec 1; otherwise recordCoder is used.
                if (params.getCodecType() == RecordParams.RecordCodecType.RECORD_PLAY_CODEC)
                    codec = 1;
                // Bit 4 follows the DTMF suppression option.
                long dspFlags = FlagsUtil.setFlags(lastDspFlags, params.getSuppressDtmf(), new int[]{4});

                this.nas = getNas(getParams().getFilename());
                // check
                Pair<Integer, Integer> term = digitBuffer.checkTermCond(getParams().getMaxDigits(), getParams().getTermDigits(), getParams().getClearDigitBuffer());
                // Digits already buffered can end the record before it starts.
                if (term != null) {
                    sendResultNotify(term.second);
                    return 1;
                }

                // The beep plays before the reopen below so it is heard before recording starts.
                if (!getParams().isDisabledVmTone()) {
                    if( 0 != playVmTone()) throw new TelecomException("Error playing VM tone");
                }

                // Recording clears bits 8 and 2 and sets bits 1 and 0; with max silence, AM
                // template 7 and ED level 0 enable silence detection.
                dspFlags = FlagsUtil.setFlags(dspFlags, false, new int[]{8, 2});
                dspFlags = FlagsUtil.setFlags(dspFlags, true, new int[]{1, 0});
                // DTMF suppression forces a full reopen; otherwise the parameters are pushed with
                // a forced update.
                if (0 != reopen(recordCoder,
                        this.isMaxSilence ? 7 : lastAmTemplate,
                        this.isMaxSilence ? 0 : -1,
                        lastRtpFlags,
                        lastRfc2833PayLoadType,
                        dspFlags,
                        lastSRTPContext, params.getSuppressDtmf(), true)) {
                    throw new TelecomException("Error reopening IVR channel");
                }

                // maxTimeTimer starts only after the native record was issued, using
                // MAX_RECORD_TIME when no limit was given.
                recordChannel(params.getFilename(), codec, params.getAppendMode());
                maxTimeTimer = startTimer(recTime);
                // Negative request time, turned into the real start moment by event 138.
                startTime = -System.currentTimeMillis();
                return 0;
            } catch(Exception ex) {
                // Any failure here also undoes recording bridges and RTP started for the
                // recording.
                log.error(getLogId()+"Error processing RECORD request:", ex);
                clearRecordingBridges();
                return -1;
            }
        }

        private void processDebugRecordParams(DebugRecordParams params) {
            try{
                // Points the params at the main NAS mount and creates the target directory;
                // failure to create it only logs, since mkdirs also returns false when the
                // directory exists.
                final String mainNasMountPoint = board().getParams().getSysCfg().getMainNas().getNasMountPoint();
                params.setPath(mainNasMountPoint);
                final File drDir = new File(params.getDirectoryName());
                log.debug(getLogId()+ "record params:"+params);
                if (!drDir.mkdirs()) {
                    log.info("can not create directory for "+drDir.getAbsolutePath());
                }
            } catch (Exception e){
                log.error(getLogId()+ "Exception processing partial record params", e);
            }
        }

        private int playVmTone() {
            try {
                int rv = -1;
                // Plays a 500 Hz tone for 200 ms and sleeps 200 ms so it finishes before recording
                // starts; opens the channel first if no handle exists. Returns 0 on success, -1 if
                // the tone did not start.
                if (DspChannelImpl.this.chanHandle == -1) {
                    reopen(recordCoder, 
                            (isMaxSilence ? 7 : lastAmTemplate), 
                            (isMaxSilence ? 0 : -1), 
                            lastRtpFlags, 
                            lastRfc2833PayLoadType, 
                            lastDspFlags, 
                            lastSRTPContext, false, true);                    
                }
                
                if (board.isBoardActive()) {
                    synchronized (board) {
                        rv = acStartPlayUdTone(DspChannelImpl.this.chanHandle, 500, 0, 200, 0, -1);
                    }
                    board.processSendCommandResponce(rv);
                }

                if (rv != 0) return -1;

                log.debug(getLogId() + " Play VM tone has been sent");
                Thread.sleep(200);
            } catch(InterruptedException ie) {
                // An interrupted sleep still counts as success, since the tone was already
                // started.
                return 0;
            } catch (Exception ex) {
                log.error(getLogId() + " Exception on playTone: ", ex);
                return -1;
            }
            return 0;
        }
        
        @Override
        public int onBoardEvent(ACEvent event) {
            // A non-zero intVars[2] on event 140 signals an overrun, reported to the NAS.
            if (event.getType() == 140) {
                if (event.getIntVars()[2] != 0) {
                    if (nas != null) {
                        nas.onNasTimeout(ACConstants.NasTimeoutType.RECORD_TIMEOUT);
                    } else {
                        log.warn(getLogId()+ " no nas object at the end of record");
                    }
                    log.warn(getLogId()+" OVERRUN has occured while record");
                }
            }
            if (isStopping) {
                return processStoppingState(event);
            }
            return processNormalState(event);
        }

        private int processStoppingState(final ACEvent event) {
            // Computed once per event from the current startTime.
            final long timeFromStart = getTimeFromStart();
            switch(event.getType()) {
                case 2:
                case 41:
                    // With stopOnDtmfStart, the record ends only after both the full digit and the
                    // end-of-record event: a digit arriving after the end finishes it, one
                    // arriving first clears the flag so the end event finishes it.
                    if (stopOnDtmfStart) {
                        if (getDetectionSummary() != null) {
                            sendResultNotify(resultCause);
                            return 1;
                        }
                        stopOnDtmfStart = false;
                    }
                    return 2;
                    
                // The end event completes the record unless the digit is still pending.
                case 63:
                case 141:
                    clearRecordingBridges();
                    setDetectionSummary(detectionSummary);
                    setLength(recordingLength);
                    if (startTime >= 0) {
                        updateRecordingTime(timeFromStart);
                    }
                    log.debug(getLogId()+" recording finished, length="+recordingLength+"ms, "+detectionSummary+", time="+getRecordingTime());
                    if (!stopOnDtmfStart) {
                        sendResultNotify(resultCause);
                        return 1;
                    }
                    return 2;
                    
                // intVars[1] holds the recorded length in ms reported by the board.
                case 140:
                    recordingLength = event.getIntVars()[1];
                    updateRecordingTime(timeFromStart);
                    return 2;
                    
                case 143:
                    log.error(getLogId()+" Record error code (stopping): "+ACUtils.acVsCodeToString((event.getIntVars()[1])));
                    // Same negative startTime reading as in play: the current time plus startTime
                    // gives the time since the request, over 1000 ms being logged as an error.
                    if (startTime < 0) { // record not started
                        final long requestTimeout = System.currentTimeMillis()+startTime;
                        if (requestTimeout > 1000) {
                            log.error(getLogId()+" RECORD STREAM ERROR: record has not been started before stop, request timeout: "+requestTimeout+" ms.");
                        } else {
                            log.warn(getLogId()+" RECORD STREAM WARN: record was stopped in "+requestTimeout+" ms. after start");
                        }
                    } else { // started but broken
                        log.error(getLogId()+" RECORD STREAM ERROR: record stopped with error");
                        updateRecordingTime(timeFromStart);
                    }
                    // A stream error during stopping ends with -2.
                    sendResultNotify(-2);
                    return 2;
                    
                case 261:
                    return 2;

                default:
                    return 3;
            }
        }
        
        /**
         * Positive startTime gives time since the record started, negative gives time since the
         * request; 0 gives 0.
         */
        private long getTimeFromStart() {
            long timeFromStart = 0;
            if (startTime > 0) {
                timeFromStart = System.currentTimeMillis()-startTime;
            }
            if (startTime < 0) {
                timeFromStart = System.currentTimeMillis()+startTime;
            }
            return timeFromStart;
        }
        
        private int processNormalState(ACEvent event) {
            final long timeFromStart = getTimeFromStart();
            switch(event.getType()) {
                case 2:
                case 41:
                    // A digit meeting the termination conditions starts the stop, and the digit is
                    // still counted.
                    Pair<Integer, Integer> term = digitBuffer.checkTermCondOnLastDigit(getParams().getMaxDigits(), getParams().getTermDigits());
                    if (term != null) {
                        stopRecordingEx(term.second);
                    }
                    detectionSummary.incrementDtmfs();
                    return 2;
                
                // Events 5 and 19 count as detected tones.
                case 5:
                case 19:
                    detectionSummary.incrementTones();
                    return 2;

                case 51:
                    // The summary gets the running word estimate after each phrase end.
                    detectionSummary.setWords(wordsCountEstimate);
                    return 2;
                    
                case 53:
                    // Each drop below the threshold restarts the silence timer with the full
                    // max-silence time.
                    if (isMaxSilence) {
                        if (silenceTimer != -1)
                            stopTimer(silenceTimer);
                        silenceTimer = startTimer(getParams().getMaxSilence());
                    }
                    return 2;
                    
                case 54:
                    // Speech cancels the silence timer until the signal drops again.
                    if (isMaxSilence) {
                        stopTimer(silenceTimer);
                        silenceTimer = -1;
                    }
                    return 2;
                    
                // The board ended the record by itself; success is reported.
                case 63:
                case 141:
                    clearRecordingBridges();
                    setDetectionSummary(detectionSummary);
                    if (startTime >= 0) {
                        updateRecordingTime(timeFromStart);
                    }
                    setLength(recordingLength);
                    log.debug(getLogId()+ " recording finished by board, length="+recordingLength+"ms, "+detectionSummary);
                    sendResultNotify(0);
                    return 1;
                    
                case 107:
                case 108:
                    log.error(getLogId()+" channel reopen error on record");
                    notifyChannelShutdown(ChannelShutdownState.RESOURCE_UNAVAILABLE);
                    return 2;

                // The start moment replaces the negative request time.
                case 138:
                    log.debug(getLogId()+ " Record started");
                    startTime = System.currentTimeMillis();
                    return 2;
                    
                case 140:
                    recordingLength = event.getIntVars()[1];
                    updateRecordingTime(timeFromStart);
                    return 2;
                    
                case 143:
                    log.error(getLogId()+" Record error code (normal): "+ACUtils.acVsCodeToString((event.getIntVars()[1])));
                    // startTime 0 means the record was never requested to start.
                    if (startTime < 0) { // record not started
                        log.error(getLogId()+" RECORD STREAM ERROR: record start timeout: "+(System.currentTimeMillis()+startTime)+" ms.");
                    } else if (startTime > 0) { // started but broken
                        log.error(getLogId()+" RECORD STREAM ERROR: record was broken at "+(System.currentTimeMillis()-startTime)+" ms.");
                        updateRecordingTime(timeFromStart);
                    } else {
                        log.error(getLogId()+" RECORD STREAM WARN: record was not started");
                    }
                    // A failure with at most 1000 ms recorded ends with -2; a longer recording is
                    // kept and ends with 0.
                    stopRecordingEx(getRecordingTime() <= 1000 ? -2 : 0);
                    return 2;

                case 261:
                    return 2;

                // With DTMF suppression a blocked digit stops the record with cause 2 and arms the
                // wait for the full digit.
                case 10021: // blocked DTMF
                    if (getParams().getSuppressDtmf()) {
                        stopOnDtmfStart = true;
                        stopRecordingEx(2);
                        return 2;
                    }
                    break;

                default:
                    break;
            }
            return 3;
        }

        private boolean stopRecordingEx(int cause) {
            // Runs only once: cancels timers and sends the stop. If the stop cannot be sent,
            // recording time is updated and the operation ends at once; otherwise a WAIT_STOP
            // timer waits for the end event.
            if (!isStopping) {
                stopTimers();
                final boolean rv = (acStopRecord() < 0);
                if (rv) {
                    updateRecordingTime(getTimeFromStart());
                    super.onStopChannel();
                } else {
                    startTimer(WAIT_STOP);
                }
                resultCause = cause;
                isStopping = true;
                // Bit 4 is cleared only in the cache, so the next reopen or update turns DTMF
                // suppression off.
                lastDspFlags = FlagsUtil.setFlags(lastDspFlags, false, new int[]{4});
                return rv;
            }
            log.warn(getLogId()+": stop recording but request to stop operation has been send already");
            return false;
        }
        
        private void recordChannel(String fileName, int coder, boolean appendMode ) throws TelecomException {
            int rv = -1;

            final String fname = getNasURL(fileName, false);
            
            if (fname == null) {
                throw new TelecomException("error resolving filename " + fileName + " to NAS");
            }
            
            // On boards of the 6310 type, codecs other than 1 are recorded through an RTP loop to
            // the board's own media IP at localPort + 20160, e.g. 26190 for port 6030.
            if (board.getBoardType() == ACDriver.getACTrunkPack6310Type() && coder != 1) {
                StartCfg startCfg = new StartCfg();
                startCfg.localIpAddr = board.getParams().getMediaIP().getHostAddress();
                startCfg.localPort = localPort;
                startCfg.remoteIpAddr = board.getParams().getMediaIP().getHostAddress();
                startCfg.remotePort = localPort + 20160;
            
                if (board.isBoardActive()) {
                    synchronized (board) {
                        rv = startRtp(board.boardType, 
                                board.boardHandle, 
                                board.tdmBusType,
                                getcID(),
                                DspChannelImpl.this.chanHandle, 
                                startCfg, 
                                -1);
                    }
                    board.processSendCommandResponce(rv);
                }
                if (rv != 0) {
                    throw new TelecomException(getLogId() + " Couldn't start rtp for recording on channel ");
                }
            }
            if (board.isBoardActive()) {
                synchronized (board) {
                    // Transfer type 3 with the configured source stream and the NI-PCI mode from
                    // the cached flags.
                    rv = acRecord(chanHandle,
                                  fname,
                                  3,
                                  recordSourceStream,
                                  coder,
                                  getOpenNiPciMode(lastDspFlags),
                                  appendMode);
                }
                board.processSendCommandResponce(rv);
            }
            
            if (rv != 0) {
                throw new TelecomException(getLogId()+" Couldn't start recording on channel ");
            }
        }

        @Override
        public boolean onTimeout(long timerId) {
            // A stop that was never confirmed still delivers the summary, length and a recording
            // time minus the WAIT_STOP wait, ending with -3.
            if (isStopping) {
                log.warn(getLogId()+"timeout on record stop");
                clearRecordingBridges();
                setDetectionSummary(detectionSummary);
                setLength(recordingLength);
                updateRecordingTime(getTimeFromStart() - WAIT_STOP);
                sendResultNotify(-3);
                return true;
            }
            // Expired silence gives 3, maximum time 4, any other timer -3.
            final int cause = (timerId == silenceTimer ? 3 : (timerId == maxTimeTimer ? 4 : -3));
            stopRecordingEx(cause);
            return false;
        }

        @Override
        public boolean onStopChannel() {
            // A channel stop uses cause -1.
            return stopRecordingEx(-1);
        }

        private void clearRecordingBridges() {
            // On 6310-type boards the loop RTP from recordChannel is stopped before the subclass
            // bridges are removed.
            if (board.getBoardType() == ACDriver.getACTrunkPack6310Type() && board.isBoardActive()) {
                int rv = -1;
                synchronized (board) {
                    rv = stopRtp(getcID(), chanHandle);
                }
                board.processSendCommandResponce(rv);
            }
            breakRecordingBridges();
        }
        
        /**
         * Subclass hooks for joining and leaving whatever is recorded.
         */
        protected abstract void makeRecordingBridges(List<Channel> channels) throws TelecomException;
        protected abstract void breakRecordingBridges();
    }
    
    /**
     * Records only this channel's own media, so no bridges are needed.
     */
    private class ACDspSelfRecord extends ACDspBaseRecord {
        public ACDspSelfRecord(RecordOperationListener listener, RecordParams params) {
            super(listener, params);
        }
    
        @Override
        protected void makeRecordingBridges(List<Channel> channels) throws TelecomException
        {
            
        }

        @Override
        protected void breakRecordingBridges()
        {
            
        }
    }
    
    /**
     * Records a conference by joining this DSP channel to the recorded channel's conference as a
     * regular participant.
     */
    private class ACDspRecordConferenceChannel extends ACDspBaseRecord
    {
        public ACDspRecordConferenceChannel (RecordOperationListener listener, RecordParams params)
        {
            super(listener, params);
        }

        @Override
        protected void makeRecordingBridges(List<Channel> channels) throws TelecomException
        {
            // Exactly one channel can be recorded; a channel not in a conference is left alone
            // without error.
            if (channels.size() != 1) throw new TelecomException(getLogId() + " channels number to record conference != 1");
            
            Channel channel = channels.get(0);
            
            if (channel instanceof ACChannel)
            {
                final ACChannel acc = (ACChannel)channel;
                
                if (acc.isInConference())
                {
                    int confParticipant = -1;
                    ConferenceChannelImpl conf = null;
                    
                    try
                    {
                        conf = acc.getConference();
                        
                        if (log.isDebugEnabled()) log.debug(getLogId() + "Activate recording on conferenced channel " + acc + " in " + conf);
                        
                        // A negative participant id means the join failed.
                        confParticipant = conf.addToConference (acc.getConferenceId(), DspChannelImpl.this, ConferenceChannel.ConfereeRole.REGULAR_ROLE);
                    }
                    catch (Exception e)
                    {
                        throw new TelecomException ("exception recording conference:", e);
                    }
                    
                    if (confParticipant < 0)
                    {
                        throw new TelecomException(getLogId() + " Could not add channel to " + conf + " conference for recording");
                    }
                    
                    return;
                }
            }
            else
            {
                throw new TelecomException(getLogId() + " recording conferenced " + channel + " exception");
            }
        }

        @Override
        protected void breakRecordingBridges()
        {
            try
            {
                // Removes this channel from its conference; a null conference is caught and only
                // logged.
                log.debug(getLogId()+ " Removing channel from conference " + conference + " iD:" + conferenceId);
                
                conference.removeFromConference(conferenceId, DspChannelImpl.this);
            }
            catch (NullPointerException ne)
            {
                log.warn(getLogId()+ " Removing IVR channel from conference NULL");
            }
        }
    }

    /**
     * Collects digits until the buffer meets the termination conditions, silence lasts too long or
     * the maximum time expires. With waitDigits, digits are read without removing them from the
     * buffer; otherwise the returned digits are cut out.
     */
    class ACDspGetDigit extends GetDigitHandler<ACEvent> {
        private long silenceTimer = -1, maxTimeTimer = -1;
        private boolean isMaxSilence = false;

        public ACDspGetDigit(DigitOperationListener listener, GetDigitParams params) {
            super(DspChannelImpl.this.engine, 
                OperationListenerProxy.createProxy(listener, DigitOperationListener.class, DspChannelImpl.this.getEventSender()), 
                params,
                DspChannelImpl.this.getFixedLogId(),
                DspChannelImpl.this.acContext);
        }

        @Override
        public int request() {
            if (log.isDebugEnabled()) 
                log.debug(getLogId()+" - get digit request - "+getParams().toString());

            // check
            Pair<Integer, Integer> term = digitBuffer.checkTermCond(getParams().getMaxDigits(), getParams().getTermDigits(), getParams().getClearDigitBuffer());
            // Buffered digits can satisfy the request at once, in which case no reopen happens.
            if (term != null) {
                // term.first is the count of digits belonging to the result, term.second the
                // result cause.
                setDigitsBuff(getParams().isWaitDigits() ? digitBuffer.get(term.first) : digitBuffer.getAndCut(term.first));
                sendResultNotify(term.second);
                return 1;
            }

            // Digit collection clears bits 8 and 2, sets bits 1 and 0 and uses AM template 7 with
            // ED level 0 for signal detection.
            long dspFlags = FlagsUtil.setFlags(lastDspFlags, false, new int[]{8, 2});
            dspFlags = FlagsUtil.setFlags(dspFlags, true, new int[]{1, 0});
            reopen(lastCodec,
                    7,
                    0,
                    lastRtpFlags,
                    lastRfc2833PayLoadType,
                    dspFlags,
                    lastSRTPContext, false, true);

            // setup silence
            
            if (getParams().getMaxSilence() != -1) {
                // The silence timer starts at once only without a digit limit and with no current
                // signal; a maximum time of -1 or Integer.MAX_VALUE starts no maximum-time timer.
                isMaxSilence = true;
                if (! isSignalAboveThreshold && getParams().getMaxDigits() == -1) {
                    silenceTimer = startTimer(getParams().getMaxSilence());
                }
            }

            // setup max time timer
            if(getParams().getMaxTime() != -1 && getParams().getMaxTime() != Integer.MAX_VALUE )
                maxTimeTimer = startTimer(getParams().getMaxTime());

            return 0;
        }

        @Override
        public int onBoardEvent(ACEvent event) {
            switch(event.getType()) {
                case 2:
                case 41:
                    // Each new digit is checked against the limits; other digits keep the
                    // operation open.
                    Pair<Integer, Integer> term = digitBuffer.checkTermCondOnLastDigit(getParams().getMaxDigits(), getParams().getTermDigits());
                    if (term != null) {
                        setDigitsBuff(getParams().isWaitDigits() ? digitBuffer.get(term.first) : digitBuffer.getAndCut(term.first));
                        sendResultNotify(term.second);
                        return 1;
                    }
                    return 2;

                case 53:
                    // Silence timing restarts on every drop below threshold once max silence is
                    // set.
                    if (isMaxSilence) {
                        if (silenceTimer != -1)
                            stopTimer(silenceTimer);
                        silenceTimer = startTimer(getParams().getMaxSilence());
                    }
                    return 2;
                case 54:
                    // Speech cancels any running silence timer.
                    if (silenceTimer != -1) {
                        stopTimer(silenceTimer);
                        silenceTimer = -1;
                    }
                    return 2;
                default:
                    return 3;
            }
        }

        @Override
        public boolean onTimeout(long timerId) {
            // On timeout all buffered digits are returned, with cause 3 for silence, 4 for maximum
            // time, -3 for any other timer.
            setDigitsBuff(getParams().isWaitDigits() ? digitBuffer.get() : digitBuffer.getAndCut());
            final int cause = (timerId == silenceTimer ? 3 : (timerId == maxTimeTimer ? 4 : -3));
            sendResultNotify(cause);
            return true;
        }

        @Override
        public boolean onStopChannel() {
            // A stop still returns whatever digits were collected.
            setDigitsBuff(getParams().isWaitDigits() ? digitBuffer.get() : digitBuffer.getAndCut());
            return super.onStopChannel();
        }
    }

    // Estimates the number of spoken words from phrase lengths
    private void processVoiceEvent(final ACEvent ace) {
        
        // Event 50 marks a phrase start and 51 its end. Each phrase of at least 150 ms adds its
        // length / 800 + 1 words: 700 ms counts 1 word, 1700 ms counts 3, and 120 ms is ignored.
        switch (ace.getType()) {
            case 50:
                phraseStart = System.currentTimeMillis();
                break;
            
            case 51:
                long phraseLength = System.currentTimeMillis() - phraseStart;
                if (phraseLength < MIN_WORD_LENGTH) return;
                long wordsCount = phraseLength / MAX_WORD_LENGTH + 1;
                log.debug(getLogId() + ": " + wordsCount +  " words in phrase estimated");
                wordsCountEstimate += wordsCount;
                break;

            default:    
        }
    }
    
//************************************************************************************
// Energy processing
//************************************************************************************

    private void processEnergyEvent(ACEvent event) {
        // eds is null in DSP mode and after release, so energy events are then ignored.
        if (eds != null) eds.onEvent(event);
    }

    void resetEnergyDetector() {
        if (eds != null) eds.resetEnergyDetector();
    }
    
    /**
     * Without a detector no energy is reported.
     */
    boolean isEnergyIsPresentInChannel() {
        if (eds != null) return eds.isEnergy();
        return false;
    }
    
    /**
     * Created in onAllocateResource for every mode except DSP.
     */
    private EnergyDetector eds = null;
    
//************************************************************************************
// Channel resources allocation/release hooks
//************************************************************************************

    @Override
    protected void onAllocateResource() {
        
        // Resets all cached channel settings, SRTP state and flags to defaults for the new mode
        // before anything is opened, so nothing from the previous use carries over.
        srtpContexts = null;
        lastSRTPContext = null;
        lastAmTemplate = 4; // reset to defaults
        lastRtpFlags = 1L;
        lastDspFlags = FlagsUtil.set(0L, 9);
        lastEdSensitivity = -1; // default
        lastRfc2833PayLoadType = 0;
        isSignalAboveThreshold = false;

        useSilentBridge = false;
        stopOnDtmfStart = false;
        
        // The handle is forgotten here; the first reopen then performs a full open.
        chanHandle = -1;
        // The default codec depends on the new mode.
        lastCodec = ACUtils.getCodecForCls(getMode());
        codecProfile = null;
        rtpStarted = false;
        // RTP channels get a quality processor and silent bridging and keep receive idle until
        // accept starts media; IVR and DSP channels are opened at once.
        if (getMode() == ChannelMode.RTP) {
            vQP = new VoiceQualityProcessor(log, this);
            useSilentBridge = true;
            idleRx();
        } else if (getMode() == ChannelMode.IVR || getMode() == ChannelMode.DSP) {
            reopen();
        }
        // Energy tracking is needed for every mode except DSP.
        if (getMode() != ChannelMode.DSP) {
            eds = new EnergyDetector(this, getFixedLogId());
        }
    }

    /**
     * Release order: reset, remove the per-call processors, then stop RTP. After that comes
     * unregistering if maintenance was flagged; then the mode becomes UNDEFINED, so that a pending
     * graceful shutdown, which runs next, takes the full teardown path.
     */
    @Override
    protected void onReleaseResource() {
        // Releasing twice is harmless: the second call returns here.
        if (mode == ChannelMode.UNDEFINED) return;
        reset();
        // Undoes the idleRx done at allocation or analysis.
        unidleRx();
        vQP = null;
        eds = null;
        useSilentBridge = false;

        stopRtp();
        // Maintenance flagged by reopen errors or a shutdown request removes the channel from the
        // driver.
        if (maintenanceIsRequired) {
            notifyChannelShutdown(ChannelShutdownState.END);
            log.info(getLogId() + " unregistering channel due to maintenance");
            ACDriver.unregisterChannel(this);
            maintenanceIsRequired = false;
        }
        setMode(ChannelMode.UNDEFINED);
        if (gracefulShutdownFlag)
            shutdown();
        // Cleared after any shutdown so later log ids of this channel show no stale call id.
        calldata.setCallID("");
    }
}
