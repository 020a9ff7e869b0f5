/*
 * Base class for channels that talk over a shared time-division bus. Each channel takes a transmit
 * time slot from the bus and routes its output onto it. Bridges between channels are made,
 * replaced or torn down while holding a per-channel lock, and existing bridges are found through
 * the bus's bridge registry. Subclasses supply the bus and the four slot-level routing primitives.
 * A static map records which conference each channel is in, so that reset can also take a channel
 * out of its conference.
 */
package com.syratec.telecom.ac;

import com.syratec.telecom.CallData;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ConferenceChannel;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.TimeSlot;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

public abstract class BridgedChannelImpl implements RegisterChannel
{
	private static final Logger log = Logger.getLogger(BridgedChannelImpl.class);

	/**
	 * One instance shared by all subclasses; isSilentChannel tests against it by identity, not by
	 * equality.
	 */
	protected final static SilentChannel silentChannel = new SilentChannel(new TimeSlot(4095));
	/**
	 * reset and relayDigits copy this map while holding its monitor and then iterate over the
	 * copy.
	 */
	protected final Map<Bridge,Bridge> bridges = new HashMap<Bridge,Bridge>();
 	protected TimeSlot txTimeSlot = null;
	protected volatile BridgedChannelImpl rxChannel = null;
	/**
	 * bridge() deactivates this bridge before activating a new full-duplex bridge when the bus has
	 * no matching bridge.
	 */
	protected volatile Bridge rxBridge = null;
	/**
	 * Serializes bridge, breakBridge and reset on this channel, so a lookup followed by a
	 * deactivate or activate is not interleaved with another change.
	 */
	protected Lock channelLock = new ReentrantLock();


	/**
	 * Measured in seconds by reset's tryLock.
	 */
	static final long MAX_TIME_IN_LOCK = 15;

	protected String fixedLogId = "UNKNOWN";
	public final CallData calldata = new CallData();

    protected List<ChannelListener> channelListeners = new ArrayList<ChannelListener>();

    @Override
    public String getChannelName() {
            return fixedLogId;
    }

    protected abstract TdmBus getTdmBus();

	/**
	 * The slot is requested under getH110ClientName(), which is null unless a subclass overrides
	 * it. The slot must be stored before bridgeTxToSlot runs, because that call routes output onto
	 * it. When no slot is free, this throws and txTimeSlot stays null.
	 */
	protected void initBridgedChannel() throws TelecomException
	{
		// obtain a time slot
		txTimeSlot = getTdmBus().getTimeSlot(getH110ClientName());
		if (txTimeSlot == null) {
			log.warn (getLogId() + " could not allocate timeslot");
			throw new TelecomException ("Could not allocate time slot");
		}
		bridgeTxToSlot (txTimeSlot);
	}

	protected void idleRx() { }

	protected void unidleRx() { }

	/**
	 * Allocates lazily on first use. If allocation fails, the error is only logged and null is
	 * returned, so callers must check for null.
	 */
	public TimeSlot getInitTxTimeSlot() {
		if ( txTimeSlot == null ) {
			try {
				initBridgedChannel();
			} catch (TelecomException te) {
				log.error("error initializing bridged channel", te);
			}
		 }
		return txTimeSlot;
	}
	public TimeSlot getTxTimeSlot() {
		return txTimeSlot;
	}
	protected boolean supportsInternalBridging() {
		return false;
	}
	protected int bridgeInternal (BridgedChannelImpl bridgeTo,boolean fullDuplex) {
		return -1;
	}
	protected int breakInternalBridge (BridgedChannelImpl breakFrom, boolean fullDuplex) {
		return -1;
	}
	protected abstract int bridgeTxToSlot (TimeSlot txTo);
	protected abstract int breakTxBridgeToSlot (TimeSlot fromSlot);
	protected abstract int bridgeRxFromSlot (TimeSlot fromSlot);
	protected abstract int breakRxBridgeFromSlot (TimeSlot fromSlot);
	protected void onBridge() { }
	protected void onBreakBridge() { }

	/**
	 * Full duplex bridging
	 */
	@Override
	public final int bridge(Channel bridgeToI)
	{
		return bridge (bridgeToI,true);
	}

