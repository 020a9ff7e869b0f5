/*
 * Models one trunk of a board: it reads the trunk's configuration beans, holds its PSTN channels
 * in an in-service and an out-of-service map, and drives board commands and board events through a
 * per-trunk state machine. Requests go through performOnTrunk or performOnChannel, which build a
 * TrunkOperation and hand it to the handler of the current TrunkState under trunkLock. Board
 * events enter through dispatchACEvent, run on the shared dispatch pool, and onEvent either routes
 * them to a B-channel or converts them into a state event for processTrunkStateEvent. NFAS links
 * tie secondary trunks to a primary, which answers D-channel queries for the group. Native calls
 * are serialized by synchronizing on the board object.
 */
package com.syratec.telecom.ac;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.ac.data.MessageLogBuffer;
import com.syratec.telecom.ac.data.TrunkPerformanceInfo;
import com.syratec.telecom.ac.tasks.MaintenanceBChannelsTask;
import com.syratec.telecom.ac.tasks.RestartTrunkTask;
import com.syratec.telecom.ac.trunk.InvalidTrunkStateException;
import com.syratec.telecom.ac.trunk.TTaskEvents;
import com.syratec.telecom.ac.trunk.TrunkOperation;
import com.syratec.telecom.ac.trunk.TrunkOperationListener;
import com.syratec.telecom.ac.trunk.TrunkOperationListenerImpl;
import com.syratec.telecom.ac.trunk.TrunkState;
import com.syratec.telecom.ac.trunk.TrunkStateHandler;
import com.syratec.telecom.ac.trunk.TrunkStateHandlers;
import com.syratec.telecom.ac.trunk.TrunkTransitions;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.beanutils.PropertyUtils;
import org.jboss.logging.Logger;

public class ACTrunk {
    static final Logger log = Logger.getLogger(ACTrunk.class);
    private static final String RCSID = "$Id$";
    public static final int ALL_BCHANNELS = -1;
    public static final int BCHANNELS_NUMBER = 23;
    private static final String MAX_DOWN_COUNT_VAR = "five9.trunkautorestart.maxdowncount";
    private static final int MAX_DOWN_COUNT_DEFAULT = 10;

    public static Logger getLog() {
        return log;
    }

    /**
     * RESTART is used unless setInitialParameters picks SERVICE_RESTART;
     * ADVANCED_CHANNEL_MAINTENANCE is never assigned in this class.
     */
    public static enum MaintenanceMethod {
        RESTART, /* Default */
        SERVICE_RESTART,
        ADVANCED_CHANNEL_MAINTENANCE;
    }
    
    /**
     * SINGLE_MAINTENANCE runs channel maintenance inline; EXTENDED_MAINTENANCE hands it to a
     * MaintenanceBChannelsTask on the board (see channelsMaintenance).
     */
    public static enum ChannelMaintenanceMethod {
        SINGLE_MAINTENANCE, EXTENDED_MAINTENANCE;
    }

    /**
     * Mode that is initial state of b-channels.
     */
    public static enum StartMode {
        /**
         * Chosen from flag 8 of isdnGeneralCCBehavior in setInitialParameters; OUT_OF_SERVICE also
         * decides whether SERVICE_RESTART maintenance is allowed.
         */
        OUT_OF_SERVICE, IN_SERVICE;
    }

    /**
     * Results returned by start, shutdown and the request methods; COMMAND_NOT_VALID comes from
     * start on an already started trunk, CANNT_SEND_COMMAND_TO_BOARD from a failed native call.
     */
    public enum TTaskResult {
        OK, ERROR, TIMEOUT, CANNT_SEND_COMMAND_TO_BOARD, COMMAND_NOT_VALID
    };
    /**
     * Read once at class load from the system property named by MAX_DOWN_COUNT_VAR; an absent or
     * non-numeric value gives 10.
     */
    public final static int MAX_DOWN_COUNT =
        Integer.getInteger(MAX_DOWN_COUNT_VAR, MAX_DOWN_COUNT_DEFAULT);
    /**
     * Only this board timeout is used here, as the per-task unit of the wait in stop().
     */
    private final static int WAIT_BOARD_RESPONSE_TIMEOUT = 5000; // 5 sec
    private final static int WAIT_TRUNK_RESPONSE_TIMEOUT = 10000; // 10 sec
    private final static int WAIT_CHANNEL_RESPONSE_TIMEOUT = 15000;
    private static final int DEFAULT_DCHANNEL = 24;
    private static final int NO_DCHANNEL = 0;
    /**
     * For logging purposes
     */

    private final String logId;
    /**
     * Package-visible so the NFAS event path and other trunks can compare trunk ids directly.
     */
    final int trunkId;
    public final ACBoard board;
    /**
     * Map of b_channel_num -> AC_Channel
     */
    final Map<Integer, ACChannel> isChannels = new ConcurrentHashMap<Integer, ACChannel>();
    /**
     * Both channel maps are keyed by B-channel number, and a channel lives in at most one of them;
     * blocks that move channels between them synchronize on isChannels, so that object is the
     * shared monitor for both maps.
     */
    final Map<Integer, ACChannel> oosChannels = new ConcurrentHashMap<Integer, ACChannel>();
    private final Object nfasMutex = new Object();
    private static final int MAX_COMMAND_QUEUE = 50;
    /**
     * Single worker with a queue bounded at MAX_COMMAND_QUEUE; in this class it is only shut down
     * and awaited by stop().
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60,
        TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(MAX_COMMAND_QUEUE),
        F9ThreadFactoryFactory.newThreadFactory("ACTrunk.executor"));
    /**
     * Board events are queued here by dispatchACEvent and run onEvent on ACDriver.dispatchPool
     * threads.
     */
    private Executor dispatcher;
    /**
     * Collection of secondary trunks in NFAS group if this trunk is primary,
     * null otherwise
     */
    private Set<ACTrunk> nfas_trunks;
    /**
     * Primary trunk for this trunk in NFAS group Null if trunk is primary or
     * not in nfas group
     */
    private ACTrunk primary_nfas;
    /**
     * If non-negative, then trunk belong to some NFAS group, otherwise not
     * related to NFAS trunk
     */
    private int nfasGroup = -1;
    /**
     * 0 for primary trunk of NFAS and positives for secondary
     */
    private int nfasId = -1;
    /**
     * DChannel index on trunk
     */
    private int dCh = -1;
    /**
     * Flag indicating that automatic trunk restart is enabled
     */
    private boolean automaticTrunkRestart = false;

    public boolean getAutomaticTrunkRestart() {
        return automaticTrunkRestart;
    }

    /**
     * Max bad calls count per channel to start restart this channel, zero or
     * negative value disables auto restart
     */
    private int maxBadCallsCount = 0;
    /**
     * Max number of channel restarts to call channel shutdown, zero or
     * negative value disables restart counter
     */
    private int maxRestartCount = 0;
    /**
     * Map of network cause codes to automatically restart channels if releasing
     * call has such cause code
     */
    private Map<Integer, String> restartNetCauses = null;
    /**
     * Public counter that other classes may update; it is never read or changed in this class.
     */
    public AtomicInteger downStatusCount = new AtomicInteger(0);
    private StartMode startMode = StartMode.IN_SERVICE;
    int proto = 0;
    /**
     * Set while graceful shutdown of the trunk is in progress
     */
    private volatile boolean gracefulShutdownFlag = false;
    MaintenanceMethod maintenanceMethod = MaintenanceMethod.RESTART;
    private ChannelMaintenanceMethod channelMaintenanceMethod = ChannelMaintenanceMethod.SINGLE_MAINTENANCE;
    private volatile boolean DChannelStatus = false;
    private boolean trunkIsInitialized = false;
    private volatile TrunkPerformanceInfo trunkPerformanceInfo = null;
    private volatile int relativeInterval = 0;
    // state
    private static final TrunkTransitions transition = new TrunkTransitions();
    /**
     * Current state of the trunk state machine; read and changed under trunkLock by
     * performOnTrunk, performOnChannel and processTrunkStateEvent.
     */
    private TrunkState trunkState = TrunkState.IDLE;
    /**
     * Guards trunkState together with the state handlers, so reading the state, choosing a handler
     * and switching states happen as one step.
     */
    private final Lock trunkLock = new ReentrantLock();
    /**
     * Built in the constructor from this trunk and the shared operations map, so every state
     * handler sees the same pending operations.
     */
    private final TrunkStateHandlers stateHandlers;
    /**
     * Pending TrunkOperations, shared with stateHandlers and exposed by getOperations.
     */
    private final Map<Long, TrunkOperation> operations = new ConcurrentHashMap<Long, TrunkOperation>();

