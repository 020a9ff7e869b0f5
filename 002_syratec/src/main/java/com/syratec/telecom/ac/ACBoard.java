/*
 * Drives one telephony board through native calls: opening it or connecting to it, running the
 * event and transfer polling threads, building trunks and channels, and stopping it. start stores
 * the parameters and arms startFlags. openBoard then starts the polling threads, calls the native
 * open or connect, and waits on a Tx from txMgr. onBoardMaintenanceEvents clears flag bits as
 * board events arrive; when none remain it marks the board active, launches InitBoardResourcesTask
 * and completes that Tx. Channels sit in in-service or out-of-service maps keyed by register type,
 * then by channel id. boardHandle of -1 means the board is closed.
 */
package com.syratec.telecom.ac;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.service.VccServiceUtils;
import com.syratec.telecom.ConferenceChannel;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.IvrChannel;
import com.syratec.telecom.VoiceChannel;
import com.syratec.telecom.ac.channel.SitDetectorManager;
import com.syratec.telecom.ac.data.ACBoardParams;
import com.syratec.telecom.ac.data.ACEvent;
import com.syratec.telecom.ac.data.AcBoardHwInfo;
import com.syratec.telecom.ac.data.AcPstnAddr;
import com.syratec.telecom.ac.data.QueryAllTdmConnectionsBuffer;
import com.syratec.telecom.ac.interfaces.ACConstants;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;
import com.syratec.telecom.ac.interfaces.H110BusProvider;
import com.syratec.telecom.ac.tasks.ACEventThread;
import com.syratec.telecom.ac.tasks.ACTask;
import com.syratec.telecom.ac.tasks.ACXferThread;
import com.syratec.telecom.ac.tasks.BoardConnectedEvent;
import com.syratec.telecom.ac.tasks.BoardDisconnectedEvent;
import com.syratec.telecom.ac.tasks.BoardStartedEvent;
import com.syratec.telecom.ac.tasks.BoardStoppedEvent;
import com.syratec.telecom.ac.tasks.ChannelMaintenanceExcecuter;
import com.syratec.telecom.ac.tasks.ChannelMaintenanceTask;
import com.syratec.telecom.ac.tasks.ChannelShutdownTask;
import com.syratec.telecom.ac.tasks.InitBoardResourcesTask;
import com.syratec.telecom.ac.tasks.StopTrunkTrafficTask;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.NasCfg;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.interfaces.acBoardFlags;
import com.syratec.telecom.media.MediaFileInfoCache;
import com.syratec.tx.Tx;
import com.syratec.tx.TxMgr;
import com.syratec.util.FileUtils;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.beanutils.PropertyUtils;
import org.jboss.logging.Logger;

public final class ACBoard {

	static final Logger log = Logger.getLogger(ACBoard.class);

	/**
	 * Default stack size for the polling threads in kilobytes; a system property can override it
	 * and the value is multiplied by 1024, so 1024 gives 1,048,576 bytes.
	 */
	private static final long ACJNI_STACK_SIZE_IN_KB = 1024;

	private static final int IS_REACHABLE_TIMEOUT = 2000;

	/**
	 * Null until onBoardStartedEv sets it to the log id; showBoardInfo passes it to the TDM bus
	 * when asking for free timeslots.
	 */
	private String h110ClientName = null;

	public String getH110ClientName() {
		return h110ClientName;
	}

	int moduleId = 0;
	/**
	 * Native handle of the open board; -1 means not opened (see isBoardOpened). It is volatile
	 * because the polling threads and outside callers read it while start and stop replace it.
	 */
	volatile long boardHandle = -1;

	public int getModuleId() {
		return moduleId;
	}

	/**
	 * Stays -1 until start, which defaults it to 2. Value 2 enables the trunk, PSTN channel,
	 * D-channel and channel-id conversion paths; showBoardInfo prints it as FRAMERS, any other
	 * value as H110.
	 */
	int tdmBusType = -1;

	int baseUDPPort = -1;

	private ACBoardParams boardParams = null;

	ACBoardParams getParams() {
		return getBoardParams();
	}

	public int getBoardId() {
		return boardId;
	}

	int boardType;

	protected int boardId;

	/**
	 * Taken from the board parameters at start. Mode 2 adds an IP reachability check before
	 * opening and makes acCloseBoard use close mode 1 instead of 0.
	 */
	protected int mode = -1;

	public int getBoardType() {
		return boardType;
	}

	protected boolean supportPCI = false;

	/**
	 * setIdleChannel only replaces this when it is still null or a SilentChannel, so a real DSP
	 * channel set for CID 0 is not overwritten by a later silent default.
	 */
	private BridgedChannelImpl idleChannel = null;

	protected ACEventThread eventThread = null;
	protected ACXferThread xferThread = null;
	private EventDispatcher eventSender;

	protected TxMgr txMgr = null;

	/**
	 * Counter behind getNewTxId; the pre-increment makes the first id 1.
	 */
	private volatile int txIds = 0;
	/**
	 * Board start state as bits. Bit 0 is set at start only for bus type 2 and is cleared by a
	 * successful PSTN start event. Bit 1 is set at start, on failures, stops and disconnects, and
	 * is cleared by the board started event. Bit 2 is set once every other bit is clear and is
	 * what isBoardActive tests. Bit 3 marks a disconnected board. Updates that touch several bits
	 * hold this set's monitor.
	 */
	private final BitSet startFlags = new LoggedBitSet();;

	private QueryAllTdmConnectionsBuffer queryTdmBuffer = null;

	public Object getAllTdmInfoBuffer() {
		return getQueryTdmBuffer();
	}

	/**
	 * Stays -1 until the conference config's chanId property is read; while it is -1 no conference
	 * channel is created.
	 */
	private int conferenceDBID = -1;
	private ConferenceChannelImpl confChannel = null;
	/**
	 * Free DSP channel ids, supplied through setFreeCID. getChannelID removes one specific id and
	 * releaseDspChannelID puts it back.
	 */
	private volatile Queue<Integer> freeCID = null;
	/**
	 * In-service channels: outer key is the register type (the constructor creates one inner map
	 * per ACConstants.TYPES entry), inner key is the channel id. Moves between this map and
	 * oosChannels are made while holding this map's monitor, so a channel is never seen in both
	 * maps.
	 */
	private final Map<Integer, Map<Integer, ACChannel>> isChannels = new ConcurrentHashMap<Integer, Map<Integer, ACChannel>>();
	/**
	 * Out-of-service channels, same layout as isChannels. Shut-down channels stay here so
	 * getCreateChannel and getChannelByChanId can find and restart them, and CIDs 0 and 1 live
	 * here permanently.
	 */
	private final Map<Integer, Map<Integer, ACChannel>> oosChannels = new ConcurrentHashMap<Integer, Map<Integer, ACChannel>>();

	/**
	 * Per-mode count of allocated channels, raised by onAllocateChannel and lowered by
	 * onReleaseAllocatedChannel; getAllocatedResourceCount sums every mode.
	 */
	private final Map<ChannelMode, AtomicInteger> allocatedChannels = new ConcurrentHashMap<ChannelMode, AtomicInteger>();

	/**
	 * Number of failed command sends at which processSendCommandResponce treats the board as
	 * disconnected. With the default of 1 the first failure triggers it; the counter is reset each
	 * time the board becomes active.
	 */
	static final int COMMAND_ERRORS_THRESHOLD = Integer.getInteger("five9.ac.commanderrorsthreshold", 1);
	private final AtomicInteger commandErrorCounter = new AtomicInteger(0);

	/**
	 * Trunks keyed by trunk id. createTrunk adds them, releaseTrunk removes them, and stop clears
	 * the map after stopping each trunk.
	 */
	Map<Integer, ACTrunk> trunks = new ConcurrentHashMap<Integer, ACTrunk>();

	/**
	 * Primary trunk for each NFAS group id; written only by updateNfasOnTrunk.
	 */
	private final Map<Integer, ACTrunk> primNfas = new HashMap<Integer, ACTrunk>();
	/**
	 * Secondary trunks whose group primary has not been seen yet; updateNfasOnTrunk hands the list
	 * to the primary when it arrives and drops the entry.
	 */
	private final Map<Integer, List<ACTrunk>> secNfas = new HashMap<Integer, List<ACTrunk>>();

	/**
	 * Maps native channel handles to channels so onBoardEvent can route per-channel events.
	 */
	private Map<Long, ACChannel> channelHandleMap = new ConcurrentHashMap<Long, ACChannel>();

	private Object callSetupMutex = new Object();
	/**
	 * Wall-clock time of the last call setup, or -1 before the first one; used by
	 * waitIfNeededToPlaceCall.
	 */
	private volatile long lastCallSetupTime = -1;

	private AcBoardHwInfo achwInfo = null;

	/**
	 * Host name read from a system property with default "TS"; it prefixes every board identifier.
	 */
	private static String hostName = null;
	private static String shortHostName = null;

	protected SitDetectorManager sdm = null;

	protected DspChannelImpl ringingChannel = null;

	public SitDetectorManager getSdm() {
		return sdm;
	}

	static {
		// Takes the short host name as the text before the first dot, so "a.b.c" gives "a". A
		// leading dot (index 0) fails the ind > 0 test, and then the whole name is kept.
		try {
			hostName = System.getProperty("five9.domainhost","TS");
			int ind = hostName.indexOf(".");
			if(ind > 0)
				shortHostName = hostName.substring(0, ind);
			else
				shortHostName = hostName;
		} catch (Exception e) {
			log.error("error updating hostname from environment", e);
		}
	}

	/**
	 * Returns the new board handle; the callers treat -1 as failure. Being synchronized natives,
	 * this and the other board open, connect, check and close calls take this board's monitor.
	 */
	private synchronized native long acOpenBoard(int boardType, int boardId, int modID, Object sysCfg, Object boardCfg,
			Object acBoardCfg, Object ipOverride, Object[] trunkCfgs, int btmFlags, int initTimout, int serverId);

	private synchronized native long acConnectToBoard(int boardType, int boardId, int modID, Object sysCfg,
			Object boardCfg, Object acBoardCfg, Object ipOverride, Object[] trunkCfgs, int btmFlags, int initTimout, int serverId);

	/**
	 * Checks that an already connected board matches the given configuration; connectToBoard
	 * treats 0 as a match and any other value as a mismatch.
	 */
	private synchronized native long acCheckBoardCfg(int boardType, int boardId, int modID, Object sysCfg,
			Object boardCfg, Object acBoardCfg, Object ipOverride, Object[] trunkCfgs, int btmFlags, long boardHandle);

	private synchronized native void acCloseBoard(long boardHandle, int closeMode);

	public native int acGetEvent(long boardHandle, ACEvent ace);

