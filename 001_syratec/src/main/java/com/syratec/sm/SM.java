package com.syratec.sm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;

import org.jboss.logging.Logger;

/**
 * This class represents a generic state machine.
 * 
 * Access is guarded by the lock given to the constructor; when none is given, a no-op lock is used
 * and synchronization has to be done externally.
 */
public abstract class SM {

	private static final String RCSID = "$Id$";

	private static class Event {
		public final int id;
		public final Object appData;

		public Event(int id, Object appData) {
			this.id = id;
			this.appData = appData;
		}
	}

	/**
	 * Transitions use positions as 64-bit masks, so a machine can have at most 64 positions,
	 * numbered 0 to 63.
	 */
	protected static class Transition {

		/**
		 * Positions that must all be set for this transition to fire. They are cleared when it fires.
		 */
		private final long in;

		/**
		 * Positions set after this transition has been processed.
		 */
		private final long out;

		/**
		 * Alternative transitions tried in order when {@link #process(SM, Object)} of this transition
		 * returns false. If none of them accepts, the positions of the last one are set.
		 */
		private final Transition[] alts;

		protected Transition(long in, long out, Transition[] alts) {
			this.in = in;
			this.out = out;
			this.alts = alts;
		}

		/**
		 * Performs the logic of this transition. For a transition with alternatives, returning true
		 * sets the state to {@link #out}, otherwise the next alternative transition is tried.
		 * 
		 * @param sm
		 *            SM object to perform transition
		 * @param callbackObject
		 *            Callback object of the SM
		 * @return True to change state to {@link #out} attribute
		 */
		public boolean process(SM sm, Object callbackObject) throws Exception {
			return true;
		}

		/**
		 * Called after the positions have been changed by {@link #out}, to process follow-up events.
		 * 
		 * @param sm
		 * @param callbackObject
		 * @throws Exception
		 */
		public void processEvents(SM sm, Object callbackObject) throws Exception {
		}
	}

	/**
	 * Represents bit field that shows which states the state machine is
	 * currently in.
	 * 
	 * Volatile so positions can be read from another thread.
	 */
	private volatile long positions;

	/**
	 * Used for synchronization of {@link #onEvent(int, Object)} and
	 * {@link #run()} methods.
	 */
	private final Lock lock;

	/**
	 * Defines inner state of SM, whether it is iterating state or not. See
	 * {@link #run()} and {@link #onEvent(int, Object)} implementation.
	 */
	private boolean isRunning = false;

	/**
	 * Used only when {@link #onEvent(int, Object)} was called when SM is in
	 * {@link #run()} method. In this case we just add event here and process that
	 * later. A queue is used to keep order of event process (first come --- first
	 * serve)
	 */
	private final Queue<Event> eventQueue = new LinkedList<Event>();

	/**
	 * Object passed to every transition callback.
	 */
	protected final Object callbackObject;

	private final Object logId;

	private String loggedName = null;

	/**
	 * If the lock is null, an EmptyLock is used, and synchronization is then the caller's job.
	 */
	protected SM(long positions, Object callbackObject, Lock lock, Object logId) {
		this.positions = positions;
		this.callbackObject = callbackObject;
		this.lock = (lock == null) ? new EmptyLock() : lock;
		this.logId = logId;
	}

	public String getLoggedName() {
		return (loggedName != null) ? loggedName : getName();
	}

	public void setLoggedName(String loggedName) {
		this.loggedName = loggedName;
	}

	/**
	 * Transitions checked in order; the first one whose {@code in} positions are all set fires.
	 * 
	 * @return
	 */
	protected abstract Transition[] getTransitions();

	/**
	 * This should be logger for this SM.
	 */
	public abstract Logger getLogger();

	/**
	 * Used as {@link #getLoggedName() loggedName} when no other name has been set.
	 * 
	 * @return Name of this state machine.
	 */
	public abstract String getName();

	/**
	 * Get state name for specified state ID. Is used in logger output.
	 * 
	 * @param stateId
	 * @return
	 */
	protected abstract String getPositionName(int stateId);

