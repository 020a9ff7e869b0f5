/*
 * Common base for asynchronous board actions: it holds the engine, listener and parameters, builds
 * a log id and keeps the action's timers. sendRequest calls the subclass's request and returns its
 * code. Each timer fires through the context's executor into the engine's onTimeout. Request
 * errors, timeouts and channel stops all go through sendResultNotify, which cancels every timer
 * before the subclass's sendNotify reports cause -2, -3 or -1.
 */
package com.syratec.telecom.async.handler;

import com.syratec.telecom.ac.ACContext;
import com.syratec.telecom.async.ActionType;
import com.syratec.telecom.async.RequestEngine;
import com.syratec.telecom.interfaces.OperationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.jboss.logging.Logger;

/**
 * @param <Event>    Board event
 */
public abstract class BaseActionHandler<Event, Listener extends OperationListener, Params>
        implements ActionHandler<Event> {
    static final Logger log = Logger.getLogger(BaseActionHandler.class);

    ActionType name;
    final RequestEngine<Event> owner;

    /**
     * Maps each started timer id to its task, so a single timer or all of them can be cancelled.
     */
    private Map<Long, TimerTask> timers = new HashMap<Long, TimerTask>();
    private final ACContext ctx;

    /**
     * Ids count up from 0 for each handler; -1 is the value returned when no timer is started.
     */
    private long lastTimerId = -1;

    private Listener proxyListener;

    private Params params;
    private String logId;


    protected BaseActionHandler(ActionType name, RequestEngine<Event> engine, Listener proxyListener, Params params,
                                String logPrefix, ACContext ctx) {
        owner = engine;
        this.name = name;
        this.proxyListener = proxyListener;
        this.params = params;
        this.logId = "<" + logPrefix + "/" + name + ">";
        this.ctx = ctx;
    }

    protected static Logger getLogger() {
        return log;
    }

    public Params getParams() {
        return params;
    }

    protected Listener getListener() {
        return proxyListener;
    }

    protected long startTimer(long timeout, ActionTimer task) {
        long timerId = -1;
        // A timeout of 0 or less starts nothing, and the method returns -1.
        if (timeout > 0) {
            timerId = ++lastTimerId;
            // The id is set before scheduling because the task passes it to the engine when it
            // fires.
            task.setTimerId(timerId);
            ctx.getTimer().schedule(task, timeout);
            timers.put(timerId, task);
            if (log.isDebugEnabled()) {
                log.debug(getLogId() + " - request timer " + timerId + " has been started (" + timeout + "ms)");
            }
        } else {
            log.warn(getLogId() + " - request timer is not started. Timeout " + timeout + " is negative value");
        }
        return timerId;
    }

    protected long startTimer(long timeout) {
        return startTimer(timeout, new ActionTimer() {
        });
    }

    protected boolean isTimerActive(int timerId) {
        // The int id is widened to long to match the map keys, so ids above Integer.MAX_VALUE
        // cannot be looked up here.
        return timers.containsKey((long) timerId);
    }

    /**
     * Остановка таймера
     *
     * @param timerId
     */
    protected void stopTimer(long timerId) {
        TimerTask task = timers.remove(timerId);
        if (task != null) {
            // TimerTask.cancel returns false when the task has already run or was already
            // cancelled, and the debug message reports that as already executed.
            boolean wasNotExecuted = task.cancel();
            if (log.isDebugEnabled()) {
                log.debug(getLogId() + " - request timer " + timerId + " has been stopped"
                        + (!wasNotExecuted ? " but was already executed" : ""));
            }
        } else {
            log.warn(getLogId() + " Could not find timer " + timerId + " to stop it");
        }
    }


    /**
     * Cancels every pending task and empties the map. lastTimerId is not reset, so later ids keep
     * rising.
     */
    protected void stopTimers() {
        for (TimerTask timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
        if (log.isDebugEnabled()) {
            log.debug(getLogId() + " - all request timers has been stopped");
        }
    }

    /**
     * Формирование и отправка запроса
     *
     * @return
     */
    @Override
    public int sendRequest() {
        int result = request();
        if (log.isDebugEnabled()) {
            log.debug(getLogId() + " - request has been sent. Result is " + result);
        }
        return result;
    }

    protected abstract int request();

    protected abstract void sendNotify(int cause);

    protected final void sendResultNotify(int cause) {
        // Timers are cancelled before the subclass reports, so pending timeouts are dropped once a
        // result is sent.
        stopTimers();
        sendNotify(cause);
    }

    public class ActionTimer extends TimerTask {
        long timerId = -1;

        public void setTimerId(long timerId) {
            this.timerId = timerId;
        }

        @Override
        public void run() {
            // The Timer thread only hands the work to the context's executor, and the engine's
            // onTimeout then runs there with this action's name and the timer id.
            ctx.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (log.isDebugEnabled()) {
                        log.debug(getLogId() + " - timeout " + timerId);
                    }
                    owner.onTimeout(name, timerId);
                }
            });
        }
    }

    @Override
    public void onRequestError() {
        // Request errors end the action with cause -2.
        sendResultNotify(-2);
    }

    @Override
    public boolean onTimeout(long timerId) {
        // Every timer id is treated the same way: the action ends with cause -3, whichever timer
        // fired.
        log.warn(getLogId() + " - timeout " + timerId + " processing");
        sendResultNotify(-3);
        return true;
    }

    @Override
    public boolean onStopChannel() {
        if (log.isDebugEnabled()) {
            log.debug(getLogId() + " - on stop channel");
        }
        // A channel stop ends the action with cause -1.
        sendResultNotify(-1);
        return true;
    }

    @Override
    public String toString() {
        return logId + " handler";
    }

    public String getLogId() {
        return logId;
    }
}