	/**
	 * Returns -1 for any channel that is not a BridgedChannelImpl, including null, since
	 * instanceof is then false. If the bus holds an identical bridge, nothing changes and 0 is
	 * returned. If it holds a bridge that is equal but not identical, that bridge is deactivated
	 * and the new one is activated. If there is no match and the request is full duplex, the
	 * current rxBridge is deactivated first. A non-zero result from activate, or any exception,
	 * gives -1.
	 */
	@Override
	public final int bridge(Channel bridgeToI, boolean fullDuplex)
	{
		if (! (bridgeToI instanceof BridgedChannelImpl)) {
			log.warn (getLogId() + " tried to bridge to a non-bridgeable channel " + bridgeToI);
			return -1;
		}

		BridgedChannelImpl bridgeTo = (BridgedChannelImpl)bridgeToI;
        Bridge thisBridge = new Bridge(this, bridgeTo, fullDuplex);

        try
        {
            // The finally block unlocks on every exit, including the early return 0 for an
            // identical bridge.
            channelLock.lock();

            Bridge existingBridge = getTdmBus().getBridge(thisBridge);
            if (existingBridge != null) {
                if (thisBridge.isIdentical(existingBridge)) {
                    if (log.isDebugEnabled())
                        log.debug(getLogId() + " identical bridge already exists, leaving unchanged");
                    return 0;
                }
                else {
                    existingBridge.deactivate();
                }
            }
            else {
                Bridge squashBridge = rxBridge;
                if (squashBridge != null && fullDuplex) {
                    squashBridge.deactivate();
                }
            }
            if (thisBridge.activate() != 0)
                return -1;
        }
        catch(Exception e)
        {
            log.error(getLogId(),e);
            // Failures are logged and reported to the caller with -1.
            return -1;
        }
 		finally
		{
			channelLock.unlock();
		}

        return 0;
	}

	@Override
	public final int breakBridge(Channel breakFromI)
	{
		return breakBridge(breakFromI,true);
	}

	@Override
	public final int breakBridge(Channel breakFromI, boolean fullDuplex)
	{
		if (breakFromI == null) {
			log.warn (getLogId() + " tried to break bridge  a non-bridgeable channel NULL");
			return -1;
		}
		BridgedChannelImpl breakFrom = (BridgedChannelImpl)breakFromI;

		Bridge thisBridge = new Bridge(this,breakFrom,fullDuplex);

		try
		{
			channelLock.lock();

			Bridge existingBridge = getTdmBus().getBridge(thisBridge);
			if (existingBridge != null) {
				if (thisBridge.isIdentical(existingBridge)) {
					if (log.isDebugEnabled())
						log.debug(getLogId() + " identical bridge, deactivating");
					existingBridge.deactivate();
				}
				else
				{
					if (log.isDebugEnabled())
						log.debug(getLogId() + " existing bridge not identical, not deactivating");
				}
			}
			else {
				log.warn(getLogId() + " No bridge found for " + breakFrom.getLogId()
						+ ", duplex=" + fullDuplex);
			}
		}
		catch(Exception e)
		{
			log.error(getLogId(),e);
			// Unlike bridge(), an exception here still reports success (0) after being logged.
			return 0;
		}
		finally
		{
			channelLock.unlock();
		}

		return 0;
	}

	/**
	 * Reset - ensure all bridges involving this channel are torn down
	 */
	@Override
	public int reset()
	{
		if (log.isDebugEnabled())
			log.debug(getLogId() + " Attempting reset");

		boolean locked = false;
		try
		{
            // wait at most MAX_TIME_IN_LOCK seconds for the channel lock
			locked = channelLock.tryLock(MAX_TIME_IN_LOCK, TimeUnit.SECONDS);
			if (!locked)
				throw new TelecomException("Could not obtain channel lock");

			Map<Bridge,Bridge> bridgesClone = null;
			synchronized (bridges) {
				if (log.isDebugEnabled())
					log.debug (getLogId() + " going to determine bridges to deactivate");

				// Deactivation iterates over this snapshot, so changes made to bridges during the
				// loop do not disturb the iteration.
				bridgesClone = new HashMap<Bridge,Bridge>(bridges);
			}

			if (log.isDebugEnabled())
				log.debug(getLogId() + " going to deactivate all bridges");

			for (Iterator<Bridge> i = bridgesClone.keySet().iterator(); i.hasNext();) {
				Bridge bridge = i.next();

				if (log.isDebugEnabled())
					log.debug(getLogId() + " going to deactivate bridge " + bridge);

				bridge.deactivate();
			}
		}
		catch(Exception e)
		{
			log.error(getLogId(),e);
		}
		finally
		{
			if (locked)
				channelLock.unlock();
		}

		// Runs after the lock has been released, whether or not the lock was obtained.
		cleanUpFromConference(this);

		return 0;
	}

	public int dial (String number, int intMS) {
		log.error(getLogId() + " dial not implemented in BridgedChannelImpl");
		return -1;
	}

	/**
	 * Relay digits to all other channels this channel is bridged to
	 */
 	public int relayDigits(String digits, int duration)
	{
		if (log.isDebugEnabled()) {
			log.debug (getLogId() + " relaying digits " + digits + " of duration " + duration + " to " + this);
		}
		int rv = -1;

		Map<Bridge,Bridge> bridgesClone = null;
		synchronized (bridges) {
			bridgesClone = new HashMap<Bridge,Bridge>(bridges);
		}

		for (Iterator<Bridge> i = bridgesClone.keySet().iterator(); i.hasNext ();) {
			Bridge bridge = i.next();

			if (bridge.fromChan == this) {
				// relay digits to destination of bridge
				rv = bridge.toChan.dial(digits,duration);
				if (rv != 0) log.warn(getLogId() + " dial " + digits + " -> toChan " + bridge.toChan + " returned " + rv);
			}
			else
				if (bridge.toChan == this && bridge.fullDuplex) {
					// relay digits to originator of bridge.
					rv = bridge.fromChan.dial(digits,duration);
					if (rv != 0) log.warn(getLogId() + " dial " + digits + " -> fromChan " + bridge.fromChan + " returned " + rv);
				}
		}

		return 0;
	}