	/**
	 * Returns map of positions by positionName, used for matching by event name. May return
	 * {@code null}.
	 * 
	 * @return
	 */
	protected abstract Map<String, Integer> getPositionMap();

	/**
	 * Method to process event from external sources. It is called before the
	 * position of the event is set.
	 * 
	 * @param id
	 * @param appData
	 * @throws Exception
	 */
	protected void processInputEvent(int id, Object appData) throws Exception {
	}

	/**
	 * Dumps content of {@link #positions positions} to output stream
	 * (StringBuilder) when trace logging is enabled
	 * 
	 * @param out
	 *          Stream (StringBuilder) to write string data to
	 */
	private final void dumpPositions(StringBuilder out) {
		if (getLogger().isTraceEnabled()) {
			listPositions(out);
		}
	}

	private final void listPositions(StringBuilder out) {
		long p = positions;
		// The unsigned shift ends the loop once no higher bit is set, and it also handles bit 63.
		// For example, 0b101 lists positions 0 and 2.
		for (int i = 0; p != 0; p >>>= 1, i++) {
			if ((p & 1L) != 0L) {
				out.append(' ').append(getPositionName(i));
			}
		}
	}

	/**
	 * Prints out to log.debug() an input event received by the SM.
	 * 
	 * @param id
	 */
	private final void printInputInfo(int id) {
		StringBuilder sb = new StringBuilder(256);

		if (logId != null) {
			sb.append(logId);
		}
		sb.append("\nSM[").append(getLoggedName()).append("] < ").append(getPositionName(id));
		if (getLogger().isTraceEnabled()) {
			dumpPositions(sb);
		}

		getLogger().debug(sb.toString());
	}

	public final Object getLogId() {
		return logId;
	}

	/**
	 * Prints info to logger if DEBUG level enabled. May be used when sending output event from SM.
	 * 
	 * @param sm
	 * @param info
	 *          String info to print
	 */
	public static final void printOutputInfo(SM sm, String info) {
		if (sm.getLogger().isDebugEnabled()) {
			StringBuilder sb = new StringBuilder(256);
			if (sm.getLogId() != null) {
				sb.append(sm.getLogId());
			}
			sb.append("\nSM[").append(sm.getLoggedName()).append("] > ").append(info);
			if (sm.getLogger().isTraceEnabled()) {
				sm.dumpPositions(sb);
			}
			sm.getLogger().debug(sb.toString());
		}
	}

	/**
	 * Prints out to log.debug() state of SM after processing transition.
	 * 
	 * @param trans
	 */
	private final void printTransInfo(Transition trans) {
		StringBuilder sb = new StringBuilder(256);

		if (logId != null) {
			sb.append(logId);
		}
		sb.append("\nSM[").append(getLoggedName()).append("]   ");

		String name = trans.getClass().getName();
		int dot = name.lastIndexOf('$');
		sb.append(dot >=0 ? name.substring(dot + 1) : name);
		if (getLogger().isTraceEnabled()) {
			dumpPositions(sb);
		}

		getLogger().debug(sb.toString());
	}

	private final void fire(Transition trans) throws Exception {
		/*
		 * The IN positions are cleared before the transition is processed and the OUT positions are set
		 * after it, non-atomically.
		 */
		positions &= ~trans.in;
		if (trans.alts == null) {
			// simple transition --- one dimension
			trans.process(this, callbackObject);
			positions |= trans.out;
			if (getLogger().isDebugEnabled()) {
				printTransInfo(trans);
			}
			trans.processEvents(this, callbackObject);
		} else {
			// alternate/conditional transition
			if (trans.process(this, callbackObject)) {
				positions |= trans.out;
				if (getLogger().isDebugEnabled()) {
					printTransInfo(trans);
				}
				trans.processEvents(this, callbackObject);
			} else {
				for (Transition t : trans.alts) {
					if (t.process(this, callbackObject)) {
						positions |= t.out;
						if (getLogger().isDebugEnabled()) {
							printTransInfo(t);
						}
						t.processEvents(this, callbackObject);
						return;
					}
				}
				// If no alternative accepts, the out positions of the last alternative are set,
				// but processEvents runs on the outer transition. An empty alts array throws
				// ArrayIndexOutOfBoundsException here.
				Transition t = trans.alts[trans.alts.length - 1];
				positions |= t.out;
				if (getLogger().isDebugEnabled()) {
					printTransInfo(t);
				}
				trans.processEvents(this, callbackObject);
			}
		}
	}