    public Map<Long, TrunkOperation> getOperations() {
        return operations;
    }

    /**
     * Native board calls; the public and private wrappers further down call each one while holding
     * the board monitor.
     */
    private native int acStopTrunkTraffic(long boardInstance, int trunkId);

    private native int acPstnApplyTrunkConfig(long boardInstance, int trunkId);

    private native int acPstnRestartRequest(long boardInstance, int trunkId, int bChannel);

    private native int acSetInfrastructureParameter(long boardInstance, int trunkId, Object trunkConfigValue);

    private native int acPstnQueryTrunkStatus(long boardInstance, int trunkId);

    private native int acISDNGetDChannelStatus(long boardInstance, int trunkId);

    private native int acPstnGetTrunkBChannelsStatus(long boardInstance, int trunkId);

    private native int acPstnGetPerformanceMonitoring(long boardInstance, int trunkId, int interval,
        int relativeInterval);

    /**
     * Using this to log the latest defined number of requests and events
     */
    private MessageLogBuffer msgLog = new MessageLogBuffer(MSG_LOG_LENGTH);
    /**
     * A compile-time constant, so msgLog gets 25 even though its initializer appears above this
     * declaration.
     */
    private final static int MSG_LOG_LENGTH = 25;
    /**
     * Channel configurations accumulated across createTrunkChannels calls; being a set, re-adding
     * an equal configuration does not duplicate it, and shutdownTrunkChannels clears it.
     */
    Set<Object> pstnCfgs = new HashSet<Object>();

    /**
     * Factory used by the board: reads trunkId, constructs and initializes the trunk. Any
     * exception, including a missing or null property during init, is logged and null is returned,
     * so callers must handle a null trunk.
     */
    static ACTrunk createTrunk(ACBoard board, Object trunkCfg) {
        ACTrunk trunk = null;
        try {
            Integer trunkId = (Integer) PropertyUtils.getProperty(trunkCfg, "trunkId");
            trunk = new ACTrunk(board, trunkId);
            trunk.init(trunkCfg);
            log.info("trunk " + trunk.getLogId() + "  has been created");
        } catch (Exception ex) {
            log.error("Exception on create trunk", ex);
        }
        return trunk;
    }

    /**
     * Only wires identity and dispatching; configuration comes later through init, and the log id
     * has the form <boardShortId/trunkId>.
     */
    ACTrunk(ACBoard board, int trunkId) {
        dispatcher = new EventDispatcher(ACDriver.dispatchPool);
        this.trunkId = trunkId;
        this.board = board;
        this.logId = "<" + board.getShortIdentifier() + "/" + trunkId + ">";
        this.stateHandlers = new TrunkStateHandlers(this, operations);
    }

    /**
     * Loads the NFAS group, NFAS id and D-channel index from the configuration, resets the
     * auto-restart settings and NFAS links, and derives the protocol. A null integer property
     * makes the unboxing throw, which createTrunk catches.
     */
    void init(Object trunkCfg) throws Exception {
        nfasGroup = (Integer) PropertyUtils.getProperty(trunkCfg, "isdnNfasGroup");
        nfasId = (Integer) PropertyUtils.getProperty(trunkCfg, "isdnNfasId");
        dCh = (Integer) PropertyUtils.getProperty(trunkCfg, "DCh");
        // Set initial values for automatic channel restart
        maxBadCallsCount = 0;
        maxRestartCount = 0;
        restartNetCauses = null;
        nfas_trunks = null;
        primary_nfas = null;
        proto = getTrunkProtocol(trunkCfg);
        log.info(getLogId() + " trunk init: protocol=" + proto + ", dCh=" + dCh + ", nfasGroup=" + nfasGroup);
    }

    public final String getLogId() {
        return logId;
    }

    public final int getTrunkId() {
        return trunkId;
    }

    /**
     * Starts the trunk from the board's stored configuration: applies the start-time flags, and
     * when the state is STOPPED sends the infrastructure parameters and a 10100 trunk operation,
     * waiting on its listener. Channels are then created, and if a protocol is set the D-channel
     * status is queried. An exception is logged and the value res held at that moment is returned.
     */
    public TTaskResult start() {
        Object trunkCfg = board.getParams().getTrunkCfgs().get(trunkId);
        List<Object> chanCfgs = board.getParams().getChannelTrunksCfg(trunkId);
        log.info(getLogId() + " Start trunk in state " + getTrunkState() + " with "
            + (chanCfgs == null ? "no" : chanCfgs.size()) + " channels in DB");
        TTaskResult res = TTaskResult.ERROR;
        // A trunk that has not been marked initialized may start from any state; once initialized,
        // only STOPPED or IDLE are accepted.
        if (trunkState != TrunkState.STOPPED && trunkState != TrunkState.IDLE && trunkIsInitialized == true) {
            log.error(getLogId() + " can not start already started trunk");
            return TTaskResult.COMMAND_NOT_VALID;
        }
        try {
            Long flags = (Long) PropertyUtils.getProperty(trunkCfg, "flags");
            Integer isdnGeneralCCBehavior = (Integer) PropertyUtils.getProperty(trunkCfg, "isdnGeneralCCBehavior");
            setInitialParameters(isdnGeneralCCBehavior, flags.intValue());
            // From IDLE the board commands are skipped and only channel creation and the D-channel
            // query run.
            if (trunkState == TrunkState.STOPPED) {
                int rv = setInfrastructureParameter(trunkCfg);
                if (rv != 0) {
                    return TTaskResult.CANNT_SEND_COMMAND_TO_BOARD;
                }
                TrunkOperationListener listener = new TrunkOperationListenerImpl(this, log, getLogId(),
                    "START TRUNK");
                performOnTrunk(10100, listener);
                res = listener.getResult();
                if (res != TTaskResult.OK) {
                    return res;
                }
            }
            // Channels are created even when the D-channel query that follows fails; the returned
            // result then reports that failure.
            createTrunkChannels(trunkCfg, chanCfgs);
            if (proto != 0) {
                res = retrieveDChannelStatus(false);
            } else {
                res = TTaskResult.OK;
                log.debug(getLogId() + " skipping DChannel querying for PROTOCOL_TYPE_NONE");
            }
            log.info(getLogId() + " Trunk has been started with IS=" + isChannels.size() + " OOS=" + oosChannels.size()
                + " PSTN channels");
        } catch (Exception ex) {
            log.error(getLogId() + "Exception to start trunk ", ex);
        }
        return res;
    }

    /**
     * Turns a request code into a TrunkOperation using the event template for the request and the
     * trunk protocol, then hands it to the handler of the current state. The returned result is
     * the handler's immediate answer; callers that pass a listener read the final outcome from it
     * instead.
     */
    private TTaskResult performOnTrunk(int request, TrunkOperationListener listener) {
        TTaskResult res = TTaskResult.ERROR;
        log.debug(getLogId() + " running performOnTrunk() " + ACUtils.boardMsgToString(request) + " ops with "
            + listener + " listener");
        try {
            // Holding the lock keeps the state from changing between reading trunkState and adding
            // the operation to that state's handler.
            trunkLock.lock();
            TTaskEvents events;
            TrunkOperation op;
            try {
                events = TTaskEvents.getTaskEvents(request, getProto());
                op = new TrunkOperation(this, listener, events);
            } catch (TelecomException e) {
                log.error(getLogId() + " problems getting event template for request: " + request);
                return TTaskResult.ERROR;
            }
            TrunkStateHandler curHandler = stateHandlers.get(trunkState);
            res = curHandler.addOperation(op, request);
            // Every accepted or rejected request is recorded in the message log buffer for
            // dumpLogMsg.
            pushToLogMsg(request);
        } finally {
            trunkLock.unlock();
        }
        return res;
    }