	protected String getH110ClientName() {
		return null;
	}

	/**
	 * The output routing is broken before the slot is returned to the bus. Clearing the field
	 * makes a second call do nothing and lets getInitTxTimeSlot allocate a new slot later.
	 */
	public void releaseTxTimeSlot() {
		if (txTimeSlot != null) {
			breakTxBridgeToSlot (txTimeSlot);
			getTdmBus().releaseTimeSlot(txTimeSlot,getH110ClientName());
			txTimeSlot = null;
		}
	}

	@Override
	public void shutdown() {
		releaseTxTimeSlot();
	}

	/**
	 * Example result: "Tx=<slot>,Rx=<rx log id>/Br[2]=[<bridge>, <bridge>]". Parts for a null
	 * slot, a null rxChannel or an empty map are omitted. The map is copied without its monitor,
	 * and a failure while copying appends a warning instead of the bridge list.
	 */
	protected String paramString() {
		StringBuffer sb = new StringBuffer(32);
		if (txTimeSlot != null) {
			sb.append("Tx=");
			sb.append(txTimeSlot);
		}
		if (rxChannel != null) {
			sb.append(",Rx=");
			sb.append(rxChannel.getLogId());
		}
		try {
			Map<Bridge,Bridge> bridgesClone = new HashMap<Bridge,Bridge>(bridges);
			if (bridgesClone.size() > 0) {
				sb.append("/Br[");
				sb.append(bridgesClone.size());
				sb.append("]=");
				sb.append(bridgesClone.keySet());
			}
		} catch (Exception e) {
			sb.append(" warn. logging bridges ");
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append (" [");
		buf.append (paramString());
		buf.append ("]");
		return buf.toString();
	}

	public String getFixedLogId() {
		return fixedLogId;
	}

	/**
	 * With the default id and no call id set, this yields "<UNKNOWN>  CallID: [NO ID]", with two
	 * spaces after the closing angle bracket.
	 */
	public String getLogId() {
		String logId = "<" + getFixedLogId() + "> " ;
		logId += " CallID: [" ;
		if (calldata.getCallID() != null) { logId += calldata.getCallID() + "]";}
		else logId += "NO ID]";
		return logId;
	}

	public static SilentChannel getSilentChannel () {
		return silentChannel;
	}

	protected boolean isSilentChannel() {
		return (this == silentChannel);
	}

	/**
	 * Holds the conference channel and conference id needed to call removeFromConference later.
	 */
	static class ConferenceInfoForChannel {
		ConferenceInfoForChannel (ConferenceChannel confCh, int ConferenceId) {
			this.confCh = confCh;
			this.ConferenceId = ConferenceId;
		}
		ConferenceChannel confCh;
		int ConferenceId;
	}

	/**
	 * At most one entry per channel; every access goes through this map's monitor.
	 */
	protected static final Map <BridgedChannelImpl, ConferenceInfoForChannel> ConferencedChannels = new HashMap<BridgedChannelImpl, ConferenceInfoForChannel>();
	/**
	 * A channel already present is logged as an error and its old entry is replaced, so only the
	 * latest conference is remembered.
	 */
	public static void onAddToConference (ConferenceChannel confCh, int ConferenceId, BridgedChannelImpl channel) {
		synchronized (ConferencedChannels) {
			if (ConferencedChannels.containsKey(channel)) {
				log.error(channel.getChannelName() + " channel is already in conference, clean up ConferencedChannels map");
				ConferencedChannels.remove(channel);
			}
			ConferencedChannels.put(channel, new ConferenceInfoForChannel(confCh,ConferenceId) );
		}
	}

	public static void onRemoveFromConference ( BridgedChannelImpl channel) {
		synchronized (ConferencedChannels) {
			if (ConferencedChannels.containsKey(channel)) {
				ConferencedChannels.remove(channel);
				log.debug ("cleaning "+channel.getChannelName()+" from conferencedChannels map");
			}
		}
	}

	/**
	 * if channel is in conference, it is removed
	 */
	public static void cleanUpFromConference(BridgedChannelImpl channel) {
		ConferenceInfoForChannel conf = null;
		synchronized (ConferencedChannels) {
			conf = ConferencedChannels.get(channel);
		}
		if (conf != null) {
			try {
				conf.confCh.removeFromConference(conf.ConferenceId, channel);
			} catch (Exception e) {
				log.error(channel.getChannelName()+": exception cleaning channel from conference");
			}
		}
	}

	/**
	 * The contains check keeps each listener at most once.
	 */
	@Override
	public void addChannelListener(ChannelListener listener)
	{
		synchronized (channelListeners) {
			if (!channelListeners.contains(listener)) {
				channelListeners.add(listener);
			}
		}
	}

	@Override
	public void removeChannelListener(ChannelListener listener)
	{
		synchronized (channelListeners) {
			if (channelListeners.contains(listener)) {
				channelListeners.remove(listener);
			}
		}
	}
}