	public native int acXfer(long boardHandle);

	private native void acDBGRecordActivate(long boardHandle, String filename, int startCID, int numChans);
	
	private native void acDBGRecordStop(long boardHandle);

	/**
	 * call to update the board license key
	 */
	private native int acUpdateLicenseKey(long boardHandle, String key);

	protected native int acQueryTDM(long boardHandle, int outputBusType, int outputTDMTrunk, int outputTDMPort);

	private native int acGetClockStatus(long boardHandle);

	private native int acPSTNSyncConnID(long boardHandle);

	private static native int acConvertBChannel2CID(long boardHandle, int trunkID, int bChannel);
	
	private static native int acConvertChannelID2TrunkBChannel(long boardHandle, int cID, AcPstnAddr addr);

	private BoardOperationListener operationListener = null;

	/**
	 * Set by gracefulStop; while it is true, onShutdownChannel stops the whole board once every
	 * in-service map is empty. stop clears it.
	 */
	private volatile boolean gracefulStopFlag = false;

	final MediaFileInfoCache mediaCache;
	private final ACContext acContext;

	static final int MAX_MAINTENANCE_THREADS = 128;
	/**
	 * Capacity of each maintenance executor's queue. A ThreadPoolExecutor with a bounded queue
	 * adds threads above its core size only when the queue is full, and it rejects tasks once it
	 * has MAX_MAINTENANCE_THREADS threads and a full queue.
	 */
	static final int MAX_OPERATIONS_QUEUE = 420;

	/**
	 * Core thread count of multiMaintenanceExecutor, so up to 24 maintenance tasks run at once
	 * before tasks start queueing.
	 */
	static final int MAX_MTHREADS = 24;
	
	/**
	 * Maintenance single-threaded executor that allow no more than one parallel
	 * service operations on board.
	 */
	private final ThreadPoolExecutor singleMaintenanceExecutor = new ThreadPoolExecutor(
			1, MAX_MAINTENANCE_THREADS, 60L, TimeUnit.SECONDS, 
			new ArrayBlockingQueue<Runnable>(MAX_OPERATIONS_QUEUE),
			F9ThreadFactoryFactory.newThreadFactory("ACBoard.singleMaintenanceExecutor"));

	/**
	 * Maintenance multi-threaded executor that allow up to
	 * {@code MAX_MAINTENANCE_THREADS} parallel service operations on board.
	 */
	private final ThreadPoolExecutor multiMaintenanceExecutor = new ThreadPoolExecutor(
			MAX_MTHREADS, MAX_MAINTENANCE_THREADS, 60L, TimeUnit.SECONDS, 
			new ArrayBlockingQueue<Runnable>(MAX_OPERATIONS_QUEUE),
			F9ThreadFactoryFactory.newThreadFactory("ACBoard.multiMaintenanceExecutor"));

	private final String name;

	private final String dbName;