    /** a copy of performOnTrunk() for channels */
    private TTaskResult performOnChannel(int request, ACChannel channel, TrunkOperationListener listener) {
        // Same flow as performOnTrunk, but the operation also carries the target channel; a null
        // channel is passed through as is, and restartBChannel and serviceRequestBChannel use null
        // for all B-channels.
        TTaskResult res = TTaskResult.ERROR;
        log.debug(getLogId() + " running performOnChunnel() " + ACUtils.boardMsgToString(request) + " ops with "
            + listener + " listener");
        try {
            trunkLock.lock();
            TTaskEvents events;
            TrunkOperation op;
            try {
                events = TTaskEvents.getTaskEvents(request, getProto());
                op = new TrunkOperation(this, listener, events, channel);
            } catch (TelecomException e) {
                log.error(getLogId() + " problems getting event template for request: " + request);
                return TTaskResult.ERROR;
            }
            TrunkStateHandler curHandler = stateHandlers.get(trunkState);
            res = curHandler.addOperation(op, request);
            pushToLogMsg(request);
        } finally {
            trunkLock.unlock();
        }
        return res;
    }

    /**
     * Creates or fetches one PSTN channel through the board and files it as in service. It refuses
     * during graceful shutdown and turns any failure to read trunk, BChannel or chanId into a
     * TelecomException.
     */
    void createTrunkChannel(Object chanCfg) throws TelecomException {
        if (gracefulShutdownFlag) {
            throw new TelecomException("Trunk is in process of gracefull shutdown, can't start channel");
        }
        int trunkId = -1;
        int bChannel = -1;
        int chanId = -1;
        try {
            trunkId = (Integer) PropertyUtils.getProperty(chanCfg, "trunk");
            bChannel = (Integer) PropertyUtils.getProperty(chanCfg, "BChannel");
            chanId = (Integer) PropertyUtils.getProperty(chanCfg, "chanId");
        } catch (Exception ex) {
            throw new TelecomException("Can't read info about channel from DB");
        }
        // The trunk id passed on is the one from the channel configuration, not this trunk's id,
        // while the channel is still attached to this trunk below.
        ACChannel pstn = board.getCreateChannel(chanCfg, trunkId, bChannel, chanId, 2);
        if (pstn != null) {
            pstn.acTrunk = this;
            log.info(getLogId() + " PSTN channel " + pstn.getChannelName() + " has been created");
            // A channel found out of service is moved back; if the B-channel is already in
            // service, the existing entry is kept and the new one is not stored.
            synchronized (isChannels) {
                int bCh = pstn.getBChannel();
                if (oosChannels.containsKey(bCh)) {
                    oosChannels.remove(bCh);
                }
                if (!isChannels.containsKey(bCh)) {
                    isChannels.put(bCh, pstn);
                }
            }
        }
    }

    /**
     * Auto-restart settings are refreshed before the shutdown and protocol checks, so they change
     * even when no channel is created.
     */
    public void createTrunkChannels(Object trunkCfg, List<Object> chanCfgs) throws Exception {
        setChannelsAutoRestartParams(trunkCfg);
        if (gracefulShutdownFlag) {
            log.error(getLogId() + "Trunk is in process of gracefull shutdown, can't start channels");
            return;
        }
        if (proto == 0) {
            log.info(getLogId() + " skipping channel creation for PROTOCOL_TYPE_NONE");
            return;
        }
        if (chanCfgs != null) {
            // All accumulated configurations are walked, not only the new ones; channels already
            // in service are kept as they are by createTrunkChannel. A failure on one channel is
            // logged and the rest still run.
            pstnCfgs.addAll(chanCfgs);
            for (Object chanCfg : pstnCfgs) {
                try {
                    createTrunkChannel(chanCfg);
                } catch (Exception ex) {
                    log.error(getLogId() + "Exception create trunk channel ", ex);
                }
            }
        }
    }

    /**
     * Shuts down and forgets the in-service channels and the accumulated configurations;
     * out-of-service channels stay in their map.
     */
    public void shutdownTrunkChannels() {
        for (ACChannel acc : isChannels.values()) {
            acc.shutdown();
        }
        log.info(getLogId() + " clearing " + isChannels.size() + " PSTN channels from trunk");
        isChannels.clear();
        pstnCfgs.clear();
    }

    /**
     * Define parameters for automatic channel restart if settings exists for
     * the channel
     */
    void setChannelsAutoRestartParams(Object trunkCfg) throws Exception {
        // A null badCallsCount or restartCount makes the unboxing below throw, and the previous
        // settings stay in place because nothing is assigned before that point.
        Integer badCallsCounter = (Integer) PropertyUtils.getProperty(trunkCfg, "badCallsCount");
        Integer restartCounter = (Integer) PropertyUtils.getProperty(trunkCfg, "restartCount");
        String restartNetcauses = (String) PropertyUtils.getProperty(trunkCfg, "restartNetcauses");
        // Prepare map of restart net causes for automatic restart
        Map<Integer, String> netCauses = new HashMap<Integer, String>();
        if (restartNetcauses != null) {
            // Tokens are split on spaces, commas and semicolons. For example "16, 31;16 x -2" adds
            // 16 and 31, warns on the second 16, logs a NumberFormatException for x, and silently
            // drops -2.
            StringTokenizer restartCauseArray = new StringTokenizer(restartNetcauses, " ,;");
            while (restartCauseArray.hasMoreTokens()) {
                String sval = null;
                try {
                    sval = restartCauseArray.nextToken();
                    Integer netCause = Integer.valueOf(sval);
                    // Only positive causes are kept; the map value is the original token text.
                    if (netCause.intValue() > 0) {
                        if (netCauses.containsKey(netCause)) {
                            log.warn("Skipping add of netCause=" + netCause + " to restartNetCauses map for trunk"
                                + trunkId);
                        } else {
                            log.debug("Adding " + netCause + " to restartNetCauses map for trunk" + trunkId);
                            netCauses.put(netCause, sval);
                        }
                    }
                } catch (NumberFormatException nfe) {
                    log.error("Exception on retrieving restartNetCauses value '" + sval + "' for trunk" + trunkId + nfe);
                }
            }
        }
        // Set automatic restart parameters (if any are defined)
        this.maxBadCallsCount = badCallsCounter.intValue();
        // A zero or negative count disables the matching check in isChannelRestartNeeded or
        // isChannelShutdownNeeded.
        this.maxRestartCount = restartCounter.intValue();
        this.restartNetCauses = netCauses;
    }

