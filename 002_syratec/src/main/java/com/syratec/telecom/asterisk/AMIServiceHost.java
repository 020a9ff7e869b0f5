/*
 * Sends manager actions and routes the server's replies and events back to the channels. Each
 * action is put in the pending map under its ActionID before it is sent. A sender either blocks in
 * the two-argument sendAction or is called back through its listener. onResponse, the listener's
 * timer, cancelPending and onStop all take the entry out of the map, and only the one whose
 * removal returns it finishes the action. byChannelId is filled only through onCallInitiated and
 * cleared by onCallDropped or releaseChannel, so onEvent finds no channel for a call outside that
 * span. The constructor only stores settings; start() must log in before any action is sent.
 */
package com.syratec.telecom.asterisk;

import com.syratec.telecom.DialEvent;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.asterisk.ami.AMIAction;
import com.syratec.telecom.asterisk.ami.AMIConnection;
import com.syratec.telecom.asterisk.ami.AMIEvent;
import com.syratec.telecom.asterisk.ami.AMIListener;
import com.syratec.telecom.asterisk.ami.AMIResponse;
import com.syratec.telecom.asterisk.ami.AMITimeoutException;
import com.syratec.telecom.asterisk.ami.AMIUtils;
import com.syratec.telecom.asterisk.interfaces.AsteriskServiceInterface;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

/**
 * The host of the manager driver: one logged-in {@link AMIConnection} to the telephony server
 * (host, port, user and secret from the settings syratec.ami.host, .port, .user, .secret), and the
 * {@link AsteriskServiceInterface} that the channels use. It matches responses to actions by
 * ActionID and hands the server's events to the channels: Newchannel with Direction "in" to an
 * idle channel as an incoming call, Newstate 5/6 as ringing/answer, Hangup as the end of the call,
 * Emgr (a task's completion) to {@link AsteriskChannelImpl#onEvent}. A channel is found by the
 * server's channel name from the moment it reports the call (onCallInitiated) to its end
 * (onCallDropped).
 */
public class AMIServiceHost implements AsteriskServiceInterface, AMIListener {

	private static final Logger log = Logger.getLogger(AMIServiceHost.class);

	private final AMIConnection connection;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
	private final List<AsteriskChannelImpl> channels = new CopyOnWriteArrayList<AsteriskChannelImpl>();
	private final Map<String, AsteriskChannelImpl> byChannelId = new ConcurrentHashMap<String, AsteriskChannelImpl>();
	/**
	 * Keyed by ActionID; an entry stays only while its action still awaits an answer.
	 */
	private final Map<String, Pending> pending = new ConcurrentHashMap<String, Pending>();

	/** An action waiting for its response: a caller blocked in sendAction, or a listener. */
	private static final class Pending {
		final String channel;
		final String token;
		final ResponseListener listener;
		AMIResponse response;
		/**
		 * Set when the response arrives or the connection stops, and checked by the waiting loop,
		 * so a notify that comes before wait() is not lost.
		 */
		boolean done;
		/**
		 * Set only for listener actions; the blocking form relies on its own wait loop.
		 */
		ScheduledFuture<?> timeout;

		Pending(String channel, String token, ResponseListener listener) {
			this.channel = channel;
			this.token = token;
			this.listener = listener;
		}
	}

	public AMIServiceHost() throws IOException {
		connection = new AMIConnection(this, null);
		connection.setHost(getProperty("syratec.ami.host", "localhost"));
		connection.setPort(Integer.parseInt(getProperty("syratec.ami.port", "5038")));
		connection.setUsername(getProperty("syratec.ami.user", "manager"));
		connection.setPassword(getProperty("syratec.ami.secret", "manager"));
	}

	/** Connects and logs in; throws with the connection's message when that fails. */
	public void start() throws IOException {
		// A login is treated as failed if an error text comes back or the connection is not left
		// connected.
		String error = connection.connect(true);
		if (error != null || !connection.isConnected())
			throw new IOException("Cannot log in to the manager interface: " + (error != null ? error : "login refused"));
	}

	public void stop() throws IOException {
		connection.close(true);
		// shutdownNow drops any listener timeouts still scheduled, so those listeners get no
		// timeout call.
		timers.shutdownNow();
		executor.shutdown();
	}

