/*
 * Runs one script function on the shared engine of JSFunctionExecutor and reports the outcome to a
 * finish listener, with support for being stopped from another thread. The constructor picks a
 * callback name no argument uses and prepends a call to it on a copy of the function body. call()
 * moves the status from NOT_STARTED to IN_PROGRESS under a lock, then binds the arguments and
 * evaluates the script. stopTaskIfUncompleted() takes the same lock, marks the task STOPPED and
 * either stops the running thread or reports a timeout to the listener. Both paths end in
 * listener.onFinish.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

/**
 * Class represents task with JS function for JSFunctionExecutor
 */
public class JSTask implements Callable<Object> {
    /**
     * Names removed from each fresh bindings object before the script runs, so script code cannot
     * resolve them through these bindings.
     */
    private static String[] FORBIDDEN_LITERALS = new String[]{"print", "echo", "load", "loadWithNewGlobal", "exit", "quit", "readFully", "readLine"};

    /**
     * Base name under which the callback is bound; trailing underscores are added while it clashes
     * with an argument name.
     */
    private static final String CALLBACK_NAME = "__callbackName__";

    private final JSFunction function;
    private final List<Value> argValues;

    /**
     * Written by call and stopTaskIfUncompleted under lock; volatile so the unlocked getters see
     * the latest value.
     */
    private volatile JSFunctionExecutor.TaskStatus taskStatus;
    /**
     * Set in call before the status leaves NOT_STARTED, so stopTask reaches a thread once the task
     * is in progress.
     */
    private volatile Thread taskThread;

    private final JSFunctionExecutor.OnFinishTaskListener listener;

    /**
     * Guards status changes so a start and a stop cannot interleave.
     */
    private final Object lock = new Object();

    private String callbackName;
    JSFunctionExecutor.Callback callback;

    JSTask(JSFunction function, List<Value> argValues, JSFunctionExecutor.OnFinishTaskListener listener, JSFunctionExecutor.Callback callback) {
        callbackName = prepareCallbackName(function, CALLBACK_NAME);
        this.callback = callback;
        this.function = insertTimeoutInjection(function, callbackName);
        this.argValues = argValues;
        this.taskStatus = JSFunctionExecutor.TaskStatus.NOT_STARTED;
        this.listener = listener;
    }

    /**
     * Recurses until no argument has the candidate name. For example, an argument named
     * "__callbackName__" yields "__callbackName___".
     */
    private String prepareCallbackName(JSFunction function, String callbackName) {
        if (function.getArguments().stream()
                .anyMatch(argument -> argument.getName().equals(callbackName))) {
            return prepareCallbackName(function, callbackName + "_");
        }
        return callbackName;
    }

    /**
     * Works on a copy so the caller's function is left unchanged; the callback call runs before
     * the body's own statements.
     */
    private JSFunction insertTimeoutInjection(JSFunction function, String callbackName) {
        JSFunction copy = function.getCopy();
        copy.setFunctionBody(callbackName + "();" + copy.getFunctionBody());
        return copy;
    }

    @Override
    public Object call() throws Exception {
        Object jsResult = null;
        Exception error = null;
        try {
            synchronized (lock) {
                // A task stopped before a worker picked it up is not run. The return still passes
                // through the finally block below, which turns the STOPPED status into a
                // TimeoutException, sets COMPLETED and notifies the listener.
                if (taskStatus != JSFunctionExecutor.TaskStatus.NOT_STARTED) {
                    JSFunctionExecutor.LOG.debug("task task was stopped before run, thread = " + Thread.currentThread().getName());
                    return null;
                }
                taskThread = Thread.currentThread();
                taskStatus = JSFunctionExecutor.TaskStatus.IN_PROGRESS;
                JSFunctionExecutor.LOG.debug("task in progress, thread = " + Thread.currentThread().getName());
            }
            ScriptEngine engine = JSFunctionExecutor.INSTANCE.getEngine();
            // Fresh bindings per task, so argument values and the callback do not leak between
            // runs on the shared engine.
            Bindings bindings = JSFunctionExecutor.INSTANCE.getEngine().createBindings();
            // DATE and TIME arguments arrive as var declarations in the returned prefix, and every
            // other argument arrives through bindings.
            jsResult = engine.eval(prepareArguments(bindings) + function.getJSFunctionStringForRun(), bindings);
            return jsResult;
        } catch (ScriptException | RuntimeException e) {
            error = e;
            throw e;
        } finally {
            synchronized (lock) {
                JSFunctionExecutor.LOG.debug("task completed, thread = " + Thread.currentThread().getName() + ", status was = " + taskStatus);
                if (taskStatus == JSFunctionExecutor.TaskStatus.STOPPED && error == null) {
                    error = new TimeoutException("task stopped");
                }
                taskStatus = JSFunctionExecutor.TaskStatus.COMPLETED;
            }
            // Called outside the lock, so listener code cannot block a concurrent
            // stopTaskIfUncompleted.
            listener.onFinish(this, jsResult, error);
        }
    }