    /**
     * Derives start mode, auto-restart and maintenance methods from flag bits checked through
     * FlagsUtil: flag 8 of isdnGeneralCCBehavior, and flags 0, 1, 4 and 5 of the trunk flags.
     */
    private void setInitialParameters(int isdnGeneralCCBehavior, int flags) {
        if (FlagsUtil.isSet(isdnGeneralCCBehavior, 8)) {
            startMode = StartMode.OUT_OF_SERVICE;
        } else {
            startMode = StartMode.IN_SERVICE;
        }
        // Auto-restart needs flag 1 set and flag 0 clear; flag 0 is the same bit isTrunkDisabled
        // treats as disabled.
        automaticTrunkRestart = false;
        if (FlagsUtil.isSet(flags, 1)) {
            if (FlagsUtil.isNotSet(flags, 0)) {
                automaticTrunkRestart = true;
            } else {
                log.info(getLogId() + " disabling TRUNK_AUTORESTART behavior as trunk is disabled");
            }
        }
        // SERVICE_RESTART needs both flag 4 and an OUT_OF_SERVICE start mode; flag 4 with
        // IN_SERVICE logs an error and falls back to RESTART.
        if (FlagsUtil.isSet(flags, 4)
            && startMode == StartMode.OUT_OF_SERVICE) {
            maintenanceMethod = MaintenanceMethod.SERVICE_RESTART;
        } else {
            if (FlagsUtil.isSet(flags, 4)
                && startMode != StartMode.OUT_OF_SERVICE) {
                log.error(getLogId()
                    + " start mode OUT_OF_SERVICE is not set for SERVICE_MAINTENANCE_MODE, RESTART method will be used");
            }
            maintenanceMethod = MaintenanceMethod.RESTART;
        }
        // Flag 5 only ever switches to EXTENDED_MAINTENANCE; nothing here sets SINGLE_MAINTENANCE
        // back, so the extended method stays after a later start with flag 5 clear.
        if (FlagsUtil.isSet(flags, 5)) {
            channelMaintenanceMethod = ChannelMaintenanceMethod.EXTENDED_MAINTENANCE;
        }
        log.info(getLogId() + "MM:" + maintenanceMethod + ", StartMode:" + startMode + ", autoRestart:"
            + automaticTrunkRestart + ", CMM:" + channelMaintenanceMethod);
    }

    /**
     * Move channel and b channel to special list
     * 
     * @param acc
     */
    public void releaseACChannel(ACChannel acc) {
        // Moves a channel from the in-service map to the out-of-service map and, during graceful
        // shutdown, shuts the trunk down once the last in-service channel has left.
        if (acc == null) {
            log.error(getLogId() + " releasing NULL channel");
            return;
        }
        int bChannel = acc.getBChannel();
        // Only a channel that is still in service is moved; releasing one already out of service
        // leaves the maps unchanged.
        synchronized (isChannels) {
            ACChannel ch = isChannels.remove(bChannel);
            if (ch != null) {
                oosChannels.put(bChannel, acc);
            }
        }
        // In OUT_OF_SERVICE start mode outside connect mode, the released B-channel also gets an
        // asynchronous service request with code 2.
        if (startMode == StartMode.OUT_OF_SERVICE && gracefulShutdownFlag && !acc.getBoard().isConnectMode()) {
            serviceRequestBChannel(acc, 2, false);
        }
        // shutdown() clears gracefulShutdownFlag, so this branch fires once per graceful shutdown.
        // A failure to shut down is logged and not rethrown.
        if (isChannels.size() == 0 && gracefulShutdownFlag) {
            log.info(getLogId() + " all channels of trunk " + trunkId + " are released, perform trunk shutdown");
            try {
                shutdown();
            } catch (TelecomException e) {
                log.error(getLogId() + " error during trunk " + this + " shutdown: " + e.getMessage());
            }
        }
    }

    /**
     * return a list of in-service acchannels from trunk, plus out-of-service
     * ones if all is set
     * 
     * @param all
     */
    public List<ACChannel> getACChannels(boolean all) {
        // Returns a fresh list copied under the isChannels monitor, so callers can iterate while
        // channels move between maps.
        List<ACChannel> ch_accs = null;
        synchronized (isChannels) {
            ch_accs = new ArrayList<ACChannel>(isChannels.values());
            if (all) {
                ch_accs.addAll(oosChannels.values());
            }
        }
        return ch_accs;
    }

    String showTrunkChannels() {
        // Builds a text listing of in-service and out-of-service channel names, each section
        // printed only when its map is non-empty.
        StringBuffer sb = new StringBuffer();
        synchronized (isChannels) {
            if (isChannels.size() != 0) {
                sb.append("Trunk " + trunkId + " has " + isChannels.size() + " IS PSTN channels: \n");
                for (ACChannel acc : isChannels.values()) {
                    sb.append("\t " + acc.getChannelName() + "\n");
                }
            }
            if (oosChannels.size() != 0) {
                sb.append("Trunk " + trunkId + " has " + oosChannels.size() + " OOS PSTN channels: \n");
                for (ACChannel acc : oosChannels.values()) {
                    sb.append("\t " + acc.getChannelName() + "\n");
                }
            }
        }
        sb.append('\n');
        return sb.toString();
    }

    /**
     * Performs different maintenance methods (RESTART, SERVICE_RESTART etc) of
     * trunk channels (all channels) See more detailed description in
     * maintenanceBChannel(ACChannel acc,boolean sync)
     */
    public TTaskResult channelsMaintenance() {
        // In single mode all channels are maintained inline without forcing a restart; in extended
        // mode the work is queued on the board and OK is returned at once.
        if (channelMaintenanceMethod == ChannelMaintenanceMethod.SINGLE_MAINTENANCE) {
            return maintenanceBChannel(null, false, false);
        }
        board.startMaintenanceTask(new MaintenanceBChannelsTask(board, log, this, null), true);
        return TTaskResult.OK;
    }

    /**
     * Performs maintenance of B-channel, forcing a restart where the
     * maintenance method uses restart.
     * 
     * @param acc
     *            (if acc is NULL - applied on all b channels)
     * @param sync
     *            signal for blocking or non blocking call
     */
    public TTaskResult maintenanceBChannel(ACChannel acc, boolean sync) {
        // Always forces restart, unlike channelsMaintenance in single mode.
        return maintenanceBChannel(acc, sync, true);
    }

    /**
     * Performs different maintenance methods (RESTART, SERVICE_RESTART etc) of
     * trunk channels (single channel or all channels) Maintenance action
     * defined by method selected for this trunk
     * 
     * @param acc
     *            (if acc is NULL - applied on all b channels)
     * @param sync
     *            signal for blocking or non blocking call
     * @param forceRestart
     *            restart channels even when trunk starts in service
     */
    public TTaskResult maintenanceBChannel(ACChannel acc, boolean sync, boolean forceRestart) {
        // Outside connect mode: SERVICE_RESTART sends service request 0; otherwise an IN_SERVICE
        // start without forceRestart only registers the channels and emits event 10160, and every
        // other case restarts. In connect mode: SERVICE_RESTART queries B-channel status, and
        // anything else registers channels and emits 10160. Example: RESTART method, IN_SERVICE,
        // forceRestart false, no connect mode gives registration and OK, with no restart.
        TTaskResult res = TTaskResult.ERROR;
        log.info(getLogId() + " Perform maintenance on b channel" + (acc == null ? "s" : acc.toString())
            + ". Maintenance method:" + maintenanceMethod + ", advanced channel maintenance:"
            + (channelMaintenanceMethod == ChannelMaintenanceMethod.EXTENDED_MAINTENANCE));
        if (!board.isConnectMode()) {
            if (maintenanceMethod == MaintenanceMethod.SERVICE_RESTART) {
                res = serviceRequestBChannel(acc, 0, sync);
            } else {
                if (startMode != StartMode.OUT_OF_SERVICE && !forceRestart) {
                    registerTrunkChannels(null);
                    ACEvent ace = new ACEvent(10160);
                    // The 10160 event carries this trunk id in intVars[0] and goes back through
                    // this trunk's dispatcher to onEvent.
                    ace.getIntVars()[0] = trunkId;
                    dispatchACEvent(ace);
                    res = TTaskResult.OK;
                } else {
                    res = restartBChannel(acc, sync);
                }
            }
        } else {
            if (maintenanceMethod == MaintenanceMethod.SERVICE_RESTART) {
                res = retrieveBchannelsStatus(sync);
            } else {
                log.info(getLogId() + " registering trunk channels for " + maintenanceMethod + " mode");
                registerTrunkChannels(null);
                ACEvent ace = new ACEvent(10160);
                ace.getIntVars()[0] = trunkId;
                dispatchACEvent(ace);
                res = TTaskResult.OK;
            }
        }
        return res;
    }

    /**
     * retrieveDChannelStatus
     */
    public TTaskResult retrieveDChannelStatus(boolean sync) {
        // A secondary NFAS trunk runs the query on its primary, so the operation joins the
        // primary's state machine and lock, and the primary's trunk id is logged.
        ACTrunk trunk = primary_nfas != null ? primary_nfas : this;
        log.info(getLogId() + " getting trunk DChannel status on trunkId:" + trunk.getTrunkId());
        return trunk.retrieveStatus(10105, sync);
    }

