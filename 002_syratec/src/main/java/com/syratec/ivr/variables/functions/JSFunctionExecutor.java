/*
 * Runs JavaScript functions on a Nashorn engine, either blocking or asynchronously, and keeps a
 * function from running again while any earlier run of it has timed out and is still unfinished. A
 * JSTask is submitted to the caller's executor and given a Callback, and that callback schedules
 * the timeout action. In the blocking path the timeout cancels the future, and the cancellation
 * becomes a TimeoutException. In the async path a JsTaskCompleter and a TimeoutTaskCompleter race
 * for a shared OneTimePermission, so exactly one of them reports to the ResultHandler. Timed-out
 * tasks go into the shared LifeCycleTaskManager, which blocks their function and runs a JSStopTask
 * loop until each of them finishes.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.ivr.variables.Value;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.script.ScriptEngine;

import org.openjdk.nashorn.api.scripting.ClassFilter;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import lombok.NonNull;

import org.apache.commons.lang.Validate;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * The single INSTANCE owns one LifeCycleTaskManager, so the bad-script state is shared by every
 * call in the process.
 */
public enum JSFunctionExecutor {

    INSTANCE;

    public static final Logger LOG = new Logger(JSFunctionExecutor.class);
    public static final Logger STOP_LOGGER = new Logger(JSStopTask.class);
    /**
     * Measured in seconds: it is the cancel delay in executeFunction and the 1000 ms default in
     * ExecParams.Builder.build.
     */
    public static final int EXECUTION_TIMEOUT = 1;

    private final transient LifeCycleTaskManager taskManager = new LifeCycleTaskManager();

    /**
     * The filter returns false for every class name, so scripts on this shared engine can reach no
     * Java class.
     */
    private static final ScriptEngine ENGINE =
            new NashornScriptEngineFactory().getScriptEngine(new ExcludeAllClassFilter());

    public ScriptEngine getEngine() {
        return ENGINE;
    }

    public List<Value> executeFunction(
            ExecutorService executor,
            final TaskScheduler scheduler,
            JSFunction function,
            List<Value> argValues
    ) throws InterruptedException, TimeoutException, ExecutionException {
        // The future is only known after submit, but the callback may need it first; both the set
        // and the cancel hold lock, so the cancel cannot read a null future.
        final AtomicReference<Future<Object>> future = new AtomicReference<>(null);
        final Object lock = new Object();

        final JSTask jsTask;
        try {
            // Throws BadScriptExecutionException, wrapped below, if an earlier run of this
            // function timed out and has not finished yet.
            taskManager.checkScript(function);
            jsTask = new JSTask(
                    function,
                    argValues,
                    taskManager,
                    new Callback() {
                        @Override
                        public void callback() {
                            // Schedules the cancellation EXECUTION_TIMEOUT (1) second after the
                            // task calls back; when that happens depends on JSTask.
                            scheduler.schedule(
                                    () -> {
                                        synchronized (lock) {
                                            future.get().cancel(true);
                                        }
                                    },
                                    JSFunctionExecutor.EXECUTION_TIMEOUT,
                                    TimeUnit.SECONDS
                            );
                        }
                    }
            );

        } catch (BadScriptExecutionException e) {
            throw new ExecutionException(e);
        }

        Object jsResult;
        try {
            synchronized (lock) {
                // Submitting inside the lock means a callback that fires at once still waits here
                // until the future is stored.
                future.getAndSet(executor.submit(jsTask));
            }
            // Blocks until the script ends; an ExecutionException from the script itself passes
            // straight up to the caller.
            jsResult = future.get().get();

        } catch (CancellationException e) {
            // A cancellation can only come from the scheduled timeout, so the function is marked
            // bad and the task is handed to the stop loop before reporting a timeout.
            this.taskManager.markScriptAsBad(jsTask, future.get(), executor);
            throw new TimeoutException();
        }

        try {
            // Converts the raw script result into Values according to the function; a result of
            // the wrong type becomes an ExecutionException.
            List<Value> values = ResultParser.parseResult(function, jsResult);
            return values;

        } catch (InvalidReturnValueTypeException e) {
            LOG.debug("Error while parsing JSFunction result occurred", e);
            throw new ExecutionException(e);
        }

    }

