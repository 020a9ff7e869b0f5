/*
 * Abstract base for one channel on an AC board: it holds the channel's board, trunk and bChannel
 * position and wraps the static native calls that cross-connect TDM paths, dial and play tones.
 * Every native call follows the same pattern: check board.isBoardActive(), call under a lock on
 * the board object, then pass the return code to board.processSendCommandResponce. Bridge methods
 * choose a DSP-bus bridge when both channels sit on the same board, and otherwise route through
 * H110 time slots, remembering the receive slot in rxTimeSlot. Incoming board events are queued on
 * evDispatcher and forwarded by onEvent to board.txMgr under the txId key, while outgoing
 * notifications such as shutdown go through the separate eventSender. Play, record and getDigits
 * answer their listeners at once without touching the board.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.PlayParams;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.RecordResultCause;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.TimeSlot;
import com.syratec.telecom.Tone;
import com.syratec.telecom.VoiceChannel;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.ac.tasks.ShutdownNotificationTask;
import com.syratec.telecom.async.OperationListenerProxy;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.TelecomConstants;
import com.syratec.telecom.interfaces.TelecomConstants.TdmCrossConnectBusType;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.logging.Logger;

/**
 * The basic class for all calls / channels used in the system. Wraps native JNI calls plus state manipulation and
 * abstracts that.
 */
public abstract class ACChannel extends BridgedChannelImpl implements VoiceChannel
{
    @SuppressWarnings("unused")
    private static final String RCSID = "$Id$";

    private static final Logger log = Logger.getLogger(ACChannel.class);

    /**
     * Owning board; its boardHandle is passed to every bridge call and the board object itself is
     * the monitor that serializes those native calls.
     */
    protected ACBoard board;

    protected ACTrunk acTrunk = null;
    protected long dbRegId = -1;
    /**
     * trunk and bChannel locate the channel on the board and appear in bridge calls, txId and
     * getId; both stay -1 until set by the constructor or the setters.
     */
    protected int trunk = -1;
    protected int bChannel = -1;
    /**
     * Gates idleRx and unidleRx; while false, both do nothing.
     */
    protected boolean useSilentBridge = false;
    /**
     * True while this channel's receive side is bridged from the board's idle channel; idleRx
     * skips the work while it is set, and unidleRx and onBridge clear it.
     */
    protected volatile boolean isIdle = false;

    /**
     * Cleared by init together with gracefulShutdownFlag.
     */
    volatile boolean maintenanceIsRequired = false;

    // transmission related:

    // required for native call
    protected TelecomConstants.TdmCrossConnectBusType tdmBusType = TelecomConstants.TdmCrossConnectBusType.NO_TDM_BUS;
    protected int playDestination = 0;
    protected int playCoder = 1;
    protected int recordSourceStream = 0;
    protected int recordCoder = 20;

    // required for native call
    protected int ibsToneDirection = 1;

    /**
     * Configuration given at construction and replaced by each init call.
     */
    protected Object cfg;

    // accelerators:
    private String txId = null;
    /**
     * H110 slot that bridgeRxFromSlot last connected into this channel; breakRxBridgeFromSlot uses
     * it when called with null and always clears it afterwards.
     */
    protected TimeSlot rxTimeSlot = null;

    // end accelerators

    protected volatile long chanHandle = -1L;
    private int cID = -1;

    private int chanId = -1;
    private long regId = -1;

    protected volatile ChannelMode mode = ChannelMode.UNDEFINED;
    protected volatile TimeSlot summedTimeSlot = null;
    protected volatile ConferenceChannelImpl conference = null;
    /**
     * -1 means not in a conference; isInConference tests only this field, not the conference
     * reference.
     */
    protected volatile int conferenceId = -1;
    protected volatile long resetThread = -1;
    protected String billingGroup = null;

    /**
     * Runs incoming ACEvents on ACDriver.dispatchPool, separate from eventSender, which runs
     * outgoing notifications on ACDriver.notifyPool.
     */
    protected EventDispatcher evDispatcher;
    private EventDispatcher eventSender;
    protected String digits = "";