    private void notifyFinish() {
        listener.onFinish(this, null, new TimeoutException("notifyFinish"));
    }

    /**
     * Fills bindings for each argument by position, and throws InvalidArgumentTypeException when
     * the counts differ or a value's class does not match the declared type. It returns script
     * text for the arguments that must be built as JS Date objects.
     */
    private String prepareArguments(Bindings bindings) throws JSFunctionExecutor.InvalidArgumentTypeException {
        for (String bindingKey : FORBIDDEN_LITERALS) {
            bindings.remove(bindingKey);
        }
        bindings.put(callbackName, callback);
        if (function.getArguments().size() != argValues.size())
            throw new JSFunctionExecutor.InvalidArgumentTypeException("function has" + function.getArguments().size() + "arguments, but values list size is " + argValues.size());

        StringBuilder argumentsStatement = new StringBuilder();
        for (int i = 0; i < function.getArguments().size(); i++) {
            //Creates string representation of parameters
            Argument arg = function.getArguments().get(i);
            Value argValue = argValues.get(i);
            try {
                switch (arg.getType()) {
                    case STRING:
                        bindings.put(arg.getName(), argValue.convertToString());
                        break;
                    case INTEGER:
                        bindings.put(arg.getName(), ((IntegerValue) argValue).getValue());
                        break;
                    case NUMERIC:
                        bindings.put(arg.getName(), ((NumericValue) argValue).getValue());
                        break;
                    case CURRENCY:
                        bindings.put(arg.getName(), ((CurrencyValue) argValue).getValue());
                        break;
                    // Dates are written with ResultParser.DATE_FORMAT and rebuilt by the script's
                    // Date constructor, the same format ResultParser uses to parse string results
                    // back.
                    case DATE:
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ResultParser.DATE_FORMAT);
                        DateValue date = (DateValue) argValue;
                        String dateStr = simpleDateFormat.format(date.getCalendar().getTime());
                        argumentsStatement.append("var ").append(arg.getName()).append(" = new Date('").append(dateStr).append("');");
                        break;
                    case TIME:
                        simpleDateFormat = new SimpleDateFormat(ResultParser.DATE_FORMAT);
                        TimeValue time = (TimeValue) argValue;
                        // The time value is applied to a calendar taken at the current moment and
                        // then formatted like a date.
                        String timeDate = simpleDateFormat.format(time.setTimeInCalendar(Calendar.getInstance()).getTime());
                        argumentsStatement.append("var ").append(arg.getName()).append(" = new Date('").append(timeDate).append("');");
                        break;
                    case CURRENCY_POUND:
                        bindings.put(arg.getName(), ((CurrencyPoundValue) argValue).getValue());
                        break;
                    case CURRENCY_EURO:
                        bindings.put(arg.getName(), ((CurrencyEuroValue) argValue).getValue());
                        break;
                    case KVLIST:
                        KVListValue kvValue = (KVListValue) argValue;
                        bindings.put(arg.getName(), KVListValue.getMap(kvValue));
                        break;
                    default:
                        JSFunctionExecutor.LOG.error("unexpected argument type :" + arg.getType());
                        throw new JSFunctionExecutor.InvalidArgumentTypeException();
                }
            } catch (ClassCastException exc) {
                JSFunctionExecutor.LOG.error("unexpected argument type :" + arg.getType(), exc);
                throw new JSFunctionExecutor.InvalidArgumentTypeException(exc);
            }
        }
        return argumentsStatement.toString();
    }

    public void stopTaskIfUncompleted(Future future) {
        synchronized (lock) {
            // A status that is neither NOT_STARTED nor COMPLETED means call has passed its start
            // check. The task is marked STOPPED, and call's finally block then reports a
            // TimeoutException.
            if (taskStatus != JSFunctionExecutor.TaskStatus.NOT_STARTED
                    && taskStatus != JSFunctionExecutor.TaskStatus.COMPLETED
                    && future != null) {   //task in PROGRESS (probably)
                JSFunctionExecutor.STOP_LOGGER.debug("try to stop jsTask , thread = " + getThreadName() + ", status task = " + taskStatus);
                setTaskStatus(JSFunctionExecutor.TaskStatus.STOPPED);
                stopTask();
            } else {
                JSFunctionExecutor.STOP_LOGGER.debug("task should not be stopped forcibly, thread = " + getThreadName() + ", status task = " + taskStatus);
                // In this branch no thread is stopped, and the listener gets a TimeoutException
                // directly.
                setTaskStatus(JSFunctionExecutor.TaskStatus.STOPPED);
                notifyFinish();
            }
        }
    }

    private void stopTask() {
        taskThread.stop();
    }

    public String getThreadName() {
        if (taskThread == null) return "NULL";
        return taskThread.getName();
    }

    public JSFunction getFunction() {
        return function;
    }

    public JSFunctionExecutor.TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(JSFunctionExecutor.TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    public JSFunctionExecutor.OnFinishTaskListener getListener() {
        return listener;
    }
}