    /**
     * retrieveBchannelsStatus
     */
    public TTaskResult retrieveBchannelsStatus(boolean sync) {
        log.info(getLogId() + " Retrieving bChannelsStatus");
        return retrieveStatus(10106, sync);
    }

    public TTaskResult retrieveTrunkPerformance15m(boolean sync, int interval) {
        log.info(getLogId() + " Retrieving 15 min trunk performance");
        // The interval is kept in the shared field and read later by pstnGetPerformanceMonitoring;
        // a second request issued before the board call replaces it.
        relativeInterval = interval;
        return retrieveStatus(10107, sync);
    }

    public TTaskResult retrieveTrunkPerformance24h(boolean sync) {
        log.info(getLogId() + " Retrieving 24 h trunk performance");
        return retrieveStatus(10108, sync);
    }

    /**
     * retrieveTrunkStatus()
     */
    public TTaskResult retrieveTrunkStatus(boolean sync) {
        log.info(getLogId() + " retrieving trunk traffic status");
        return retrieveStatus(10104, sync);
    }

    /**
     * With sync the operation gets a listener and the listener's result replaces the handler's
     * immediate answer; without sync a null listener is passed and the immediate answer is
     * returned.
     */
    private TTaskResult retrieveStatus(int type, boolean sync) {
        TrunkOperationListener listener = null;
        TTaskResult res = TTaskResult.ERROR;
        if (sync) {
            listener = new TrunkOperationListenerImpl(this, log, getLogId(), "RETRIEVE TRUNK STATUS");
        }
        res = performOnTrunk(type, listener);
        if (sync) {
            res = listener.getResult();
        }
        log.debug(getLogId() + " Retrieving status returns " + res);
        return res;
    }

    /**
     * Restart selected b-channel, or all b-channels if acc is null
     */
    public TTaskResult restartBChannel(ACChannel acc, boolean sync) {
        // Sends request 10159 through performOnChannel; a null channel targets all B-channels.
        log.debug(getLogId() + " Restart channel: " + (acc == null ? "all b channels" : acc));
        TTaskResult res = TTaskResult.ERROR;
        TrunkOperationListener listener = null;
        if (sync) {
            listener = new TrunkOperationListenerImpl(this, log, logId, "RESTART BCHANNEL");
        }
        res = performOnChannel(10159, acc, listener);
        if (sync) {
            res = listener.getResult();
        }
        log.debug(getLogId() + " Restart channel returns " + res);
        return res;
    }

    /**
     * Send service request to all (acc is null) or selected b channel
     */
    public TTaskResult serviceRequestBChannel(ACChannel acc, int service, boolean sync) {
        // The service code is turned into a request code by ACUtils before it goes through
        // performOnChannel.
        log.debug(getLogId() + " Service bChannel(s): " + (acc == null ? "all b channels" : acc));
        TTaskResult res = TTaskResult.ERROR;
        TrunkOperationListener listener = null;
        if (sync) {
            listener = new TrunkOperationListenerImpl(this, log, logId, "SERVICE REQUEST BCHANNEL");
        }
        res = performOnChannel(ACUtils.serviceStatusResquestToVccEvent(service), acc, listener);
        if (sync) {
            res = listener.getResult();
        }
        log.debug(getLogId() + " Service bChannel(s) returns " + res);
        return res;
    }

    public TTaskResult shutdown() throws TelecomException {
        TTaskResult res = TTaskResult.ERROR;
        // A primary refuses to stop while any secondary is still linked; secondaries unlink
        // themselves when their own shutdown returns OK.
        if (nfas_trunks != null && !nfas_trunks.isEmpty()) {
            // Primary trunk in NFAS can be stopped only when all secondary
            // trunks are idle
            throw new TelecomException("Stop of primary NFAS trunk is impossible when any trunk in group is active");
        }
        // Clearing the flag first keeps releaseACChannel from starting another shutdown while
        // channels are being notified.
        gracefulShutdownFlag = false;
        for (ACChannel acc : this.isChannels.values()) {
            if (acc instanceof PstnChannelImpl) {
                PstnChannelImpl pstn = (PstnChannelImpl) acc;
                pstn.onTrunkShutdown();
            }
        }
        // In connect mode no command is sent and the result stays ERROR, which also leaves the
        // NFAS links untouched below.
        if (!board.isConnectMode()) {
            log.info(getLogId() + " Shutdown trunk command on trunk " + trunkId);
            TrunkOperationListener listener = new TrunkOperationListenerImpl(this, log, getLogId(), "SHUTDOWN TRUNK");
            performOnTrunk(10101, listener);
            res = listener.getResult();
        }
        // Only a successful shutdown unlinks the trunk: a secondary leaves its primary's set, and
        // a primary drops its emptied set.
        if (res == TTaskResult.OK) {
            if (primary_nfas != null) {
                primary_nfas.nfas_trunks.remove(this);
                primary_nfas = null;
            } else if (nfas_trunks != null) {
                nfas_trunks = null;
            }
        }
        return res;
    }

    public void gracefulShutdown() throws TelecomException {
        // The flag makes releaseACChannel shut the trunk down once the last in-service channel is
        // released, and makes channel creation refuse.
        gracefulShutdownFlag = true;
        log.info(getLogId() + " - graceful shutdown on " + getLogId() + " is initialized.");
        // With no in-service channels the trunk is shut down at once; a TelecomException from
        // shutdown propagates to the caller.
        int size = isChannels.size();
        if (size == 0)
            shutdown();
        // Works on a snapshot because each channel's graceful shutdown can call releaseACChannel
        // and change isChannels.
        List<ACChannel> toRequest = getACChannels(false);
        for (ACChannel channel : toRequest) {
            channel.gracefulShutdown();
        }
    }

    /**
     * Just release trunk from its NFAS group
     */
    void release() {
        // A secondary leaves its primary's set but keeps its primary_nfas reference; for a primary
        // with secondaries only a warning is logged.
        if (primary_nfas != null) {
            primary_nfas.nfas_trunks.remove(this);
        } else {
            if (nfas_trunks != null) {
                log.warn("Release primary trunk " + trunkId + " when nfas group is not empty ");
            }
        }
    }

    public void stop() {
        // After shutdown the pool takes no new tasks, and queued ones still run.
        executor.shutdown();
        try {
            long totalTask = executor.getTaskCount();
            // The wait grows with the task count: with 3 tasks ever scheduled it is 5000 * 4 =
            // 20000 ms.
            if (executor.awaitTermination(WAIT_BOARD_RESPONSE_TIMEOUT * ((totalTask + 1)), TimeUnit.MILLISECONDS)) {
                log.info(getLogId() + " Trunk has been stopped");
            } else {
                log.warn("Timeout waiting stop of trunk");
            }
        } catch (Exception ex) {
            log.error(getLogId() + " Exception during wait stop of trunk.", ex);
            return;
        } finally {
            // The finally block runs even on the early return above, so in-service channels are
            // always shut down; a copy is used because shutting a channel down may change the map.
            List<ACChannel> clone = new ArrayList<ACChannel>();
            clone.addAll(isChannels.values());
            for (ACChannel acc : clone) {
                acc.shutdown();
            }
        }
    }

    /**
     * Activate maintenance restart on trunk (shutdown, set new params, start)
     */
    public void performMaintenanceRestart() {
        // Needs both the trunk and channel configurations stored on the board; the restart itself
        // runs as a RestartTrunkTask scheduled through the board.
        if (this.board.getBoardParams().getTrunkCfgs().get(trunkId) == null
            || this.board.getBoardParams().getChannelTrunksCfg(trunkId) == null) {
            log.error(getLogId() + " Can't invoke performMaintenanceRestart() before start()!");
        } else {
            this.board.startMaintenanceTask(new RestartTrunkTask(this.board, log, this, this.board.getBoardParams()
                .getTrunkCfgs().get(trunkId), this.board.getBoardParams().getChannelTrunksCfg(trunkId)), true);
        }
    }

