package com.syratec.sm;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the current SM and replaces it under a lock, so events are always delivered to the SM that
 * is current when the lock is taken.
 */
public class SMHolder {
	private static final String RCSID = "$Id$";

	/**
	 * Current session
	 */
	private volatile SM sm;
	/**
	 * Synchronization lock
	 */
	private final Lock lock;
	/** TelecomId will be passed to each SM created throug the changeSM Intended
	 * to help SM log appropriately */
	private final Object logId;

	/**
	 * For cases where it isn't necessary to have the SM state available to
	 * another thread, this constructor should be used. Constructs a new
	 * ReentrantLock to use as a lock.
	 * 
	 * @param smClass SM implementation class
	 * @param callbackObject related callback handler object
	 * @param logId logging identifier
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public SMHolder(Class<SM> smClass, Object callbackObject, Object logId) throws NoSuchMethodException, SecurityException,
			InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		this(smClass, callbackObject, new ReentrantLock(), logId);
	}

	/**
	 * Allows for the SM lock to be shared with an external entity.
	 * 
	 * @param smClass SM implementation class
	 * @param callbackObject related callback handler object
	 * @param lock existing lock object
	 * @param logId logging identifier
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public SMHolder(Class<SM> smClass, Object callbackObject, Lock lock, Object logId) throws NoSuchMethodException, SecurityException,
			InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// A null lock falls back to EmptyLock, so lock() and unlock() never hit a null reference.
		this.lock = lock == null ? new EmptyLock() : lock;
		// The first SM is built before logId is assigned, so it gets the logId argument directly
		// rather than the field.
		this.sm = SM.newInstance(smClass, callbackObject, null, logId);
		this.logId = logId;
	}

	/**
	 * Lock handler
	 */
	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}

	/**
	 * Passes event to the current session and runs SM as long as it changes
	 * state
	 * 
	 * @param event
	 * @param param
	 * @return boolean
	 * @throws Exception
	 */
	public boolean onEvent(String event, Object param) throws Exception {
		lock.lock();
		try {
			SM curSm = sm;
			// When the current SM refuses the event, nothing is run and false is returned.
			if (!curSm.onEvent(event, param))
				return false;
			// An SM may call changeSM while handling an event or running; each replacement is run
			// in turn until a run leaves the same SM in place.
			while (curSm != sm) {
				curSm = sm;
				// The new SM is run while the lock is held, so other threads' events wait until
				// the chain of replacements settles.
				sm.run();
			}
			return true;
		} finally {
			lock.unlock();
		}

	}

	/**
	 * Gets name of current state
	 * 
	 * @return String
	 */
	public String getName() {
		// The volatile field is read once, so the null check and the call use the same SM.
		SM tmp = sm;
		return tmp != null ? tmp.getName() : "<N/A>";
	}

	/**
	 * Runs SM
	 * 
	 * @throws Exception
	 */
	public void run() throws Exception {
		// Runs without taking the lock; callers that need ordering with onEvent can use lock() and
		// unlock().
		sm.run();
	}

	/**
	 * Sets new SM. Locks
	 * 
	 * @param smClass
	 * @param callbackObject
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public void changeSM(Class<SM> smClass, Object callbackObject) throws NoSuchMethodException, SecurityException,
			InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		lock.lock();
		try {
			// The new SM gets the logId stored at construction.
			this.sm = SM.newInstance(smClass, callbackObject, null, logId);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String toString() {
		return "SMHolder sm="+sm.toString();
	}
}
