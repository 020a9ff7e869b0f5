/*
 * Keeps at most one active ActionHandler per ActionType, built by a HandlerFactory and kept in a
 * map guarded by one ReentrantLock. Each request method builds a handler and sends its request.
 * Board events and timer expiries are then routed to the stored handlers, which report when they
 * are finished and are removed. Stopping a handler may block the calling thread, with the lock
 * released, until another thread's event or timeout removes it, capped at 30 seconds per handler.
 */
package com.syratec.telecom.async;

import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.GetDigitParams;
import com.syratec.telecom.PlayParams;
import com.syratec.telecom.PlayToneParams;
import com.syratec.telecom.RecordParams;
import com.syratec.telecom.async.handler.ActionHandler;
import com.syratec.telecom.async.handler.EventHandler;
import com.syratec.telecom.async.handler.HandleCause;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.DialOperationListener;
import com.syratec.telecom.interfaces.DigitOperationListener;
import com.syratec.telecom.interfaces.PlayOperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.sdp.Sdp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

public class RequestEngine<B> implements EventHandler<B> {
    private static final String RCSID = "$Id$";
    private static final Logger log = Logger.getLogger(RequestEngine.class);

    /**
     * Holding one handler per type is what lets request replace an earlier handler of the same
     * type.
     */
    private Map<ActionType,ActionHandler<B>> map = 
    	new HashMap<ActionType,ActionHandler<B>>();
    
    /**
     * Guards map and stopCond. The public methods take it, and request and onStopChannel(type)
     * expect it already held, which a reentrant lock allows.
     */
    private final ReentrantLock lock = new ReentrantLock();
    
    /**
     * Non-null only while at least one onStopChannel(type) call waits. All waiters share it and
     * recheck their own handler after each wakeup.
     */
    private volatile Condition stopCond = null;
    
    private HandlerFactory<B> factory = null;
    
    public RequestEngine(HandlerFactory<B> hFactory) {
        factory = hFactory;
    }
    
    /**
     * Returns a copy so callers iterate without holding the lock; order follows the map's
     * iteration order.
     */
    public List<ActionType> getActiveAction() {
        List<ActionType> active = null;
        
        lock.lock();
        try {
            active = new LinkedList<ActionType>(map.keySet());
        } finally {
            lock.unlock();
        }

        return active;
    }
    
