/*
 * Adapts an Asterisk media channel to the SIP channel interface by forwarding calls to it.
 * setRtpChannel must attach one first; until then dial reports an error, hangUp returns -1 and
 * addListener drops its listener. Dialing appends the outbound proxy address to the number and
 * picks the From identity. Network listeners are wrapped so their events name this channel as
 * source, and a lock-guarded map of listener to wrapper is moved when the media channel is
 * replaced. When notified of shutdown it hangs up, reports any drop on the thread pool and
 * detaches; most other Channel operations are no-ops returning -1 or 0.
 */
package com.syratec.telecom.asterisk;

import com.syratec.telecom.CallData;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.IncomingNotificationResult;
import com.syratec.telecom.NetworkEvent;
import com.syratec.telecom.NetworkListener;
import com.syratec.telecom.OnCallDroppedTask;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.RtpChannel;
import com.syratec.telecom.SipChannel;
import com.syratec.telecom.async.OperationListenerProxy;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.DialOperationListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.jboss.logging.Logger;

/**
 * This class simply wraps an {@link AsteriskMediaChannelImpl} and uses it instead of itself.
 */
public class AsteriskSipChannelImpl implements SipChannel
{
	/**
	 * Dial timeout used instead of the caller's timeout whenever no call analysis is requested.
	 */
	static final int ONE_RING_TIMEOUT = 6000;
	private static final Logger log = Logger.getLogger(AsteriskSipChannelImpl.class);

	/**
	 * Must be set through setupThreadPool before a dropped call is reported, otherwise executeTask
	 * fails with a RuntimeException.
	 */
	private volatile Executor threadPool = null;

	/**
	 * Volatile and replaced at runtime, so most methods copy it to a local once and use that copy
	 * for both the null check and the call.
	 */
	private volatile AsteriskMediaChannelImpl rtp = null;

	private String username;
	private final String fromId;
	private boolean local = false;
	private InetAddress proxyAddr;
	private InetAddress backupProxyAddr;

	/**
	 * Maps each caller's listener to the wrapper actually registered on the media channel, so
	 * removal can find the wrapper; every access locks the map itself.
	 */
	protected Map<NetworkListener, NetworkListener> networkListeners = new HashMap<NetworkListener, NetworkListener>();

	/**
	 * Records the error result of a dial attempted with no media channel; it is also the data
	 * handed to listeners when a drop is reported.
	 */
	private final CallData calldata = new CallData();

	/**
	 * Rebuilds each event with this SIP channel as its source, keeping the DNIS and ANI, so
	 * listeners never see the media channel directly.
	 */
	private class NetworkListenerWrapper implements NetworkListener
	{
		private final NetworkListener listener;

		public NetworkListenerWrapper(NetworkListener listener) {
			this.listener = listener;
		}

		/**
		 * From {@link NetworkListener}. <br/>
		 * <b>DON'T CALL, JUST IMPLEMENT!</b>.
		 * @see com.syratec.telecom.NetworkListener#onIncomingCall(com.syratec.telecom.NetworkEvent, CallData)
		 */
		public IncomingNotificationResult onIncomingCall(NetworkEvent e, CallData data) {
			NetworkEvent ne = new NetworkEvent(AsteriskSipChannelImpl.this, e.getDNIS(), e.getANI());
			return listener.onIncomingCall(ne, data);
		}

		/**
		 * From {@link NetworkListener}. <br/>
		 * <b>DON'T CALL, JUST IMPLEMENT!</b>.
		 * @see com.syratec.telecom.NetworkListener#onCallDropped(com.syratec.telecom.NetworkEvent, CallData)
		 */
		public void onCallDropped(NetworkEvent e, CallData data) {
			NetworkEvent ne = new NetworkEvent(AsteriskSipChannelImpl.this, e.getDNIS(), e.getANI());
			listener.onCallDropped(ne, data);
		}

		public void onChannelShutdown(ChannelShutdownState shutdownState) {
			// Always forwards END, whatever state was received.
			listener.onChannelShutdown(ChannelShutdownState.END);
		}

	}

	/**
	 * Constructor that uses the specified SIP username and proxy (outbound) address for outgoing requests
	 */
	public AsteriskSipChannelImpl(String username, String fromId, InetAddress proxyAddr, InetAddress backupProxyAddr) {
		this.username = username;
		// Trimmed once here; an empty result later makes dial fall back to the username.
		this.fromId = (fromId != null ? fromId.trim() : null);
		this.proxyAddr = proxyAddr;
		this.backupProxyAddr = backupProxyAddr;
	}

