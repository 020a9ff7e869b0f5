/*
 * Runs the scheduled job once after a burst of actions from the given Listenable. The scheduler
 * registers itself as a listener when it is created. Each action starts a one-shot
 * javax.swing.Timer unless one is already counting down, so actions that arrive inside the
 * accumulation window are absorbed and the job runs once, a fixed delay after the first action of
 * the burst. schedule only swaps the job the timer will call. close() unregisters from the source
 * and stops a pending countdown, so a run that has not fired yet is dropped.
 */
package com.syratec.cc.ui.ivr.autoexport.scheduler;

import com.syratec.util.Listenable;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

import org.apache.commons.lang.Validate;

public class ActionDrivenSwingScheduler implements AutoExportScheduler, AutoCloseable, ActionListener {
    private static final Logger LOG = new Logger(ActionDrivenSwingScheduler.class);
    /**
     * Default job, so a timer that fires before schedule has been called runs nothing.
     */
    private static final Runnable NOOP_JOB = new Runnable() {
        @Override
        public void run() {
        }
    };
    private       Timer                   timer;
    private final long                    accumulationTimeoutMillis;
    private final Listenable<ActionListener> actionSource;
    private       Runnable                job = NOOP_JOB;

    private ActionDrivenSwingScheduler(long accumulationTimeoutMillis, Listenable<ActionListener> actionSource) {
        this.accumulationTimeoutMillis = accumulationTimeoutMillis;
        this.actionSource = actionSource;
    }

    public static ActionDrivenSwingScheduler create(long accumulationTimeout, TimeUnit units, Listenable<ActionListener> actionSource) {
        Validate.isTrue(accumulationTimeout >= 0, "accumulationTimeout >= 0L");
        Validate.notNull(actionSource, "actionSource");

        // The timeout is kept in milliseconds, for example 3 SECONDS becomes 3000.
        final ActionDrivenSwingScheduler scheduler = new ActionDrivenSwingScheduler(TimeUnit.MILLISECONDS.convert(accumulationTimeout, units), actionSource);

        // Actions can arrive before schedule is called; until then the timer runs NOOP_JOB.
        actionSource.addListener(scheduler);

        return scheduler;
    }

    @Override
    public void schedule(Runnable job) {
        LOG.entering("start");

        // Later calls win, because the timer's wrapper reads this field only when it fires.
        this.job = job;
    }

    @Override
    public void close() throws Exception {
        LOG.entering("close");

        // Removing the listener before stopping means no new action can restart the timer
        // afterwards.
        actionSource.removeListener(this);

        if (timer != null) {
            this.timer.stop();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LOG.entering("actionPerformed", e);

        if (timer == null) {
            // The timer is built on the first action only and runs whichever job is set when it
            // fires, so a later schedule call still reaches it.
            timer = new Timer((int) accumulationTimeoutMillis, new JobInvoker(new Runnable() {
                @Override
                public void run() {
                    job.run();
                }
            }));

            // One-shot, so each burst produces exactly one run.
            timer.setRepeats(false);
        } else if (timer.isRunning()) {
            // Further actions during the countdown do not restart it, so the delay counts from the
            // first action of a burst, not from the last.
            LOG.debug("Timer is already running");
            return;
        }

        // This is reached on the very first action and on the first action after a previous run
        // has fired, and it starts a fresh countdown.
        timer.restart();
    }

    /**
     * Adapts a Runnable to the ActionListener that Timer needs, logging each firing.
     */
    private static class JobInvoker implements ActionListener {
        private final Runnable scheduledJob;

        private JobInvoker(Runnable scheduledJob) {
            this.scheduledJob = scheduledJob;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            LOG.entering("actionPerformed", e);

            scheduledJob.run();
        }
    }
}