    enum TaskStatus {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        STOPPED,
    }

    public static class InvalidReturnValueTypeException extends Exception {
        InvalidReturnValueTypeException() {
            super();
        }

        InvalidReturnValueTypeException(Throwable thr) {
            super(thr);
        }
    }

    public static class InvalidArgumentTypeException extends RuntimeException {
        InvalidArgumentTypeException() {
            super();
        }

        InvalidArgumentTypeException(String message) {
            super(message);
        }

        InvalidArgumentTypeException(Throwable thr) {
            super(thr);
        }
    }

    /**
     * OneTimeResultHandler requires exactly one of result and error to be non-null.
     */
    public interface ResultHandler {
        void handle(List<Value> result, Exception error);
    }

    public interface TaskScheduler {
        ScheduledFuture schedule(Runnable command,
                                                 long delay, TimeUnit unit);
        interface ScheduledFuture {
            void cancel();
        }
    }

    @FunctionalInterface
    public interface Callback {
        void callback();
    }



    @lombok.Getter
    @lombok.EqualsAndHashCode
    @lombok.ToString
    public static final class ExecParams {
        @NonNull
        private final JSFunction function;
        @NonNull
        private final List<Value> argValues;
        private final long executionTimeoutMillis;
        @NonNull
        private final ExecutorService executor;
        @NonNull
        private final TaskScheduler scheduler;
        @NonNull
        private final ResultHandler resultHandler;

        @lombok.Builder(builderClassName = "Builder")
        ExecParams(
                @NonNull JSFunction function,
                @NonNull List<Value> argValues,
                long executionTimeoutMillis,
                @NonNull ExecutorService executor,
                @NonNull TaskScheduler scheduler,
                @NonNull ResultHandler resultHandler
        ) {
            this.function = function;
            this.argValues = argValues;
            this.executionTimeoutMillis = executionTimeoutMillis;
            this.executor = executor;
            this.scheduler = scheduler;
            this.resultHandler = resultHandler;
        }

        public static class Builder {

            /**
             * Converts to milliseconds, for example 2 SECONDS gives 2000; zero or negative values
             * are rejected.
             */
            public ExecParams.Builder executionTimeout(long timeout, @NonNull TimeUnit timeUnit) {
                Validate.isTrue(timeout > 0, "timeout > 0L");
                this.executionTimeoutMillis = MILLISECONDS.convert(timeout, timeUnit);
                return this;
            }

            public ExecParams build() {
                // Zero means no timeout was set, so the default of EXECUTION_TIMEOUT seconds (1000
                // ms) is used.
                if (this.executionTimeoutMillis == 0) {
                    this.executionTimeoutMillis = MILLISECONDS.convert(JSFunctionExecutor.EXECUTION_TIMEOUT, TimeUnit.SECONDS);
                }
                return new ExecParams(function, argValues, executionTimeoutMillis, executor, scheduler, resultHandler);
            }
        }
    }

