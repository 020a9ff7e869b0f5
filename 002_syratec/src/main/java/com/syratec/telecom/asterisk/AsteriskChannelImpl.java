/*
 * Drives one voice channel on Asterisk by sending "emgr" Manager API actions through the service
 * interface and reacting to the events the service passes back through onEvent, onIncomingCall,
 * onRingingCall, onAnswerCall and onEndCall. Long-running operations (play, record, digit
 * collection, dialing, call analysis) are Task objects held in a map keyed by id: start sends the
 * action, and the completion event is routed by its "id" field to onCompleted, which reports to
 * the caller's listener through a proxy built on the event dispatcher. Short operations (tones,
 * bridging, DTMF, answer, hangup) take a Tx from txMgr under a fresh id, send the action and wait
 * in the Tx until onEvent hands over the matching event. The int state runs from 1 (IDLE) to 5
 * (DISCONNECT), channelId is set when a call starts and cleared when it ends, and bridge relations
 * are mirrored in per-channel maps guarded by one static lock.
 */
package com.syratec.telecom.asterisk;

import com.syratec.inf.SecureValue;
import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.AnalyzeType;
import com.syratec.telecom.CallData;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.DetectionSummary;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.IncomingCallAck;
import com.syratec.telecom.IncomingNotificationResult;
import com.syratec.telecom.NetworkEvent;
import com.syratec.telecom.NetworkListener;
import com.syratec.telecom.OnCallDroppedTask;
import com.syratec.telecom.PlayParams;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.RecordResultCause;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.Tone;
import com.syratec.telecom.VoiceChannel;
import com.syratec.telecom.asterisk.ami.AMIAction;
import com.syratec.telecom.asterisk.ami.AMIConnection;
import com.syratec.telecom.asterisk.ami.AMIEvent;
import com.syratec.telecom.asterisk.ami.AMIResponse;
import com.syratec.telecom.asterisk.ami.AMIUtils;
import com.syratec.telecom.asterisk.interfaces.AsteriskServiceInterface;
import com.syratec.telecom.async.OperationListenerProxy;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.DialOperationListener;
import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.OperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.tx.Tx;
import com.syratec.tx.TxMgr;
import com.syratec.util.NASFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

public class AsteriskChannelImpl implements VoiceChannel {

	private static final Logger log = Logger
			.getLogger(AsteriskChannelImpl.class);

	/**
	 * Milliseconds to wait for the immediate Manager API response to an action; the dial
	 * start-call action uses the dial timeout plus 3000 ms instead.
	 */
	public static final int RESPONSE_TIMEOUT = 10 * 1000; // 10 seconds

	/**
	 * Fixed id for the dial task, so at most one dial task is registered and getDialTask can find
	 * it without an event id; detect events reach it through onEvent's detect branch, not by id.
	 */
	private static final String DIAL_TASK_ID = "dial-task";

	/**
	 * Kind of link as seen from the channel that owns the map entry: DUPLEX for both ways, TO on
	 * the source's entry for its target, FROM on the target's entry for its source. DialTask.start
	 * encodes them as 1, 2 and 4.
	 */
	protected enum BridgeType {
		DUPLEX, TO, FROM
	}

	/**
	 * Each channel's own map, keyed by peer channel. Every change updates both sides under a
	 * single static lock shared by all channels, so the two entries for a pair stay consistent;
	 * readers of a map must hold the same lock.
	 */
	protected static class Bridges extends HashMap<AsteriskChannelImpl, BridgeType> {

		private static Lock lock = new ReentrantLock();

		/**
		 * Exposed so code iterating a channel's map, such as DialTask.start, holds the same lock;
		 * each lock() needs an unlock() in a finally block.
		 */
		public static void lock() {
			lock.lock();
		}

		public static void unlock() {
			lock.unlock();
		}

		/**
		 * Duplex overwrites both entries with DUPLEX. One-way with no entry yet gives the source
		 * TO and the target FROM; if the source's entry is FROM (the target already sends to it),
		 * both become DUPLEX; an existing TO or DUPLEX is left unchanged. Example:
		 * A.bridge(B,false) gives A{B:TO}, B{A:FROM}; then B.bridge(A,false) finds FROM in B's
		 * entry and makes both DUPLEX.
		 */
		public static void bridge(AsteriskChannelImpl fromChan, AsteriskChannelImpl toChan, boolean duplex) {
			lock.lock();
			try {
				if (duplex) {
					fromChan.bridges.put(toChan, BridgeType.DUPLEX);
					toChan.bridges.put(fromChan, BridgeType.DUPLEX);
				} else {
					BridgeType oldType = fromChan.bridges.get(toChan);
					if (oldType != null) {
						switch (oldType) {
							case FROM: {
								fromChan.bridges.put(toChan, BridgeType.DUPLEX);
								toChan.bridges.put(fromChan, BridgeType.DUPLEX);
								break;
							}
						}
					} else {
						fromChan.bridges.put(toChan, BridgeType.TO);
						toChan.bridges.put(fromChan, BridgeType.FROM);
					}
				}
			} finally {
				lock.unlock();
			}
		}

		/**
		 * Duplex removes both entries. One-way on a DUPLEX pair leaves only the reverse direction:
		 * the source's entry becomes FROM and the target's TO; a TO entry is removed from both
		 * sides; a FROM entry is left alone. Example: A and B duplex, A.breakBridge(B,false) gives
		 * A{B:FROM}, B{A:TO}.
		 */
		public static void breakBridge(AsteriskChannelImpl fromChan, AsteriskChannelImpl toChan, boolean duplex) {
			lock.lock();
			try {
				if (duplex) {
					fromChan.bridges.remove(toChan);
					toChan.bridges.remove(fromChan);
				} else {
					BridgeType oldType = fromChan.bridges.get(toChan);
					if (oldType != null) {
						switch (oldType) {
							case DUPLEX: {
								fromChan.bridges.put(toChan, BridgeType.FROM);
								toChan.bridges.put(fromChan, BridgeType.TO);
								break;
							}
							case TO:
							{
								fromChan.bridges.remove(toChan);
								toChan.bridges.remove(fromChan);
								break;
							}
						}
					}
				}
			} finally {
				lock.unlock();
			}
		}

		/**
		 * Removes this channel from every peer's map before clearing its own, so no peer keeps an
		 * entry pointing back at it; the own map is cleared only after the loop that iterates its
		 * key set.
		 */
		public static void breakAllBridgesFrom(AsteriskChannelImpl fromChan) {
			lock.lock();
			try {
				for (AsteriskChannelImpl chan : fromChan.bridges.keySet()) {
					chan.bridges.remove(fromChan);
				}
				fromChan.bridges.clear();
			} finally {
				lock.unlock();
			}
		}
	}

	/**
	 * Runs the task on the pool set by setupThreadPool; if the pool is still null or rejects the
	 * task, the exception is logged and rethrown wrapped in a RuntimeException to the caller.
	 */
	protected void executeTask(Runnable task) {
		try {
			threadPool.execute(task);
		}
		catch (Exception e) {
			String msg = this + ": exception while adding task " + task + " to thread pool";
			log.warn(msg, e);
			throw new RuntimeException(msg, e);
		}
	}

	/**
	 * start returns 0 once the action is sent and -1 after it has already reported failure to the
	 * listener; onInterrupted is called on stop or hangup, onCompleted with the completion event
	 * found by id.
	 */
	private static interface Task {
		String getId();

		String getName();

		int start();

		void onInterrupted(int cause);

		void onCompleted(AMIEvent e);
	}

	/**
	 * Refuses a task when an active task of the same class is registered, so at most one play, one
	 * record and so on run at once; callers report such a refusal with cause -5. stoppedTasks is
	 * not checked, so a stopped task does not block a new one.
	 */
	private boolean addTask(Task task) {
		synchronized (tasks) {
			for (Task t : tasks.values()) {
				if (task.getClass().isInstance(t))
					return false;
			}
			tasks.put(task.getId(), task);
			return true;
		}
	}

	/**
	 * Both removals always run (no short-circuit), because after stop() a task lives in
	 * stoppedTasks rather than tasks.
	 */
	private boolean removeTask(Task task) {
		boolean b1 = removeActiveTask(task);
		boolean b2 = removeStoppedTask(task);
		return b1 || b2;
	}

	private boolean removeActiveTask(Task task) {
		String id = task.getId();
		synchronized (tasks) {
			return tasks.remove(id) != null;
		}
	}

	private Task findTask(String id) {
		synchronized (tasks) {
			return tasks.get(id);
		}
	}

	private boolean removeStoppedTask(Task task) {
		String id = task.getId();
		synchronized (stoppedTasks) {
			return stoppedTasks.remove(id) != null;
		}
	}

	private Task findStoppedTask(String id) {
		synchronized (stoppedTasks) {
			return stoppedTasks.get(id);
		}
	}

	/**
	 * Looks only at active tasks; stopOperations never moves a DialTask to stoppedTasks, so this
	 * finds the dial task whenever one is running.
	 */
	private DialTask getDialTask() {
		synchronized (tasks) {
			Task task = tasks.get(DIAL_TASK_ID);
			if (task instanceof AsteriskChannelImpl.DialTask)
				return (DialTask) task;
			else
				return null;
		}
	}

	/**
	 * Shared plumbing for tasks: the default constructor draws a unique id from AMIUtils, which is
	 * sent as the "id" field of the action and comes back in the completion event that onEvent
	 * routes to this task.
	 */
	private abstract class BaseTask implements Task {

		protected final String id;

		public BaseTask() {
			id = String.valueOf(AMIUtils.getUniqueId());
		}

		public BaseTask(String id) {
			this.id = id;
		}

		public String getName() {
			return getClass().getSimpleName();
		}

		/**
		 * The id part is appended only when the id field is set; DialTask passes null, so its log
		 * prefix has no bracket.
		 */
		protected String info() {
			String s = AsteriskChannelImpl.this.getInfo() + getName();
			if (id != null)
				s += '[' + id + ']';
			return s;
		}

		public String toString() {
			return info();
		}

