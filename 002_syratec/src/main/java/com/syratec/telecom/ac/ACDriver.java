package com.syratec.telecom.ac;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.MediaChannel;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.VoiceChannel;
import com.syratec.telecom.ac.channel.SitDetectorManager;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.ChannelProvider;
import com.syratec.telecom.interfaces.ConferenceChannelProvider;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.util.FileUtils;
import com.syratec.util.SupportedWavFileFormats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.beanutils.PropertyUtils;
import org.jboss.logging.Logger;

/**
 * Controls the AudioCodes driver. Has utility methods used by other classes.
 * <p>
 * Should be started via the {@link #start()} method.
 */
public class ACDriver {

	private static final Logger log = Logger.getLogger(ACDriver.class);

	private static final Logger nativeLog = Logger.getLogger("ACJNI");

    /**
     * Load the AudioCodes native library before any native call is made.
     */
    static {
        if (log.isDebugEnabled()) {
            log.debug("loading AudioCodes library");
        }
        // The library name is "ac" followed by the optional five9.AcLibVersion property. A load
        // failure is only logged, so the first native call after it, getVoPLibVersion during class
        // init, will fail with UnsatisfiedLinkError.
        String acLibName = "ac" + System.getProperty("five9.AcLibVersion", "");
        try {
            System.loadLibrary(acLibName);
        } catch (Throwable t) {
            log.error("Error while loading AudioCodes library " + acLibName + ".so", t);
        }
    }

    
    public volatile static boolean acceptProgress       = true;
    public volatile static boolean acceptProceeding     = true;

    public volatile static boolean ignoreDisconnectEventDuringAnalyze   = false;
    
    
    /**
     * Initialization counter, when >0 init will be skipped.
     */
    private static volatile int initCount = 0;
    
    
    /**
     * Number of boards.
     */
    private static int numBoards = -1;

    /**
     * Maps db names to board objects.
     */
    private static Map<String,ACBoard> boards = new HashMap<String,ACBoard>();
    
    
    /**
     * Minimum supported VoP library version.
     */
    static final int VoPLib620      = 620;

    
    /**
     * JNI method that gets the AudioCodes Library version (an int representation).
     * Must be called after the AudioCodes native library is loaded.
     */
    private static native int getVoPLibVersion();
    
    
    private static native int acInitLib(Object logger, String name);
    
    private static native int acDownloadLicenseFile(String filename);

    private static native void acCloseLib();

	public static native int getACTrunkPack260Type();

    public static native int getACTrunkPack6310Type();

    public static native boolean isValidBoardType(int type);

    public static native int acGetNumBoardsOfType(int type);

    public static native int acAddBoardOfType(int type);

    public static native int acReadBoardSerialNumber(int type, int boardNum);

    public static native String acGetVoIPlibVersionString();

    private static native int acStartVoPLibLogs();

    private static native int acStopVoPLibLogs();
    
    /**
     * Version of the loaded AudioCodes library.
     */
    static final int VoPLibVersion = getVoPLibVersion();

    /**
     * Language/country prefix, taken from the five9.i18nPrefix property.
     */
    static String i18nPrefix = System.getProperty("five9.i18nPrefix") != null ? System.getProperty("five9.i18nPrefix") : "";
    
    
    /**
     * Minimum interval between call setup procedure on the same board in ms.
     */
    static int minCallSetupInterval = 25;
    
    
    /**
     * ThreadGroup of the driver.
     */
    static final ThreadGroup threadGroup = new ThreadGroup("ACDriver");


    /**
     * ThreadPool used for dispatching.
     */
    static final ThreadPoolExecutor dispatchPool =
    		new ThreadPoolExecutor(20, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                         new SynchronousQueue<Runnable>(),F9ThreadFactoryFactory.newThreadFactory("ACDriver.dispatchPool"));