    /**
     * Returns at once after submitting the task, and the result, the script error or a
     * TimeoutException arrives once through the params' ResultHandler; only a function already
     * marked bad throws here.
     */
    public void executeFunctionAsync(@NonNull ExecParams params) throws ExecutionException {

        final JSFunction function = params.getFunction();
        final List<Value> argValues = params.getArgValues();
        final ResultHandler resultHandler = params.getResultHandler();
        final TaskScheduler scheduler = params.getScheduler();
        final ExecutorService executor = params.getExecutor();

        try {
            this.taskManager.checkScript(function);
        } catch (BadScriptExecutionException e) {
            throw new ExecutionException(e);
        }

        // The timeout's scheduled future is stored here so that a normal finish can cancel it, and
        // the shared permission decides whether the finish or the timeout reports.
        final AtomicReference<TaskScheduler.ScheduledFuture> timeoutTaskFuture = new AtomicReference<>();
        final OneTimePermission permissionToCompleteTask = new OneTimePermission();

        // The wrapper drops every handle call after the first, which covers the completers that
        // may call it twice.
        final ResultHandler oneTimeResultHandler = OneTimeResultHandler.wrap(resultHandler);
        final JsTaskCompleter jsTaskCompleter = new JsTaskCompleter(
                oneTimeResultHandler,
                function,
                permissionToCompleteTask,
                timeoutTaskFuture
        );
        final AtomicReference<Future<Object>> future = new AtomicReference<>(null);
        final AtomicReference<JSTask> jsTask = new AtomicReference<>(null);
        final Object lockObj = new Object();

        // Arms the timeout when the task calls back; it holds lockObj, so it waits until jsTask
        // and future below are both set before the TimeoutTaskCompleter can use them.
        final Callback callback = new Callback() {
            @Override
            public void callback() {
                synchronized (lockObj) {
                    long executionTimeoutMillis = params.getExecutionTimeoutMillis();
                    Runnable timeoutTaskCompleter = new TimeoutTaskCompleter(
                            oneTimeResultHandler,
                            jsTask,
                            permissionToCompleteTask,
                            executionTimeoutMillis,
                            future,
                            executor
                    );
                    TaskScheduler.ScheduledFuture timeoutFuture = scheduler.schedule(
                            timeoutTaskCompleter,
                            executionTimeoutMillis,
                            MILLISECONDS
                    );
                    // Stored for JsTaskCompleter; if the task finished before this set, the
                    // timeout is not cancelled but later loses the permission race and does
                    // nothing.
                    timeoutTaskFuture.set(timeoutFuture);
                }

            }
        };

        // Creating and submitting under lockObj orders these writes before any callback body.
        synchronized (lockObj) {
            jsTask.getAndSet(new JSTask(function, argValues, jsTaskCompleter, callback));
            future.getAndSet(executor.submit(jsTask.get()));
        }
    }

    /**
     * A compareAndSet from false to true: the first grantPermission call gets true and every later
     * call gets false.
     */
    private static class OneTimePermission {
        private final AtomicBoolean isResultHandled = new AtomicBoolean(false);

        private boolean grantPermission() {
            return this.isResultHandled.compareAndSet(false, true);
        }
    }

    private static class OneTimeResultHandler implements ResultHandler {

        private final OneTimePermission permissionToHandle = new OneTimePermission();

        @lombok.NonNull
        private final ResultHandler delegate;

        @Override
        public void handle(List<Value> result, Exception error) {
            // Throws IllegalArgumentException before taking the permission, so handle(null, null)
            // or two non-null values leave the delegate still callable.
            Validate.isTrue(result == null ? error != null : error == null, "Only result OR error MUST be non-null");
            final boolean permissionGranted = this.permissionToHandle.grantPermission();
            if (permissionGranted) {
                this.delegate.handle(result, error);
            }
        }

        private OneTimeResultHandler(@NonNull ResultHandler delegate) {

            this.delegate = delegate;
        }

        public static OneTimeResultHandler wrap(@NonNull ResultHandler delegate) {
            return new OneTimeResultHandler(delegate);
        }
    }

    public interface OnFinishTaskListener {

        void onFinish(JSTask task, Object jsResult, Exception error);

    }

    /**
     * Every second it asks each timed-out task to stop if it has not completed, until finish
     * clears the flag or the thread is interrupted.
     */
    public static class JSStopTask implements Runnable {

        private final ConcurrentHashMap<JSTask, Future> timedOutTasks;
        private volatile boolean shouldRun = true;

        JSStopTask(ConcurrentHashMap<JSTask, Future> timedOutTasks) {
            this.timedOutTasks = timedOutTasks;
        }

        @Override
        public void run() {
            STOP_LOGGER.debug("Stop task started");
            while (this.shouldRun) {
                STOP_LOGGER.debug("Count of timed out tasks: " + this.timedOutTasks.size());
                // Iterating a ConcurrentHashMap's keys tolerates tasks being added or removed by
                // onFinish during the loop.
                for (JSTask task : this.timedOutTasks.keySet()) {
                    Future futureForTask = this.timedOutTasks.get(task);
                    task.stopTaskIfUncompleted(futureForTask);
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    STOP_LOGGER.debug("Stop task interrupted",e);
                    // An interrupt ends the loop by throwing, so the finished message is not
                    // logged.
                    throw new RuntimeException(e);
                }
            }
            STOP_LOGGER.debug("Stop task finished");
        }