	/** Makes the channel one of this host's: it gets the thread pool and may take incoming calls. */
	public void addChannel(AsteriskChannelImpl channel) {
		channel.setupThreadPool(executor);
		channels.add(channel);
	}

	public AMIConnection getAMIConnection(long timeToSleepMs) {
		return connection;
	}

	private String register(AMIAction action, Pending p) {
		// An ActionID already on the action is kept; otherwise one such as "act-1234" is generated
		// and written into the action.
		String id = action.get("actionid");
		if (id == null) {
			id = AMIUtils.getUniqueId("act-");
			action.put("actionid", id);
		}
		pending.put(id, p);
		return id;
	}

	public AMIResponse sendAction(AMIAction action, int timeout) throws IOException, AMITimeoutException {
		Pending p = new Pending(action.get("channel"), null, null);
		String id = register(action, p);
		// The lock is held while sending, and onResponse needs the same lock to store the answer,
		// so a very fast response waits until this thread is inside wait().
		synchronized (p) {
			try {
				connection.sendAction(action);
				long end = System.currentTimeMillis() + timeout;
				long left;
				// The time left is recomputed on each wakeup: with a 5000 ms timeout and a
				// spurious wakeup after 1200 ms, the next wait is 3800 ms.
				while (!p.done && (left = end - System.currentTimeMillis()) > 0)
					p.wait(left);
			} catch (InterruptedException e) {
				// On interrupt, the flag is restored and the loop is left; without a response this
				// becomes an AMITimeoutException.
				Thread.currentThread().interrupt();
			} finally {
				pending.remove(id);
			}
			// onStop also ends the wait without a response, which is reported here the same way as
			// a timeout.
			if (p.response == null)
				throw new AMITimeoutException("No response to " + action.getName() + " within " + timeout + " ms");
			return p.response;
		}
	}

	public void sendAction(AMIAction action, String token, ResponseListener listener, int timeout) throws IOException {
		final Pending p = new Pending(action.get("channel"), token, listener);
		final String id = register(action, p);
		// The timer is scheduled before sending because onResponse cancels p.timeout, which must
		// already be set when a fast answer arrives.
		p.timeout = timers.schedule(new Runnable() {
			public void run() {
				if (pending.remove(id) == p)
					p.listener.onResponse(p.token, null);
			}
		}, timeout, TimeUnit.MILLISECONDS);
		try {
			connection.sendAction(action);
		} catch (IOException e) {
			pending.remove(id);
			p.timeout.cancel(false);
			throw e;
		}
	}

	public void onResponse(AMIConnection conn, AMIResponse response) {
		String id = response.get("actionid");
		// Responses without an ActionID, or for an action already timed out or cancelled, are
		// dropped.
		Pending p = id != null ? pending.remove(id) : null;
		if (p == null)
			return;
		if (p.listener != null) {
			p.timeout.cancel(false);
			p.listener.onResponse(p.token, response);
			return;
		}
		synchronized (p) {
			p.response = response;
			p.done = true;
			p.notifyAll();
		}
	}

	public void onEvent(AMIConnection conn, AMIEvent event) {
		String name = event.getName();
		String chanId = event.get("channel");
		// Newchannel is handled before the lookup because an incoming call has no entry in
		// byChannelId yet.
		if ("newchannel".equals(name)) {
			if ("in".equalsIgnoreCase(event.get("direction")))
				incomingCall(chanId, event);
			return;
		}
		AsteriskChannelImpl ch = chanId != null ? byChannelId.get(chanId) : null;
		if (ch == null)
			return;
		if ("newstate".equals(name)) {
			// getAsInt may give null; states other than 5 and 6 are ignored.
			Integer state = event.getAsInt("channelstate");
			if (state != null && state == 5)
				ch.onRingingCall(event);
			else if (state != null && state == 6)
				ch.onAnswerCall(event);
		} else if ("hangup".equals(name)) {
			// The answer still awaited for the call (a start call) is dropped: the hangup reports it.
			cancelPending(chanId);
			int st = ch.getState();
			if (st != 1 && st != 5)
				ch.onEndCall(event.get("reason"), event.get("sipreason"), event.getAsInt("cause"));
		} else if ("emgr".equals(name)) {
			ch.onEvent(event.get("task"), event);
		}
	}