    @Override
    protected String getH110ClientName()
    {
        return board.getH110ClientName();
    }
    
    // -------------ac jni--------------

    protected static native int acBridge(long handle,
                                         int srcBus, int srcStream, int srcChan,
                                         int dstBus, int dstStream, int dstChan,
                                         int typeBridge, int voiceDirection);

    /**
     * Same argument layout as acBridge: board handle, source bus/stream/channel, destination
     * bus/stream/channel, bridge type and voice direction. In this class typeBridge is 0 only for
     * full-duplex internal bridges and 1 otherwise, and voiceDirection is always 1.
     */
    protected static native int acBreakBridge(long handle,
                                              int srcBus, int srcStream, int srcChan,
                                              int dstBus, int dstStream, int dstChan,
                                              int typeBridge, int voiceDirection);

    protected static native int acPlay(long hChannel,
                                       String fileName,
                                       int streams, int toneFormat, int toneDuration,
                                       int sampleNumber, long deadline);

    protected static native int acStopPlay(long hChannel, int stopMode);

    protected static native int acRecord(long hChannel, String fileName,
                                         int streams, int format, int sampleNumber,
                                         int timeout, boolean removeNoiseSilance);

    protected static native int acStopRecord(long hChannel, int stopMode);

    /**
     * dial passes ibsToneDirection as FreqDir.
     */
    protected static native int acDial(long hChannel, String digits, int intMS, int FreqDir);

    protected static native int startRtp(int boardId, long chanHandle, int rtpMask,
                                         int rtpMode, long rtpStreamAddr, Object rtpObj,
                                         int flags);

    protected static native int stopRtp(int handle, long chanHandle);

    protected static native int acPlayTone(long chanHandle, int freq, int level, int duration);

    protected static native int acStopPlayTone(long chanHandle);

    protected static native int acStartPlayUdTone(long chanHandle, int freq0, int freq1, int db0, int db1,
                                                  int duration);

    protected static native int acStopPlayUdTone(long hChannel);

    // ---------------------------------

    public abstract int hangUp();

    public abstract int restart();

    abstract int serviceRequest(int serviceBitsToSet);

    /**
     * Set by gracefulShutdown and cleared by init and shutdown.
     */
    protected volatile boolean gracefulShutdownFlag = false;

    /**
     * Shared by all channels in the process, sized for 4096 entries; shutdown removes this
     * channel's entry under its fixedLogId.
     */
    protected static final Map<String, Integer> nameToChanId = new ConcurrentHashMap<String, Integer>(1024 * 4);

    /**
     * Returns the id registered for a channel name in the shared map.
     */
    public static int getDbIdFromName(String name)
    {
        return nameToChanId.get(name);
    }

    @Override
    public int getBoardId()
    {
        return board.getBoardId();
    }

    public int getBChannel()
    {
        return bChannel;
    }

    /**
     * Builds the key used for board.txMgr lookups, e.g. board handle 7, trunk 2, bChannel 15 gives
     * "7/2/15".
     */
    static String createTxId(long boardHandle, int trunk, int bChannel)
    {
        return Long.toString(boardHandle) + "/" + trunk + "/" + bChannel;
    }

    /**
     * Computed once and cached, so setTrunk or setBChannel calls made after the first call do not
     * change the returned key.
     */
    String createTxId()
    {
        if (txId == null)
        {
            txId = createTxId(board.boardHandle, trunk, bChannel);
        }
        return txId;
    }

    protected ACChannel(ACBoard board,
                        int trunkId, int bChannel,
                        int cIDorChanId, int cls, Object cfg)
            throws TelecomException
    {
        this.board = board;
        this.cfg = cfg;
        // The register id combines the board id, the class code and cIDorChanId.
        regId = ACUtils.generateRegId(board.getBoardId(), cls, cIDorChanId);
        this.trunk = trunkId;
        this.bChannel = bChannel;

        // Two dispatchers on different pools, so handling board events and sending notifications
        // to listeners are queued separately.
        evDispatcher = new EventDispatcher(ACDriver.dispatchPool);
        eventSender = new EventDispatcher(ACDriver.notifyPool);
    }