		/**
		 * Maps the event's "code" field to the ResultCause value reported to listeners: 0, 3 and 4
		 * give -1; 1 and 2 give 0; 5 gives 2; 6 gives 1; 7 gives 4; 8 gives 3; any other code or a
		 * missing code gives -2. Example: code 6 yields ResultCause(1).
		 */
		protected int processEvent(AMIEvent event) {
			Integer code = event.getAsInt("code");
			if (code != null) {
				switch (code) {
					case 0:
					case 3:
					case 4:{
						return -1;
					}
					case 1:
					case 2:{
						return 0;
					}
					case 5: {
						return 2;
					}
					case 6: {
						return 1;
					}
					case 7: {
						return 4;
					}
					case 8: {
						return 3;
					}
				}
			}
			else {
				log.warn(info() + ": no code found in AMI event");
			}

			return -2;
		}
	}

	/**
	 * Collects DTMF digits. All callbacks go through the proxy made from the caller's listener,
	 * the event dispatcher and this task, and every path ends with onDigitResult followed by
	 * onTransmissionEnded.
	 */
	private class GetDigitsTask extends BaseTask implements ResponseListener {

		private final DigitOperationListener listener;
		private final GetDigitParams params;

		public GetDigitsTask(DigitOperationListener listener, GetDigitParams params) {
			this.listener = OperationListenerProxy.createProxy(listener,
					DigitOperationListener.class, eventDispatcher, this);
			this.params = params;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return "GetDigits";
		}

		/**
		 * Order matters: the task is registered before sending so the completion event can find it
		 * by id; every failure after that removes it again. Causes reported: -5 when another digit
		 * task is active, -2 when there is no channel or sending throws.
		 */
		public int start() {
			if (!addTask(this)) {
				listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-5));
				listener.onTransmissionEnded();
				return -1;
			}
			try {
				// channelId is read once into a local because hangup on another thread can null
				// the field at any time.
				String chId = channelId;
				if (chId == null) {
					log.warn(info() + ": channelId is null, probably channel is disconected");
					removeTask(this);
					listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				}

				AMIAction a = new AMIAction("emgr");
				a.put("task", "getdigits");
				a.put("channel", chId);
				a.put("id", id);
				a.put("maxdigits", String.valueOf(params.getMaxDigits()));
				// Non-positive limits are sent as -1. Example: maxSilence 0 is sent as "-1", 5000
				// as "5000".
				a.put("maxsilence", String.valueOf(params.getMaxSilence()>0? params.getMaxSilence() : -1));
				a.put("maxtime", String.valueOf(params.getMaxTime()>0? params.getMaxTime(): -1));
				// The termination digits are sent only when present and their first character is
				// not 'x'; an empty array throws here and is reported through the catch as cause
				// -2.
				if (params.getTermDigits() != null && params.getTermDigits()[0] != 'x')
					a.put("termdigit", String.valueOf(params.getTermDigits()));
				a.put("cleardigbuf", params.getClearDigitBuffer() ? "1" : "0");
				// cutdigits is the inverse of isWaitDigits: waiting for digits sends "0".
				a.put("cutdigits", params.isWaitDigits() ? "0" : "1");

				// Returning 0 only means the action was handed over; the response comes to
				// onResponse and the digits later to onCompleted.
				service.sendAction(a, id, this, RESPONSE_TIMEOUT);
				return 0;
			} catch (Throwable e) {
				log.error(info() + ": exception", e);
				removeTask(this);
				listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
		}