	private void incomingCall(String chanId, AMIEvent event) {
		for (AsteriskChannelImpl ch : channels) {
			// Locking the channel makes the idle check and the hand-over one step for threads that
			// lock the same channel; the first idle channel in list order takes the call.
			synchronized (ch) {
				if (ch.getState() == 1 && ch.getChannelId() == null) {
					ch.onIncomingCall(chanId, event);
					return;
				}
			}
		}
		log.warn("No idle channel for the incoming call " + chanId);
		// The refusal is sent without registering a pending entry, so no response is awaited;
		// cause 34 maps to UNAVAILABLE in dialEventByPstnNetCause.
		AMIAction a = new AMIAction("emgr");
		a.put("task", "hangup");
		a.put("channel", chanId);
		a.put("id", String.valueOf(AMIUtils.getUniqueId()));
		a.put("cause", "34");
		try {
			connection.sendAction(a);
		} catch (IOException e) {
			log.warn("Cannot refuse the incoming call " + chanId, e);
		}
	}

	private void cancelPending(String chanId) {
		for (Map.Entry<String, Pending> e : pending.entrySet()) {
			Pending p = e.getValue();
			// Only listener actions of this channel are cancelled, and their listener is not
			// called. The two-argument remove skips an entry that a response has just taken.
			if (p.listener != null && chanId.equals(p.channel) && pending.remove(e.getKey(), p))
				p.timeout.cancel(false);
		}
	}

	public void onStop(AMIConnection conn) {
		log.info("Manager connection stopped");
		for (Map.Entry<String, Pending> e : pending.entrySet()) {
			// Each entry is removed first, so a response or timer racing with the stop cannot
			// finish it a second time.
			Pending p = pending.remove(e.getKey());
			if (p == null)
				continue;
			if (p.listener != null) {
				p.timeout.cancel(false);
				p.listener.onResponse(p.token, null);
			} else {
				synchronized (p) {
					p.done = true;
					p.notifyAll();
				}
			}
		}
		for (AsteriskChannelImpl ch : channels)
			ch.notifyResponseAll(null);
	}

	public void releaseChannel(AsteriskChannelImpl channel) {
		String id = channel.getChannelId();
		// The name is removed only while it maps to this channel, so a mapping that another
		// channel now holds stays.
		if (id != null)
			byChannelId.remove(id, channel);
	}

	public void onCallInitiated(AsteriskChannelImpl channel, String alert) {
		if (alert != null)
			byChannelId.put(alert, channel);
	}

	public void onCallDropped(AsteriskChannelImpl channel, String disposition) {
		if (disposition != null)
			byChannelId.remove(disposition, channel);
	}

	public Executor getExecutor() {
		return executor;
	}

	public String getProperty(String property) {
		return System.getProperty(property);
	}

	public String getProperty(String property, String def) {
		return System.getProperty(property, def);
	}

	/** Q.931 causes: 17 busy, 18 no response, 19 no answer, 21 rejected, 1/3/27/38 unavailable, 34/42 congestion. */
	public int dialEventByPstnNetCause(String callId, int pstnNetCause) {
		switch (pstnNetCause) {
		// Cause 16 counts as connected; any cause not listed here gives ERROR.
		case 16:
			return DialEvent.CONNECTED;
		case 17:
			return DialEvent.BUSY;
		case 18:
			return DialEvent.NO_RESPONSE;
		case 19:
			return DialEvent.TIMEOUT;
		case 21:
			return DialEvent.REJECTED;
		case 1:
		case 3:
		case 27:
		case 38:
		case 34:
		case 42:
			return DialEvent.UNAVAILABLE;
		case 88:
			return DialEvent.NOT_ACCEPTABLE;
		default:
			return DialEvent.ERROR;
		}
	}

	public void unregisterChannel(RegisterChannel channel) {
		// The channel stops being a candidate for incoming calls; a call it already holds stays in
		// byChannelId.
		channels.remove(channel);
	}
}