    int getNumIsChannels() {
        return this.isChannels.size();
    }

    public TrunkState getTrunkState() {
        return trunkState;
    }

    /**
     * Carries one event to onEvent on a dispatcher thread; toString gives the log id and event
     * name for pool diagnostics.
     */
    private class DispatchACEventTask implements Runnable {
        private ACTrunk trunk;
        private ACEvent ace;

        public DispatchACEventTask(ACTrunk trunk, ACEvent ace) {
            this.trunk = trunk;
            this.ace = ace;
        }

        public void run() {
            trunk.onEvent(ace);
        }

        public String toString() {
            return getLogId() + " - dispatchACEvent {" + ACUtils.boardMsgToString(ace.getType()) + "}";
        }
    }

    /**
     * A rejected submission is logged and the event is dropped.
     */
    public void dispatchACEvent(ACEvent ace) {
        try {
            dispatcher.execute(new DispatchACEventTask(this, ace));
        } catch (Exception ex) {
            log.error(getLogId() + " Exception on dispatch ACEvent " + ace, ex);
        }
    }

    public MaintenanceMethod getMaintenanceMethod() {
        return maintenanceMethod;
    }

    /**
     * Check is channel restart needed depending on current value of failed
     * calls
     * 
     * @param badCallsCount
     *            - current number of failed calls in channel
     * @return true or false if automatic restart for channel is needed or not
     */
    public boolean isChannelRestartNeeded(int badCallsCount) {
        // Example: with maxBadCallsCount 3, counts 2 and 3 give false and true; with 0 or less,
        // always false.
        if (maxBadCallsCount > 0) {
            return (badCallsCount >= maxBadCallsCount);
        }
        return false;
    }

    /**
     * Check is channel shutdown needed instead of automatic restart depending
     * on current value of channnel restart counter
     * 
     * @param restartCount
     *            - current number of channel restart attempts
     */
    public boolean isChannelShutdownNeeded(int restartCount) {
        // Same threshold rule as isChannelRestartNeeded, applied to maxRestartCount.
        if (maxRestartCount > 0) {
            return (restartCount >= maxRestartCount);
        }
        return false;
    }

    /**
     * Check is the NetCause value for releasing call should causes the channel
     * restart instead of just the releasing of call
     * 
     * @param netCause
     *            - current NetCause value for releasing call
     * @return true or false if automatic restart for channel is needed or not
     */
    public boolean isNetCauseForChannelRestart(int netCause) {
        // False until setChannelsAutoRestartParams has run, since init sets the map to null.
        if (restartNetCauses != null) {
            return restartNetCauses.containsKey(netCause);
        }
        return false;
    }

    /**
     * Any failure to read the protocol gives 0, which skips channel creation and the D-channel
     * query in start.
     */
    private static int getTrunkProtocol(Object trunkCfg) {
        try {
            Integer protocol = (Integer) PropertyUtils.getProperty(trunkCfg, "protocol");
            return protocol;
        } catch (Exception e) {
            log.error("Exception on getting trunk protocol, ", e);
            return 0;
        }
    }