	/**
	 * Override the current SIP username used for outgoing requests
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Retrieve SIP username used for outgoing requests
	 * @return The SIP username specified upon construction or last call to {@link #setUsername(String)}
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Retrieve SIP (outbound) proxy address, falling back to the backup proxy address
	 * @return A {@link String} representation of the proxy IP address
	 */
	public String getProxyAddress() {
		// The backup address is used only when the primary is null; with neither set, callers get
		// null.
		return (
					proxyAddr != null
							? proxyAddr.getHostAddress()
							: (backupProxyAddr != null ? backupProxyAddr.getHostAddress() : null));
	}

	/**
	 * Build SIP destination URI by attaching the current outbound proxy address to the specified number; it will check if the
	 * number is a URI by searching for an @ symbol in the number and stop if it finds it. If no proxy address is known,
	 * the original string is returned
	 */
	public String getDestination(String number) {
		// The number must not be null. With a proxy set, "1001" becomes "1001@" plus the proxy's
		// host address, while "1001@host" is returned unchanged.
		if (number.indexOf('@') != -1)
		{
			return number;
		}

		String proxy = getProxyAddress();
		return (proxy == null ? number : number + '@' + proxy);
	}

	/**
	 * The Asterisk Media Channel does not support these operations
	 * @see com.syratec.telecom.Channel#generateRings(int)
	 */
	public int generateRings(int rings) {
		return generateRings(rings, false);
	}
	
	public int generateRings(int rings, boolean t) {
		// Ring generation is unsupported for any count, so this always reports -1.
		return -1;
	}

	/**
	 * The Asterisk Media Channel does not support these operations
	 * @see com.syratec.telecom.Channel#generateZipTone()
	 */
	public int generateZipTone() {
		return 0;
	}

	/**
	 * @see com.syratec.telecom.Channel#hasConnection()
	 */
	public boolean hasConnection() {
		AsteriskMediaChannelImpl ch = this.rtp;
		// Connected only when a media channel is attached and its getState() equals 4.
		return (ch != null && ch.getState() == 4);
	}

	/**
	 * Not supported by this channel
	 */
	public int acceptIncomingCall(Long participantId) {
		return -1;
	}

	/**
	 * Without a media channel, a fresh CallData carrying DialEvent.ERROR is returned and the same
	 * error is copied into the shared calldata. Otherwise analyze selects mode -102 with the
	 * caller's timeout, or -101 with ONE_RING_TIMEOUT; for example analyze=false and
	 * timeout_ms=30000 dials with 6000.
	 */
	public CallData dial(String number, String ani, boolean analyze, final int analyze_level, String callId, int timeout_ms) {
		AsteriskMediaChannelImpl ch = this.rtp;
		if (ch == null)
		{
			log.error(this + ": trying to dial with unset RTP channel");
			CallData data = new CallData();
			data.iVal = DialEvent.ERROR;
			data.setStartTelecomTime();
			data.setCallID(callId);

			calldata.iVal = data.iVal;
			calldata.setStartTelecomTime();
			calldata.setCallID(callId);

			return data;
		}

		return ch.dial(getDestination(number),
						((fromId != null && fromId.length() != 0) ? fromId : username), false,
						(analyze ? -102 : -101),
						callId, (analyze ? timeout_ms : ONE_RING_TIMEOUT));
	}

	/**
	 * Always returns 0; the outcome reaches the caller only through the listener.
	 */
	public int dial(DialOperationListener listener, DialParams dialParams) {
		AsteriskMediaChannelImpl ch = this.rtp;
		if (ch == null)
		{
			log.error(this + ": trying to dial with unset RTP channel");
			CallData data = new CallData();
			data.iVal = DialEvent.ERROR;
			data.setStartTelecomTime();
			data.setCallID(dialParams.getCallId());

			this.calldata.iVal = DialEvent.ERROR;
			this.calldata.setStartTelecomTime();
			this.calldata.setCallID(dialParams.getCallId());

			DialOperationListener l = OperationListenerProxy.createProxy(listener, DialOperationListener.class, this);
			// The error result is delivered before the end of transmission, giving listeners the
			// same order as a real dial; ResultCause(-2) marks the missing channel.
			l.onDialResult(data, new ResultCause(-2));
			l.onTransmissionEnded();
		} else
		{

			// As in the synchronous dial, the proxy address is attached to the number and the From
			// identity is fromId when it is non-empty, otherwise the username.
			DialParams params = new DialParams(getDestination(dialParams.getNumber())
											  ,((fromId != null && fromId.length() != 0) ? fromId : username)
											  ,false 
											  ,(dialParams.getAnalyze() ? -102 : -101)
											  ,dialParams.getCallId()
											  ,(dialParams.getAnalyze() ? dialParams.getTimeoutMS() : ONE_RING_TIMEOUT)
											  );
			ch.dial(listener, params);
		}

		return 0;
	}