        /**
         * The flag is volatile, so the loop sees the change on its next check, within about one
         * second.
         */
        private void finish() {
            this.shouldRun = false;
        }

    }

    public static class BadScriptExecutionException extends Exception {

    }

    /**
     * Tracks timed-out tasks in two maps: per function, the tasks that make the function bad, and
     * per task, its future for the stop loop.
     */
    public static class LifeCycleTaskManager implements OnFinishTaskListener {

        private final ConcurrentHashMap<JSFunction, Set<JSTask>> badScripts = new ConcurrentHashMap<>();
        private final ConcurrentHashMap<JSTask, Future> timedOutTasks = new ConcurrentHashMap<>();
        private final ReentrantReadWriteLock badScriptLock = new ReentrantReadWriteLock();
        private volatile JSStopTask stopTask;
        private final Object lock = new Object();

        public void addTimedOutTask(JSTask task, Future future, ExecutorService executor) {
            synchronized (lock) {
                this.timedOutTasks.put(task, future);
                // A size of 1 right after the put means the map was empty, so a new stop loop
                // starts on the caller's executor and holds one of its threads while it runs.
                if (this.timedOutTasks.size() == 1) {
                    JSFunctionExecutor.LOG.debug("Stop task is submitted");
                    this.stopTask = new JSStopTask(this.timedOutTasks);
                    executor.submit(this.stopTask);
                }
            }
        }

        @Override
        public void onFinish(JSTask task, Object jsResult, Exception error) {
            JSFunctionExecutor.LOG.debug("onComplete  :  thread = " + task.getThreadName());
            synchronized (lock) {
                this.timedOutTasks.remove(task);
                // The last timed-out task is gone, so the current stop loop is told to exit; the
                // next timeout starts a fresh one.
                if (this.timedOutTasks.isEmpty() && stopTask != null) {
                    stopTask.finish();
                }
            }
            JSFunction function = task.getFunction();
            this.badScriptLock.writeLock().lock();
            try {
                Set<JSTask> set = this.badScripts.get(function);
                if (set != null) {
                    set.remove(task);
                    // Removing the empty set is what lets checkScript accept this function again.
                    if (set.isEmpty()) {
                        this.badScripts.remove(task.getFunction());
                    }
                }
            } finally {
                this.badScriptLock.writeLock().unlock();
            }

            // Only logged: a finish reported while the status is still NOT_STARTED is not
            // expected.
            if (task.getTaskStatus() == TaskStatus.NOT_STARTED) {
                JSFunctionExecutor.LOG.error("onComplete BEFORE START, thread  = " + task.getThreadName());
            }
        }

        /**
         * Blocks the function under the write lock, then registers the task with the stop loop; a
         * second timed-out task of the same function joins the existing set.
         */
        public void markScriptAsBad(JSTask task, Future future, ExecutorService executor) {
            this.badScriptLock.writeLock().lock();
            try {
                JSFunction function = task.getFunction();
                Set<JSTask> set = this.badScripts.get(function);
                if (set == null) {
                    set = new HashSet<>();
                }
                set.add(task);
                this.badScripts.put(function, set);
            } finally {
                this.badScriptLock.writeLock().unlock();
            }

            this.addTimedOutTask(task, future, executor);
        }

        @VisibleForTesting
        void checkScript(JSFunction function) throws BadScriptExecutionException {
            this.badScriptLock.readLock().lock();
            try {
                if (this.badScripts.containsKey(function)) {
                    throw new BadScriptExecutionException();
                }
            } finally {
                this.badScriptLock.readLock().unlock();
            }
        }
    }

    /**
     * The normal-finish side of the async race: it always tells the task manager, always cancels
     * the pending timeout, and reports only if it won the permission.
     */
    private class JsTaskCompleter implements OnFinishTaskListener {

        private final OneTimePermission permissionToCompleteTask;
        private final ResultHandler resultHandler;

        private final AtomicReference<TaskScheduler.ScheduledFuture> timeoutTaskFuture;
        private final JSFunction function;