		/**
		 * A successful response does nothing: the task stays registered until the completion event
		 * arrives. null means no response within RESPONSE_TIMEOUT (cause -3); an error response
		 * gives -2.
		 */
		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI action timed out");
				removeTask(this);
				listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-3));
				listener.onTransmissionEnded();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error reponse from AMI - " + response.get("message"));
				removeTask(this);
				listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-2));
				listener.onTransmissionEnded();
				return;
			}
		}

		/**
		 * The interrupt cause is only logged; the listener always gets -1 with an empty non-secure
		 * value.
		 */
		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + cause + ")");
			removeTask(this);
			listener.onDigitResult(SecureValue.create(false, ""), new ResultCause(-1));
			listener.onTransmissionEnded();
		}

		public void onCompleted(AMIEvent event) {
			int cause = processEvent(event);
			removeTask(this);
			// The event's "digits" value is wrapped with the caller's secure flag, so secure input
			// stays marked as such for the listener.
			listener.onDigitResult(SecureValue.create(params.isSecure(), event.get("digits")), new ResultCause(
					cause));
			listener.onTransmissionEnded();
		}

	}

	/**
	 * Plays a file to the channel, reporting the offset reached and a cause; failure and
	 * completion handling follow the same pattern as digit collection.
	 */
	private class PlayTask extends BaseTask implements ResponseListener {

		private final PlayOperationListener listener;
		private final PlayParams params;

		public PlayTask(PlayOperationListener listener, PlayParams params) {
			this.listener = OperationListenerProxy.createProxy(listener,
					PlayOperationListener.class, eventDispatcher, this);
			this.params = params;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return "Play";
		}

		public int start() {
			if (!addTask(this)) {
				listener.onPlayResult(Long.valueOf(0), new ResultCause(-5));
				listener.onTransmissionEnded();
				return -1;
			}
			// The name goes through NASFile first; a ".vox" or ".wav" ending is stripped and sent
			// as the format. Example: "greeting.wav" becomes file "greeting" with format "wav";
			// other endings stay in the name and no format is sent. The length check keeps a bare
			// ".wav" from being reduced to an empty name.
			String filename = new NASFile(params.getFilename()).toString();
			String format = null;
			if (filename.length() > 4) {
				if (filename.endsWith(".vox")) {
					format = "vox";
				} else if (filename.endsWith(".wav")) {
					format = "wav";
				}
			}
			if (format != null) {
				filename = filename.substring(0, filename.length() - 4);
			}
			try {
				String chId = channelId;
				if (chId == null) {
					log.warn(info() + ": channelId is null, probably channel is disconected");
					removeTask(this);
					listener.onPlayResult(Long.valueOf(0), new ResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				}

				AMIAction a = new AMIAction("emgr");
				a.put("task", "play");
				a.put("channel", chId);
				a.put("id", id);
				a.put("file", filename);
				if (format != null)
					a.put("format", format);
				a.put("maxdigits", String.valueOf(params.getMaxDigits()));
				// Unlike digit collection, termdigit is put whatever its content, while
				// cleardigbuf is sent only when term digits are present and do not start with 'x'.
				a.put("termdigit", String.valueOf(params.getTermDigits()));
				a.put("offset", String.valueOf(params.getFileOffset()));

				if (params.getTermDigits() != null && params.getTermDigits()[0] != 'x')
					a.put("cleardigbuf", params.getClearDigitBuffer() ? "1" : "0");

				service.sendAction(a, id, this, RESPONSE_TIMEOUT);
				return 0;
			} catch (Throwable e) {
				log.error(info() + ": exception", e);
				removeTask(this);
				listener.onPlayResult(Long.valueOf(0), new ResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
		}

		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI action timed out");
				removeTask(this);
				listener.onPlayResult(Long.valueOf(0), new ResultCause(-3));
				listener.onTransmissionEnded();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error reponse from AMI - " + response.get("message"));
				removeTask(this);
				listener.onPlayResult(Long.valueOf(0), new ResultCause(-2));
				listener.onTransmissionEnded();
				return;
			}
		}

		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + cause + ")");
			removeTask(this);
			listener.onPlayResult(Long.valueOf(0), new ResultCause(-1));
			listener.onTransmissionEnded();
		}

		public void onCompleted(AMIEvent event) {
			int cause = processEvent(event);
			removeTask(this);
			// The offset reached comes from the completion event; a missing value is reported as
			// 0.
			Long offset = event.getAsLong("offset");
			if (offset == null)
				offset = Long.valueOf(0);
			listener.onPlayResult(offset, new ResultCause(cause));
			listener.onTransmissionEnded();
		}

	}

	/**
	 * Records the caller's side into a file; the result carries the word count and recorded length
	 * taken from the completion event.
	 */
	private class RecordTask extends BaseTask implements ResponseListener {

		private final RecordOperationListener listener;
		private final RecordParams params;

		public RecordTask(RecordOperationListener listener, RecordParams params) {
			this.listener = OperationListenerProxy.createProxy(listener,
					RecordOperationListener.class, eventDispatcher, this);
			this.params = params;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return "Record";
		}

		public int start() {
			if (!addTask(this)) {
				listener.onRecordResult(new RecordResultCause(-5));
				listener.onTransmissionEnded();
				return -1;
			}
			// Unlike play, the name is not passed through NASFile; a ".vox" or ".wav" ending is
			// stripped but not sent, because the format is chosen from the codec type below.
			String filename = params.getFilename();
			{
				String format = null;
				if (filename.length() > 4) {
					if (filename.endsWith(".vox")) {
						format = "vox";
					} else if (filename.endsWith(".wav")) {
						format = "wav";
					}
				}
				if (format != null) {
					filename = filename.substring(0, filename.length() - 4);
				}
			}
			try {
				String chId = channelId;
				if (chId == null) {
					log.warn(info() + ": channelId is null, probably channel is disconected");
					removeTask(this);
					listener.onRecordResult(new RecordResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				}

				// maxTime -1 is replaced by RecordParams.MAX_RECORD_TIME, then any non-positive
				// time is sent as -1. Example: -1 gives MAX_RECORD_TIME, 0 gives "-1".
				long recTime = (params.getMaxTime()==-1)? RecordParams.MAX_RECORD_TIME : params.getMaxTime();
				AMIAction a = new AMIAction("emgr");
				a.put("channel", chId);
				a.put("id", id);
				a.put("file", filename);
				a.put("task", "record");
				a.put("maxdigits", String.valueOf(params.getMaxDigits()));
				a.put("maxsilence", String.valueOf(params.getMaxSilence()>0? params.getMaxSilence() : -1));
				a.put("maxtime", String.valueOf(recTime > 0 ? recTime : -1));
				if (params.getTermDigits() != null && params.getTermDigits()[0] != 'x')
					a.put("termdigit", String.valueOf(params.getTermDigits()));
				a.put("cleardigbuf", params.getClearDigitBuffer() ? "1" : "0");
				// A fixed beep setting and word counting are always requested; the word thresholds
				// come from service properties, defaulting to "100" and "40".
				a.put("playtone", "1000/500");
				a.put("countwords", "1");
				a.put("minwordlength", service.getProperty("simulator.record.minWordLength", "100"));
				a.put("betweenwordssilence", service.getProperty("simulator.record.betweenWordsSilence", "40"));
				// RECORD_PLAY_CODEC selects "ulaw", any other codec "gsm".
				a.put("format", params.getCodecType() == RecordParams.RecordCodecType.RECORD_PLAY_CODEC ? "ulaw" : "gsm");
				a.put("append", params.getAppendMode() ? "1" : "0");

				service.sendAction(a, id, this, RESPONSE_TIMEOUT);
				return 0;
			} catch (Throwable e) {
				log.error(info() + ": exception", e);
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
		}

		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI action timed out");
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-3));
				listener.onTransmissionEnded();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error reponse from AMI - " + response.get("message"));
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-2));
				listener.onTransmissionEnded();
				return;
			}
		}

		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + cause + ")");
			removeTask(this);
			listener.onRecordResult(new RecordResultCause(-1));
			listener.onTransmissionEnded();
		}

		public void onCompleted(AMIEvent event) {
			int cause = processEvent(event);
			removeTask(this);
			// A DetectionSummary is built only when the event carries "numwords"; a missing
			// "length" is reported as 0.
			Integer numWords = event.getAsInt("numwords");
			DetectionSummary ds = numWords != null ? new DetectionSummary(numWords) : null;
			Long length = event.getAsLong("length");
			listener.onRecordResult(new RecordResultCause(cause, ds, length == null ? 0 : length,
					0));
			listener.onTransmissionEnded();
		}
	}

	/**
	 * Records the mixed streams of the listed channels ("recordstreams" with mix "1"); results are
	 * reported like RecordTask but without a detection summary.
	 */
	private class RecordCallTask extends BaseTask implements ResponseListener {

		private final RecordOperationListener listener;
		private final RecordParams params;

		public RecordCallTask(RecordOperationListener listener, RecordParams params) {
			this.listener = OperationListenerProxy.createProxy(listener,
					RecordOperationListener.class, eventDispatcher, this);
			this.params = params;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return "RecordCall";
		}

		public int start() {
			if (!addTask(this)) {
				listener.onRecordResult(new RecordResultCause(-5));
				listener.onTransmissionEnded();
				return -1;
			}
			String filename = params.getFilename();
			{
				String format = null;
				if (filename.length() > 4) {
					if (filename.endsWith(".vox")) {
						format = "vox";
					} else if (filename.endsWith(".wav")) {
						format = "wav";
					}
				}
				if (format != null) {
					filename = filename.substring(0, filename.length() - 4);
				}
			}
			try {
				String chId = channelId;
				if (chId == null) {
					log.warn(info() + ": channelId is null, probably channel is disconected");
					removeTask(this);
					listener.onRecordResult(new RecordResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				}

				AMIAction a = new AMIAction("emgr");
				a.put("channel", chId);
				a.put("id", id);
				a.put("file", filename);
				a.put("task", "recordstreams");
				a.put("mix", "1");
				a.put("format", params.getCodecType() == RecordParams.RecordCodecType.RECORD_PLAY_CODEC ? "ulaw" : "gsm");
				a.put("append", params.getAppendMode() ? "1" : "0");

				StringBuilder sb = null;
				// Builds a comma-separated list of the bridge ids of the listed Asterisk channels,
				// skipping any other channel type. If none qualifies, the task fails with -2
				// before anything is sent.
				for (Channel ch : params.getChannels()) {
					if (ch instanceof AsteriskChannelImpl) {
						if (sb == null)
							sb = new StringBuilder(256);
						else
							sb.append(',');
						sb.append(((AsteriskChannelImpl) ch).getChannelIdForBridge());
					}
				}

				if (sb != null) {
					a.put("channels", sb.toString());
				} else {
					log.warn(info() + ": no channels found for CHANNELS_RECORD");
					removeTask(this);
					listener.onRecordResult(new RecordResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				}

				service.sendAction(a, id, this, RESPONSE_TIMEOUT);
				return 0;
			} catch (Throwable e) {
				log.error(info() + ": exception", e);
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
		}

		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI action timed out");
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-3));
				listener.onTransmissionEnded();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error reponse from AMI - " + response.get("message"));
				removeTask(this);
				listener.onRecordResult(new RecordResultCause(-2));
				listener.onTransmissionEnded();
				return;
			}
		}

		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + cause + ")");
			removeTask(this);
			listener.onRecordResult(new RecordResultCause(-1));
			listener.onTransmissionEnded();
		}

		public void onCompleted(AMIEvent event) {
			int cause = processEvent(event);
			removeTask(this);
			Long length = event.getAsLong("length");
			listener.onRecordResult(new RecordResultCause(cause, null, length == null ? 0 : length, 0));
			listener.onTransmissionEnded();
		}
	}

	/**
	 * Places an outgoing call in two actions: emgrinitcall returns the new channel id
	 * synchronously, and emgrstartcall starts the call with a response listener. Later progress
	 * arrives through onAnswerCall, onEndCall and the detect branch of onEvent, which call
	 * onAnswer, onHangup, onAnalyzeResult and onWaitAMCompleted.
	 */
	private class DialTask extends BaseTask implements ResponseListener {

		private final DialOperationListener listener;
		private final DialParams params;
		private final CallData callData;
		/**
		 * Set once analysis reports 2 with AM tone detection enabled; while true the task stays
		 * registered for a TONE result and stop() can end it through stopWaitTone.
		 */
		private boolean isWaitTonePhase = false;

		public DialTask(DialOperationListener listener, DialParams params) {
			// The id field stays null; getId returns DIAL_TASK_ID instead.
			super((String) null);
			this.listener = OperationListenerProxy.createProxy(listener, DialOperationListener.class, eventDispatcher,
					this);
			this.params = params;
			callData = new CallData();
		}

		public String getId() {
			return DIAL_TASK_ID;
		}

		public String getName() {
			return "Dial";
		}

		/**
		 * The task's own callData and the channel's shared calldata both get the call id and start
		 * time; iVal starts at ERROR so every early failure reports ERROR.
		 */
		public int start() {
			callData.setCallID(params.getCallId());
			callData.setStartTelecomTime();
			callData.iVal = DialEvent.ERROR;
			{
				calldata.setCallID(params.getCallId());
				calldata.setStartTelecomTime();
			}
			if (!addTask(this)) {
				listener.onDialResult(callData, new ResultCause(-5));
				listener.onTransmissionEnded();
				return -1;
			}

			// Dialing needs state 1 (IDLE). The state moves to 2 (CALLING) and channelId is
			// cleared before emgrinitcall, so nothing uses a stale id meanwhile.
			if (getState() != 1) {
				log.error(info() + ": state is not IDLE");
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
			setState(2);
			channelId = null;

			String msg;
			try {
				AMIAction a = new AMIAction("emgrinitcall");
				a.put("ani", params.getAni());
				if (gatewayHost != null) {
					a.put("host", gatewayHost);
				}
				if (pstnBillingGroup != null) {
					a.put("group", pstnBillingGroup);
				}
				String number = params.getNumber();
				// With analysis, detection is requested; amdlevel and a positive waitamtone are
				// added only when the analyze level is 0 or more.
				if (params.getAnalyze()) {
					a.put("detect", "1");
					if (params.getAnalyzeLevel() >= 0) {
						a.put("amdlevel", String.valueOf(params.getAnalyzeLevel()));
						int waitAMTone = params.getWaitTimeAMTone();
						if (waitAMTone > 0)
							a.put("waitamtone", String.valueOf(waitAMTone));
					}
				} else{
					// Without analysis, a level below -100 selects station dialing. For "100@gw;x"
					// the host is "gw" (between '@' and the last ';') and the number "100"; for
					// "100@gw" the host is "gw". An empty host is not put.
					if (params.getAnalyzeLevel()<-100) {//station-to-station dialing
						a.put("station","1");
						int pos = number.indexOf('@');
						if (pos!=-1) {
							int endPos = number.lastIndexOf(';');
							String host = (pos<endPos)?number.substring(pos+1,endPos):number.substring(pos+1);
							if (host.length()!=0) a.put("host",host);
							number = number.substring(0,pos);
						}
					}
				}
				
				a.put("number", number);

				// This send blocks for the response; the success message is the new channel id,
				// used below.
				AMIResponse rsp = service.sendAction(a, RESPONSE_TIMEOUT);
				msg = rsp.get("message");
				if (!rsp.isSuccess()) {
					throw new Exception("Error response from AMI - " + msg);
				}
			} catch (Throwable e) {
				log.error(info() + ": exception when sending init call action", e);
				removeTask(this);
				setState(1);
				listener.onDialResult(callData, new ResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}

			// At this point channelId is still null, so bridge() sends no bridge action for this
			// side and the link is recorded only in the Bridges maps; the start-call action below
			// carries those maps in its bridges field.
			if (params.isPairedChannel()) {
				if (bridge(params.getPairedChannel(), true) == -1) {
					log.error(info() + ": error while bridging paired channel " + params.getPairedChannel()
							+ " during dialing");
					removeTask(this);
					setState(1);
					listener.onDialResult(callData, new ResultCause(-2));
					listener.onTransmissionEnded();
					return -1;
				} else
					log.info(info() + ": successfully bridged with paired channel " + params.getPairedChannel()
							+ " during dialing");
			}

			// The outgoing call has no dialed-number value, so dnis is set to the fixed text
			// "outgoing-call".
			ani = params.getAni();
			dnis = "outgoing-call";
			channelId = msg;
			if (log.isDebugEnabled())
				log.debug(info() + ": channel ID is " + channelId);

			// Registers the new channel id with the service before emgrstartcall, so events for
			// that id can reach this channel.
			service.onCallInitiated(AsteriskChannelImpl.this, channelId);

			try {
				AMIAction a = new AMIAction("emgrstartcall");
				a.put("channel", channelId);
				a.put("timeout", String.valueOf(params.getTimeoutMS()));
				// Encodes every current bridge as code:peerId, comma separated, with DUPLEX 1, TO
				// 2, FROM 4. Example: duplex with a peer "X" and one-way to a peer "Y" gives
				// "1:X,2:Y" in map order. The shared lock is held while iterating.
				StringBuilder bs = null;
				Bridges.lock();
				try {
					for (Map.Entry<AsteriskChannelImpl, BridgeType> e : bridges.entrySet()) {
						if (bs == null)
							bs = new StringBuilder(32);
						else
							bs.append(',');
						AsteriskChannelImpl chan = e.getKey();
						switch (e.getValue()) {
							case DUPLEX:
								bs.append("1:");
								break;
							case TO:
								bs.append("2:");
								break;
							case FROM:
								bs.append("4:");
								break;
						}
						bs.append(chan.getChannelIdForBridge());
					}
				} finally {
					Bridges.unlock();
				}
				if (bs != null)
					a.put("bridges", bs.toString());

				// The response wait is the dial timeout plus 3000 ms. Example: timeoutMS 30000
				// waits 33000 ms before onResponse gets null.
				service.sendAction(a, getId(), this, params.getTimeoutMS()+3000);// wait for timeout plus 3000
				// milliseconds
				return 0;
			} catch (Throwable e) {
				// The channel was already allocated, so clearChannel drops it and returns the
				// state to IDLE before reporting -2.
				log.error(info() + ": exception when sending start call action", e);
				clearChannel();
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(-2));
				listener.onTransmissionEnded();
				return -1;
			}
		}

		/**
		 * Reached only through interruptOperations(int), since the cause-less variant skips dial
		 * tasks; the cause is stored in iVal and the listener gets -1.
		 */
		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + DialEvent.eventToStr(cause) + ")");
			callData.iVal = cause;
			removeTask(this);
			listener.onDialResult(callData, new ResultCause(-1));
			listener.onTransmissionEnded();
		}

		/**
		 * On timeout the channel id is captured before clearChannel nulls it, so the hangup still
		 * targets the allocated channel; iVal becomes TIMEOUT with cause -3.
		 */
		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI start call action timed out");
				// we consider that a channel is allocated
				String chanId = channelId;
				clearChannel();
				sendHangupAction(chanId);
				callData.iVal = DialEvent.TIMEOUT;
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(-3));
				listener.onTransmissionEnded();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error response from AMI - " + response.get("message"));
				clearChannel();
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(-2));
				listener.onTransmissionEnded();
				return;
			}
			// Without analysis and with a level of -100 or more, a successful start counts as
			// connected at once. For analysis or station dialing the task stays registered and
			// waits for onAnswer or detect events.
			boolean isSimpleCase = !params.getAnalyze()&&(params.getAnalyzeLevel()>=-100);
			if (isSimpleCase) {
				if (log.isDebugEnabled())
					log.debug(info() + ": CONNECT (simple case)");
				callData.iVal = DialEvent.CONNECTED;
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(0));
				listener.onTransmissionEnded();
				return;
			}
		}

		/**
		 * With a negative analyze level, the answer finishes the dial. Otherwise CONNECTED is
		 * reported without onTransmissionEnded and the task stays registered for the analysis
		 * result from onEvent.
		 */
		public void onAnswer() {
			callData.iVal = DialEvent.CONNECTED;
			if (params.getAnalyzeLevel() < 0) {
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(0));
				listener.onTransmissionEnded();
			} else {
				listener.onDialResult(callData, new ResultCause(0));
			}
		}

		/**
		 * Called on the pool by HangupDialTask from onEndCall; the end reason is in iVal, so the
		 * cause is 0.
		 */
		public void onHangup(int result) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onHangup(" + DialEvent.eventToStr(result) + ")");
			callData.iVal = result;
			clearChannel();
			removeTask(this);
			listener.onDialResult(callData, new ResultCause(0));
			listener.onTransmissionEnded();
		}

		/**
		 * Ends the AM tone wait with a TONE result: -3 or 0 as chosen in onEvent.
		 */
		public void onWaitAMCompleted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onWaitAMCompleted(" + ResultCause.causeToString(cause) + ")");
			removeTask(this);
			listener.onAnalyzeResult(AnalyzeType.TONE, cause, callData.getCallID());
			listener.onTransmissionEnded();
		}

		/**
		 * A negative result ends the call: the id is captured, the channel cleared, the result
		 * reported in iVal, and the hangup sent after the listener has been told. Result 2 with AM
		 * tone detection reports VOICE 2 and keeps the task for a TONE result. Any other result is
		 * reported as VOICE and ends the task.
		 */
		public void onAnalyzeResult(int result) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onAnalyzeResult(" + DialEvent.eventToStr(result) + ")");
			if (result < 0) {
				String chanId = channelId;
				clearChannel();
				
				callData.iVal = result;
				removeTask(this);
				listener.onDialResult(callData, new ResultCause(0));
				listener.onTransmissionEnded();
				sendHangupAction(chanId);
			} else if (result == 2 && params.isAMToneDetectionEnabled()) {
				if (log.isDebugEnabled())
					log.debug(info() + ": AM detected, waiting AM tone...");
				isWaitTonePhase = true;
				listener.onAnalyzeResult(AnalyzeType.VOICE, 2, callData.getCallID());
			} else {
				removeTask(this);
				listener.onAnalyzeResult(AnalyzeType.VOICE, result, callData.getCallID());
				listener.onTransmissionEnded();
			}
		}

		/**
		 * Does nothing unless the wait-tone phase is active; then it reports TONE -1 and ends the
		 * task.
		 */
		public void stopWaitTone() {
			if (isWaitTonePhase) {
				removeTask(this);
				listener.onAnalyzeResult(AnalyzeType.TONE, -1, callData.getCallID());
				listener.onTransmissionEnded();				
			}
		}
		
		/**
		 * Neither dial action carries an "id" field, so no event is routed here by id; dial events
		 * arrive through the callbacks above.
		 */
		public void onCompleted(AMIEvent e) {
			// nothing
		}
	}

	/**
	 * Runs call analysis on a connected channel; it can report a VOICE result and then, when AM
	 * tone detection is enabled, a later TONE result from the same task.
	 */
	private class AnalyzeTask extends BaseTask implements ResponseListener {

		private final AnalyzeListener listener;
		private final AnalyzeParams params;
		/**
		 * Set when status 1 is seen with AM tone detection enabled; decides whether errors are
		 * TONE -2 or VOICE -5 and whether the task stays registered after the VOICE result.
		 */
		private boolean waitingTone = false;

		public AnalyzeTask(AnalyzeListener listener, AnalyzeParams params) {
			this.listener = OperationListenerProxy.createProxy(listener, AnalyzeListener.class,
					eventDispatcher, this);
			this.params = params;
		}

		/**
		 * The call id comes from the channel's shared calldata, not from a task-owned CallData.
		 */
		private void sendError() {
			if (waitingTone)
				listener.onAnalyzeResult(AnalyzeType.TONE, -2, calldata.getCallID());
			else
				listener.onAnalyzeResult(AnalyzeType.VOICE, -5, calldata.getCallID());
			listener.onTransmissionEnded();
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return "Analyze";
		}

		public int start() {
			if (!addTask(this)) {
				sendError();
				return -1;
			}

			try {
				String chId = channelId;
				if (chId == null) {
					log.warn(info() + ": channelId is null, probably channel is disconected");
					removeTask(this);
					sendError();
					return -1;
				}

				AMIAction a = new AMIAction("emgr");
				a.put("task", "detect");
				a.put("channel", chId);
				a.put("id", id);
				// noanswertimeout is sent only when positive. amdlevel, answer "1" and a positive
				// waitamtonetimeout are sent only when the analyze level is 0 or more.
				if (params.getDialTimeout()>0)
					a.put("noanswertimeout", String.valueOf(params.getDialTimeout()));				
				if (params.getAnalyzeLevel() >= 0) {
					a.put("amdlevel", String.valueOf(params.getAnalyzeLevel()));
					a.put("answer", "1");
					if (params.getTimeWaitAMTone() > 0) {
						a.put("waitamtonetimeout", String.valueOf(params.getTimeWaitAMTone()));
					}
				}

				service.sendAction(a, id, this, RESPONSE_TIMEOUT);
			} catch (Throwable e) {
				log.error(info() + ": exception", e);
				removeTask(this);
				sendError();
				return -1;
			}

			return 0;
		}

		public void onResponse(String uid, AMIResponse response) {
			if (response == null) {
				log.error(info() + ": AMI action timed out");
				removeTask(this);
				sendError();
				return;
			}

			if (!response.isSuccess()) {
				log.error(info() + ": error reponse from AMI - " + response.get("message"));
				removeTask(this);
				sendError();
				return;
			}
		}

		public void onInterrupted(int cause) {
			if (log.isDebugEnabled())
				log.debug(info() + ": onInterrupted(" + cause + ")");
			removeTask(this);
			if (waitingTone)
				listener.onAnalyzeResult(AnalyzeType.TONE, -1, calldata.getCallID());
			else
				listener.onAnalyzeResult(AnalyzeType.VOICE, -5, calldata.getCallID());
			listener.onTransmissionEnded();
		}

		/**
		 * Code 9 maps toneid 2 to -4, 3 and 4 to -6, 5 to 4, anything else to -5. Code 10 starts
		 * at 1 and maps statusid 1 to 2 (entering the tone wait when enabled), 2 to 1, 3 to 0, 4
		 * to -3. Codes 12 and 13 end the tone wait with TONE -3 and 0. Any other code, or none, is
		 * an error.
		 */
		public void onCompleted(AMIEvent event) {
			int res = -5;
			Integer code = event.getAsInt("code");
			if (code != null) {
				switch (code) {
					case 9: {
						Integer toneId = event.getAsInt("toneid");
						if (toneId != null) {
							switch (toneId) {
								case 2:
									res = -4;
									break;
								case 3:
								case 4:
									res = -6;
									break;
								case 5:
									res = 4;
									break;
							}
						}
						break;
					}
					case 10: {
						Integer statusId = event.getAsInt("statusid");
						res = 1;
						if (statusId != null) {
							switch (statusId) {
								case 1:
									res = 2;
									if (params.isAMToneDetectionEnabled())
										waitingTone = true;
									break;
								case 2:
									res = 1;
									break;
								case 3:
									res = 0;
									break;
								case 4:
									res = -3;
									break;
							}
						}
						break;
					}
					case 12: {
						removeTask(this);
						listener.onAnalyzeResult(AnalyzeType.TONE, -3, calldata.getCallID());
						listener.onTransmissionEnded();
						return;
					}
					case 13: {
						removeTask(this);
						listener.onAnalyzeResult(AnalyzeType.TONE, 0, calldata.getCallID());
						listener.onTransmissionEnded();
						return;
					}
					default: {
						removeTask(this);
						sendError();
						return;
					}
				}
			} else {
				removeTask(this);
				sendError();
				return;
			}
			// While waiting for the tone, the VOICE result is sent without ending the task, so the
			// later 12 or 13 event with the same id can still find it. Example: code 10, statusid
			// 1 with AM tone detection gives VOICE 2 and the task stays.
			if (!waitingTone) {
				removeTask(this);
				listener.onAnalyzeResult(AnalyzeType.VOICE, res, calldata.getCallID());
				listener.onTransmissionEnded();
			} else {
				listener.onAnalyzeResult(AnalyzeType.VOICE, res, calldata.getCallID());
			}
		}
	}

	/**
	 * Sends actions, holds the AMI connections and is told about call start, call drop and channel
	 * release.
	 */
	protected final AsteriskServiceInterface service;

	protected final String channelName;

	/**
	 * Issues a Tx per synchronous action under a unique id; onEvent completes them through
	 * notifyResponse, and hangUp wakes all of them with notifyResponseAll.
	 */
	protected final TxMgr txMgr;

	/**
	 * Built on the service's executor and passed to every task's listener proxy.
	 */
	protected final Executor eventDispatcher;

	protected final Bridges bridges = new Bridges();

	/**
	 * When set, sent as "host" in emgrinitcall.
	 */
	private String gatewayHost = null;

	
	/**
	 * Each channel gets its own TxMgr named after the channel and its own dispatcher over the
	 * service executor.
	 */
	public AsteriskChannelImpl(AsteriskServiceInterface service, String channelName) throws TelecomException {
		this.service = service;
		this.channelName = channelName;

		this.txMgr = new TxMgr(channelName);
		this.eventDispatcher = new EventDispatcher(service.getExecutor());
	}

	
	public AsteriskChannelImpl(AsteriskServiceInterface service, String name, String gatewayHost) throws TelecomException {
		this(service, name);
		this.gatewayHost = gatewayHost;
	}

	
	/**
	 * Delivers one result to a listener according to its interface; record listeners get only the
	 * cause, and dial data gets its start time refreshed when present. onTransmissionEnded follows
	 * only when the result is the last one and the listener type is known; it runs in finally, so
	 * it also follows a callback that threw while that exception still propagates.
	 */
	protected static class NotifyTask implements Runnable {
		private final OperationListener listener;
		private final int cause;
		private final Object data;
		private final boolean last;

		public NotifyTask(OperationListener listener, int cause, Object data, boolean last) {
			this.listener = listener;
			this.cause = cause;
			this.data = data;
			this.last = last;
		}

		public void run() {
			boolean ok = true;
			try {
				if (listener instanceof DigitOperationListener) {
					((DigitOperationListener) listener).onDigitResult((SecureValue) data, new ResultCause(cause));
				}
				else if (listener instanceof PlayOperationListener) {
					((PlayOperationListener) listener).onPlayResult((Long) data, new ResultCause(cause));
				}
				else if (listener instanceof RecordOperationListener) {
					((RecordOperationListener) listener).onRecordResult(new RecordResultCause(cause));
				}
				else if (listener instanceof DialOperationListener) {
					CallData cdata = (CallData)data;
					if (cdata!=null)
						cdata.setStartTelecomTime();
					((DialOperationListener) listener).onDialResult(cdata, new ResultCause(cause));
				}
				else {
					log.error("Unknown operation listener: " + listener);
					ok = false;
				}
			} finally {
				if (ok && last)
					listener.onTransmissionEnded();
			}
		}
	}

	/**
	 * Copies both maps under their own locks and calls onInterrupted outside them, because
	 * onInterrupted calls removeTask, which takes those locks again. Dial tasks are skipped:
	 * clearChannel calls this while a dial task is itself finishing.
	 */
	private final void interruptOperations() {
		List<Task> taskList;
		synchronized (tasks) {
			taskList = new LinkedList<Task>(tasks.values());
		}
		synchronized (stoppedTasks) {
			taskList.addAll(stoppedTasks.values());
		}
		
		for (Task task : taskList) {
			if (task instanceof DialTask) continue;
			task.onInterrupted(0);
		}
	}

	/**
	 * Interrupts every task, dial included, with the given cause; hangUp passes -10 and
	 * notifyResponseAll -5.
	 */
	protected final void interruptOperations(int cause) {
		List<Task> taskList;
		synchronized (tasks) {
			taskList = new LinkedList<Task>(tasks.values());
		}
		synchronized (stoppedTasks) {
			taskList.addAll(stoppedTasks.values());
		}
		
		for (Task task : taskList) {
			task.onInterrupted(cause);
		}
	}

	/**
	 * Moves non-dial tasks from tasks to stoppedTasks: addTask then accepts a new task of the same
	 * kind, while the stopped task's completion event can still reach it through findStoppedTask.
	 */
	private final void stopOperations() {
		synchronized (tasks) {
			List<Task> taskList = new LinkedList<Task>(tasks.values());
			for (Task task : taskList){
				if (task instanceof DialTask) continue;
				stoppedTasks.put(task.getId(),task);
				tasks.remove(task.getId());
			}
		}
	}

	public void play(PlayOperationListener listener, PlayParams params) {
		if (log.isDebugEnabled())
			log.debug(this + ": play(" + listener + "," + params + ") invoked");
		Task task = new PlayTask(listener, params);
		task.start();
	}

	
	/**
	 * The level arguments are not forwarded: playTone sends "0" for both levels.
	 */
	public int playTone(int freq1, int freq2, int dcb1, int dcb2, int duration) {
		return playTone(new Tone(freq1, freq2, duration), true);
	}

	
	/**
	 * Synchronous pattern shared by the following actions: take a Tx under a fresh uid, send the
	 * action with that uid as its "id", check the immediate response, then wait in
	 * tx.waitResponse(0) for the event onEvent passes to txMgr under the same id. A missing event
	 * or a negative or missing "code" becomes an exception, and any exception returns -1.
	 */
	public int playTone(Tone tone, boolean toInternalSide) {
		if (log.isDebugEnabled())
			log.debug(this + ": playTone(" + tone + " " + toInternalSide + ") invoked");
		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				// Without a channel the Tx is released at once and -1 is returned with nothing
				// sent.
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "playtone");
					a.put("channel", chId);
					a.put("id", uid);
					a.put("freq1", String.valueOf(tone.frequency1));
					a.put("freq2", String.valueOf(tone.frequency2));
					a.put("dcb1", "0");
					a.put("dcb2", "0");
					a.put("duration", String.valueOf(tone.duration));
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channel Id is null");
					tx.release();
					return -1;
				}
			}

			return 0;
		} catch (Exception e) {
			log.error(this + ": playTone threw exception", e);
			return -1;
		}
	}

	
	/**
	 * The tone name sent is fixed to "ring", whatever the list holds; tointernalside is put only
	 * when true and duration only when positive.
	 */
	public int startPlayingTone(List<Tone> tones, boolean toInternalSide, long duration) {
		if (log.isDebugEnabled())
			log.debug(this + ": startPlayingTone(" + tones + "," + toInternalSide + "," + duration + ") invoked");
		try {
			String tone="ring";
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "starttone");
					a.put("channel", chId);
					a.put("id", uid);
					a.put("tone", tone);
					if (toInternalSide)
						a.put("tointernalside", "1");
					if (duration > 0) {
						a.put("duration", String.valueOf(duration));
					}

					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}
			return 0;
		} catch (Exception e) {
			log.error(this + ": startPlayingTone threw exception", e);
			return -1;
		}
	}

	
	/**
	 * Stops a tone started by startPlayingTone, using the same synchronous pattern.
	 */
	public int stopPlayingTone() {
		if (log.isDebugEnabled())
			log.debug(this + ": stopPlayingTone() invoked");
		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "stoptone");
					a.put("channel", chId);
					a.put("id", uid);
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}

				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}
			return 0;
		} catch (Exception e) {
			log.error(this + "stopPlayingTone threw exception", e);
			return -1;
		}
	}

	
	public void record(RecordOperationListener listener, RecordParams params) {
		if (log.isDebugEnabled())
			log.debug(this + ": record(" + listener + "," + params + ") invoked");
		new RecordTask(listener, params).start();
	}

	
	public void getDigits(DigitOperationListener listener, GetDigitParams params) {
		if (log.isDebugEnabled())
			log.debug(this + ": getDigits(" + listener + "," + params + ") invoked");
		Task task = new GetDigitsTask(listener, params);
		task.start();
	}

	
	public int getBoardId() {
		return boardId;
	}

	/**
	 * Stored and returned only; nothing in this class reads it otherwise.
	 */
	int boardId = 0;
	
	public void setBoardId(int boardId) {
		this.boardId = boardId;
	}
	
	/**
	 * Hangs up with the default cause first, then tells the channel listener the shutdown ended,
	 * then unregisters with the service when this channel is a RegisterChannel.
	 */
	public void shutdown() {
		if (log.isDebugEnabled())
			log.debug(this + ": shutdown() invoked");
		hangUp();
		if(this.chanListener != null){
			this.chanListener.onChannelShutdown(ChannelShutdownState.END);
		}
		if (this instanceof RegisterChannel)
			this.service.unregisterChannel((RegisterChannel) this);
	}

	
	public String getChannelName() {
		return channelName;
	}

	
	public int bridge(Channel bridgeTo) {
		return bridge(bridgeTo, true);
	}

	
	/**
	 * A null target is a no-op returning 0; a non-Asterisk channel returns -1. The bridge action
	 * is sent only when both sides have channel ids; otherwise only the Bridges maps change, and
	 * DialTask.start later passes them on. The maps are updated after the action, so a failed
	 * action (-1) leaves them unchanged.
	 */
	public int bridge(Channel toChan, boolean duplexFlag) {
		if (log.isDebugEnabled())
			log.debug(this + ": bridge(" + toChan + "," + duplexFlag + ") invoked");
		if (toChan == null)
			return 0;

		if (!(toChan instanceof AsteriskChannelImpl)) {
			log.error(this + ": bridge called with unsupported channel type - " + toChan.getClass().getName());
			return -1;
		}

		try {
			AsteriskChannelImpl ch = (AsteriskChannelImpl) toChan;
			String toChId = ch.getChannelIdForBridge();
			if (toChId != null) {
				String uid = String.valueOf(AMIUtils.getUniqueId());
				Tx tx = txMgr.getTxInstance(uid);
				synchronized (tx) {
					String chId = getChannelIdForBridge();
					if (chId != null) {
						AMIAction a = new AMIAction("emgr");
						a.put("task", "bridge");
						a.put("channel", chId);
						a.put("id", uid);
						a.put("tochannel", toChId);
						a.put("duplex", duplexFlag ? "1" : "0");
						AMIResponse rsp;
						try {
							rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
						} catch (IOException e) {
							tx.release();
							throw e;
						}
						if (!rsp.isSuccess())
							throw new Exception("Error response from Manager API: " + rsp.get("message"));
						AMIEvent ev = (AMIEvent) tx.waitResponse(0);
						if (ev != null) {
							Integer code = ev.getAsInt("code");
							if ((code == null) || (code.intValue() < 0)) {
								throw new Exception("EMGR returned " + code);
							}
						} else {
							throw new Exception("waitResponse returned null");
						}
					} else {
						if (log.isDebugEnabled())
							log.debug(this + ": channelId is null");
						tx.release();
					}
				}
			}

			Bridges.bridge(this, ch, duplexFlag);

			return 0;
		} catch (Exception e) {
			log.error(this + ": bridge threw exception", e);
			return -1;
		}
	}

	
	public int breakBridge(Channel toChan) {
		return breakBridge(toChan, true);
	}

	
	/**
	 * The maps are updated first, whatever happens next. The breakbridge action is sent only when
	 * both channels have a connection and the peer has an id. Errors return 1, not -1.
	 */
	public int breakBridge(Channel toChan, boolean duplexFlag) {
		if (log.isDebugEnabled())
			log.debug(this + ": breakBridge(" + toChan + "," + duplexFlag + ") invoked");
		if (toChan == null)
			return 0;

		if (!(toChan instanceof AsteriskChannelImpl)) {
			log.error(this + ": breakBridge called with unsupported channel type - " + toChan.getClass().getName());
			return -1;
		}

		AsteriskChannelImpl ch = (AsteriskChannelImpl) toChan;
		Bridges.breakBridge(this, ch, duplexFlag);

		if (!hasConnection())
			return 0;

		try {
			String toChId = ch.getChannelIdForBridge();
			if (toChId != null) {
				if (!ch.hasConnection())
					return 0;
				else {
					String uid = String.valueOf(AMIUtils.getUniqueId());
					Tx tx = txMgr.getTxInstance(uid);
					synchronized (tx) {
						String chId = getChannelIdForBridge();
						if (chId != null) {
							AMIAction a = new AMIAction("emgr");
							a.put("task", "breakbridge");
							a.put("channel", chId);
							a.put("id", uid);
							a.put("tochannel", toChId);
							a.put("duplex", duplexFlag ? "1" : "0");
							AMIResponse rsp;
							try {
								rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
							} catch (IOException e) {
								tx.release();
								throw e;
							}
							if (!rsp.isSuccess())
								throw new Exception("Error response from Manager API: " + rsp.get("message"));
							AMIEvent ev = (AMIEvent) tx.waitResponse(0);
							if (ev != null) {
								Integer code = ev.getAsInt("code");
								if ((code == null) || (code.intValue() < 0)) {
									throw new Exception("EMGR returned " + code);
								}
							} else {
								throw new Exception("waitResponse returned null");
							}
						} else {
							if (log.isDebugEnabled())
								log.debug(this + ": channelId is null");
							tx.release();
							return 0;
						}
					}
				}
			}

			return 0;
		} catch (Exception e) {
			log.error(this + ": breakBridge threw exception", e);
			return 1;
		}
	}

	
	/**
	 * Only clears this channel's bridge links on both sides; no action is sent.
	 */
	public synchronized int reset() {
		if (log.isDebugEnabled())
			log.debug(this + ": reset() invoked");
		Bridges.breakAllBridgesFrom(this);
		return 0;
	}

	
	/**
	 * Moves running tasks to stoppedTasks, ends a dial task's tone wait, then, if a call is up,
	 * sends "stop"; the stopped tasks report when their completion events arrive. Action failures
	 * are logged and still return 0; a missing channel id returns -1.
	 */
	public synchronized int stop() {
		if (log.isDebugEnabled())
			log.debug(this + ": stop() invoked");
		stopOperations();
		DialTask dialTask = getDialTask();
		if (dialTask!=null) dialTask.stopWaitTone();
		if (!hasConnection()) return 0;
		
		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "stop");
					a.put("channel", chId);
					a.put("id", uid);
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}
		} catch (Exception e) {
			log.error(this + ": stop threw exception", e);
		}

		return 0;
	}

	
	public boolean isColocatedWith(Channel chan) {
		return (chan instanceof AsteriskChannelImpl);
	}

	public void setupThreadPool(Executor threadPool) {
		this.threadPool = threadPool;
	}
	
	/**
	 * The mode is only recorded and shown in getInfo.
	 */
	@Override
	public void allocateResources(ChannelMode mode) {
		this.curChannelMode = mode;
	}

	@Override
	public void releaseResources() {
		hangUp();
		curChannelMode = null;
	}

	/**
	 * Sends the digits as DTMF with siltime between them, using the synchronous pattern; returns
	 * -1 without a channel or on any failure.
	 */
	public int dial(String number, int intMS) {
		if (log.isDebugEnabled())
			log.debug(this + ": dial(" + number + "," + intMS + ") invoked");
		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "senddtmf");
					a.put("channel", chId);
					a.put("id", uid);
					a.put("digits", number);
					a.put("inband", "false");
					a.put("siltime", String.valueOf(intMS));
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}

			return 0;
		} catch (Exception e) {
			log.error(this + "dial(dtmf) threw exception", e);
			return -1;
		}
	}

	/**
	 * Connected means neither 1 (IDLE) nor 5 (DISCONNECT). Example: state 3 (PROCEEDING) counts as
	 * connected.
	 */
	public boolean hasConnection() {
		int st = getState();
		return st != 1 && st != 5;
	}

	/**
	 * Sends "answer" and sets state 4 (CONNECTED) only after the completion event confirms it.
	 */
	public synchronized int acceptIncomingCall(Long participantId) {
		if (log.isDebugEnabled())
			log.debug(this + ": acceptIncomingCall() invoked");
		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "answer");
					a.put("channel", chId);
					a.put("id", uid);
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}
			setState(4);
			return 0;
		} catch (Exception e) {
			log.error(this + ": acceptIncomingCall threw exception", e);
			return -1;
		}
	}

	
	/**
	 * Call state 1 to 5 as named by getStateName; volatile because event threads and callers read
	 * and write it without a lock.
	 */
	protected volatile int state = 1;

	
	protected String ani;

	
	protected String dnis;

	
	/**
	 * Guarded by synchronizing on the list itself; notification loops work on copies.
	 */
	protected List<NetworkListener> networkListeners = new ArrayList<NetworkListener>();

	
	protected volatile ChannelMode curChannelMode = null;

	
	protected volatile boolean registered = false;

	
	protected String pstnBillingGroup = null;

	
	/**
	 * Null until setupThreadPool is called; executeTask fails while it is null.
	 */
	protected volatile Executor threadPool = null;

	/**
	 * Active tasks by id, guarded by synchronizing on the map.
	 */
	private Map<String, Task> tasks = new HashMap<String, Task>();
	
	/**
	 * Tasks moved aside by stop(), still reachable by id for their completion events.
	 */
	private Map<String, Task> stoppedTasks = new HashMap<String, Task>();

	/**
	 * Call data shared by the current call: set on incoming calls and dials, read by analysis
	 * tasks, getInfo and call-dropped notifications.
	 */
	final
	protected CallData calldata = new CallData();
	
	/**
	 * Manager API channel id of the current call, null when there is none; code reads it into a
	 * local because hangup on another thread can clear it.
	 */
	protected volatile String channelId;

	
	volatile ChannelListener chanListener = null;

	/**
	 * Turns the asynchronous dial into a blocking one: it keeps the last dial result and on
	 * onTransmissionEnded wakes the Tx waiting under txId with the stored cause. A VOICE analysis
	 * result is stored in callData.iVal with cause 0; TONE results are ignored.
	 */
	protected class LocalDialListenerImpl implements DialOperationListener {

		private final String txId;
		private CallData callData = null;
		private ResultCause cause = null;

		public LocalDialListenerImpl(String txId) {
			this.txId = txId;
		}

		public void onNetworkError() {
			log.warn(getInfo() + ": LocalDialListenerImpl(" + this.txId + ") - onNetworkError");
		}

		public void onTransmissionEnded() {
			txMgr.notifyResponse(this.txId, this.cause);
		}

		public void onDialResult(CallData callData, ResultCause cause) {
			this.callData = callData;
			this.cause = cause;
		}

		public void onAnalyzeResult(AnalyzeType type, int result, String callId) {
			if (type == AnalyzeType.VOICE) {
				if (this.callData == null)
					this.callData = new CallData();
				this.callData.iVal = result;
				this.cause = new ResultCause(0);
			}
		}

		public CallData getCallData() {
			return this.callData;
		}
	}

	
	/**
	 * The Tx is locked before dial() starts, and the wait then lasts until the listener's
	 * onTransmissionEnded calls notifyResponse. A null cause yields fresh CallData with ERROR;
	 * otherwise the listener's CallData is returned, whose iVal may come from analysis.
	 */
	public CallData dial(String number, String ani, boolean analyze, int analyzeLevel, String callId, int timeoutMs) {
		DialParams params = new DialParams(number, ani, analyze, analyzeLevel, callId, timeoutMs);
		String txId = AMIUtils.getUniqueId("sync");
		Tx tx = this.txMgr.getTxInstance(txId);
		synchronized (tx) {
			LocalDialListenerImpl listener = new LocalDialListenerImpl(txId);
			dial(listener, params);
			ResultCause cause = (ResultCause) tx.waitResponse(0);
			if (cause == null) {
				log.warn(this + ": dial(sync) - waitResponse returned null");
				CallData callData = new CallData();
				callData.setCallID(callId);
				callData.setStartTelecomTime();
				callData.iVal = DialEvent.ERROR;
				return callData;
			}
			if (log.isDebugEnabled()) {
				log.debug(this + ": dial(sync) - async dial returned " + cause);
			}
			return listener.getCallData();
		}
	}

	/**
	 * channelId is nulled first so concurrent operations see no channel; then bridges are reset,
	 * the service told about the drop, the state set to IDLE and non-dial tasks interrupted. The
	 * dial task is skipped because clearChannel is called from inside it.
	 */
	private void clearChannel() {
		String chId = channelId;
		channelId = null;
		reset();
		if(chId != null)
			service.onCallDropped(this, chId);
		setState(1);
		interruptOperations();
		ani = null;
		dnis = null;
	}
	
	public int dial(DialOperationListener listener, DialParams params) {
		if (log.isDebugEnabled())
			log.debug(this + ": dial(" + listener + "," + params + ") invoked");
		Task task = new DialTask(listener, params);
		// Returns start's result: 0 once the start-call action is sent, -1 after a failure already
		// reported to the listener.
		return task.start();
	}

	public String getANI() {
		return ani;
	}

	
	public String getDNIS() {
		return dnis;
	}

	/**
	 * Hangs up by channel id without waiting for a response: the action goes straight out over AMI
	 * connection 0, and failures are only logged.
	 */
	protected void sendHangupAction(String chanId) {
		if (chanId != null) {
			try {
				AMIAction a = new AMIAction("emgr");
				String id = String.valueOf(AMIUtils.getUniqueId());
				a.put("task", "hangup");
				a.put("channel", chanId);
				a.put("id", id);
				a.put("actionid", "act-ignore-"+id);

				AMIConnection conn = service.getAMIConnection(0);
				conn.sendAction(a);
			} catch (Throwable e) {
				log.warn("sendHangupAction(" + chanId + ") threw exception", e);
			}
		}
	}
	
	/**
	 * Synchronous hangup with an explicit cause, used by hangUp; it always returns 0 and only logs
	 * failures. Unlike the other synchronous actions it does not check for a channel, only for a
	 * null id.
	 */
	public static int sendHangupAction(TxMgr txMgr, AsteriskServiceInterface serv, String chanId, int netCause) {
		if (chanId != null) {
			try {
				String uid = String.valueOf(AMIUtils.getUniqueId());
				Tx tx = txMgr.getTxInstance(uid);
				synchronized (tx) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "hangup");
					a.put("channel", chanId);
					a.put("id", uid);
					a.put("cause", String.valueOf(netCause));

					AMIResponse rsp;
					try {
						rsp = serv.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}

					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				}
			} catch (Exception e) {
				log.error(chanId + ": sendHangupAction threw exception", e);
			}
		}
		return 0;
	}

	
	/**
	 * The default hangup cause is 16.
	 */
	public int hangUp() {
		return hangUp(16);
	}

	
	public int hangUp(int netCause) {
		return (hangUp(true, netCause));
	}

	
	/**
	 * On a live call: reset bridges; send the hangup unless the state is already 5 (onEndCall sets
	 * 5 before scheduling HangupCallTask, so a call ended remotely is not hung up again); set
	 * IDLE; notify listeners; drop the id; wake every pending Tx with null; interrupt all tasks
	 * with -10. An idle channel still drops a leftover id and interrupts tasks.
	 */
	public synchronized int hangUp(boolean notify, int netCause) {
		if (log.isDebugEnabled())
			log.debug(this + ": hangUp(" + notify + "," + netCause + ") invoked");

		if (getState() != 1) {
			reset();
			String chanId = channelId;
			if (getState() != 5) {
				setState(5);
				sendHangupAction(txMgr, service, chanId, netCause);
			}
			setState(1);
			if (notify)
				notifyCallDropped();

			if (chanId != null) {
				channelId = null;
				service.onCallDropped(this, chanId);
				txMgr.notifyResponseAll(null);
			}
			interruptOperations(-10);
		}
		else {
			String chanId = channelId;
			if (chanId != null) {
				channelId = null;
				service.onCallDropped(this, chanId);
				txMgr.notifyResponseAll(null);
			}
			interruptOperations(-10);
		}

		ani = null;
		dnis = null;
		return 0;
	}

	
	/**
	 * Adds a listener only once; equality follows the listener's equals.
	 */
	public void addListener(NetworkListener listener) {
		if (log.isDebugEnabled())
			log.debug(this + ": addListener(network: " + listener + ") invoked");
		synchronized (this.networkListeners) {
			if (!this.networkListeners.contains(listener)) {
				this.networkListeners.add(listener);
			}
		}
	}

	
	public void removeListener(NetworkListener listener) {
		if (log.isDebugEnabled())
			log.debug(this + ": removeListener(network: " + listener + ") invoked");
		synchronized (networkListeners) {
			networkListeners.remove(listener);
		}
	}

	public void removeAllListeners() {
		if (log.isDebugEnabled())
			log.debug(this + ": removeAllListeners() invoked");
		synchronized (networkListeners) {
			networkListeners.clear();
		}
	}

	/**
	 * Keeps only the given listener, compared by identity; every other entry is removed through
	 * the iterator.
	 */
	public void removeAllListenersExcept(NetworkListener nl) {
		if (log.isDebugEnabled())
			log.debug(this + ": removeAllListenersExcept(" + nl + ") invoked");
		synchronized (networkListeners) {
			for (Iterator i = networkListeners.iterator(); i.hasNext();) {
				NetworkListener listener = (NetworkListener) i.next();
				if (listener == nl)
					continue;
				i.remove();
			}
		}
	}

	
	protected boolean isRegistered() {
		return registered;
	}

	protected void doAnalyzing(AnalyzeListener listener, AnalyzeParams params) {
		if (log.isDebugEnabled())
			log.debug(this + ": analyze(" + listener + "," + params + ") invoked");

		Task task = new AnalyzeTask(listener, params);
		task.start();
	}

	/**
	 * Routes an event by its "id": first to an active task, then to a stopped one, otherwise to a
	 * synchronous waiter in txMgr, except for detect events. Detect events also feed the dial
	 * task, if any, with the same mapping as AnalyzeTask.onCompleted: code 0 and 1 send nothing,
	 * 12 and 13 end the tone wait, any other code reports -5. Example: code 10, statusid 4 gives
	 * -3, which makes the dial task hang up.
	 */
	public void onEvent(String task, AMIEvent e) {
		String id = e.get("id");
		if (log.isDebugEnabled())
			log.debug(this + ": onEvent(" + task + ") invoked, id: " + id);
		
		boolean detectTask =(task!=null && task.equals("detect"));
		
		if (id!=null) {
			Task t = findTask(id);
			if (t==null) t = findStoppedTask(id);
			
			if (t!=null) {
				t.onCompleted(e);
			}
			else
				if (!detectTask)
					txMgr.notifyResponse(id, e);				
		}

		if (detectTask) {
			Integer code = e.getAsInt("code");
			if (code != null) {
				DialTask dialTask = getDialTask();
				if (dialTask != null) {
					int res = -5;
					boolean notify = true;
					switch (code) {
					case 0:
						notify = false;
						break;
					case 1:
						res = 0;
						notify = false;
						break;
					case 9: {
						Integer toneId = e.getAsInt("toneid");
						if (toneId != null) {
							switch (toneId) {
							case 2:
								res = -4;
								break;
							case 3:
							case 4:
								res = -6;
								break;
							case 5:
								res = 4;
								break;
							}
						}
						break;
					}
					case 10: {
						Integer statusId = e.getAsInt("statusid");
						res = 1;
						if (statusId != null) {
							switch (statusId) {
							case 1:
								res = 2;
								break;
							case 2:
								res = 1;
								break;
							case 3:
								res = 0;
								break;
							case 4:
								res = -3;
								break;
							}
						}
						break;
					}
					case 12:
						dialTask.onWaitAMCompleted(-3);
						notify = false;
						break;
					case 13:
						dialTask.onWaitAMCompleted(0);
						notify = false;
						break;
					}
					if (notify)
						dialTask.onAnalyzeResult(res); // call DialOperationListener
					
				}
			}
		}
	}

	/**
	 * Copies the call data and asks the network listeners about the call on the pool. Accepted or
	 * redirected calls are left running; otherwise the call is hung up with cause 17 for BUSY, 1
	 * for INCOMING_CALL_REJECTED and 16 for the rest, and the channel is released even if the
	 * hangup throws.
	 */
	private class IncomingCallTask implements Runnable {
		NetworkEvent event;
		CallData data;

		public IncomingCallTask(NetworkEvent event, CallData data) {
			this.event = event;
			this.data = new CallData(data);
		}

		@SuppressWarnings("synthetic-access")
		public void run() {
			if (log.isDebugEnabled())
				log.debug(AsteriskChannelImpl.this + ": IncomingCallTask.run(): invoked");

			IncomingCallAck ack = notifyIncomingCall(this.event, this.data);

			if ((ack == IncomingCallAck.INCOMING_CALL_ACCEPTED)
					|| (ack == IncomingCallAck.INCOMING_CALL_REDIRECT)) {

			} else {
				if (log.isDebugEnabled())
					log.debug(AsteriskChannelImpl.this + ": IncomingCallTask.run() - notifyIncomingTask() failed");
				try {
					int netCause;
					switch (ack) {
					case BUSY:
						netCause = 17;
						break;
					case INCOMING_CALL_REJECTED:
						netCause = 1;
						break;
					default:
						netCause = 16;
					}
					hangUp(netCause);
				} catch (Throwable e) {
				}
				service.releaseChannel(AsteriskChannelImpl.this);
			}
		}
	}

	/**
	 * Runs the default hangup on the pool for calls ended without a dial task.
	 */
	private class HangupCallTask implements Runnable {
		@SuppressWarnings("synthetic-access")
		public void run() {
			hangUp();
		}
	}

	/**
	 * Only a ".wav" ending is stripped here; the "recordcall" action mixes both directions and
	 * waits for its completion event in the synchronous pattern.
	 */
	@SuppressWarnings("synthetic-access")
	public int recordCall(String filename) {
		if (log.isDebugEnabled())
			log.debug(this + ": recordCall(" + filename + ") invoked");

		if ((filename.length() > 4) && (filename.endsWith(".wav")))
			filename = filename.substring(0, filename.length() - 4);

		try {
			String uid = String.valueOf(AMIUtils.getUniqueId());
			Tx tx = txMgr.getTxInstance(uid);
			synchronized (tx) {
				String chId = channelId;
				if (chId != null) {
					AMIAction a = new AMIAction("emgr");
					a.put("task", "recordcall");
					a.put("channel", chId);
					a.put("id", uid);
					a.put("file", filename);
					a.put("mix", "1");
					AMIResponse rsp;
					try {
						rsp = this.service.sendAction(a, RESPONSE_TIMEOUT);
					} catch (IOException e) {
						tx.release();
						throw e;
					}
					if (!rsp.isSuccess())
						throw new Exception("Error response from Manager API: " + rsp.get("message"));
					AMIEvent ev = (AMIEvent) tx.waitResponse(0);
					if (ev != null) {
						Integer code = ev.getAsInt("code");
						if ((code == null) || (code.intValue() < 0)) {
							throw new Exception("EMGR returned " + code);
						}
					} else {
						throw new Exception("waitResponse returned null");
					}
				} else {
					if (log.isDebugEnabled())
						log.debug(this + ": channelId is null");
					tx.release();
					return -1;
				}
			}
			return 0;
		} catch (Exception e) {
			log.error(this + ": recordCall threw exception", e);
		}
		return -1;
	}

	/**
	 * Names for the int states, used in logs and getInfo; other values give "UNKNOWN".
	 */
	public static String getStateName(int state) {
		switch (state) {
		case 1:
			return "IDLE";
		case 2:
			return "CALLING";
		case 3:
			return "PROCEEDING";
		case 4:
			return "CONNECTED";
		case 5:
			return "DISCONNECT";
		}
		return "UNKNOWN";
	}

	
	/**
	 * Builds SimpleName[channelName,mode,REG|UNREG,group,channelId,ani,dnis,state,callId]; null
	 * id, ani and dnis appear as "null". Used by toString and every task's log prefix.
	 */
	public String getInfo() {
		String name = getClass().getName();
		int dot = name.lastIndexOf('.');
		ChannelMode mode = curChannelMode;
		StringBuilder sb = new StringBuilder(128);
		sb.append(dot >= 0 ? name.substring(dot + 1) : name);
		sb.append('[');
		sb.append(getChannelName());
		sb.append(',');
		sb.append(mode != null ? mode : "NO-MODE");
		sb.append(',');
		sb.append(isRegistered() ? "REG" : "UNREG");
		sb.append(',');
		sb.append(pstnBillingGroup == null ? "<null>" : pstnBillingGroup);
		sb.append(',');
		sb.append(channelId);
		sb.append(',');
		sb.append(ani);
		sb.append(',');
		sb.append(dnis);
		sb.append(',');
		sb.append(getStateName(state));
		sb.append(',');
		sb.append(calldata != null && calldata.getCallID() != null ? calldata.getCallID() : "NO-ID");
		sb.append(']');
		return sb.toString();
	}

	protected String getLogId() {
		return getInfo() + ':';
	}

	
	@Override
	public String toString() {
		return getInfo();
	}

	
	public int getState() {
		return state;
	}

	
	public void setState(int newState) {
		if (log.isDebugEnabled())
			log.debug(this + ": change state " + getStateName(state) + " to " + getStateName(newState));
		state = newState;
	}

	
	public String getChannelId() {
		return channelId;
	}

	
	/**
	 * Returns the same id as getChannelId; it is what goes into another channel's bridge,
	 * breakbridge and recordstreams actions.
	 */
	public String getChannelIdForBridge() {
		return channelId;
	}

	
	/**
	 * Takes ani, dnis and the channel id from the event, registers the id with the service, moves
	 * to 2 (CALLING) and gives the shared calldata a new call id and start time before listeners
	 * are asked on the pool.
	 */
	public void onIncomingCall(String chanId, AMIEvent e) {
		ani = e.get("ani");
		dnis = e.get("dnis");
		channelId = chanId;

		if (log.isDebugEnabled()) {
			log.debug(this + ": onIncomingCall() - NEW INCOMING CALL, ani: " + ani + ", dnis: " + dnis);
		}

		service.onCallInitiated(this, channelId);

		setState(2);
		calldata.setStartTelecomTime();
		calldata.setCallID();
		
		executeTask(new IncomingCallTask(new NetworkEvent(this, dnis, ani), calldata));
	}

	
	/**
	 * Moves from CALLING to PROCEEDING; in any other state the ringing event changes nothing.
	 */
	public void onRingingCall(AMIEvent e) {
		if (log.isDebugEnabled()) {
			log.debug(this + ": remote ringing");
		}
		if (getState() == 2)
			setState(3);
	}

	
	/**
	 * Sets CONNECTED first, so the dial task's listener sees a connected channel.
	 */
	public void onAnswerCall(AMIEvent e) {
		if (log.isDebugEnabled()) {
			log.debug(this + ": remote answer");
		}
		setState(4);
		DialTask dialTask = getDialTask();
		if (dialTask != null) {
			dialTask.onAnswer();
		}
	}

	/**
	 * Maps the end reason to a cause: "sit" gives 21, "timeout" 18, "busy" and "congestion" 17;
	 * any other or missing reason keeps the default.
	 */
	private static int getNetCauseByReason(String reason, int defaultNetCause) {
		if (reason!=null) {
			if (reason.equals("sit")) return 21;
			if (reason.equals("timeout")) return 18;
			if (reason.equals("busy")||reason.equals("congestion")) return 17;
		}
		return defaultNetCause;
	}
	
	/**
	 * Delegates to the service with no PSTN context.
	 */
	public int dialEventByNetCause(int netCause) {
		return service.dialEventByPstnNetCause(null, netCause);
	}

	/**
	 * Carries the dial event to the dial task's onHangup on the pool.
	 */
	private static class HangupDialTask implements Runnable {
		private final DialTask dialTask;
		private final int dialEvent;

		public HangupDialTask(DialTask dialTask, int dialEvent) {
			this.dialTask = dialTask;
			this.dialEvent = dialEvent;
		}

		@SuppressWarnings("synthetic-access")
		public void run() {
			dialTask.onHangup(dialEvent);
		}
	}

	
	/**
	 * Example: reason "busy" gives cause 17, which the service turns into a dial event. With a
	 * dial task that event ends the dial through onHangup; otherwise the state is set to 5 and
	 * hangUp runs on the pool, skipping the outgoing hangup action.
	 */
	public void onEndCall(String reason, String sipreason, Integer cause) {
		if (log.isDebugEnabled()) {
			log.debug(this + ": onEndCall(" + reason + ',' + sipreason + ',' + cause + ") invoked");
		}

		int netCause = getNetCauseByReason(reason, cause != null ? cause.intValue() : 16);
		int r = dialEventByNetCause(netCause);
		
		DialTask dialTask = getDialTask();
		if (dialTask != null)
			executeTask(new HangupDialTask(dialTask, r));
		else {
			setState(5);
			executeTask(new HangupCallTask());
		}
	}

	
	/**
	 * Asks listeners in order, on a copy of the list; the first answer other than
	 * INCOMING_CALL_REJECTED wins, and with no listener, or all rejecting, the call is rejected.
	 */
	public IncomingCallAck notifyIncomingCall(NetworkEvent e, CallData data) {
		if (log.isDebugEnabled())
			log.debug(this + ": notifyIncomingCall() invoked");

		List<NetworkListener> list;
		synchronized (networkListeners) {
			list = new ArrayList<NetworkListener>(networkListeners);
		}

		for (NetworkListener listener : list) {
			IncomingNotificationResult ack = listener.onIncomingCall(e,data);
			if (ack.getCause() != IncomingCallAck.INCOMING_CALL_REJECTED)
				return ack.getCause();
		}

		return IncomingCallAck.INCOMING_CALL_REJECTED;
	}

	/**
	 * Schedules one OnCallDroppedTask per listener with the current dnis and ani; hangUp calls
	 * this before it clears those fields.
	 */
	private void notifyCallDropped() {
		if (log.isDebugEnabled())
			log.debug(this + ": notifyCallDropped() invoked");

		List<NetworkListener> networkListenersClone;
		synchronized (this.networkListeners) {
			networkListenersClone = new ArrayList<NetworkListener>(this.networkListeners);
		}

		NetworkEvent event = new NetworkEvent(this, dnis, ani);

		for (NetworkListener listener : networkListenersClone) {
			if (log.isDebugEnabled())
				log.debug(this + ": notifyCallDropped - notify listener " + listener + " that call dropped");
			executeTask(new OnCallDroppedTask(event, listener, calldata));
		}
	}

	/**
	 * Fails every task with -5, then wakes all synchronous waiters with the given response.
	 */
	public void notifyResponseAll(Object resp) {
		interruptOperations(-5);
		txMgr.notifyResponseAll(resp);
	}

	
	/**
	 * Holds a single listener; a new one replaces the old.
	 */
	public void addChannelListener(ChannelListener listener) {
		this.chanListener = listener;
	}

	
	/**
	 * Clears the listener whatever argument is passed.
	 */
	public void removeChannelListener(ChannelListener listener) {
		this.chanListener = null;
	}
	

}