    /**
     * ThreadPool used for notifying listeners.
     */
    public static final ThreadPoolExecutor notifyPool =
    		new ThreadPoolExecutor(20, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                         new SynchronousQueue<Runnable>(),F9ThreadFactoryFactory.newThreadFactory("ACDriver.notifyPool"));
    public static final ThreadPoolExecutor timerTaskPool = new ThreadPoolExecutor(20, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),F9ThreadFactoryFactory.newThreadFactory("ACDriver.timerTaskPool"));


    /**
     * Channel feature map.
     */
    private static final Map<Integer, Map<Integer, String>> chanFeature =
        new ConcurrentHashMap<Integer, Map<Integer, String>>();
    
    
    /**
     * Where to get VoiceChannels from.
     */
    private static ChannelProvider chanProvider = null;


    /**
     * Where to get ConferenceChannels from.
     */
    private static ConferenceChannelProvider confProvider = null;
    
    
    static SupportedWavFileFormats[] supportedWavFormats = new SupportedWavFileFormats[]{
    		SupportedWavFileFormats.uLaw711_8x8, SupportedWavFileFormats.VCC_VOX, SupportedWavFileFormats.GSM_8x13};
    
    
    /**
     * Logging flag, protected by the class lock.
     */
    private static boolean isVoPLibLogStarted = false;


    /**
     * Whether incoming calls are checked.
     */
    private static boolean incomingCallCheck = false;


    private static double localIntegralMOS = 0.0;
    private static double remoteIntegralMOS = 0.0;
    static int MOSValuesFrameSize = Integer.getInteger("five9.telecom.MOSValuesFrameSize", 5); // initialized to default value
    static List<Double> localMOSValues = new LinkedList<Double>();
    static List<Double> remoteMOSValues = new LinkedList<Double>();
    static double localMOSLastSum = 0.0, remoteMOSLastSum = 0.0;
    
    
    /**
     * Starts logging in the AudioCodes library.
     */
    public synchronized static int acStartLogs() {
        
        int rv = -1;

        rv = acStartVoPLibLogs();

        if (rv == 0) {
            isVoPLibLogStarted = true;
        }

        return rv;
    }

    
    /**
     * Stops logging in the AudioCodes library.
     */
    public synchronized static int acStopLogs() {

        int rv = -1;

        rv = acStopVoPLibLogs();

        if (rv == 0) {
            isVoPLibLogStarted = false;
        }

        return rv;
    }

	public static native void fclose(long file);
    
    
    public static String acGetBoardTypeName(int type) {
        // The type ids come from the native library, so they can only be compared at run time, not
        // used as switch constants.
        if (type == getACTrunkPack260Type()) {
            return "TrunkPack260";
        } else if (type == getACTrunkPack6310Type()) {
            return "TrunkPack6310";
        } else {
            return "Unsupported";
        }
    }

    
    /**
     * Returns the current {@link #i18nPrefix locale}.
     */
    public static String getI18nPrefix() {
        return i18nPrefix;
    }
    
    
    /**
     * Sets the current {@link #i18nPrefix locale}.
     */
    public static void setI18nPrefix(String localeStr) {
        i18nPrefix = localeStr;
    }
    
        
    /**
     * Set the conference channel provider.
     */
    public static void setConferenceChannelProvider(ConferenceChannelProvider provider) {
        ACDriver.confProvider = provider;
    }
    

    /**
     * Get the conference channel provider.
     */
    public static ConferenceChannelProvider getConferenceChannelProvider() {
        return ACDriver.confProvider;
    }


    /**
     * Set the voice channel provider.
     */
    public static void setChannelProvider(ChannelProvider provider) {
        chanProvider = provider;
    }
    

    /**
     * Get the voice channel provider.
     */
    public static ChannelProvider getChannelProvider() {
        return chanProvider;
    }
    

    /**
     * Throws NullPointerException if setChannelProvider has not yet been called. The same holds
     * for both registerChannel overloads.
     */
    public static void unregisterChannel(RegisterChannel acc) {
        chanProvider.unregisterChannel(acc);
    }
    
    
    public static void registerChannel(RegisterChannel acc, String regGroup, int chanType) {
        chanProvider.registerChannel(acc, regGroup, chanType);
    }


    /**
     * The register group comes from chanCfg.registerGroupValue.name by reflection. If
     * registerGroupValue is null, nothing is registered. A missing property or a name that is not
     * a String is only logged, never thrown.
     */
    public static void registerChannel(RegisterChannel acc, Object chanCfg, int chanType) {
        try {
            Object rgv  = PropertyUtils.getProperty(chanCfg, "registerGroupValue");
            if (rgv != null) {
                String regGroup = (String) PropertyUtils.getProperty(rgv, "name");
                chanProvider.registerChannel(acc, regGroup, chanType);
            }

        } catch (Exception ex) {
            log.error("Exception on register channel " + acc, ex);
        }
    }    
    
    
    public static MediaChannel getMediaChannel(VoiceChannel chan, boolean waitFlag, Set<Integer> caps, ChannelMode mode) {
        return ChannelRegistrar.getMediaChannel(chan, waitFlag, caps, mode);
    }
    
    
    public static void releaseMediaChannel(Channel o) {
        log.debug("releaseMediaChannel() " + o);
        // Only MediaChannel instances are handed to the registrar. Anything else, null included,
        // is only logged.
        if (!(o instanceof MediaChannel)) {
            log.warn("could not release " + o + ", not a MediaChannel");
        } else {
            try {
                ChannelRegistrar.releaseMediaChannel(o);

            } catch (TelecomException ex) {
                log.error("can't release MediaChannel", ex);
            }
        }
    }    
    
    
    
    /**
     * Constructor
     */
    private ACDriver() {
        throw new IllegalStateException("Utility class");
    }
    

    static void setIncomingCallCheck(boolean val) {
        incomingCallCheck = val;
    }

    
    public static boolean getIncomingCallCheck() {
        return incomingCallCheck;
    }


    /**
     * Initialize the AudioCodes library if it was not already initialized.
     *
     * @throws Exception Could not initialize ac lib.
     */
    public synchronized static void start() throws Exception {

        // Checked on every start(), before the init counter is touched, so a library that is too
        // old never raises initCount.
        if (VoPLibVersion < VoPLib620) {
            throw new Exception("Failed to use VoPLib version " + ACDriver.VoPLibVersion);
        }

        log.info("VoPLibVersion=" + ACDriver.VoPLibVersion +
                "(" + acGetVoIPlibVersionString() + ")");

        // Only the first of nested start() calls loads the native library; later calls only bump
        // the counter, and each one needs a matching shutdown(). The counter is raised before
        // acInitLib runs and lowered again if the init fails.
        if (ACDriver.initCount++ == 0) {
            log.debug("calling acInitLib");
            numBoards = acInitLib(nativeLog, FileUtils.getVccLogDir().toString() + "/ac_stdout.log");

            if (numBoards < 0) {
                ACDriver.initCount--;
                throw new Exception("AudioCodes failed to initialize: error code " + numBoards);
            }
        }
        
		log.debug("number of " + acGetBoardTypeName(getACTrunkPack6310Type())
        	    + " (" + getACTrunkPack6310Type() + ") boards: " 
        	    + ACDriver.acGetNumBoardsOfType(getACTrunkPack6310Type()));	    
        
        
        // Logging is turned on through the system property five9.AcLib.StartLog, once on each
        // start() call.
        Boolean startVoPLibLog = Boolean.getBoolean("five9.AcLib.StartLog");
        if (startVoPLibLog) {
        	int rv = ACDriver.acStartLogs();
            if (rv == 0) {
                log.info("VoPLib logging started");
            } else {
                log.error("Error starting VoPLib logging, rv=" + rv);
            }            
        }
    }
    
    
    /**
     * Shutdown ACBoard and/or AC library (if needed).
     */
    public synchronized static void shutdown() {
    		log.debug("shutdown()");

            // The native library and the boards are torn down only when the last start() is
            // balanced. A shutdown() with no start() before it drives the counter to -1, and later
            // starts will then not reach zero on their first call.
            if (--ACDriver.initCount == 0) {
                
            	log.debug("shutting down all boards");
                
            	// copy to avoid ConcurrentModificationException
            	Collection<ACBoard> brds = new ArrayList<ACBoard>(boards.values());
            	
                // Each board is stopped by itself, so one board that throws does not stop the rest
                // from being stopped or keep acCloseLib from running.
                for (ACBoard board : brds) {
                	try {
                		board.stop(true);
                	} catch (Throwable e) {
                		log.error("error stopping board " + board.getBoardName());
                	}
                }

                // VoPLib logging is stopped before acCloseLib, and only if acStartLogs reported
                // success.
                if (isVoPLibLogStarted) {
                    ACDriver.acStopLogs();
                }
                
                log.debug("about to call acCloseLib()");
                acCloseLib();
                log.debug("acCloseLib() done.");
            }
    }

    
    public static int getInitCount() {
        return initCount;
    }
    
    
    
    
    /**
     * Return the stored number of boards.
     *
     * @return Number of boards.
     */
    public static int getNumBoards() {
        return numBoards;
    }
    

    /**
     * Minimum interval between call setup procedure on the same board in ms.
     */
    public static int getMinCallSetupInterval() {
        return minCallSetupInterval;
    }
    
    
    public static void setMinCallSetupInterval(int value) {
        minCallSetupInterval = value;
    }
    

    /**
     * Return the number of boards of the specified type.
     *
     * @param type Board type.
     * @return Number of boards.
     */
    public static int getNumBoardsOfType(int type) {
        int num = acGetNumBoardsOfType(type);
        log.debug("get num boards of type " + type + " = " + num);
        return num;
    }
    
    
    
    
    public static boolean isSupportedBoardType(int type) {
        if (type == getACTrunkPack260Type() || type == getACTrunkPack6310Type()) {
            return true;
        } else {
            return false;
        }
    }
    

    
    
    
    
    
    
    /**
     * Board names are unique. A second create with the same dbName throws instead of replacing the
     * board that is already mapped.
     */
    public static synchronized ACBoard createBoard(String dbName, int boardType, int boardId, int moduleId, 
    		BoardOperationListener listener, ACContext acContext) throws TelecomException {
    	
        log.debug("(createBoard) getting board reference for " + acGetBoardTypeName(boardType) + " id " + boardId + " " + moduleId);
        
        ACBoard board = null;
        board = boards.get(dbName);
        
        if (board != null) {
        	log.warn("tried to create existing board " + dbName); 
            throw new TelecomException("Board already created.");
        }
        
        // Put into the map only after getInstance returns, so a failed creation leaves no entry
        // behind.
        board = ACBoard.getInstance(dbName, boardType, boardId, moduleId, listener, acContext);
    	boards.put(dbName, board);
        return board;
    }
    
    
    /**
     * Removes the reference to the specified Board.
     * @param board
     */
    public static synchronized void releaseBoard(ACBoard board) {
        if (log.isDebugEnabled()) {
        	log.debug("releaseBoard(" + board + ");");
        }
        
        // A board with no dbName has no key in the map and is skipped without any message.
        if (board != null && board.getDbName() != null) {
        	if (log.isDebugEnabled()) {
                log.debug("removing board reference for " + board.getDbName());
            }
        	boards.remove(board.getDbName());
        }
    }    
    
    
    /**
     * Used by a board to download its license file.
     *
     * @param filename Name of the license file to be downloaded.
     * @return Results of the download, error if not zero.
     */
    public static int downloadLicenseFile( String filename ) {
    	log.info("downloading license file " + filename);
        int rv = acDownloadLicenseFile( filename );
        if( rv != 0 ) {
        	log.error("download license file returned " + rv);
        }
        return( rv );
    }
    
    
    
    
    
    /**
     * The frame size is guarded by the localMOSValues lock, the same one that addLocalMOSValue
     * holds while it trims the window.
     */
    public static int getMOSValuesFrameSize() {
        synchronized (localMOSValues) {
            return MOSValuesFrameSize;
        }
    }



    public static void setMOSValuesFrameSize(int value) {
        // Values of zero or below are ignored. A frame size of zero would empty the window and
        // make the RMS a division by zero.
        if (value > 0) {
            synchronized (localMOSValues) {
                MOSValuesFrameSize = value;
            }
        }
    }



    /**
     * Keeps a sliding window of the last MOSValuesFrameSize samples and stores their root mean
     * square. With a frame size of 2 and samples 3 and 4, the sum of squares is 25, divided by 2
     * that is 12.5, and the square root is about 3.54.
     */
    public static void addLocalMOSValue(double MOS) {
        synchronized (localMOSValues) {
            if (log.isDebugEnabled())log.debug("addLocalMOSValue(" + MOS + ")");
            localMOSValues.add(MOS);
            // The running sum of squares is kept up to date so no pass over the whole window is
            // needed. Floating point subtraction can leave a small drift over many samples.
            localMOSLastSum +=  MOS * MOS;
            // This is a loop, not an if, so the window also shrinks right away after
            // setMOSValuesFrameSize has lowered the size.
            while (localMOSValues.size() > MOSValuesFrameSize) {
                localMOSLastSum -= localMOSValues.get(0) * localMOSValues.get(0);
                localMOSValues.remove(0);
            }
            // The list always holds at least the sample just added, so the division is never by
            // zero.
            ACDriver.localIntegralMOS = Math.sqrt(localMOSLastSum/localMOSValues.size());
        }
    }



    public static double getLocalIntegralMOS() {
        synchronized (localMOSValues) {
            return localIntegralMOS;
        }
    }



    /**
     * This is the same sliding RMS as addLocalMOSValue, kept under its own lock. It reads
     * MOSValuesFrameSize without the localMOSValues lock that setMOSValuesFrameSize holds.
     */
    public static void addRemoteMOSValue(double MOS) {
        synchronized (remoteMOSValues) {
            if (log.isDebugEnabled())log.debug("addRemoteMOSValue(" + MOS + ")");
            remoteMOSValues.add(MOS);
            remoteMOSLastSum +=  MOS * MOS;
            while (remoteMOSValues.size() > MOSValuesFrameSize) {
                remoteMOSLastSum -= remoteMOSValues.get(0) * remoteMOSValues.get(0);
                remoteMOSValues.remove(0);
            }
            ACDriver.remoteIntegralMOS = Math.sqrt(remoteMOSLastSum/remoteMOSValues.size());
        }
    }



    public static double getRemoteIntegralMOS() {
        synchronized (remoteMOSValues) {
    	return remoteIntegralMOS;
    }
    }


    public static boolean setTemplate(int number) {
        return SitDetectorManager.setTemplate(number);
    }


    /**
     * Adds a reference to an already created board, unless one with the same db name exists.
     */
    public static synchronized void addBoard(ACBoard board) {
        log.debug("adding board reference for " + board);
        // Unlike createBoard, a duplicate is ignored and the board already in the map is kept.
        if (boards.get(board.getDbName()) != null) {
            log.info("adding already created board " + board.getDbName());
            return;
        }
        boards.put(board.getDbName(), board);
    }


    /**
     * Returns a copy, so callers can iterate over it while boards are added or released.
     */
    public static synchronized List<ACBoard> getBoards() {
        return new ArrayList<ACBoard>(boards.values());
    }
}