        private JsTaskCompleter(ResultHandler resultHandler,
                                JSFunction function,
                                OneTimePermission permissionToCompleteTask,
                                AtomicReference<TaskScheduler.ScheduledFuture> timeoutTaskFuture) {
            this.permissionToCompleteTask = permissionToCompleteTask;
            this.resultHandler = resultHandler;
            this.timeoutTaskFuture = timeoutTaskFuture;
            this.function = function;
        }

        @Override
        public void onFinish(JSTask task, Object jsResult, Exception error) {
            // The permission is taken first, so a timeout that fires while the cleanup below runs
            // sees it is already taken and stays silent.
            final boolean canCompleteJsTask = this.permissionToCompleteTask.grantPermission();

            try {
                // The cleanup runs even when the timeout won, so a task that overran is still
                // removed from the bad-script and stop-loop maps.
                JSFunctionExecutor.this.taskManager.onFinish(task, jsResult, error);
            } catch (RuntimeException e) {
                LOG.debug("Error onFinish", e);
                if (canCompleteJsTask) {
                    // If this error is reported, the result reported below is dropped by the
                    // one-time wrapper.
                    this.resultHandler.handle(null, new ExecutionException(e));
                }
            } finally {
                TaskScheduler.ScheduledFuture timeoutTask = this.timeoutTaskFuture.get();
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
            }
            // False when the timeout already reported, so a late result or error is discarded.
            if (canCompleteJsTask) {

                try {
                    if (error != null) {
                        this.resultHandler.handle(null, new ExecutionException(error));

                    } else {
                        List<Value> values = ResultParser.parseResult(this.function, jsResult);
                        this.resultHandler.handle(values, null);
                    }

                } catch (Exception e) {
                    LOG.debug("Error while parsing JSFunction result occurred", e);
                    this.resultHandler.handle(null, new ExecutionException(e));

                }
            }

        }
    }

    /**
     * The timeout side of the async race: if it wins the permission it marks the function bad and
     * reports a TimeoutException.
     */
    private class TimeoutTaskCompleter implements Runnable {
        private final OneTimePermission permissionToCompleteTask;
        private final AtomicReference<JSTask> jsTask;
        private final long executionTimeoutMillis;
        private final AtomicReference<Future<Object>> future;
        private final ExecutorService executor;
        private final ResultHandler oneTimeResultHandler;

        private TimeoutTaskCompleter(ResultHandler oneTimeResultHandler,
                                     AtomicReference<JSTask> jsTask,
                                     OneTimePermission permissionToCompleteTask,
                                     long executionTimeoutMillis,
                                     AtomicReference<Future<Object>> future,
                                     ExecutorService executor) {
            this.permissionToCompleteTask = permissionToCompleteTask;
            this.jsTask = jsTask;
            this.executionTimeoutMillis = executionTimeoutMillis;
            this.future = future;
            this.executor = executor;
            this.oneTimeResultHandler = oneTimeResultHandler;
        }

        @Override
        public void run() {
            // JsTaskCompleter already took the permission, so the task has finished and nothing is
            // reported.
            final boolean canCompleteTimeoutTask = this.permissionToCompleteTask.grantPermission();
            if (!canCompleteTimeoutTask) {
                return;
            }

            try {
                // Registers the task and its future so the stop loop keeps trying to stop it, and
                // onFinish later unblocks the function.
                JSFunctionExecutor.this.taskManager.markScriptAsBad(this.jsTask.get(), this.future.get(), this.executor);
            } catch (RuntimeException e) {
                oneTimeResultHandler.handle(null, e);

            } finally {
                // Runs even after a marking error; in that case the wrapper drops this call, and
                // otherwise the message reads like "Timeout after 1000 millis".
                this.oneTimeResultHandler.handle(null,
                        new TimeoutException("Timeout after " + this.executionTimeoutMillis + " millis")
                );
            }
        }

    }

    /**
     * Returning false for every name keeps all Java classes hidden from scripts.
     */
    private static class ExcludeAllClassFilter implements ClassFilter {
        @Override
        public boolean exposeToScripts(String className) {
            return false;
        }
    }

}