    /**
     * Must run with lock held. Returns the handler's sendRequest code: 0 stores the handler, -1
     * calls onRequestError and drops it, and any other value drops it silently. A null handler
     * gives -1 without a send.
     */
    private int request(ActionType type, ActionHandler<B> handler) {
        
        if (handler == null) {
            log.error("There is no handler for " + type
                    + " request");
            return -1;
        } 
        
        if (map.containsKey(type)) {
            log.error("Handler for " + type
                    + " request is already in progress, replacing old by"
                    + " new one");
            // The old handler is stopped first, which can block up to 30 seconds before the new
            // request is sent.
            onStopChannel(type);
        }
        
        log.debug("Perform request " + type 
                + " on " + handler);
        int cause = handler.sendRequest();
        
        if (cause == 0) {
            lock.lock();
            map.put(type, handler);
            lock.unlock();
        } else if (cause == -1) {
            handler.onRequestError();
        }
        
        return cause;
    }
    
    
    public int onAnalyze(AnalyzeListener l, AnalyzeParams a) {
        
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getAnalyzeHandler(l, a);
            return request(ActionType.ANALYZE, handler);
        } finally {
            lock.unlock();
        }
    }
    
    public int onAccept(RtpOperationListener l, Sdp sdp) {
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getAcceptHandler(l, sdp);
            return request(ActionType.ACCEPT, handler);
        } finally {
            lock.unlock();
        }
    }
    
    public int onGetDigit(DigitOperationListener l, GetDigitParams a){
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getDigitHandler(l, a);
            return request(ActionType.GET_DIGIT, handler);
        } finally {
            lock.unlock();
        }
    }
    
    public int onPlay(PlayOperationListener l, PlayParams a) {
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getPlayHandler(l, a);
            return request(ActionType.PLAY, handler);
        } finally {
            lock.unlock();
        }
    }

    public int onDial(DialOperationListener l, DialParams a) {
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getDialHandler(l, a);
            return request(ActionType.DIAL, handler);
        } finally {
            lock.unlock();
        } 
    }
	
    public int onRecord(RecordOperationListener l, RecordParams params) {
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getRecordHandler(l, params);
            return request(ActionType.RECORD, handler);
        } finally {
            lock.unlock();
        }
        
	}
	
    public int onPlayTone(PlayToneOperationListener l, PlayToneParams params) {
        lock.lock();
        try {
            ActionHandler<B> handler = factory.getPlayToneHandler(l, params);
            return request(ActionType.PLAY_TONE, handler);
        } finally {
            lock.unlock();
        }
    }  

    public int onBoardEvent(B eventObj) {
        ActionType type = null;
        lock.lock();
        int res = 0;
        try {
            // Offers the event to handlers in HashMap order, which is not tied to ActionType
            // order. A result of 1 removes the handler and wakes stop waiters, 2 keeps the handler
            // but ends the search, and any other value passes the event on. Breaking right after
            // the remove keeps the iterator from a ConcurrentModificationException. With an empty
            // map the result is 0.
            Iterator<ActionType> it = map.keySet().iterator();
            while (it.hasNext()) {
                type = it.next();
                res = map.get(type).onBoardEvent(eventObj);
                if (res == 1) {
                    map.remove(type);
                    if (stopCond != null) {
                        log.info("Notify about remove handler in board event");
                        stopCond.signalAll();
                    }
                    break;
                } else if (res == 2) { 
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        log.debug("Event " + eventObj + " is processed with cause: " 
                + HandleCause.causeToString(res));
        return res;
    }

    public void onTimeout(ActionType type, long timerId) {
        log.warn("Timeout on " + type + " request");
        
        lock.lock();
        try {
            // The handler decides from timerId whether this timeout ends it; a timeout for a type
            // with no handler is ignored.
            ActionHandler<B> handler = map.get(type);
            if (handler != null) {
                boolean removeHandler = handler.onTimeout(timerId);
                if (removeHandler) {
                    map.remove(type);
                    if (stopCond != null) {
                        log.info("Notify about remove handler due to timeout");
                        stopCond.signalAll();
                    }
                }
            } else {
                log.debug("Skipping onTimeout as handler is already removed");
            }
        } finally {
            lock.unlock();
        }
    }
    
    /* caller is responsible for locking */
    private void onStopChannel(ActionType type) {
        // A handler returning true from onStopChannel is removed at once. Otherwise this thread
        // waits on stopCond, and awaitNanos releases the lock so onBoardEvent or onTimeout on
        // another thread can remove the handler and signal. awaitNanos needs the lock held, hence
        // the rule that callers lock.
        ActionHandler<B> handler = map.get(type);
        
        if (handler != null) {
            log.debug("Stop channel on handler type "
                    + type);
            if (handler.onStopChannel()) {
                map.remove(type);
            } else {
                /* given handler requested to wait until removed from map */
                log.info("Try to wait notify about end handlers, map size = " 
                        + map.size());
                
                try {
                    long nanos = TimeUnit.SECONDS.toNanos(30L);
                    // Compares by identity, so a new handler stored for the same type also ends
                    // the wait. awaitNanos returns the time left, so wakeups share one 30 second
                    // budget: waking after 12 seconds leaves 18.
                    while (map.get(type) == handler && nanos > 0L) {
                        if (this.stopCond == null) {
                            this.stopCond = lock.newCondition();
                        }
                        nanos = this.stopCond.awaitNanos(nanos);
                    }
                    // After 30 seconds the handler is removed anyway so the caller can go on.
                    if (map.get(type) == handler) {
                        log.error(" BOOM!!! Timeout on waiting notify about removing handler from map, removing handler");
                        map.remove(type);
                    } else {
                        log.info(" got notify about remove handler, map size = " 
                                + map.size());
                    }
                    
                } catch (InterruptedException iex) {
                    // On interrupt the handler may stay in the map, and the thrown exception has
                    // cleared the thread's interrupt status.
                    log.error("Waiting stop has been interrupted", iex);
                }
                // The last waiter to leave drops the shared condition, so onBoardEvent and
                // onTimeout stop signalling.
                if (stopCond != null && !lock.hasWaiters(stopCond)) {
                    stopCond = null;
                }
            }
        }
    }
    
    public void onStopChannel() {        
        lock.lock();
        // Works on a copy of the active types so onStopChannel(type) can remove entries during the
        // loop. Types are stopped one after another, so three handlers that never get removed keep
        // the caller waiting about 90 seconds.
        List<ActionType> a = getActiveAction();
        try {
            for (ActionType t : a) {
                onStopChannel(t);
            }
        } finally {
            lock.unlock();
        }
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("The next request is active: ");
        List<ActionType> action = getActiveAction();
        sb.append(action);
        return sb.toString();
    }

}