	// this thread pool expands indefinitely
	static final ThreadPoolExecutor startPool = new ThreadPoolExecutor(5,
			Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
			F9ThreadFactoryFactory.newThreadFactory("ACBoard.startPool")) {
		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			// Renames the worker to the task's toString before each run. The name stays until the
			// next task renames that thread. The SynchronousQueue hands each task straight to a
			// thread, so the pool creates a thread whenever none is idle, and idle threads above
			// five end after 60 seconds.
			Thread.currentThread().setName(r.toString());
		}
	};;

	/**
	 *  Dedicated board constructor
	 * 
	 * @param dbName
	 *            name of board db entry
	 * @param boardType
	 * @param boardId
	 * @param listener
	 * @throws TelecomException 
	 */
	protected ACBoard(String dbName, int boardType, int boardId,
			int moduleId, BoardOperationListener listener, ACContext acContext) throws TelecomException {

		this.boardType = boardType;
		this.boardId = boardId;
		this.moduleId = moduleId;
		this.dbName = dbName;

		// getIdentifier validates type, id and module and throws TelecomException for bad values,
		// so an invalid board is never constructed. It reads the fields assigned just above, which
		// is why those assignments come first.
		this.name = getIdentifier();

		this.operationListener = listener;

		this.mediaCache = (MediaFileInfoCache) VccServiceUtils.getService("MediaFileInfoCache");

		// Creates both maps for every channel type up front, so later isChannels.get(type) and
		// oosChannels.get(type) calls never return null for a listed type.
		for (int i = 0; i < ACConstants.TYPES.length; i++) {
			isChannels.put(ACConstants.TYPES[i], new ConcurrentHashMap<Integer, ACChannel>());
			oosChannels.put(ACConstants.TYPES[i], new ConcurrentHashMap<Integer, ACChannel>());
		}

		// The Tx manager is keyed by board name; openBoard and connectToBoard wait on it and
		// onBoardMaintenanceEvents completes it.
		txMgr = new TxMgr(name);

		// Board events are handed to ACDriver.notifyPool through this dispatcher rather than run
		// on the calling thread.
		eventSender = new EventDispatcher(ACDriver.notifyPool);

		this.acContext = acContext;

		log.debug(getLogId() + " ACBoard created: " + name);
	}

	public static ACBoard getInstance(String dbName, int boardType, int boardId,
			int moduleId, BoardOperationListener listener, ACContext acContext) throws TelecomException {

		log.debug("getInstance(" + boardType + ", " + boardId + ", " + moduleId + ", )");

		return new ACBoard(dbName, boardType, boardId, moduleId, listener, acContext);
	}

	/**
	 * Builds "<host>:AC<type name>:<boardId>:<moduleId>", for example "TS:ACxyz:0:-1" for host TS,
	 * board 0, module -1. boardId must lie in [0, number of boards of that type) and moduleId in
	 * [-1, 1]. The type must be valid as well as supported, otherwise TelecomException is thrown.
	 */
	public static String getIdentifier(int boardType, int boardId,
			int moduleId) throws TelecomException {

		log.debug("getIdentifier(" + boardType + ", " + boardId + ", " + moduleId + ", )");

		if (!ACDriver.isValidBoardType(boardType)) {
			throw new TelecomException("Invalid board type specified.");
		}

		if (boardId < 0 || boardId >= ACDriver.acGetNumBoardsOfType(boardType)) {
			throw new TelecomException("Invalid board ID specified.");
		}

		if (moduleId < -1 || moduleId > 1) {
			throw new TelecomException("Invalid module ID specified.");
		}

		if (!ACDriver.isSupportedBoardType(boardType)) {
			throw new TelecomException("Unsupported board "
					+ ACDriver.acGetBoardTypeName(boardType) + " (" + boardType
					+ ").");
		}

		return hostName + ":AC" + ACDriver.acGetBoardTypeName(boardType) + ":" + boardId
				+ ":" + moduleId;
	}

	public String getIdentifier() throws TelecomException {
		return getIdentifier(boardType, boardId, moduleId);
	}

	/**
	 * Uses the raw numbers with no validation, for example "3:0:1"; getLogId wraps this in angle
	 * brackets as "<3:0:1>".
	 */
	public String getShortIdentifier() {
		return boardType + ":" + boardId + ":" + moduleId;
	}

	static String getShortHostName() {
		return shortHostName;
	}

	public String getLogId() {
		return "<" + getShortIdentifier() + ">";
	}

	/**
	 * Returns 0 before the polling threads start and after stopPollingThreads has nulled them.
	 */
	public long getNumGetEventCalls() {
		if (eventThread != null) {
			return eventThread.getNumGetEventCalls();
		} else {
			return 0;
		}
	}

	public long getNumXferCalls() {
		if (xferThread != null) {
			return xferThread.getNumXferCalls();
		} else {
			return 0;
		}
	}

	public long getNumPacketsXfered() {
		if (xferThread != null) {
			return xferThread.getNumPacketsXfered();
		} else {
			return 0;
		}
	}

	/**
	 * Waits so that call setups are at least the minimal call setup interval apart.
	 */
	void waitIfNeededToPlaceCall() {

		log.debug(getLogId() + " waitIfNeededToPlaceCall()");

		// A zero or negative interval disables the throttle entirely.
		if (ACDriver.minCallSetupInterval > 0) {
			
			// The first setup after start only records its time and never waits.
			if (lastCallSetupTime < 0) {
				lastCallSetupTime = System.currentTimeMillis();
				return;
			}
			
			synchronized (callSetupMutex) {
				long curTime = System.currentTimeMillis();
				// Remaining wait time; for example, an interval of 100 ms, last setup at 1000 and
				// now 1040 gives 60, so the caller sleeps 60 ms. A value of zero or less means no
				// wait.
				long diffTime = lastCallSetupTime + ACDriver.minCallSetupInterval - curTime;

				if (diffTime > 0) {
					log.debug(getLogId() + " waitIfNeededToPlaceCall sleeping for " + diffTime + "ms on board " + boardHandle);
					try {
						// sleep keeps the mutex, so other callers wait until this setup time is
						// stored.
						Thread.sleep(diffTime);
					} catch (InterruptedException e) {
						log.warn(getLogId() + " waitIfNeededToPlaceCall sleeping was interrupted");
					}
				}
				// The time stored is read after waking, so the next call measures from this
				// setup.
				lastCallSetupTime = System.currentTimeMillis();
			}
		}
	}

	public int getMode() {
		return mode;
	}

	protected int getNewTxId() {
		return ++txIds;
	}

	/**
	 * Requests all current TDM connections from the board.
	 */
	public void queryAllTdmConnections() {
		// Passes -2 as the output bus type with trunk and port 0. The request is only sent while
		// the board is active; otherwise queryTDM logs an error and nothing is queried.
		queryTDM(-2, 0, 0);
		log.info(getLogId() + " QueryAllTdmConnectionsBuffer is processed");
	}

	/**
	 * 
	 * @param outputBusType
	 * @param outputTDMTrunk
	 * @param outputTDMPort
	 */
	protected synchronized void queryTDM(int outputBusType, int outputTDMTrunk, int outputTDMPort) {
		// Requires both an open handle and start bit 2. The native return code goes to
		// processSendCommandResponce so that send failures count toward the disconnect threshold.
		if (isBoardActive()) {
			int rv = acQueryTDM(boardHandle, outputBusType, outputTDMTrunk, outputTDMPort);
			
			processSendCommandResponce(rv);
		} else {
			log.error(getLogId() + " queryTDM error: board is closed");
		}
	}

	private void startPollingThreads() {
		// The property value is in kilobytes and is converted to bytes; both polling threads get
		// the same size.
		long threadStackSize = Long.getLong("five9.acJNI.stackSize", ACJNI_STACK_SIZE_IN_KB) * 1024;
		log.warn("Polling thread stacksize=" + threadStackSize / 1024 + "k");

		eventThread = new ACEventThread(ACDriver.threadGroup, this, log, threadStackSize);
		// The event thread runs at maximum priority and the transfer thread just below at 8.
		eventThread.setPriority(Thread.MAX_PRIORITY);
		eventThread.start();

		xferThread = new ACXferThread(ACDriver.threadGroup, this, log, threadStackSize);
		xferThread.setPriority(8);
		xferThread.start();
	}

	public void restartEventThread() {

		log.debug(getLogId() + " restartEventThread()");

		// The old event thread is told to stop and interrupted but not joined, so it may still be
		// finishing while the new one starts. The transfer thread is left running.
		if (eventThread != null) {
			eventThread.stopThread();

			try {
				eventThread.interrupt();
			} catch (Throwable e) {
				log.warn(getLogId() + " Error while interrupting event thread", e);
			}
		}

		long threadStackSize = Long.getLong("five9.acJNI.stackSize", ACJNI_STACK_SIZE_IN_KB) * 1024;
		log.warn("Polling thread stacksize=" + threadStackSize / 1024 + "k");

		eventThread = new ACEventThread(ACDriver.threadGroup, this, log, threadStackSize);
		eventThread.setPriority(Thread.MAX_PRIORITY);
		eventThread.start();
	}

	/**
	 * Each thread is joined for at most 60 seconds. The fields are then nulled so the call
	 * counters read 0 and openBoard can create fresh threads.
	 */
	private void stopPollingThreads() {

		if (eventThread != null) {
			eventThread.stopThread();

			try {
				eventThread.join(60000);
			} catch (InterruptedException e) {
				log.warn(getLogId() + " interrupted exception on join event thread", e);
			}

			eventThread = null;
		}

		if (xferThread != null) {
			xferThread.stopThread();

			try {
				xferThread.join(60000);
			} catch (InterruptedException e) {
				log.warn(getLogId() + " interrupted exception on join xfer thread", e);
			}

			xferThread = null;
		}
	}

	/**
	 * Starts the board with given params, or restarts it with previous params
	 * if none are given.
	 */
	public synchronized void start(ACBoardParams params) throws Exception {

		// A first start needs params; later calls with null reuse the stored ones as a restart.
		if (boardParams == null && params == null)
			throw new TelecomException(getLogId() + " can not start board without params");

		// New params are marked not started, which lets updateIniFile and the connect path rewrite
		// the ini file name. Mode, UDP port and bus type are only refreshed from new params.
		if (params != null) {
			boardParams = params;
			boardParams.setStarted(false);
			boardParams.initMediaChannelCapabilities();
			
			mode = boardParams.getBoardMode();
			baseUDPPort = boardParams.getBoardUDPPort();
			tdmBusType = boardParams.getBoardBusType();
			log.debug(getLogId() + " start( " + boardParams + ")");
		} else {
			// On restart the params are marked started, so the ini file name is not appended to
			// again and the ini file is not regenerated.
			boardParams.setStarted(true);
			log.debug(getLogId() + " restart( " + boardParams + ")");
		}
		

		if (tdmBusType == -1) {// default mode
			tdmBusType = 2;
		}

		// Arms the flags for this start: bit 0 waits for the PSTN start event (bus type 2 only)
		// and bit 1 waits for the board started event. Clearing the set also removes bits 2 and 3,
		// so the board reads inactive until both events arrive.
		synchronized (startFlags) {
			startFlags.clear();
			if (tdmBusType == 2) {
				startFlags.set(0);
			}
			startFlags.set(1);
		}
		
		// The IP configuration must be built here because openBoard logs it, tests reachability
		// with it and passes it to the native open.
		getBoardParams().setIpConfig();
		log.info(getLogId() + " board initializing with " + getBoardParams().getIpConfig().toString() + " and base UDP port " + baseUDPPort);

		// Timeout in seconds; openBoard multiplies it by 1000 for the reachability test and the Tx
		// wait, so 30 becomes 30000 ms.
		int initTimeout = getBoardParams().getInitTimeout();

		try {
			openBoard(initTimeout);
		} catch(Exception ex) {
			log.error(getLogId() + " Exception open board.", ex);
			throw ex;
		}
		
	}
	
	/**
	 * Connect MM to started board
	 */
	private void connectToBoard() throws Exception {
		// Connect mode attaches to a board that is already running and uses a fixed 10000 ms for
		// both the native call and the Tx wait instead of the configured init timeout.
		Object[] trunkCfgs = getBoardParams().getTrunkCfgs().values().toArray();
		log.info(getLogId() + " trying to connect to boardType" + boardType + " id " + boardId);

		Tx tx = txMgr.getTxInstance(name);
		boardHandle = acConnectToBoard(boardType, boardId, moduleId, getBoardParams().getSysCfg(),
				getBoardParams().getBoardCfg(), getBoardParams().getACBoardCfg(), getBoardParams().getIpConfig(), trunkCfgs, mode,
				10000, boardParams.getServerId());

		// A -1 handle means the connect failed: a FAILED start event is sent, the polling threads
		// are stopped, bit 1 is set and TelecomException is thrown.
		if (boardHandle == -1) {
			tx.release();

			sendEvent(new BoardStartedEvent(this, operationListener, TdmBus.TdmBusState.FAILED));
			stopPollingThreads();

			synchronized (startFlags) {
				startFlags.set(1);
			}

			throw new TelecomException("Cannot connect to board " + getLogId());
		} else {
			synchronized (tx) {
				// A non-null response means onBoardMaintenanceEvents saw the board become active
				// within 10 seconds.
				if (tx.waitResponse(10000L) != null) {
					tx.release();
					
					log.info(getLogId() + " connected to boardType" + boardType + " id " + boardId);
					// After connecting, the board's configuration is compared with the local one;
					// 0 means they match.
					long rv = acCheckBoardCfg(boardType, boardId, moduleId, getBoardParams().getSysCfg(), getBoardParams().getBoardCfg(), getBoardParams()
							.getACBoardCfg(), getBoardParams().getIpConfig(), trunkCfgs, mode, boardHandle);
					
					if (0 == rv) {
						log.info(getLogId() + " connected to board type " + boardType + " id " + boardId + ", configuration is OK");
						operationListener.onBoardStart(this, TdmBus.TdmBusState.SYNCHRONIZED);
					} else {
						log.info(getLogId() + " successfully connected to boardType" + boardType + " id " + boardId
								+ " but it has wrong configuration, calling acOpenBoard()");
						
						// On a mismatch bit 1 is set and stop(true) releases the board, but no
						// exception is thrown, so start returns normally with the board stopped.
						synchronized (startFlags) {
							startFlags.set(1);
						}
						stop(true);
					}
				} else {
					// On timeout the board is stopped with release and TelecomException is thrown
					// after the FAILED event is sent.
					log.error(getLogId() + " timeout waiting for BOARD_SUCCESS_EVENT on Connect");
					tx.release();

					sendEvent(new BoardStartedEvent(this, operationListener, TdmBus.TdmBusState.FAILED));
					synchronized (startFlags) {
						startFlags.set(1);
					}
					stop(true);
					throw new TelecomException("Timeout waiting for connection to board " + getLogId() + ".");
				}
			}
		}
	}

	public boolean isConnectMode() {
		return getBoardParams().getSysCfg().getConnectMode();
	}
	
	/**
	 * Starts polling threads and opens or connects to the board.
	 */
	private void openBoard(int initTimeout) throws Exception {
		// stop previous threads before starting new ones
		stopPollingThreads();
		// Closes a previously opened handle before reopening, but only when bit 1 marks it not
		// started. The field is set to -1 before the native close, so isBoardOpened reports closed
		// while the close runs.
		if (startFlags.get(1) && isBoardOpened()) {
			long bh = boardHandle;
			boardHandle = -1;
			acCloseBoard(bh, mode == 2 ? 1 : 0);
		}

		// The polling threads start before the native open. The Tx wait below ends only when
		// onBoardMaintenanceEvents calls txMgr.notifyResponse.
		startPollingThreads();

		// Gives the board a silent idle channel until createDspChannel installs the DSP channel
		// for CID 0.
		setIdleChannel(BridgedChannelImpl.getSilentChannel());

		// test connection to board in tpncp mode to ensure that it is available
		// by ip
		if (mode == 2) {
			// The timeout is given in milliseconds, so 30 seconds becomes 30000. An unreachable
			// control IP stops the threads and aborts the start before any native open.
			if (!getBoardParams().getControlIP().isReachable(initTimeout * 1000)) {
				log.error(getLogId() + " board is unreachable by ip, network config is:" + getBoardParams().getIpConfig().toString());
				stopPollingThreads();
				throw new TelecomException("Could not start AudioCodes board in TPNCP mode");
			} else {
				log.info(getLogId() + " board connection test passed");
			}

		}
		log.info(getLogId() + " using ServerId=" + boardParams.getServerId());
		
		// Connect mode with fresh params appends the board id to the ini file name, then attaches
		// through connectToBoard and skips acOpenBoard entirely.
		if(isConnectMode()){
			if(!boardParams.isStarted())
				updateIniFileName();
			connectToBoard();
			return;
		}
		
		// For this board type the ini file is regenerated with NFS server entries before the
		// native open reads it.
		if (boardType == ACDriver.getACTrunkPack6310Type()) {
			log.info(getLogId() + " using NFS streaming for play/record operations");
			updateIniFile();
		}
		// The Tx keyed by board name is taken before the open call and waited on after it;
		// notifyResponse with the same name in onBoardMaintenanceEvents or onPstnStartedEv
		// completes it.
		Tx tx = txMgr.getTxInstance(name);
		
		boardHandle = acOpenBoard(boardType, boardId, moduleId, getBoardParams().getSysCfg(), getBoardParams().getBoardCfg(),
				getBoardParams().getACBoardCfg(), getBoardParams().getIpConfig(), getBoardParams().getTrunkCfgs().values().toArray(),
				mode, initTimeout * 1000, boardParams.getServerId());

		// A -1 handle is an open failure: the Tx is released, the threads are stopped and
		// TelecomException is thrown, without a FAILED event.
		if (boardHandle == -1) {
			tx.release();
			stopPollingThreads();
			throw new TelecomException("Could not start AudioCodes board.");
		} else {
			log.debug(getLogId() + " board handle is " + boardHandle);

			synchronized (tx) {
				// A null response is a failed start: a FAILED event is sent, bit 1 is set and
				// stop(true) runs before the throw. stop(true) closes the native handle only if
				// bit 2 was set.
				if (tx.waitResponse(initTimeout * 1000) == null) {
					log.error(getLogId() + " timeout waiting for BOARD_SUCCESS_EVENT");
					sendEvent(new BoardStartedEvent(this, operationListener, TdmBus.TdmBusState.FAILED));

					synchronized (startFlags) {
						startFlags.set(1);
					}
					stop(true);
					throw new TelecomException("Timeout waiting for initialization for board " + name + ".");
				}
			}

			// The success path releases the Tx and reports the synchronized TDM state to the
			// listener.
			tx.release();
			log.info(getLogId() + " successfully started board type " + boardType + " id " + boardId);
			operationListener.onBoardStart(this, TdmBus.TdmBusState.SYNCHRONIZED);
		}
	}

	/**
	 * stop all channels stop all trunks stop polling threads unregister threads
	 * null all references
	 */
	public void stop(boolean release) throws Exception {
		// A board still marked not started (bit 1) gets a stopped event here; stopBoard sends one
		// more if bit 1 is still set at its end.
		if(startFlags.get(1))
			sendEvent(new BoardStoppedEvent(this, operationListener));

		// Cleared before channels shut down, so onShutdownChannel calls caused by this stop do not
		// call stop again.
		gracefulStopFlag = false;

		// Trunks are stopped and the map cleared before the channels are shut down.
		for (ACTrunk trunk : trunks.values()) {
			trunk.stop();
		}

		trunks.clear();

		if (sdm != null) {
			sdm.stop();
			sdm = null;
		}

		// shutdown board channels
		List<ACChannel> accs = new ArrayList<ACChannel>();
		// Type 2 channels are left out of this shutdown list. The snapshot is taken under the map
		// lock, and the shutdown tasks run after the lock is released.
		synchronized (isChannels) {
			for (int i = 0; i < ACConstants.TYPES.length; i++) {
				if (ACConstants.TYPES[i] != 2)
					accs.addAll(isChannels.get(ACConstants.TYPES[i]).values());
			}
		}

		List<ChannelMaintenanceTask> taskList = new ArrayList<ChannelMaintenanceTask>();

		for (ACChannel acc : accs) {
			taskList.add(new ChannelShutdownTask(this, log, acc));
		}

		// All shutdown tasks go to a ChannelMaintenanceExcecuter together, so channels may shut
		// down in parallel.
		ChannelMaintenanceExcecuter ex = new ChannelMaintenanceExcecuter(taskList);

		ex.executeTaskList();

		if (confChannel != null) {
			confChannel.shutdown();
			ACDriver.unregisterChannel(confChannel);
		}

		// The native board is closed only after channels and the conference channel are shut down.
		stopBoard(release);
		
		// Clearing the hardware info makes the next onBoardStartedEv rebuild it instead of
		// returning early in open mode.
		achwInfo = null;

		log.debug(getLogId() + " successfully stopped board type " + boardType + " id " + boardId);
	}

	public void gracefulStop() throws Exception {
		// When the board is still marked not started the stopped event is sent, but the graceful
		// sequence below still runs.
		if(startFlags.get(1)) {
			log.warn(getLogId() + " graceful shutdown on not started board is skipped");
			sendEvent(new BoardStoppedEvent(this, operationListener));
		}

		log.info(getLogId() + " - graceful shutdown on board " + name + " is initialized.");
		gracefulStopFlag = true;

		List<ACChannel> accs = new ArrayList<ACChannel>();
		synchronized (isChannels) {
			for (int i = 0; i < ACConstants.TYPES.length; i++) {
				// Unlike stop, the graceful list includes trunk channels of type 2.
				accs.addAll(isChannels.get(ACConstants.TYPES[i]).values());
			}
		}

		// With no in-service channels the board stops at once. Otherwise each channel shuts down
		// on its own, and the final stop(true) happens in onShutdownChannel once every in-service
		// map is empty.
		if (accs.isEmpty()) {
			stop(true);
		} else {
			for (ACChannel channel : accs) {
				channel.gracefulShutdown();
			}

			if (confChannel != null)
				confChannel.gracefullShutdown();
		}
	}

	private synchronized void stopBoard(boolean release) throws Exception {

		// The handle is captured before anything else so the native close uses the handle that was
		// open on entry.
		long bh = boardHandle;

		try {
			// An H110 unregister failure is only logged, so the stop continues.
			getTdmBus().unregisterH110Client(this);
		} catch (Exception e) {
			log.error(getLogId() + " error unregistering H110 client", e);
		}

		// Without release only the H110 unregister and the stop event happen; the threads and the
		// native handle stay.
		if (release) {
			stopPollingThreads();
			ACDriver.releaseBoard(this);

			// The native close runs only for an active board (bit 2); afterwards the board is
			// marked not started and inactive.
			if (startFlags.get(2)) {
				boardHandle = -1;
				acCloseBoard(bh, mode == 2 ? 1 : 0);

				synchronized (startFlags) {
					startFlags.set(1);
					startFlags.clear(2);
				}
			}
		}

		log.info(" - notifying " + operationListener + " about board " + this + " shutdown (release=" + release + ")");

		if (startFlags.get(1)) {
			sendEvent(new BoardStoppedEvent(this, operationListener));
		}
	}

	/**
	 * Returns any channel of the board, taking it first from the active map
	 * and otherwise from the out of service map.
	 */
	public VoiceChannel getAnyBoardChannel() {
		// Only DSP channels (type 5) are considered, first in service and then out of service. The
		// first one the map iterator returns is used, and NoSuchElementException is thrown when
		// both maps are empty.
		ACChannel acc = isChannels.get(5).isEmpty() ? null : isChannels.get(5).values().iterator().next();

		if (acc == null) {
			acc = oosChannels.get(5).isEmpty() ? null : oosChannels.get(5).values().iterator().next();
		}

		if (acc == null) {
			throw new NoSuchElementException(getLogId() + " no channels on board");
		}

		return acc;
	}

	/**
	 * In-service DSP channels minus all allocations across modes; for example 10 DSP channels with
	 * 3 allocated for one mode and 2 for another leaves 5.
	 */
	int getAvailableResourceCount() {
		return getResourceCount() - getAllocatedResourceCount();
	}

	private int getAllocatedResourceCount() {
		int count = 0;
		for (ChannelMode mode : allocatedChannels.keySet()) {
			count += allocatedChannels.get(mode).get();
		}
		return count;
	}

	/**
	 * called from board impl to decide if resources allocatable
	 * 
	 * @return - DSP count
	 */
	public int getResourceCount() {
		// Counts in-service DSP channels only; CIDs 0 and 1 stay out of service, so they are not
		// counted.
		return isChannels.get(5).size();
	}

	/**
	 * @param mode ChannelMode
	 */
	public void onAllocateChannel(ChannelMode mode) {
		// The counter for a mode is created on its first allocation.
		if (allocatedChannels.get(mode) == null) {
			allocatedChannels.put(mode, new AtomicInteger());
		}

		int onAllocate = allocatedChannels.get(mode).incrementAndGet();
		log.trace(getLogId() + " allocated " + mode + " channels: " + onAllocate);
	}

	/**
	 * @param mode ChannelMode
	 */
	public void onReleaseAllocatedChannel(ChannelMode mode) {
		// Releasing a mode that was never allocated is only traced and changes nothing.
		if (allocatedChannels.get(mode) == null) {
			log.trace(getLogId() + " release channel with not allocated " + mode + " mode");
			return;
		}
		int onRelease = allocatedChannels.get(mode).decrementAndGet();
		log.trace(getLogId() + " allocated on release " + mode + " channels: " + onRelease);
	}

	public int getAllocatedChannelsNumberByMode(ChannelMode mode) {
		AtomicInteger count = allocatedChannels.get(mode);
		return count == null ? 0 : count.get();
	}

	/**
	 * returns pstnSync connID (PSTN resource handle used for synchronization)
	 */
	public int pstnSyncConnID() {
		// Calls the native code with the current handle and does not check that the board is open
		// or active.
		return acPSTNSyncConnID(boardHandle);
	}

	/**
	 * Initiates runtime license update of the board.
	 */
	public int updateLicenseKey(String key) {
		log.info(getLogId() + " updating license of board " + getBoardName());
		int rv = acUpdateLicenseKey(boardHandle, key);

		// A nonzero result is logged and still returned to the caller.
		if (rv != 0) {
			log.error(getLogId() + " update license key for board " + boardHandle + " returned " + rv);
		}

		return rv;
	}

	public String getBoardName() {
		return name;
	}

	void registerChannelHandle(long handle, ACChannel chan) {
		log.debug(getLogId() + " registerChannelHandle(" + handle + ", " + chan + ")");

		// A second registration with the same handle replaces the earlier channel.
		channelHandleMap.put(handle, chan);
	}

	void unregisterChannelHandle(long handle) {
		log.debug(getLogId() + " unregisterChannelHandle(" + handle + ")");

		Long key = Long.valueOf(handle);
		channelHandleMap.remove(key);
	}

	public ACChannel getChannelByHandle(long handle) {
		return channelHandleMap.get(handle);
	}

	/**
	 * @param trunkID
	 * @return true if trunk was shutdown/released.
	 * @throws TelecomException 
	 */
	public boolean shutdownTrunk(int trunkID) throws TelecomException {
		log.debug(getLogId() + " shutdownTrunk( " + trunkID + " )");

		ACTrunk trunk = null;

		// The trunk is released only when its shutdown returns OK, and only then does the method
		// return true; a missing trunk is logged and gives false.
		synchronized (trunks) {
			trunk = trunks.get(Integer.valueOf(trunkID));
		}

		if (trunk != null) {
			ACTrunk.TTaskResult result = trunk.shutdown();
			if (result == ACTrunk.TTaskResult.OK) {
				trunk.release();
				return true;
			}
		} else {
			log.warn(getLogId() + " Could not find trunk " + trunkID + " to shutdown");
		}

		return false;
	}

	/**
	 * @param trunkID
	 * @return true if graceful shutdown was requested
	 * @throws TelecomException 
	 */
	public boolean gracefulShutdownTrunk(int trunkID) throws TelecomException {
		log.debug(getLogId() + " gracefulShutdownTrunk( " + trunkID + " )");

		// Returns true as soon as the graceful shutdown is requested; it does not wait for the
		// trunk to finish.
		ACTrunk trunk = getTrunk(trunkID);

		if (trunk != null) {
			trunk.gracefulShutdown();
			return true;
		}

		log.warn(getLogId() + " Could not find trunk " + trunkID + " to request graceful shutdown");

		return false;
	}

	/**
	 * Removes trunk from the board trunks container.
	 * 
	 * @param trunkId
	 */
	public void releaseTrunk(int trunkId) {
		// Removes the trunk from this board's map only.
		synchronized (trunks) {
			trunks.remove(Integer.valueOf(trunkId));
		}
	}

	public ACTrunk getTrunk(int trunkId) {
		ACTrunk trunk = null;

		synchronized (trunks) {
			trunk = trunks.get(Integer.valueOf(trunkId));
		}

		return trunk;
	}

	public Map<Integer, ACTrunk> getTrunks() {
		return trunks;
	}

	/**
	 * Creates or reconfigures trunk with given config and starts it
	 * 
	 * @param tcv
	 */
	public ACTrunk.TTaskResult startTrunk(int trunkId, Object tcv, List<Object> chanCfgs) throws TelecomException {
		ACTrunk trunk = getTrunk(trunkId);

		ACTrunk.TTaskResult res = ACTrunk.TTaskResult.ERROR;

		if (trunk == null) {
			// A new trunk needs the hardware info from the board started event. It is refused when
			// the map already holds TrunkCount trunks; for example 4 existing trunks with
			// TrunkCount 4 throws.
			if (trunks.size() + 1 > getAchwInfo().TrunkCount) {
				throw new TelecomException(getLogId() + " All supported by board trunks have been created. Could not create one more");
			} else {
				trunk = createTrunk(tcv);
			}
		} else {
			// trunk exist, need to update config
			getBoardParams().getTrunkCfgs().put(trunkId, tcv);
			try {
				trunk.init(tcv);
			} catch (Exception e) {
				throw new TelecomException("Error on trunk init", e);
			}
		}

		// Channel configs are stored only when a non-empty list is given; null or empty keeps the
		// earlier ones.
		if (chanCfgs != null && !chanCfgs.isEmpty()) {
			getBoardParams().setChannelTrunksCfg(trunkId, chanCfgs);
		}

		// createTrunk returns null on failure, and the method then returns ERROR without touching
		// NFAS or flags.
		if (trunk != null) {
			updateNfasOnTrunk(trunk);

			// handle enabled flag
			if (ACTrunk.isTrunkDisabled(tcv)) {
				if (!isConnectMode()) {
					log.info("Stopping trunk " + trunk + " traffic");
					startMaintenanceTask(new StopTrunkTrafficTask(this, log, trunk), true);
					return ACTrunk.TTaskResult.OK;
				} else {
					log.info(getLogId() + " skipping trunk shutdown " + trunk.getLogId() + " for board connect mode");
					return ACTrunk.TTaskResult.OK;
				}

			} else {

				// Only an ERROR result shuts the trunk down. Other non-OK results keep it, and a
				// shutdown failure is only logged.
				res = trunk.start();
				if (res != ACTrunk.TTaskResult.OK) {

					log.error(getLogId() + ": error starting " + trunk + " trunk, res=" + res);
					try {
						if (res == ACTrunk.TTaskResult.ERROR) {
							shutdownTrunk(trunk.getTrunkId());
						}
					} catch (TelecomException te) {
						log.error(getLogId() + ": start/shutdown error: ", te);
					}
				}
			}

			// The trunk is marked initialized even when its start did not return OK.
			trunk.setTrunkInitialized();
		}

		return res;
	}

	/**
	 * 
	 * @param trunkId
	 * @param acc
	 * @param serviceStatus
	 */
	public void serviceRequestBChannel(int trunkId, ACChannel acc, int serviceStatus) {
		ACTrunk trunk = getTrunk(trunkId);
		if (trunk != null) {
			// The final true argument is passed through to the trunk; a missing trunk is only
			// logged.
			trunk.serviceRequestBChannel(acc, serviceStatus, true);
		} else {
			log.warn(getLogId() + " Coudn't find trunk " + trunkId + " to send service request");
		}
	}

	/**
	 * 
	 * @param trunkId
	 * @param acc
	 * @return result of the restart
	 */
	public ACTrunk.TTaskResult restartBChannel(int trunkId, ACChannel acc) {
		ACTrunk trunk = getTrunk(trunkId);
		if (trunk != null) {
			// A missing trunk is logged and the method returns ERROR.
			return trunk.restartBChannel(acc, true);
		} else {
			log.warn(getLogId() + " Could not find trunk " + trunkId + " to restart b channel " + acc);
		}

		return ACTrunk.TTaskResult.ERROR;
	}

	/**
	 * Unregister conference channel from this board and register in new group
	 * 
	 * @param regGroup
	 *            new register group name
	 */
	public void reAssignConferenceChannel(String regGroup) {
		// The channel is unregistered and registered again under the new group with channel type
		// 4.
		ACDriver.unregisterChannel(confChannel);
		ACDriver.registerChannel(confChannel, regGroup, 4);
	}

	ConferenceChannel getConferenceChannel() {
		return confChannel;
	}

	public int getConferenceDBID() {
		return conferenceDBID;
	}

	public void createConferenceChannel() {
		createConferenceChannel(boardParams.getConfCfg());
	}

	private void createConferenceChannel(Object confCfg) {

		// A null config creates and registers nothing.
		if (confCfg == null) {
			log.warn(getLogId() + " Don't create conference channel for config " + confCfg);
			return;
		}

		log.debug(getLogId() + " creating conference channel for board " + boardHandle + " confernce cfg " + confCfg);

		try {
			// The conference channel's id comes from the config's chanId property through
			// reflection; if that fails the previous value, initially -1, is kept and creation is
			// skipped.
			conferenceDBID = (Integer) PropertyUtils.getProperty(confCfg, "chanId");
		} catch (Throwable ex) {
			log.error(" Could not obtain db id for conference channel", ex);
		}

		// At most one conference channel exists; when one already exists it is kept and only
		// registered again with this config below.
		if (conferenceDBID != -1 && confChannel == null) {
			confChannel = new ConferenceChannelImpl(this, shortHostName + ":" + getShortIdentifier(), ACDriver
					.getConferenceChannelProvider());
		} else {
			log.info(getLogId() + " Skip creating conference channel with dbId=" + conferenceDBID);
		}

		if (confChannel != null) {
			ACDriver.registerChannel(confChannel, confCfg, 4);
			log.info(getLogId() + " Conference channel has been started");
		}

	}

	IvrChannel getRingingChannel() {
		return ringingChannel;
	}

	/**
	 * Registers channel in the in-service map, or in the out of service map
	 * for channel IDs 0 and 1.
	 * 
	 * @param acc
	 */
	void onStartChannel(ACChannel acc) {
		if (acc != null) {
			synchronized (isChannels) {
				// The register type is derived from the channel mode and selects the inner maps.
				Integer regType = ACUtils.getChannelRegisterType(acc.getMode());

				Integer channelId = acc.getChanId();

				// CIDs 0 and 1 (the idle and ringing channels set up by createDspChannel) always
				// go to the out-of-service map, so they never count as free DSP resources. Any
				// higher CID is moved from out of service to in service.
				if (acc.getcID() > 1) {
					oosChannels.get(regType).remove(channelId);
					isChannels.get(regType).put(channelId, acc);

					log.trace(getLogId() + " is onStartChannel(" + acc.getcID() + ")");
				} else {
					oosChannels.get(regType).put(channelId, acc);
					log.trace(getLogId() + " oos onStartChannel(" + acc.getcID() + ")");
				}
			}
		}
	}

	/**
	 * 
	 * @param acc
	 */
	void onShutdownChannel(ACChannel acc) {
		// A null channel or one without a name skips the map updates but still runs the
		// graceful-stop check below.
		if (acc != null && acc.getChannelName() != null) {
			log.debug(getLogId() + " shutdowning " + acc.getChannelName());

			Integer regType = ACUtils.getChannelRegisterType(acc.getMode());

			// A trunk channel is first released from its trunk, looked up by the channel's trunk
			// id.
			if (regType == 2)/* trunk channel */{
				ACTrunk trunk = trunks.get(acc.trunk());
				if (trunk != null) {
					trunk.releaseACChannel(acc);
				}
			}

			synchronized (isChannels) {
				Integer channelId = acc.getChanId();

				// The channel moves to the out-of-service map only if it was in service; otherwise
				// the maps stay as they are and a warning is logged.
				if (isChannels.get(regType).remove(channelId) != null) {
					oosChannels.get(regType).put(channelId, acc);
				} else {
					log.warn(getLogId() + " no channel " + acc.getChannelName() + " in active map");
				}
			}
		}

		// During a graceful stop the board stops once every type's in-service map is empty.
		// Because stop clears the flag first, later shutdown calls skip this check. Errors from
		// stop are logged, not thrown.
		if (gracefulStopFlag) {
			boolean allChannelsReleased = true;
			synchronized (isChannels) {
				Collection<Map<Integer, ACChannel>> activeMaps = isChannels.values();

				for (Map<Integer, ACChannel> accs : activeMaps) {
					if (accs.size() > 0) {
						allChannelsReleased = false;
						break;
					}
				}
			}

			if (allChannelsReleased) {
				try {
					log.info(getLogId() + " all channels on board " + name + " are stopped, performing board stop.");
					stop(true);
				} catch (Exception e) {
					log.error(getLogId() + " - Error during board " + name + " graceful stop: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * 
	 * @param all also include out of service channels
	 * @return list of channels on board
	 */
	public synchronized List<ACChannel> getBoardChannels(boolean all) {
		// Returns a new list; passing true adds out-of-service channels after the in-service ones
		// of each type.
		List<ACChannel> accs = new ArrayList<ACChannel>();

		synchronized (isChannels) {
			for (int i = 0; i < ACConstants.TYPES.length; i++) {
				accs.addAll(isChannels.get(ACConstants.TYPES[i]).values());
				if (all)
					accs.addAll(oosChannels.get(ACConstants.TYPES[i]).values());
			}
		}

		return accs;
	}

	/**
	 * Get list of channels on trunk
	 * 
	 * @param trunkId
	 * @param all
	 * @return collection of channels on trunk
	 */
	public synchronized List<ACChannel> getTrunkChannels(int trunkId, boolean all) {
		ACTrunk trunk = getTrunk(trunkId);

		// Returns null, not an empty list, when the trunk does not exist.
		if (trunk != null)
			return trunk.getACChannels(all);

		return null;
	}

	/**
	 * Start debug recording on the board
	 */
	public void startDebug(String filename, int startCID, int numChans) {
		// Holding the board monitor keeps the native debug call from running alongside other
		// synchronized board operations such as start or queryTDM.
		synchronized (this) {
			acDBGRecordActivate(boardHandle, filename, startCID, numChans);
		}
	}

	/**
	 * Stop debug recording on the board
	 */
	public void stopDebug() {
		synchronized (this) {
			acDBGRecordStop(boardHandle);
		}
	}

	protected String paramString() {
		StringBuilder buf = new StringBuilder();
		buf.append("dbName=").append(dbName);
		buf.append(", name=").append(name);
		buf.append(", mode=").append(mode);
		if (getAchwInfo() != null) {
			buf.append(", S/N=").append(getAchwInfo().SerialNum);
			// The MAC is printed as 12 lowercase hex digits with zero padding, so 0x1A2B prints as
			// 000000001a2b.
			buf.append(", MAC=").append(String.format("%012x", getAchwInfo().MACAddr));
		}
		return buf.toString();
	}

	@Override
	public String toString() {
		return "ACBoard {" + paramString() + "}";
	}

	/**
	 * Verify if cid is occupied by TDM connection on trunk as d-channel
	 * 
	 * @param cid
	 * @return
	 */
	public boolean isCidIsOccupiedByDChannel(int cid) {

		// Only bus type 2 has D-channels here; every other type returns false.
		if (tdmBusType != 2)
			return false;

		AcPstnAddr addr = new AcPstnAddr();

		// The native conversion fills the trunk id and B-channel for the CID.
		acConvertChannelID2TrunkBChannel(cid, addr);

		// The D-channel number is 24 for bus type 2, so a CID that maps to B-channel 24 on its
		// trunk is reported as occupied.
		return addr.bChannel == getDChannelNum(addr.trunkId);
	}

	int getDChannelNum(int trunkId) {
		if (tdmBusType == 2) {
			return 24;
		} else {
			return -1;
		}
	}

	private int getChannelID(int cid) throws TelecomException {

		// cid is boxed, so Queue.remove(Object) removes that value rather than an index. A value
		// absent from the queue, for example one already taken, throws TelecomException.
		boolean rem = getFreeCID().remove(cid);
		log.debug(getLogId() + " Get ChannelID=" + cid + " by value. Result " + rem);
		
		if (!rem) {
			throw new TelecomException("can not obtain CID for cid=" + cid);
		}

		return cid;
	}

	/**
	 * 
	 * @param cid
	 */
	private void releaseDspChannelID(int cid) {
		log.debug(getLogId() + " Release ChannelID=" + cid);
		try {
			// A bounded queue throws IllegalStateException from add when full; that is logged and
			// the id is not returned to the pool.
			getFreeCID().add(cid);
		} catch (IllegalStateException ex) {
			log.error(getLogId() + " Couldn't add ChannelID=" + cid + " to free CID map", ex);
		}
	}

	/**
	 * 
	 * @param trunkCfg
	 * @return created trunk or null
	 */
	private ACTrunk createTrunk(Object trunkCfg) {
		ACTrunk trunk = null;

		// A null trunk from the factory is logged and returned as null, and the map is left
		// unchanged.
		trunk = ACTrunk.createTrunk(this, trunkCfg);

		if (trunk != null) {
			synchronized (trunks) {
				trunks.put(trunk.getTrunkId(), trunk);
			}

			return trunk;
		} else {
			log.error(getLogId() + " error creating trunk");
		}

		return null;
	}

	/**
	 * 
	 * @param trunk
	 */
	private void updateNfasOnTrunk(ACTrunk trunk) {
		// Pairs NFAS trunks whatever their arrival order. Example with group 3: secondary T2
		// arrives first and is parked as secNfas {3:[T2]}; primary T1 then takes [T2], the entry
		// is removed and primNfas becomes {3:T1}; a later secondary T4 is added to T1 directly.
		// Trunks that are neither primary nor secondary are ignored.
		Integer groupId = trunk.getNfasGroup();

		if (trunk.primaryNfas()) {
			List<ACTrunk> secondary = secNfas.get(groupId);

			if (secondary != null) {
				trunk.addNfasTrunkList(secondary);

				secNfas.remove(groupId);
			}

			primNfas.put(groupId, trunk);
		} else if (trunk.secondaryNfas()) {
			ACTrunk nfas = primNfas.get(groupId);
			if (nfas != null) {
				nfas.addNfasTrunk(trunk);
			} else {
				List<ACTrunk> secondary = secNfas.get(groupId);
				if (secondary == null) {
					secondary = new ArrayList<ACTrunk>();
					secNfas.put(groupId, secondary);
				}
				secondary.add(trunk);
			}
		}
	}

	/**
	 * 
	 * @param totalTrunks
	 */
	public void createTrunks(int totalTrunks) {
		// create trunks objects
		for (Object trunkCfg : getBoardParams().getTrunkCfgs().values()) {
			// Stops once the map holds totalTrunks trunks, counting trunks created before this
			// call; for example 8 configs with totalTrunks 4 on an empty board creates four.
			if (trunks.size() == totalTrunks) {
				log.warn(getLogId() + " All supported trunks on board has been created.");

				break;
			}

			createTrunk(trunkCfg);
		}

		// start trunks objects
		for (ACTrunk trunk : trunks.values()) {
			// Each trunk is started through startTrunk with its stored configs, and its exception
			// is logged so the remaining trunks still start. ConcurrentHashMap iteration tolerates
			// trunks being removed during the loop.
			try {
				if (trunk != null) {
					int trunkId = trunk.getTrunkId();
					ACTrunk.TTaskResult res = startTrunk(trunkId, getBoardParams().getTrunkCfgs().get(trunkId), getBoardParams()
							.getChannelTrunksCfg(trunkId));

					if (res != ACTrunk.TTaskResult.OK) {
						log.error(getLogId() + " error starting trunk: " + trunk);
					}
				}
			} catch (Exception ex) {
				log.error(getLogId() + " Error create trunk ", ex);
			}
		}
	}

	// MAINTENANCE EVENT HANDLERS

	public void onBoardMaintenanceEvents(ACEvent ace) {
		// Each event type goes to its handler: 20 to onBoardStartedEv, 70 to onPstnStartedEv, 614
		// to disconnect and 615 to reconnect. The activation check below runs after every event,
		// unknown types included.
		switch (ace.getType()) {
			case 20:
				onBoardStartedEv(ace);
				break;
			case 70:
				onPstnStartedEv(ace);
				break;
			case 614:
				onBoardDisconnectedEv();
				break;
			case 615:
				onBoardReconnectedEv();
				break;
			default:
				log.warn("wrong event is received in onBoardStartedEvents() - " + ACUtils.boardMsgToString(ace.getType()));
		}

		synchronized (startFlags) {
			// The first event that finds all bits clear activates the board. Bus type 2 example:
			// flags {0,1}; the board started event clears 1, giving {0}, and returns; the PSTN
			// success event clears 0, giving {}, and activates. The two events may come in either
			// order.
			if (!startFlags.isEmpty())
				return;

			// Setting bit 2 makes the set non-empty, so later events do not run the resource setup
			// again. The send error counter restarts from zero.
			startFlags.set(2);

			commandErrorCounter.set(0);
		}
		log.info(getLogId() + " Starting board channels");
		// Channel setup runs on startPool while the Tx waiting in openBoard or connectToBoard is
		// completed with this board.
		startPool.execute(new InitBoardResourcesTask(this, log));
		txMgr.notifyResponse(name, this);
	}

	private void onBoardDisconnectedEv() {

		synchronized (startFlags) {

			// Bit 3 makes repeated disconnect events do nothing. The first one marks the board not
			// started and inactive.
			if (startFlags.get(3))
				return;

			startFlags.set(3);
			startFlags.set(1);
			startFlags.clear(2);
		}

		// The event is queued after the lock is released.
		sendEvent(new BoardDisconnectedEvent(this, operationListener));
	}

	private void onBoardReconnectedEv() {

		synchronized (startFlags) {

			// Only a board marked disconnected reports reconnection. Bit 1 stays set, so it
			// becomes active again only after a later board started event clears it.
			if (startFlags.get(3)) {
				sendEvent(new BoardConnectedEvent(this, operationListener));
				
				startFlags.clear(3);
			}
		}

	}

	private void onPstnStartedEv(ACEvent evPstnStarted) {

		// A nonzero first value is a PSTN start failure. The waiting Tx is notified with null and
		// bit 0 stays set, so this start never activates the board.
		if (evPstnStarted.getIntVars()[0] != 0) {
			log.error(getLogId() + " Error starting PSTN (comment=" + evPstnStarted.getIntVars()[0] + "), skipping board start");

			txMgr.notifyResponse(name, null);

			return;
		}

		synchronized (startFlags) {
			startFlags.clear(0);
		}

	}

	/**
	 * Stores board hardware info and registers the board on the H110 bus
	 */
	private void onBoardStartedEv(ACEvent ace) {
		// In open mode, once hardware info is known a repeated started event only logs and leaves
		// the flags alone. In connect mode it registers on the bus again and clears bit 1.
		if (!isConnectMode() && achwInfo != null) {
			log.info(getLogId() + " BOARD_STARTED received, MM host connected to board");
			return;
		} else if (achwInfo == null) {
			// The hardware info is built only once per stop cycle. Value 1 becomes the high 32
			// bits and value 2 the low 32 bits of a 64-bit field, so 0x1 and 0x2 give 0x100000002.
			achwInfo = new AcBoardHwInfo(ace.getIntVars()[0], ((long) ace.getIntVars()[1]) << 32 | ace.getIntVars()[2],
					ace.getIntVars()[5], ace.getIntVars()[6], ace.getIntVars()[7]);
		}

		h110ClientName = getLogId();

		try {
			// A failed H110 registration is only logged, and bit 1 is still cleared below.
			getTdmBus().registerH110Client(this);
		} catch (Exception e) {
			log.error(getLogId() + ": error registering in H110 bus", e);
		}

		synchronized (startFlags) {
			startFlags.clear(1);
		}

	}

	public void initSitDetectorManager() {
		// Replaces any earlier manager; stop stops it and sets the field back to null.
		sdm = new SitDetectorManager(this);
		log.info(getLogId() + ": SIT Manager will use IVR for analyze");
	}

	public enum ChannelMaintenanceOperation {
		START
	}

	/**
	 * Find channel by by chan id in active map, if not found - try to find in shutdowned map 
	 * @param chanId
	 * @return
	 */
	public ACChannel getChannelByChanId(int chanId) {
		ACChannel acc = null;

		Integer chanId2 = Integer.valueOf(chanId);

		synchronized (isChannels) {

			// For each type the in-service map is checked before the out-of-service map, and the
			// first match ends the search; out-of-service hits are logged because they are being
			// restarted.
			for (int i = 0; i < ACConstants.TYPES.length; i++) {
				acc = isChannels.get(ACConstants.TYPES[i]).get(chanId2);

				if (acc != null)
					break;

				// try get oosChannels by Id, for start already
				// shutdownded channels
				acc = oosChannels.get(ACConstants.TYPES[i]).get(chanId2);

				if (acc != null) {
					log.info(getLogId() + " returning shutdowned channnel " + acc.getChannelName());
					break;
				}
			}
		}

		return acc;
	}

	public ACChannel getChannelByName(String chanName) {
		// The name is turned into a database id, and the lookup then goes through
		// getChannelByChanId.
		Integer id = ACChannel.getDbIdFromName(chanName);
		return getChannelByChanId(id);
	}

	/**
	 * Get channels by type
	 * 
	 * @param type
	 *            - channel type
	 * @return number of channels of specified type
	 */
	public int getNumChannelsByType(int type) {
		int totalChannels = 0;

		// Type 2 sums in-service channels over all trunks, type 4 is 1 when a conference channel
		// exists, type 5 counts in-service DSP channels, and any other type gives 0.
		if (2 == type) {
			synchronized (trunks) {
				for (ACTrunk trunk : trunks.values()) {
					totalChannels += trunk.getNumIsChannels();
				}
			}
		} else if (4 == type) {
			totalChannels = confChannel != null ? 1 : 0;
		} else if (5 == type) {
			totalChannels = isChannels.get(5).keySet().size();
		}

		return totalChannels;
	}

	/**
	 * 
	 * @param cid
	 * @throws TelecomException 
	 */
	public void createDspChannel(int cid) throws TelecomException {

		try {
			AcPstnAddr addr = new AcPstnAddr();
			// The CID is converted to a trunk and B-channel only on bus type 2.
			acConvertChannelID2TrunkBChannel(cid, addr);

			int trunkId = addr.trunkId;
			int bChannel = addr.bChannel;

			DspChannelImpl dsp = (DspChannelImpl) getCreateChannel(null, trunkId, bChannel, cid, 5);
			// Only CIDs above 1 are registered with the driver for general use. CID 0 is reopened
			// and becomes the idle channel. CID 1 becomes the ringing channel; its IVR resources
			// and ringing are started only outside connect mode.
			if (cid > 1) {
				ACDriver.registerChannel(dsp, getBoardParams().getRegGroup(), 5);
			} else if (cid == 0) {
				// set idle channel
				dsp.reopen();
				
				setIdleChannel(dsp);
			} else if (cid == 1) {
				// set ringing channel
				if(!isConnectMode()) {
					dsp.allocateResources(ChannelMode.IVR);
					dsp.startRinging();
				} 
				ringingChannel = dsp;
				log.info(getLogId() + " setting ringingChannel to " + ringingChannel);
			}
		} catch (Exception ex) {
			// Every failure, including a TelecomException, is wrapped in a new TelecomException.
			throw new TelecomException("Cannot get instance of AudioCodes channel", ex);
		}
	}

	/**
	 * Creates channels from given configs
	 * 
	 * @param chanCfgs
	 */
	public void createChannelsBy3rdParty(Object[] chanCfgs) {

		// A failing config is logged and the remaining configs are still processed.
		for (int count = 0; count < chanCfgs.length; count++) {

			try {
				createChannelBy3rdParty(chanCfgs[count]);
			} catch (Exception ex) {
				log.error(getLogId() + " Exception create channel by 3rd party", ex);
			}
		}
	}

	/**
	 * Create channel on running board from given channel config
	 * 
	 * @param chanCfg
	 *            channel config
	 * @throws TelecomException 
	 */
	public void createChannelBy3rdParty(Object chanCfg) throws TelecomException {

		int cls = -1, trunkId = -1, chanId = -1, bChannel = -1;
		try {
			// All four properties must exist and be Integers; a read or cast failure is thrown as
			// TelecomException.
			cls = (Integer) PropertyUtils.getProperty(chanCfg, "cls");
			trunkId = (Integer) PropertyUtils.getProperty(chanCfg, "trunk");
			bChannel = (Integer) PropertyUtils.getProperty(chanCfg, "BChannel");
			chanId = (Integer) PropertyUtils.getProperty(chanCfg, "chanId");
		} catch (Exception ex) {
			log.error(getLogId() + " Exception read channel property from DB on create channel by 3rd party", ex);
			throw new TelecomException("Can't read channel property", ex);
		}
		chanId = ACUtils.generateChannelId(cls, chanId);

		// An existing id only produces a warning, and creation continues.
		if (getChannelByChanId(chanId) != null) {
			log.warn("Channel id=" + chanId + " exists");
		}

		// A PSTN channel (cls 2) needs its trunk in the map. The channel is created on the trunk,
		// then its B-channel is put through maintenance with true.
		if (cls == 2) {
			ACTrunk trunk = trunks.get(trunkId);
			if (trunk == null) {
				throw new TelecomException(getLogId() + " Could not start PSTN channel on inactive trunk");
			}
			trunk.createTrunkChannel(chanCfg);

			trunk.maintenanceBChannel(trunk.getChannelByBChannel(bChannel), true);
		}
		else if (cls == 4) {
			// Only one conference channel is allowed; a second one throws.
			if (confChannel != null) {
				throw new TelecomException(getLogId() + " Conference channel already exist");
			}
			createConferenceChannel(chanCfg);			
		} else {
			throw new TelecomException(getLogId() + "Can not create channel with cls=" + cls);
		}

	}
	
	/**
	 * 
	 * @param groupName
	 * @return trunk channels in given billing group
	 */
	public List<ACChannel> getChannelByBillingGroup(String groupName) {
		List<ACChannel> list = new ArrayList<ACChannel>();
		synchronized (isChannels) {
			// Only trunk channels (type 2) are searched, in service first, then out of service.
			for (ACChannel acc : isChannels.get(2).values()) {
				if (acc.isInBillingGroup(groupName))
					list.add(acc);
			}

			for (ACChannel acc : oosChannels.get(2).values()) {
				if (acc.isInBillingGroup(groupName))
					list.add(acc);
			}
		}

		return list;
	}

	/**
	 * 
	 * @param type
	 * @return text listing of channels of given type
	 */
	public String showChannelsByType(int type) {
		StringBuilder sb = new StringBuilder();
		switch (type) {
			case 2:
				synchronized (trunks) {
					for (ACTrunk trunk : trunks.values()) {
						sb.append(trunk.showTrunkChannels());
					}
				}
				break;
			case 4:
				if (confChannel != null) sb.append(confChannel);
				break;
			// DSP channels are listed in service first; an OOS section follows only when some are
			// out of service.
			case 5:
				synchronized (isChannels) {
					Map<Integer, ACChannel> chans = isChannels.get(type);
					for (ACChannel acc : chans.values()) {
						sb.append("\t" + acc.getChannelName() + "\n");
					}

					if(!oosChannels.get(type).isEmpty()) {
						sb.append("OOS:\n");
						chans = oosChannels.get(type);
						for (ACChannel acc : chans.values()) {
							sb.append("\t" + acc.getChannelName() + "\n");
						}
					}
				}
				break;
			default:
				sb.append(" no channels");
				
		}
		// Every result ends with a newline, even an empty listing.
		sb.append("\n");
		
		return sb.toString();
	}

	public String showBoardInfo() {
		StringBuilder sb = new StringBuilder();
			// Bus type 2 prints as FRAMERS and any other value as H110; hardware info prints as
			// null before the board started event.
			sb.append("Started mode: " + (tdmBusType == 2 ? "FRAMERS" : "H110" )+ "\n\n");
			sb.append("Hardware parameters: \n" + getAchwInfo() + "\n\n");

			sb.append("Board channels: \n");
			for(int type : ACConstants.TYPES) {
				sb.append(getNumChannelsByType(type) + " " + ACUtils.channelTypeToString(type) + " channels: \n");
				sb.append(showChannelsByType(type));
			}
			
			sb.append("\n");
			if(sdm != null) {
				sb.append("SIT detector: \n");
				sb.append(sdm.toString());
			} else {
				sb.append("No SIT detector\n\n");
			}
			
			// Free timeslots are shown only when the params provide a TDM bus.
			if(getTdmBus() != null) {
				sb.append("Free H110 timeslots: " +  getTdmBus().getNumberAvailableTimeSlots(getH110ClientName()) + "\n\n");
			}
		
		return sb.toString();
	}
	
	/**
	 * Start maintenance operation on a board executor
	 * @param task
	 * @param singleThread - started operation signature: true - single thread execution, false - multithread execution
	 */
	public void startMaintenanceTask(ACTask task, boolean singleThread) {
		// A rejected task is logged and dropped; the caller gets no exception.
		try{
			if(singleThread) {
				singleMaintenanceExecutor.execute(task);
			} else {
				multiMaintenanceExecutor.execute(task);
			}
		} catch(RejectedExecutionException ree) {
			log.error(getLogId() + " Board task " + task + " has been rejected", ree);
		}
	}
	
	/**
	 * Appends board id to the configured ini file name
	 * 
	 * @throws Exception
	 */
	private void updateIniFileName() throws Exception {
		
		// Appends the board id to the current iniFile value, so "board.ini" with board id 1
		// becomes "board.ini1". Each call appends again, which is why callers check isStarted
		// before using it.
		PropertyUtils.setProperty(boardParams.getACBoardCfg(), "iniFile", (String)PropertyUtils.getProperty(boardParams.getACBoardCfg(), "iniFile") + boardId); 
		
}
	/**
	 * Update ini file for act6310 board type
	 */
	void updateIniFile() throws TelecomException {
		// On restart the ini file written for the earlier start is reused.
		if(boardParams.isStarted()) {
			log.warn(getLogId() + " skipping ini file update as old configuration is used");
			return;
		}
		
		String fname = null;
		try {
			Collection<NasCfg> nases = boardParams.getSysCfg().getNases();
			

			// The template is read from /tftpboot under the configured name; a missing file throws
			// TelecomException.
			fname = "/tftpboot/" + (String) PropertyUtils.getProperty(boardParams.getACBoardCfg(), "iniFile");

			// creating template for nfs config
			byte[] template = FileUtils.loadFile(fname);

			if (template == null) {
				throw new TelecomException("no board ini file was detected");
			}

			StringBuilder sb = new StringBuilder();
			sb.append(new String(template));
			sb.append("\n");
			sb.append("[Voice Engine Params]\n");
			// Media security is written as 1 or 0 depending on the SRTP board flag.
			if (FlagsUtil.isSet(boardParams.getBoardFlags(), acBoardFlags.ENABLE_SRTP)) {
				sb.append("ENABLEMEDIASECURITY = 1\n");
				log.info(getLogId() + " enabling SRTP feature");
			} else {
				sb.append("ENABLEMEDIASECURITY = 0\n");
				log.info(getLogId() + " disabling SRTP feature");
			}
			sb.append("\n");
			sb.append("[ NFSServers ]\n");
			sb.append("FORMAT NFSServers_Index = NFSServers_HostOrIP, NFSServers_RootPath, NFSServers_NfsVersion, NFSServers_AuthType, NFSServers_UID, NFSServers_GID, NFSServers_VlanType;\n");
			int i = 0;
			// Each NAS gets one row, numbered from 0 in collection order, with 1 in the last
			// column; two NAS entries give rows 0 and 1.
			for (NasCfg nas : nases) {
				sb.append("NFSServers " + (i++) 
						+ " = " + nas.getNasIp() + ", " + nas.getNasRoot() 
						+ ", " + nas.getNasNfsVersion() + ", " + nas.getNasNfsAuthType() 
						+ ", " + nas.getNasUID() + ", " + nas.getNasGID() + ", 1;\n");
			}
			sb.append("[ \\NFSServers ]\n");

			// creating new ini file
			updateIniFileName();
			fname = "/tftpboot/" + (String) PropertyUtils.getProperty(boardParams.getACBoardCfg(), "iniFile");
			FileUtils.createFile(fname, sb.toString().getBytes());

			log.info("Creating new ini file with NFS config - " + fname);

		} catch (Exception e) {
			// Any failure, including the missing template, is wrapped with the file name involved.
			throw new TelecomException(" Error configuring NFS config in ini file " + fname, e);
		}
	}

	/*
	 * Getters and setters block
	 */
	public long getBoardHandle() {
		return boardHandle;
	}

	public QueryAllTdmConnectionsBuffer getQueryTdmBuffer() {
		return queryTdmBuffer;
	}

	public void setQueryTdmBuffer(QueryAllTdmConnectionsBuffer queryTdmBuffer) {
		this.queryTdmBuffer = queryTdmBuffer;
	}

	public AcBoardHwInfo getAchwInfo() {
		return achwInfo;
	}

	public void setAchwInfo(AcBoardHwInfo achwInfo) {
		this.achwInfo = achwInfo;
	}

	public H110BusProvider getTdmBus() {
		// Returns null before the first start sets the params.
		return getBoardParams() == null ? null : getBoardParams().getTdmBus();
	}

	public int getTdmBusType() {
		return tdmBusType;
	}

	/**
	 * 
	 * @param ace
	 * @param trunkId
	 * @param chanHandle
	 */
	public void onBoardEvent(ACEvent ace, int trunkId, long chanHandle) {

		// Events for a trunk go to that trunk; otherwise events with a channel handle go to that
		// channel. Events for unknown trunks or handles are dropped.
		if (trunkId != -1) {
			ACTrunk trunk = trunks.get(Integer.valueOf(trunkId));

			if (trunk != null) {
				trunk.dispatchACEvent(ace); // this does processing
			}
		} else if (chanHandle != -1L) {

			ACChannel acc = getChannelByHandle(chanHandle);
			if (acc != null) {
				acc.dispatchACEvent(ace); // this does processing
			}
		} else if (ace.getType() == 66) {
			PstnChannelImpl.pstnRejectIncomingCall(this, ace);
		}
	}

	/**
	 * Set board idle channel if it was not assigned yet. Silent ACChannel is
	 * standard implementation.
	 * 
	 * @param ch
	 */
	void setIdleChannel(BridgedChannelImpl ch) {
		if (idleChannel == null || idleChannel instanceof SilentChannel) {
			idleChannel = ch;
			log.info(getLogId() + ": Setting idleChannel to " + ch);
		}
	}

	public BridgedChannelImpl getIdleChannel() {
		return idleChannel;
	}

	public ACBoardParams getBoardParams() {
		return boardParams;
	}

	public int getTrunksCount() {
		if (tdmBusType == 2) {
			// Needs the hardware info from the board started event; bus types other than 2 give
			// -1.
			return achwInfo.TrunkCount;
		} else {
			return -1;
		}
	}

	public int getDspChannelsCount() {
		return achwInfo.ChannelCount;
	}

	public Queue<Integer> getFreeCID() {
		return freeCID;
	}

	public void setFreeCID(Queue<Integer> freeCID) {
		this.freeCID = freeCID;
	}

	/**
	 * Convert ChannelID to Trunk/BChannel. Supported only for the framers bus type
	 * 
	 * @param cID
	 * @param addr
	 */
	public synchronized void acConvertChannelID2TrunkBChannel(int cID, AcPstnAddr addr) {
		// Only bus type 2 converts; for any other type addr is left as it was passed in.
		if (tdmBusType == 2) {
			acConvertChannelID2TrunkBChannel(boardHandle, cID, addr);
		}
	}

	/**
	 * Returns existing channel or creates a new one
	 * 
	 * @throws TelecomException 
	 */
	public ACChannel getCreateChannel(Object chanCfg, int trunkId, int bChannel, int chanIdOrCID, int cls) throws TelecomException {
		ACChannel chan = null;

		// cls must be one of ACConstants.TYPES, since the maps only hold those keys. The
		// out-of-service map is searched first, so a shut-down channel object is reused.
		int chanId = ACUtils.generateChannelId(cls, chanIdOrCID);

		synchronized (isChannels) {
			if (oosChannels.get(cls).containsKey(chanId))
				chan = oosChannels.get(cls).get(chanId);
			else if (isChannels.get(cls).containsKey(chanId))
				chan = isChannels.get(cls).get(chanId);
		}

		if (chan == null) {

			try {

				// PSTN channels (cls 2) need a config and bus type 2. DSP channels (cls 5) are
				// built from the CID and the board context, and any other cls throws.
				switch (cls) {
					case 2:
						if (chanCfg == null)
							throw new TelecomException("Cannot create PSTN channel with NULL chanCfg");

						if (getTdmBusType() != 2)
							throw new TelecomException("PSTN channel can not be created if tdmBusType!=acFRAMERS");

						chan = new PstnChannelImpl(this, chanCfg, trunkId, bChannel, chanIdOrCID);
						break;
					case 5:

						log.info("Creating DSP channel on board " + getLogId() + " with channel ID=" 
						+ chanIdOrCID + ", trunk=" + trunkId + ", bChannel=" + bChannel + ", cls=" + cls);

						chan = new DspChannelImpl(this, chanIdOrCID, acContext);
						break;
					default:
						throw new TelecomException("Can not create channel cls=" + cls);
				}
			} catch (TelecomException te) {
				log.error("Telecom exception to create channel ", te);
				throw te;
			} catch (Exception ex) {
				log.error("Exception on startBoardChannel to get channel property from DB", ex);
				throw new TelecomException("Error create channel", ex);
			}
		}

		// init runs for new and reused channels alike, and onStartChannel then places the channel
		// in the map that fits its CID.
		chan.init(chanCfg);

		// register channel to board maps
		onStartChannel(chan);

		return chan;
	}

	public int getBaseUDPPort() {
		return baseUDPPort;
	}

	public Map<Integer, ACTrunk> getBoardTrunks() {
		return trunks;
	}

	public String getDbName() {
		return dbName;
	}

	public void queryClockStatus() {
		acGetClockStatus(boardHandle);
	}

	/**
	 * @param groupName
	 */
	public List<ACChannel> getChannelByRegisterGroup(String groupName) {
		List<ACChannel> list = new ArrayList<ACChannel>();
		// Only the board's own register group matches; any other name or null gives an empty list.
		// A match returns every channel of every type, in and out of service.
		if (groupName != null && groupName.equals(getBoardParams().getRegGroup())) {
			synchronized (isChannels) {
				for (Integer type : isChannels.keySet()) {
					for (ACChannel acc : isChannels.get(type).values()) {
						list.add(acc);
					}
				}

				for (Integer type : oosChannels.keySet()) {
					for (ACChannel acc : oosChannels.get(type).values()) {
						list.add(acc);
					}
				}
			}
		}

		return list;
	}

	/**
	 * @param rv
	 */
	public void processSendCommandResponce(int rv) {
		// -286 is the code the log names CANT_SEND_CMD_TO_BOARD_ERROR.
		if (rv == -286) {
			log.error(getLogId() + " CANT_SEND_CMD_TO_BOARD_ERROR on operation");

			// The equality test fires only on the failure that reaches the threshold exactly, so
			// further failures do nothing until activation resets the counter. The board is then
			// marked disconnected the same way as by onBoardDisconnectedEv.
			if (commandErrorCounter.addAndGet(1) == COMMAND_ERRORS_THRESHOLD) {
				synchronized (startFlags) {

					if (startFlags.get(3))
						return;

					startFlags.set(3);
					startFlags.set(1);
					startFlags.clear(2);
				}
				sendEvent(new BoardDisconnectedEvent(this, operationListener));
			}

		} else if (rv < 0) {
			// Other negative codes are only logged.
			log.error("command returned rv=" + rv);
		}
	}

	/**
	 * @param event
	 */
	void sendEvent(Runnable event) {
		try {
			// A dispatcher failure is logged and the event is lost.
			eventSender.execute(event);
		} catch (Exception ex) {
			log.error(getLogId() + " Exception on send event " + event, ex);
		}
	}

	/**
	 * @param chanId
	 * @throws TelecomException 
	 */
	public void sendDspErrorEvent(int chanId) throws TelecomException {
		ACChannel acc = getChannelByChanId(chanId);
		if (acc == null) {
			throw new TelecomException("No channel with chanId=" + chanId);
		}

		long handle = acc.getChanHandle();

		// A handle of -1 marks the channel as not active.
		if (acc.getChanHandle() == -1) {
			throw new TelecomException("Channel " + chanId + " is not active");
		}

		// Builds an event of type 108 with the handle cast to int in the first value, and
		// dispatches it on the caller's thread.
		ACEvent ace = new ACEvent(108);
		ace.getIntVars()[0] = (int) handle;

		acc.dispatchACEvent(ace);
	}

	/**
	 * Check if board is opened and active for requests. 
	 * Board is opened opened after acOpenBoard return without exception
	 * Board active after receiving BOARD_STARTED event 
	 * @return
	 */
	public boolean isBoardActive() {
		// Opened means a handle is held; active also needs start bit 2, which
		// onBoardMaintenanceEvents sets and disconnects or stops clear.
		return isBoardOpened() && startFlags.get(2);
	}
	
	/**
	 * Check if board was opened
	 */
	public boolean isBoardOpened() {
		return boardHandle != -1L;
	}
	
	public MediaFileInfoCache getMediaCache() {
		return mediaCache;
	}

	
	
	/**
	 * Only the single-bit set and clear methods are overridden, so the full clear() in start is
	 * not traced; the trace uses the enclosing board's log id.
	 */
	private class LoggedBitSet extends BitSet {
		
		@Override
		public void clear(int i) {
			super.clear(i);
			if(log.isTraceEnabled()) {
				log.trace(getLogId() + " cleared " + i + " bit from boardFlags: " + super.toString());
			}
		}

		@Override
		public void set(int i) {
			super.set(i);
			if(log.isTraceEnabled()) {
				log.trace(getLogId() + " set " + i + " bit from boardFlags: " + super.toString());
			}
		}
}

}