    @Override
    protected TdmBus getTdmBus()
    {
        return getBoard().getTdmBus();
    }

    /**
     * Prepares the channel for a new use: swaps in the new configuration and clears the
     * maintenance and graceful-shutdown flags.
     */
    protected void init(Object chanCfg) throws TelecomException
    {
        cfg = chanCfg;
        maintenanceIsRequired = false;
        gracefulShutdownFlag = false;
    }

    /**
     * Runnable queued by dispatchACEvent; it calls onEvent on a dispatcher thread and catches
     * Throwable so a failing handler is logged rather than thrown into the pool.
     */
    private class DispatchACEvent implements Runnable
    {
        private ACEvent ace;

        DispatchACEvent(ACEvent ace)
        {
            this.ace = ace;
        }

        @Override
        public void run()
        {
            try
            {
                if (log.isTraceEnabled())
                    log.trace(getLogId() + " On event " + ACUtils.boardMsgToString(ace.getType()));
                onEvent(ace);
            }
            catch (Throwable e)
            {
                ACChannel.log.error(getLogId() + " Error while dispatching ACEvent " + ace, e);
            }
        }

        @Override
        public String toString()
        {
            return "DispatchACEvent {channel=" + getLogId() + ", type=" + ACUtils.boardMsgToString(ace.getType())
                    + '}';
        }
    }

    protected EventDispatcher getEventSender()
    {
        return eventSender;
    }

    /**
     * Queues an outgoing notification on eventSender; a failure to queue is logged, not thrown to
     * the caller.
     */
    protected void sendEvent(Runnable event)
    {
        try
        {
            eventSender.execute(event);
        }
        catch (Throwable ex)
        {
            log.error(getLogId() + " Exception on send event " + event, ex);
        }
    }

    /**
     * Entry point for board events: the event is wrapped in DispatchACEvent and run
     * asynchronously, so the caller never runs onEvent itself.
     */
    public void dispatchACEvent(ACEvent ace)
    {
        try
        {
            evDispatcher.execute(new DispatchACEvent(ace));
        }
        catch (Exception ex)
        {
            log.error(getLogId() + " Exception on dispatch ACEvent " + ace, ex);
        }
    }

    public long getChanHandle()
    {
        return chanHandle;
    }

    public void setBillingGroup(String billingGroup)
    {
        this.billingGroup = billingGroup;
    }

    /**
     * A null billing group matches only a null argument; otherwise string equality decides, so "A"
     * matches "A" but not null.
     */
    public boolean isInBillingGroup(String group)
    {
        return (billingGroup == null) ? (group == null) : billingGroup.equals(group);
    }

    /**
     * The id, not the conference reference, decides isInConference, so passing -1 leaves the
     * channel reported as outside any conference.
     */
    public void setConferenceMode(ConferenceChannelImpl conference, int id)
    {
        this.conference = conference;
        conferenceId = id;
    }

    public void clearConferenceMode()
    {
        conference = null;
        conferenceId = -1;
    }

    public boolean isInConference()
    {
        return conferenceId != -1;
    }

    public ConferenceChannelImpl getConference()
    {
        return conference;
    }

    public int getConferenceId()
    {
        return conferenceId;
    }

    /**
     * Colocated means attached to the same board instance by reference; conference channels are
     * compared through their board field and any other Channel type is never colocated.
     */
    @Override
    public boolean isColocatedWith(Channel chan)
    {
        if (chan == null)
        {
            return false;
        }
        if (chan instanceof ConferenceChannelImpl)
        {
            return board == ((ConferenceChannelImpl) chan).board;
        }
        else if (chan instanceof ACChannel)
        {
            return board == ((ACChannel) chan).board;
        }
        else
            return false;
    }    
    /**
     * Clears the graceful flag, resets bridges (reset may already call super.shutdown when a tx
     * slot is held), runs the base shutdown, tells the board, and finally drops the name entry
     * from the shared map.
     */
    @Override
    public void shutdown()
    {
        gracefulShutdownFlag = false;
        reset();
        super.shutdown();
        board.onShutdownChannel(this);
        nameToChanId.remove(fixedLogId);
    }