	/**
	 * @see com.syratec.telecom.Channel#hangUp()
	 */
	public int hangUp() {
		AsteriskMediaChannelImpl ch = this.rtp;
		// Returns -1 when no media channel is attached, otherwise whatever the media channel's
		// hangUp returns.
		return (rtp == null ? -1 : ch.hangUp());
	}

	/**
	 * @see com.syratec.telecom.SipChannel#getANI()
	 */
	public String getANI() {
		// The ANI is the SIP username; no DNIS is ever reported.
		return username;
	}

	/**
	 * @see com.syratec.telecom.SipChannel#getDNIS()
	 */
	public String getDNIS() {
		return null;
	}

	/**
	 * @see com.syratec.telecom.SipChannel#addListener(com.syratec.telecom.NetworkListener)
	 */
	public void addListener(NetworkListener listener) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": addListener(network: " + listener + ") invoked");
		}

		AsteriskMediaChannelImpl ch = this.rtp;
		if (ch == null)
		{
			// The listener is not remembered here, so a media channel attached later will not
			// receive it.
			log.warn(this + ": addListener(network) - no rtp channel found");
			return;
		}

		// A new wrapper per call, stored under the original listener so removeListener can look it
		// up.
		NetworkListenerWrapper wrapper = new NetworkListenerWrapper(listener);
		synchronized (networkListeners)
		{
			networkListeners.put(listener, wrapper);
		}

		ch.addListener(wrapper);
	}

	/**
	 * @see com.syratec.telecom.SipChannel#removeListener(com.syratec.telecom.NetworkListener)
	 */
	public void removeListener(NetworkListener listener) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": removeListener(network: " + listener + ") invoked");
		}

		NetworkListener wrapper = null;
		synchronized (networkListeners)
		{
			wrapper = networkListeners.remove(listener);
		}

		// Listeners never added through this channel are ignored and the media channel is left
		// untouched.
		if (wrapper != null)
		{
			AsteriskMediaChannelImpl ch = this.rtp;
			if (ch == null)
			{
				log.warn(this + ": removeListener(network) - no rtp channel found");
				return;
			}

			ch.removeListener(wrapper);
		}
	}

	/**
	 * @see com.syratec.telecom.SipChannel#removeAllListeners()
	 */
	public void removeAllListeners() {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": removeAllListeners() invoked");
		}

		// The local map is cleared even when no media channel is attached.
		synchronized (networkListeners)
		{
			networkListeners.clear();
		}

		AsteriskMediaChannelImpl ch = this.rtp;
		if (ch == null)
		{
			log.warn("removeAllListeners(network): no rtp channel found");
		} else
		{
			ch.removeAllListeners();
		}
	}

	public void removeAllListenersExcept(NetworkListener nl) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": removeAllListenersExcept(" + nl + ") invoked");
		}

		NetworkListener wrapper = null;
		synchronized (networkListeners)
		{
			// Only nl's wrapper survives the clear; if nl was never added, the map ends up empty
			// and the media channel is not touched.
			wrapper = networkListeners.get(nl);
			networkListeners.clear();
			if (wrapper != null)
			{
				networkListeners.put(nl, wrapper);
			}
		}

		if (wrapper != null)
		{
			AsteriskMediaChannelImpl ch = this.rtp;
			if (ch == null)
			{
				log.warn(this + ": removeAllListenersExcept(network) - no rtp channel found");
			} else
			{
				ch.removeAllListenersExcept(wrapper);
			}
		}
	}

	/**
	 * @see com.syratec.telecom.SipChannel#getSipCallId()
	 */
	public String getSipCallId() {
		return null;
	}

	public void onChannelShutdown(ChannelShutdownState shutdownState) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": onChannelShutdown invoked");
		}
		// A nonzero hangUp result is treated as the call having dropped, so listeners are told
		// before the channel detaches.
		if (hangUp() != 0)
		{
			notifyCallDropped();
		}
		// Detaching clears the reference, so later calls behave as with no media channel.
		this.rtp.removeChannelListener(this);
		this.rtp = null;
	}

	public void shutdown() {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": shutdown() invoked");
		}
	}

	public void allocateResources(ChannelMode mode) {

	}

	public void releaseResources() {

	}

	public String getChannelName() {
		return this.username;
	}

	/**
	 * The Asterisk Media Channel does not support these operations
	 */
	public int bridge(Channel bridgeTo) {
		return bridge(bridgeTo, true);
	}

	/**
	 * The Asterisk Media Channel does not support these operations
	 */
	public int bridge(Channel bridgeTo, boolean immediate) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": bridge(" + bridgeTo + ',' + immediate + ") invoked");
		}

		return -1;
	}

	public int breakBridge(Channel breakFrom) {
		return breakBridge(breakFrom, true);
	}

	public int breakBridge(Channel breakFrom, boolean immediate) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": breakBridge(" + breakFrom + ',' + immediate + ") invoked");
		}

		return -1;
	}

	public int reset() {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": reset() invoked");
		}

		return 0;
	}

	public int stop() {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": stop() invoked");
		}

		// Nothing to stop here; the call always reports 0.
		return 0;
	}

	public boolean isColocatedWith(Channel chan) {
		// Any two SIP channels of this class count as colocated, whichever media channels they
		// use.
		return (chan instanceof AsteriskSipChannelImpl);
	}

	public int getBoardId() {
		return 0;
	}

	public void setupThreadPool(Executor threadPool) {
		this.threadPool = threadPool;
	}

	public RtpChannel getRtpChannel() {
		return this.rtp;
	}

	public void setRtpChannel(RtpChannel chan) {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": setRtpChannel(" + chan + ") invoked");
		}

		// Other channel types are swapped for the channel the registrar has on record, which must
		// be an AsteriskMediaChannelImpl or the cast below throws ClassCastException.
		if (!(chan instanceof AsteriskMediaChannelImpl))
		{
			if (log.isDebugEnabled())
			{
				log.debug(this + ": setRtpChannel - unsupported channel type - " + chan.getClass().getName());
			}

			chan = (RtpChannel) ChannelRegistrar.findRegisteredChannel(chan);
		}

		AsteriskMediaChannelImpl old = this.rtp;
		// The old channel's call is hung up and this channel detached from it before the switch,
		// so the old channel stops reporting to this one.
		if (old != null && old != chan)
		{
			this.hangUp();
			old.removeChannelListener(this);
		}

		this.rtp = (AsteriskMediaChannelImpl) chan;
		this.rtp.addChannelListener(this);

		// Registered wrappers are moved across so listeners keep receiving events; the copy is
		// taken under the lock so the media-channel calls run outside it.
		if (old != null && old != chan)
		{
			List<NetworkListener> wrappers;
			synchronized (networkListeners)
			{
				wrappers = new ArrayList<NetworkListener>(networkListeners.values());
			}
			for (NetworkListener w : wrappers)
			{
				old.removeListener(w);
				this.rtp.addListener(w);
			}
		}
	}

	private void notifyCallDropped() {
		if (log.isDebugEnabled())
		{
			log.debug(this + ": notifyCallDropped() invoked");
		}

		// Copies the original listeners rather than the wrappers, since the event built below
		// already names this channel as its source.
		List<NetworkListener> networkListenersClone;
		synchronized (networkListeners)
		{
			// make copy to not use iterator that we are going to process 
			networkListenersClone = new ArrayList<NetworkListener>(networkListeners.keySet()); 
		}
		NetworkEvent event = new NetworkEvent(this, getDNIS(), getANI());
		for (NetworkListener listener : networkListenersClone)
		{
			if (log.isDebugEnabled())
			{
				log.debug(this + ": notifyCallDropped - notify listener " + listener + " that call dropped");
			}
			// listeners are notified on the thread pool
			executeTask(new OnCallDroppedTask(event, listener, this.calldata));
		}
	}

	protected void executeTask(Runnable task) {
		try
		{
			// Any exception, including one from an unset pool, is logged and rethrown as a
			// RuntimeException carrying the task in its message.
			threadPool.execute(task);
		} catch (Exception e)
		{
			String msg = this + ": exception while adding task " + task + " to thread pool";
			log.warn(msg, e);
			throw new RuntimeException(msg, e);
		}
	}

	public String getInfo() {
		String name = getClass().getName();
		int dot = name.lastIndexOf('.');
		StringBuffer sb = new StringBuffer(dot >= 0 ? name.substring(dot+1) : name);
		sb.append('[');
		sb.append(username);
		sb.append(',');

		AsteriskChannelImpl ch = this.rtp;
		sb.append(ch == null ? "<none>" : AsteriskChannelImpl.getStateName(ch.getState()));
		sb.append(',');
		sb.append(ch == null ? "<null>" : ch.getInfo());
		sb.append(']');
		return sb.toString();
	}

	public String toString() {
		return getInfo();
	}

	public void addChannelListener(ChannelListener listener) {
		// no-op
	}

	public void removeChannelListener(ChannelListener listener) {
		// no-op
	}

	public void setLocal() {
		// Once set, this flag is never cleared.
		this.local = true;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isRemote() {
		return !local;
	}

	public InetSocketAddress getRemoteAddress() {
		RtpChannel chan = this.rtp;
		// Both addresses come from the media channel and are null when none is attached.
		return (chan != null ? this.rtp.getRemoteAddress() : null);
	}

	public InetSocketAddress getLocalAddress() {
		RtpChannel chan = this.rtp;
		return (chan != null ? this.rtp.getLocalAddress() : null);
	}
}