	public final void lock() {
		lock.lock();
	}

	public final void unlock() {
		lock.unlock();
	}

	public void run() throws Exception {
		lock.lock();
		try {
			runInternal();
		} finally {
			lock.unlock();
		}
	}

	private final void runInternal() throws Exception {
		boolean restart;
		isRunning = true;
		try {
			do {
				restart = false;
				for (Transition trans : getTransitions()) {
					// A transition matches only when all of its in bits are set. A transition with
					// in equal to 0 always matches and will loop forever unless it changes what
					// the transitions return.
					if ((positions & trans.in) == trans.in) {
						fire(trans);
						// After any transition fires, the scan starts again from the first
						// transition, so earlier transitions take priority.
						restart = true; // restart from beginning
						break;
					}
				}
				if (!restart) {
					// Check if there is external event to process
					Event e = eventQueue.poll();
					if (e != null) {
						if (getLogger().isDebugEnabled()) {
							printInputInfo(e.id);
						}
						processInputEvent(e.id, e.appData);
						// The id must be between 0 and 63. Java masks the shift count, so for
						// example an id of 64 would set bit 0.
						positions |= 1L << e.id;
						restart = true;
					}
				}
			} while (restart);
		} finally {
			// Resetting the flag in finally means a transition that throws does not leave later
			// events stuck in the queue. Events already queued stay there until the next run.
			isRunning = false;
		}
	}

	/**
	 * Event handler. Sets the position of the event and runs the transitions; if the SM is
	 * already running, the event is queued and processed later.
	 * 
	 * @param id
	 * @param appData
	 * @throws Exception
	 */
	public final void onEvent(int id, Object appData) throws Exception {
		lock.lock();
		try {
			// This is reached again from a transition on the same thread when the lock is
			// reentrant, or with EmptyLock. The event is queued instead of recursing into
			// runInternal.
			if (isRunning) {
				// do not interrupt current executing process! add to queue to process later
				eventQueue.offer(new Event(id, appData));
			} else {
				if (getLogger().isDebugEnabled()) {
					printInputInfo(id);
				}
				// The input hook runs before the event's position bit is set, so it sees the
				// previous state.
				processInputEvent(id, appData);
				positions |= 1L << id;
				runInternal();
			}
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * @return {@code true} if this is actual position name from this SM.
	 */
	public final boolean onEvent(String eventName, Object appData) throws Exception {
		Map<String, Integer> map = getPositionMap();
		if (map != null) {
			Integer pos = map.get(eventName);
			if (pos != null) {
				// The Integer is unboxed into the int overload.
				onEvent(pos, appData);
				return true;
			}
		}
		return false;
	}

	/**
	 * Helper method to reflect the class of this SM.
	 * 
	 * @param smClass
	 *          The class of the SM to be instantiated, not {@code null}.
	 * @param appData
	 *          AppData object given to SM constructor, not {@code null}.
	 * @return Brand new instance of specified SM, constructed with appData.
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public static SM newInstance(Class<SM> smClass, Object appData, Lock lock, Object pLogId) throws NoSuchMethodException,
			SecurityException, InstantiationException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		// instantiate
		if (smClass == null) {
			throw new IllegalArgumentException("argument smClass is null");
		}

		Constructor<com.syratec.sm.SM> constructor =
			smClass.getConstructor(new Class<?>[] { appData.getClass(), Lock.class, Object.class });
		com.syratec.sm.SM newMachine = constructor.newInstance(new Object[] { appData, lock, pLogId });
		return newMachine;
	}

	/*
	 * Returns string representation of object --- lists all the states this SM is currently on.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(256);
		sb.append("SM[").append(getLoggedName()).append("]");
		listPositions(sb);
		return sb.toString();
	}
}