    /**
     * Only marks the channel and queues a START notification to listeners; it tears nothing down
     * itself.
     */
    public void gracefulShutdown() throws TelecomException
    {
        notifyChannelShutdown(ChannelShutdownState.START);
        log.info(getLogId() + " - graceful shutdown on " + this + " is initialized.");
        gracefulShutdownFlag = true;
    }

    /**
     * Forwards the event to the board's transaction manager under the cached txId, which is still
     * null if createTxId has never been called.
     */
    void onEvent(ACEvent ace)
    {
        log.debug(getLogId() + " Attempting onEvent - ace=" + ace);
        board.txMgr.notifyResponse(txId, ace);
    }

    /**
     * Like the txId but with the native handle appended, e.g. "7/2/15-1234", or "7/2/15--1" before
     * a handle is assigned.
     */
    protected String getId()
    {
        return board.boardHandle + "/" + trunk + "/" + bChannel +
                '-' + chanHandle;
    }

    /**
     * Bridges the board's idle channel into this channel's receive side. A same-board idle channel
     * is bridged over the DSP bus from its trunk/bChannel; otherwise its initial tx slot on the
     * H110 bus is used as the source. Nothing happens when the silent bridge is off, the channel
     * is already idle, or this channel is itself the idle channel. Exceptions are logged as
     * warnings.
     */
    @Override
    protected void idleRx()
    {
        if (useSilentBridge && !isIdle)
        {
            try
            {
                BridgedChannelImpl idle = getBoard().getIdleChannel();
                if (this != idle)
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug(getLogId() + " idling Rx");
                    }

                    int rv = -1;
                    if (isColocatedWith(idle))
                    {
                        ACChannel idl = (ACChannel) idle;
                        if (board.isBoardActive())
                        {
                            synchronized (board)
                            {
                                rv = acBridge(board.boardHandle, TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(),
                                              idl.trunk, idl.bChannel, TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(),
                                              trunk, bChannel, 1, 1);
                            }
                            // The command response is checked only when the native call ran; a
                            // closed board is just logged.
                            board.processSendCommandResponce(rv);
                        }
                        else
                            log.error(getLogId() + " idleRx error: board is closed");
                    }
                    else
                    {
                        if (board.isBoardActive())
                        {
                            synchronized (board)
                            {
                                rv = acBridge(board.boardHandle,
                                              TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(),
                                              idle.getInitTxTimeSlot().getStream(),
                                              idle.getInitTxTimeSlot().getFrame(),
                                              tdmBusType.BusTypeToInt(),
                                              trunk, bChannel,
                                              1, 1);
                            }
                            board.processSendCommandResponce(rv);
                        }
                        else
                            log.error(getLogId() + " idleRx error: board is closed");
                    }
                    // With a SilentChannel as the idle source isIdle stays false, so the isIdle
                    // guard never blocks a later idleRx call.
                    if (idle instanceof SilentChannel)
                    {
                        isIdle = false;
                    }
                    else
                    {
                        isIdle = true;
                    }
                }
            }
            catch (Exception e)
            {
                log.warn(getLogId() + " exception idling Rx:", e);
            }
        }
    }

    /**
     * Mirror of idleRx using acBreakBridge, but it runs even when isIdle is false (only logging
     * NOT#IDLE), takes the idle channel's current tx slot rather than its initial one, and always
     * clears isIdle afterwards.
     */
    @Override
    protected void unidleRx()
    {
        if (useSilentBridge)
        {
            try
            {
                BridgedChannelImpl idle = getBoard().getIdleChannel();
                if (!isIdle)
                {
                    log.info(getLogId() + " NOT#IDLE");
                }
                if (this != idle)
                {
                    if (log.isDebugEnabled())
                    {
                        log.debug(getLogId() + " unidling Rx");
                    }

                    int rv = -1;

                    if (isColocatedWith(idle))
                    {
                        ACChannel idl = (ACChannel) idle;
                        if (board.isBoardActive())
                        {
                            synchronized (board)
                            {
                                rv = acBreakBridge(board.boardHandle, TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(),
                                                   idl.trunk, idl.bChannel, TdmCrossConnectBusType.DSP_TDM_BUS.BusTypeToInt(), trunk, bChannel,
                                                   1, 1);
                            }
                            board.processSendCommandResponce(rv);
                        }
                        else
                            log.error(getLogId() + " unidleRx error: board is closed");
                    }
                    else
                    {
                        if (board.isBoardActive())
                        {
                            synchronized (board)
                            {
                                rv = acBreakBridge(board.boardHandle,
                                                   TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(),
                                                   idle.getTxTimeSlot().getStream(),
                                                   idle.getTxTimeSlot().getFrame(),
                                                   tdmBusType.BusTypeToInt(), trunk, bChannel,
                                                   1, 1);
                            }
                            board.processSendCommandResponce(rv);
                        }
                        else
                            log.error(getLogId() + " unidleRx error: board is closed");
                    }
                    isIdle = false;
                }
            }
            catch (Exception e)
            {
                log.warn(getLogId() + " exception unidling Rx:", e);
            }
        }
    }

    @Override
    protected boolean supportsInternalBridging()
    {
        return true;
    }

    /**
     * Makes a same-board bridge from this channel's bus/trunk/bChannel to the target's; a
     * non-ACChannel target returns -1 without a native call, and fullDuplex selects bridge type 0
     * instead of 1.
     */
    @Override
    protected int bridgeInternal(BridgedChannelImpl bridgeTo, boolean fullDuplex)
    {
        int rv = -1;

        if (!(bridgeTo instanceof ACChannel))
        {
            log.warn(getLogId() + " internal error -- tried to internal bridge to non-ACChannel " + bridgeTo);
            return rv;
        }

        ACChannel toChan = (ACChannel) bridgeTo;
        if (board.isBoardActive())
        {
            synchronized(board)
            {
                rv = acBridge(board.boardHandle,
                        tdmBusType.BusTypeToInt(), trunk, bChannel,
                        toChan.tdmBusType.BusTypeToInt(), toChan.trunk, toChan.bChannel,
                        fullDuplex ? 0 : 1,
                        1);
            }
            board.processSendCommandResponce(rv);
        }
        else
            log.error(getLogId() + " bridgeInternal error: board is closed");
        return rv;
    }

    /**
     * Sends this channel's transmit side to another channel: a half-duplex internal bridge when
     * both share a board, otherwise the target bridges its receive side from this channel's
     * initial tx slot. Returns -1 for a null or non-ACChannel target or when the call throws.
     */
    protected int bridgeTxToChannel(BridgedChannelImpl bridgeTo)
    {
        int rv = -1;
        if (bridgeTo != null)
        {
            if (log.isDebugEnabled())
                log.debug(getLogId() + " bridgeTxTo " + bridgeTo.getChannelName());
            if (isColocatedWith(bridgeTo))
            {
                rv = bridgeInternal(bridgeTo, false);
            }
            else
            {
                if (bridgeTo instanceof ACChannel)
                {
                    ACChannel acc = (ACChannel) bridgeTo;
                    try
                    {
                        rv = acc.bridgeRxFromSlot(getInitTxTimeSlot());
                    }
                    catch (Exception e)
                    {
                        log.error(getLogId() + " can not make bridgeTxToChannel", e);
                    }
                }
                else
                {
                    log.error(getLogId() + " bridgeTxToChannel: " + bridgeTo.getChannelName() + " is not ACChannel");
                }
            }
        }
        else
        {
            log.error(getLogId() + " bridgeToChannel NULL");
        }
        return rv;
    }

    /**
     * Undoes bridgeTxToChannel along the same two paths, using this channel's current tx slot for
     * the cross-board case.
     */
    protected int breakTxBridgeToChannel(BridgedChannelImpl bridgeTo)
    {
        int rv = -1;
        if (bridgeTo != null)
        {
            if (log.isDebugEnabled())
                log.debug(getLogId() + " breakTxBridgeTo " + bridgeTo.getChannelName());
            if (isColocatedWith(bridgeTo))
            {
                rv = breakInternalBridge(bridgeTo, false);
            }
            else
            {
                if (bridgeTo instanceof ACChannel)
                {
                    ACChannel acc = (ACChannel) bridgeTo;
                    try
                    {
                        rv = acc.breakRxBridgeFromSlot(getTxTimeSlot());
                    }
                    catch (Exception e)
                    {
                        log.error(getLogId() + " can not make breakTxBridgeFromChannel", e);
                    }
                }
                else
                {
                    log.error(getLogId() + " breakTxBridgeToChannel: " + bridgeTo.getChannelName() + " is not ACChannel");
                }
            }
        }
        else
        {
            log.error(getLogId() + " breakTxBridgeToChannel NULL");
        }
        return rv;
    }

    /**
     * Same-board counterpart of bridgeInternal that removes the bridge with identical arguments.
     */
    @Override
    protected int breakInternalBridge(BridgedChannelImpl breakFrom, boolean fullDuplex)
    {
        int rv = -1;
        if (!(breakFrom instanceof ACChannel))
        {
            log.warn(getLogId() + " internal error -- tried to internal bridge to non-ACChannel " + breakFrom);
            return rv;
        }

        ACChannel toChan = (ACChannel) breakFrom;
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                rv = acBreakBridge(board.boardHandle, tdmBusType.BusTypeToInt(),
                              trunk, bChannel,
                              toChan.tdmBusType.BusTypeToInt(),
                              toChan.trunk, toChan.bChannel,
                              fullDuplex ? 0 : 1,
                              1);
            }
            board.processSendCommandResponce(rv);
        }
        else
            log.error(getLogId() + " breakInternalBridge error: board is closed");
        return rv;

    }

    public int bridgeToTimeSlot(TimeSlot slot)
    {
        return bridgeTxToSlot(slot);
    }

    public int breakBridgeToTimeSlot(TimeSlot slot)
    {
        return breakTxBridgeToSlot(slot);
    }

    /**
     * This channel is the source and the H110 slot the destination; a null slot returns -1 without
     * logging.
     */
    @Override
    protected int bridgeTxToSlot(TimeSlot slot)
    {
        int rv = -1;
        if (slot == null)
            return rv;
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                rv = acBridge(board.boardHandle,
                        tdmBusType.BusTypeToInt(), trunk, bChannel,
                        TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(), slot.getStream(), slot.getFrame(),
                        1, 1);
            }
            board.processSendCommandResponce(rv);
        }
        else
            log.error(getLogId() + " bridgeTxToSlot error: board is closed");
        return rv;
    }

    @Override
    protected int breakTxBridgeToSlot(TimeSlot slot)
    {
        int rv = -1;
        if (slot == null)
            return rv;
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                rv = acBreakBridge(board.boardHandle,
                   tdmBusType.BusTypeToInt(), trunk,
                   bChannel, TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(), slot.getStream(),
                   slot.getFrame(), 1, 1);

            }
            board.processSendCommandResponce(rv);
        }
        else
            log.error(getLogId() + " breakTxBridgeToSlot error: board is closed");
        return rv;
    }

    /**
     * The H110 slot is the source and this channel the destination; the slot is remembered in
     * rxTimeSlot whenever the board is active, whatever the native return code.
     */
    @Override
    protected int bridgeRxFromSlot(TimeSlot slot)
    {
        int rv = -1;
        if (slot == null)
        {
            log.error(getLogId() + " bridgeRxFromSlot() null");
            return rv;
        }
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                rv = acBridge(board.boardHandle,
                            TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(),
                            slot.getStream(), slot.getFrame(),
                            tdmBusType.BusTypeToInt(), trunk, bChannel,
                            1, 1);
            }
            board.processSendCommandResponce(rv);
            rxTimeSlot = slot;
        }
        else
            log.error(getLogId() + " bridgeRxFromSlot error: board is closed");
        return rv;
    }

    /**
     * A null slot falls back to the remembered rxTimeSlot. When both are set but differ by
     * reference the mismatch is only logged and the given slot is still used. rxTimeSlot is
     * cleared on every path past the initial null check, even when the board is closed.
     */
    @Override
    protected int breakRxBridgeFromSlot(TimeSlot slot)
    {
        int rv = -1;

        if (slot == null)
        {
            if (rxTimeSlot == null)
            {
                log.error(getLogId() + "breakRxBridgeFromSlot() null");
                return rv;
            }
        }
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                if (slot != null && rxTimeSlot != null)
                {
                    if (rxTimeSlot != slot)
                    {
                        log.info(getLogId() + "breakRxBridgeFromSlot(): " + rxTimeSlot + "!=" + slot);
                    }
                }
                if (slot == null)
                {
                    slot = rxTimeSlot;
                }

                rv = acBreakBridge(board.boardHandle,
                       TdmCrossConnectBusType.H110_TDM_BUS.BusTypeToInt(),
                       slot.getStream(), slot.getFrame(),
                       tdmBusType.BusTypeToInt(), trunk, bChannel,
                       1, 1);
            }
            board.processSendCommandResponce(rv);
        }
        else
            log.error(getLogId() + " breakRxBridgeFromSlot error: board is closed");
        rxTimeSlot = null;
        return rv;
    }

    /**
     * Asks the board about the TDM connection at this channel's bus, trunk and bChannel.
     */
    public void queryTDMConnection()
    {
        log.debug(getLogId() + " querying TDM connection");
        board.queryTDM(tdmBusType.BusTypeToInt(), trunk, bChannel);
    }

    /**
     * Runs the base reset and, if a tx slot is still held, the base shutdown too; always returns
     * 0.
     */
    @Override
    public int reset()
    {
        if (log.isDebugEnabled())
        {
            log.debug(getLogId() + " Attempting reset");
        }
        super.reset();
        if (txTimeSlot != null)
        {
            super.shutdown();
        }
        return 0;
    }

    /**
     * Frequencies and duration go into a Tone sent toward the internal side; the dcb1 and dcb2
     * levels are not used.
     */
    @Override
    public int playTone(int freq1, int freg2, int dcb1, int dcb2, int duration)
    {
        return playTone(new Tone(freq1, freg2, duration), true);
    }

    /**
     * Returns -1 without any native call.
     */
    @Override
    public int playTone(Tone tone, boolean toInternalSide)
    {
        return -1;
    }

    /**
     * Once a receive channel is attached the channel no longer counts as idle, so a later idleRx
     * will bridge the idle source again.
     */
    @Override
    protected void onBridge()
    {
        log.debug(getLogId() + " on bridge called for " + getChannelName());
        if (rxChannel != null)
        {
            isIdle = false;
        }
    }

    @Override
    protected void onBreakBridge()
    {
        log.debug(getLogId() + " on break bridge");
    }

    /**
     * The native dial runs only on an active board; otherwise rv stays -1 and is still passed to
     * processSendCommandResponce.
     */
    @Override
    public int dial(String number, int intMS)
    {
        int rv = -1;
        if (log.isDebugEnabled())
        {
            log.debug(getLogId() + " DTMF dial " + number + " with intMS of " + intMS + " and ibs " + ibsToneDirection);
        }
        if (board.isBoardActive())
        {
            synchronized (board)
            {
                rv = acDial(chanHandle, number, intMS, ibsToneDirection);
            }
        }
        board.processSendCommandResponce(rv);
        return rv;
    }

    public int trunk()
    {
        return trunk;
    }

    public ACBoard board()
    {
        return board;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        return sb.toString();
    }

    // /////////////////////////////////////////////////////////////////////////////////
    // /////////////////// used for testing different configurations ///////////////////
    // /////////////////////////////////////////////////////////////////////////////////

    @Override
    public void play(PlayOperationListener listener, PlayParams params)
    {
        // Delegates to debugPlay, so no media is played.
        debugPlay(listener, params);
    }

    /**
     * Wraps the listener in a proxy and immediately reports result 0 with ResultCause(-4) followed
     * by transmission ended; params are ignored.
     */
    public void debugPlay(PlayOperationListener listener, PlayParams params)
    {
        PlayOperationListener proxy = OperationListenerProxy.createProxy(listener,
                                                                         PlayOperationListener.class);
        proxy.onPlayResult(0L, new ResultCause(-4));
        proxy.onTransmissionEnded();

    }

    @Override
    public void record(RecordOperationListener listener, RecordParams params)
    {
        debugRecord(listener, params);
    }

    public void debugRecord(
            RecordOperationListener listener,
            RecordParams params)
    {
        // Reports the cause from ResultCause.unsupported() and then ends transmission, without
        // recording.
        RecordOperationListener proxy = OperationListenerProxy.createProxy(listener,
                                                                           RecordOperationListener.class);
        proxy.onRecordResult(new RecordResultCause(ResultCause.unsupported().getCause()));
        proxy.onTransmissionEnded();
    }

    @Override
    public void getDigits(DigitOperationListener listener,
                          GetDigitParams params)
    {
        // Reports null digits with ResultCause(-4) and ends transmission at once; params are
        // ignored.
        DigitOperationListener proxy = OperationListenerProxy.createProxy(listener,
                                                                          DigitOperationListener.class);
        proxy.onDigitResult(null, new ResultCause(-4));
        proxy.onTransmissionEnded();
    }

    /**
     * The mode is stored before the onAllocateResource hook runs; the board counts the allocation
     * only for non-PSTN modes and when chanId is not 1.
     */
    @Override
    public void allocateResources(ChannelMode mode)
    {
        setMode(mode);
        onAllocateResource();

        if (mode != ChannelMode.PSTN && getChanId() != 1)
        {
            board.onAllocateChannel(mode);
        }
    }

    protected void onAllocateResource()
    {
    }

    /**
     * Uses the current mode with the same condition as allocateResources, so the mode must not
     * change between the two calls for the board's counts to balance.
     */
    @Override
    public void releaseResources()
    {
        if (mode != ChannelMode.PSTN && getChanId() != 1)
        {
            board.onReleaseAllocatedChannel(mode);
        }
        onReleaseResource();
    }

    protected void onReleaseResource()
    {
    }

    public ACBoard getBoard()
    {
        return board;
    }

    public void setcID(int cID)
    {
        this.cID = cID;
    }

    public int getcID()
    {
        return cID;
    }

    public void setTrunk(int trunk)
    {
        this.trunk = trunk;
    }

    public int getTrunk()
    {
        return trunk;
    }

    public void setBChannel(int bChannel)
    {
        this.bChannel = bChannel;
    }

    public void setRegId(long regId)
    {
        this.regId = regId;
    }

    @Override
    public Long getRegisterId()
    {
        return regId;
    }

    public void setChanId(int chanId)
    {
        this.chanId = chanId;
    }

    public int getChanId()
    {
        return chanId;
    }

    public ChannelMode getMode()
    {
        return mode;
    }


    public void setMode(ChannelMode mode)
    {
        this.mode = mode;
    }

    @Override
    public String getRegisterGroup()
    {
        return  board.getBoardParams().getRegGroup();
    }    
    /*package*/ void notifyChannelShutdown(ChannelShutdownState state)
    {
        // Wraps the current channel listeners in a task and queues it on eventSender, so listeners
        // run off the caller's thread.
        ShutdownNotificationTask notifyEvent = new ShutdownNotificationTask(state, channelListeners);
        sendEvent(notifyEvent);
    }
}