    /**
     * Static counterpart of the instance secondaryNfas, working on a configuration bean; a missing
     * or null property gives false.
     */
    private static boolean secondaryNfas(Object trunkCfg) {
        try {
            Integer nfasGroup = (Integer) PropertyUtils.getProperty(trunkCfg, "isdnNfasGroup");
            Integer nfasId = (Integer) PropertyUtils.getProperty(trunkCfg, "isdnNfasId");
            return (nfasGroup.intValue() >= 0 && nfasId.intValue() > 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any failure to read flags counts as disabled.
     */
    static boolean isTrunkDisabled(Object trunkCfg) {
        try {
            Long flags = (Long) PropertyUtils.getProperty(trunkCfg, "flags");
            return FlagsUtil.isSet(flags.longValue(), 0);
        } catch (Exception ex) {
            log.error("error retreiving trunk flags", ex);
            return true;
        }
    }

    public int getProto() {
        return this.proto;
    }

    /**
     * Depends only on whether a primary is linked, giving 0 for a linked secondary and 24
     * otherwise; the configured dCh is not used.
     */
    int getDChannelNum() {
        if (primary_nfas != null) {
            return NO_DCHANNEL;
        }
        return DEFAULT_DCHANNEL;
    }

    /**
     * NFAS id 0 marks the primary in a group; a group of -1 means no NFAS.
     */
    boolean primaryNfas() {
        return (nfasGroup >= 0 && nfasId == 0);
    }

    boolean secondaryNfas() {
        return (nfasGroup >= 0 && nfasId > 0);
    }

    int getNfasGroup() {
        return nfasGroup;
    }

    public void addNfasTrunkList(List<ACTrunk> nfasTrunks) {
        // Adds all given trunks to the set, then points every member, including ones added
        // earlier, at this trunk as primary.
        synchronized (nfasMutex) {
            if (nfas_trunks == null) {
                nfas_trunks = new HashSet<ACTrunk>();
            }
            nfas_trunks.addAll(nfasTrunks);
            for (ACTrunk secTrunk : nfas_trunks) {
                secTrunk.addNfasPrimaryTrunk(this);
            }
        }
    }

    public void addNfasTrunk(ACTrunk nfas_trunk) {
        synchronized (nfasMutex) {
            if (nfas_trunks == null) {
                nfas_trunks = new HashSet<ACTrunk>();
            }
            nfas_trunks.add(nfas_trunk);
            nfas_trunk.addNfasPrimaryTrunk(this);
        }
    }

    /**
     * Only sets the back-reference; the primary's set is filled by addNfasTrunk or
     * addNfasTrunkList.
     */
    public void addNfasPrimaryTrunk(ACTrunk primary) {
        this.primary_nfas = primary;
    }

    public boolean getDChannel() {
        // A secondary reports the status held by its primary, one level deep.
        if (primary_nfas != null) {
            return primary_nfas.getDChannel();
        }
        return DChannelStatus;
    }

    // ---------------------- Log Message buffer ----------------

    void pushToLogMsg(int ev) {
        // Keeps the latest MSG_LOG_LENGTH request and event codes for dumpLogMsg.
        msgLog.pushToLogMsg(ev);
    }

    public String dumpLogMsg() {
        return msgLog.dumpLogMsg();
    }

    // ---------------------- Event processing functions --------------------

    public void onEvent(ACEvent ace) {
        // The raw event type is recorded first; after the switch the derived state event, or the
        // raw type again, is recorded too.
        log.info(getLogId() + " <= " + ace.eventToStr());
        pushToLogMsg(ace.getType());
        ACEvent vccEvent = null;
        switch (ace.getType()) {
        // call events addressed to a single b channel
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 72:
        case 73:
            // intVars[2] holds the B-channel number for these events.
            dispatchBChannelEvent((ace.getIntVars())[2], ace);
            break;
        // When intVars[1] is not -1 the named B-channel also gets a 10008 event; the original
        // event still drives the trunk state.
        case 78:
            if (ace.getIntVars()[1] != -1) {
                ACEvent maintenanceOk = new ACEvent(10008);
                dispatchBChannelEvent(ace.getIntVars()[1], maintenanceOk);
            }
            vccEvent = ace;
            break;
        case 79: {
            // A report type of 1 produces no state event; other report types become a
            // service-status event carrying trunk id and B-channel.
            int reportType = ace.getIntVars()[3];
            int serviceStatus = ace.getIntVars()[2];
            if (log.isDebugEnabled()) {
                log.debug(getLogId() + " Detecting ISDN_SERVICE_CHANGE: reportType=" + reportType
                        + ", new channel status " + serviceStatus);
            }
            if (reportType != 1) {
                vccEvent = new ACEvent(ACUtils.serviceStatusResponseToVccEvent(serviceStatus));
                vccEvent.getIntVars()[0] = trunkId;
                vccEvent.getIntVars()[1] = ace.getIntVars()[1]; // bChannel
            }
            break;
        }
        case 82:
            // A primary forwards the status event to every secondary and then updates itself; a
            // secondary ignores statuses whose trunk id is not its primary's.
            if (nfas_trunks != null) {
                synchronized (nfasMutex) {
                    for (ACTrunk trunk : nfas_trunks) {
                        trunk.dispatchACEvent(ace);
                    }
                }
            } else if ((primary_nfas != null) && (ace.getIntVars()[0] != primary_nfas.trunkId)) {
                log.trace("Don't process DCHANNEL status on trunk " + ace.getIntVars()[0] + " in NFAS mode");
                break;
            }
            // A status of zero in intVars[1] means up: 0 gives true and event 10110, any other
            // value gives false and 10111.
            DChannelStatus = ace.getIntVars()[1] == 0 ? true : false;
            vccEvent = new ACEvent(DChannelStatus ? 10110 : 10111);
            break;
        case 273:
            // The value in intVars[1] is mapped by ACUtils to the state event type.
            vccEvent = new ACEvent(ACUtils.trunkAcknowledgeToVccEventType(ace.getIntVars()[1]));
            break;
        case 318:
            vccEvent = new ACEvent(ACUtils.trunkStatusResponseToVccEventType(ace.getIntVars()[1]));
            break;
        case 320:
            // Performance data is stored before the event is passed to the state machine.
            processPerformanceInfo(ace);
            vccEvent = ace;
            break;
        case 352:
        case 10160:
            vccEvent = ace;
            break;
        // Request codes echoed back as events go straight to the state machine.
        case 10004:
        case 10100:
        case 10101:
        case 10102:
        case 10103:
        case 10104:
        case 10105:
        case 10106:
        case 10107:
        case 10108:
        case 10150:
        case 10151:
        case 10152:
        case 10159:
            vccEvent = ace;
            break;
        default:
            log.warn(getLogId() + " Trunk event: " + ace + " is not recognized");
            break;
        }
        // Unrecognized types and events that produce nothing leave the trunk state unchanged.
        if (vccEvent != null) {
            log.debug(getLogId() + " onEvent(): " + vccEvent.eventToStr() + "(" + ace.eventToStr() + ")");
            processTrunkStateEvent(vccEvent);
            pushToLogMsg(vccEvent.getType());
        } else {
            pushToLogMsg(ace.getType());
        }
    }

    private void processTrunkStateEvent(ACEvent ace) {
        TrunkState state = null;
        try {
            trunkLock.lock();
            // The state is saved before transition() changes it, so it can be restored on failure.
            state = trunkState;
            // transition switches trunkState, and the new state's handler then processes the
            // event.
            TrunkStateHandler handler = transition(ace.getType());
            handler.onBoardEvent(ace);
        } catch (TelecomException ex) {
            log.error(getLogId() + " TelecomException Exception: ", ex);
            rollbackTransition(state);
            return;
        } catch (InvalidTrunkStateException ise) {
            log.info(getLogId() + " InvalidTrunkState Exception: rollback transition");
            rollbackTransition(state);
            return;
        } catch (Throwable ex) {
            log.error(getLogId() + " Exception on processing event", ex);
            return;
        } finally {
            trunkLock.unlock();
        }
    }

    public void dispatchBChannelEvent(int bChannel, ACEvent ace) {
        ACChannel acc = null;
        // In-service channels are checked first, then out-of-service ones.
        acc = isChannels.get(bChannel);
        if (acc == null) {
            acc = oosChannels.get(bChannel);
        }
        if (acc != null) {
            acc.dispatchACEvent(ace);
        } else if (ace.getType() == 66) {
            PstnChannelImpl.pstnRejectIncomingCall(board, ace);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The channel counts are read under the isChannels monitor; the rest of the fields are
        // read without it.
        sb.append("Board: " + board.boardHandle + " Trunk: " + trunkId + " \n");
        synchronized (isChannels) {
            sb.append("\tTotal channels: " + "IS=" + isChannels.size() + ", OOS=" + oosChannels.size() + "\n");
        }
        sb.append("\tD Channel status: " + (DChannelStatus ? "OK" : "DOWN") + "\n");
        sb.append("\tStart mode: " + startMode + "\n");
        sb.append("\tMaintanance method: " + this.maintenanceMethod + "\n");
        sb.append("\tState: " + this.trunkState + "\n");
        if (nfas_trunks != null) {
            sb.append("\tPrimary nfas \n");
            sb.append("\t\tNfas trunks: ");
            for (ACTrunk nfas : nfas_trunks) {
                sb.append("\t\t" + nfas.getTrunkId() + " ");
            }
        } else if (primary_nfas != null) {
            sb.append("\tTrunk in nfas group where primary nfas " + primary_nfas.getTrunkId());
        }
        return sb.toString();
    }

    public void unregisterTrunkChannels(ACChannel acc) {
        log.debug(getLogId() + " Unregister trunk channels ");
        // Each channel gets a 10157 event with trunk id and B-channel; with null, all in-service
        // channels from a snapshot do.
        if (acc != null) {
            ACEvent ace = new ACEvent(10157);
            ace.getIntVars()[0] = trunkId;
            ace.getIntVars()[1] = acc.getBChannel();
            dispatchBChannelEvent(acc.getBChannel(), ace);
        } else {
            List<ACChannel> channels;
            // The copy is taken under the monitor and dispatching happens outside it.
            synchronized (isChannels) {
                channels = new ArrayList<ACChannel>(isChannels.values());
            }
            for (ACChannel chan : channels) {
                ACEvent ace = new ACEvent(10157);
                ace.getIntVars()[0] = trunkId;
                ace.getIntVars()[1] = chan.getBChannel();
                dispatchBChannelEvent(chan.getBChannel(), ace);
            }
        }
    }

    public ACChannel findChannelByBChannel(int bChannel) {
        ACChannel acc = null;
        acc = isChannels.get(bChannel);
        if (acc == null) {
            acc = oosChannels.get(bChannel);
        }
        return acc;
    }

    public void registerTrunkChannels(ACChannel acc) {
        log.debug(getLogId() + " Registering trunk channel" + (acc == null ? "s" : (" " + acc.getChannelName())));
        if (acc != null) {
            ACEvent ace = new ACEvent(10155);
            ace.getIntVars()[0] = trunkId;
            ace.getIntVars()[1] = acc.getBChannel();
            dispatchBChannelEvent(acc.getBChannel(), ace);
        } else {
            // Unlike unregister, the events are dispatched while the isChannels monitor is held.
            synchronized (isChannels) {
                for (ACChannel chan : isChannels.values()) {
                    ACEvent ace = new ACEvent(10155);
                    ace.getIntVars()[0] = trunkId;
                    ace.getIntVars()[1] = chan.getBChannel();
                    dispatchBChannelEvent(chan.getBChannel(), ace);
                }
            }
        }
    }

    // --------------- State processing
    private TrunkStateHandler transition(int event) throws InvalidTrunkStateException {
        // Looks up the next state in the shared table; any missing entry throws before a handler
        // hook runs, leaving the state as it was.
        Map<Integer, TrunkState> next = transition.get(trunkState);
        if (next == null) {
            throw new InvalidTrunkStateException("Could not find transition for current state " + trunkState);
        }
        TrunkStateHandler curHandler = stateHandlers.get(trunkState);
        if (curHandler == null) {
            throw new InvalidTrunkStateException("Could not find handler for state " + trunkState);
        }
        TrunkState nextState = next.get(event);
        if (nextState == null) {
            throw new InvalidTrunkStateException("Could not find next state for current state " + trunkState
                + " and event " + ACUtils.boardMsgToString(event));
        }
        TrunkStateHandler nextHandler = stateHandlers.get(nextState);
        if (nextHandler == null) {
            throw new InvalidTrunkStateException("Could not find handler for state " + nextState);
        }
        // The old state's exit hook runs before the new state's enter hook, and trunkState is
        // switched only after both.
        curHandler.onExitState();
        nextHandler.onEnterState();
        log.info(getLogId() + " Transition: [" + trunkState + "," + ACUtils.boardMsgToString(event) + "] => "
            + nextState);
        trunkState = nextState;
        return nextHandler;
    }

    private void rollbackTransition(TrunkState prevState) {
        log.warn(getLogId() + " Rollback transition " + trunkState + " => " + prevState);
        // Mirrors transition in reverse: exit the current handler, enter the previous one, then
        // restore the state.
        TrunkStateHandler prevHandler = stateHandlers.get(prevState);
        TrunkStateHandler curHandler = stateHandlers.get(trunkState);
        curHandler.onExitState();
        prevHandler.onEnterState();
        log.warn(getLogId() + " Rollback transition " + trunkState + " => " + prevState);
        trunkState = prevState;
    }

    public void onSendCommandError() {
        log.error(getLogId() + " can not send command to board");
    }

    public ACChannel getChannelByBChannel(int bChannel) throws TelecomException {
        // Same lookup order as findChannelByBChannel, but a miss throws instead of returning null.
        ACChannel channel = isChannels.get(bChannel);
        if (channel == null) {
            channel = oosChannels.get(bChannel);
        }
        if (channel == null) {
            throw new TelecomException("there is no " + bChannel + " channel on trunk " + getLogId());
        }
        return channel;
    }

    /**
     * Sends service request to one b channel or to all in-service ones
     * (ALL_BCHANNELS); a negative result stops the iteration and is returned,
     * -1 if the request could not be sent
     * 
     * @param bChannel
     * @param serviceCode
     */
    public int sendServiceRequest(int bChannel, int serviceCode) {
        int res = -1;
        // With no in-service channels the loop never runs and -1 is returned.
        if (bChannel == ALL_BCHANNELS) {
            for (Iterator iterator = isChannels.values().iterator(); iterator.hasNext();) {
                ACChannel accl = (ACChannel) iterator.next();
                res = accl.serviceRequest(ACUtils.vccEventToServiceStatusResponse(serviceCode));
                if (res < 0) {
                    break;
                }
            }
        } else {
            try {
                res = getChannelByBChannel(bChannel).serviceRequest(ACUtils.vccEventToServiceStatusResponse(serviceCode));
            } catch (TelecomException e) {
                log.error(getLogId() + " error sending ServiceRequest to bChannel:" + bChannel);
            }
        }
        return res;
    }

    public void processBchannelsStatusUpdate(ACEvent ace) {
        // The byte array is indexed by B-channel number, so it must have an entry for every
        // channel on the trunk; each byte becomes a service-status event for that channel.
        if (ace.getByteArraySize() > 0) {
            List<ACChannel> accl = new ArrayList<ACChannel>(isChannels.values());
            accl.addAll(oosChannels.values());
            for (ACChannel chan : accl) {
                // The lookup covers both maps, so out-of-service channels are updated too.
                ACEvent serviceEvent = new ACEvent(ACUtils.serviceStatusResponseToVccEvent(ace.getByteVars()[chan
                    .getBChannel()]));
                serviceEvent.getIntVars()[0] = this.trunkId;
                serviceEvent.getIntVars()[1] = chan.getBChannel(); // bChannel
                chan.dispatchACEvent(serviceEvent);
            }
        } else {
            log.warn(getLogId() + " EV_PSTN_GET_TRUNK_BCHANNELS_STATUS_RESPONSE was received without parameters");
        }
    }

    void setTrunkInitialized() {
        trunkIsInitialized = true;
    }

    public String getTrunkPerformanceInfo() {
        String name = "Trunk" + trunkId + " perfromance:\n";
        return name + (trunkPerformanceInfo == null ? "NULL" : trunkPerformanceInfo.toString());
    }

    public int pstnRestartRequest(int bChannel) {
        int rv = -1;
        // Board calls from all trunks on the board are serialized on the board object.
        synchronized (board) {
            rv = acPstnRestartRequest(board.boardHandle, trunkId, bChannel);
        }
        log.debug(getLogId() + " acPSTNRestartRequest of b channel " + bChannel
            + " has been sent to board. Return value " + rv);
        return rv;
    }

    public int pstnApplyTrunkConfig() {
        int rv = -1;
        synchronized (board) {
            rv = acPstnApplyTrunkConfig(board.boardHandle, trunkId);
        }
        log.debug(getLogId() + " acPstnApplyTrunkConfig has been sent to board. Return value " + rv);
        return rv;
    }

    public int stopTrunkTraffic() {
        int rv = -1;
        synchronized (board) {
            rv = acStopTrunkTraffic(board.boardHandle, trunkId);
        }
        log.debug(getLogId() + " acStopTrunkTraffic has been sent to board. Return value " + rv);
        return rv;
    }

    private int setInfrastructureParameter(Object tcv) {
        int rv = -1;
        synchronized (board) {
            rv = acSetInfrastructureParameter(board.boardHandle, trunkId, tcv);
        }
        log.debug(getLogId() + "acSetInfrastructureParameter has been sent to board. Return value " + rv);
        return rv;
    }

    public int pstnQueryTrunkStatus() {
        int rv = -1;
        synchronized (board) {
            rv = acPstnQueryTrunkStatus(board.boardHandle, trunkId);
        }
        log.debug(getLogId() + " acPstnQueryTrunkStatus has been sent to board. Return value " + rv);
        return rv;
    }

    public int pstnGetDCHannelStatus() {
        int rv = -1;
        int requestFromTrunk = trunkId;
        // A secondary with a linked primary asks for the primary's D-channel status.
        if (secondaryNfas() && primary_nfas != null) {
            requestFromTrunk = primary_nfas.getTrunkId();
        }
        synchronized (board) {
            rv = acISDNGetDChannelStatus(board.boardHandle, requestFromTrunk);
        }
        log.debug(getLogId() + " acISDNGetDChannelStatus has been sent to trunk " + requestFromTrunk
            + ". Return value " + rv);
        return rv;
    }

    public int pstnGetTrunkBChannelsStatus() {
        int rv = -1;
        synchronized (board) {
            rv = acPstnGetTrunkBChannelsStatus(board.boardHandle, trunkId);
        }
        log.debug(getLogId() + " acPstnGetTrunkBChannelsStatus has been sent to board. Return value " + rv);
        return rv;
    }

    public int pstnGetPerformanceMonitoring(int interval) {
        int rv = -1;
        synchronized (board) {
            rv = acPstnGetPerformanceMonitoring(board.boardHandle, trunkId, interval, relativeInterval);
        }
        log.debug(getLogId() + " acPSTNGetPerformanceMonitoring(" + interval
            + ") has been sent to board. Return value " + rv);
        return rv;
    }

    private void processPerformanceInfo(ACEvent ace) {
        int[] data = ace.getIntVars();
        // Unpacks the event's int fields: in data[0], byte 1 chooses the interval, 0 meaning 15
        // minutes, and bytes 2 and 3 follow; data[1] and data[2] each give four bytes from low to
        // high; data[3] to data[13] pass whole. Example: data[0] = 0x04030100 gives INFO24H, 3 and
        // 4. The low byte of data[0] is not used, and at least 14 ints are required.
        trunkPerformanceInfo = new TrunkPerformanceInfo(((((data[0] >> 8) & 0xFF) == 0)
            ? TrunkPerformanceInfo.Interval.INFO15MIN
            : TrunkPerformanceInfo.Interval.INFO24H), ((data[0] >> 16) & 0xFF), ((data[0] >> 24) & 0xFF), ((data[1]) & 0xFF),
            ((data[1] >> 8) & 0xFF), ((data[1] >> 16) & 0xFF), ((data[1] >> 24) & 0xFF), ((data[2]) & 0xFF),
            ((data[2] >> 8) & 0xFF), ((data[2] >> 16) & 0xFF), ((data[2] >> 24) & 0xFF), data[3], data[4], data[5],
            data[6], data[7], data[8], data[9], data[10], data[11], data[12], data[13]);
    }
}
