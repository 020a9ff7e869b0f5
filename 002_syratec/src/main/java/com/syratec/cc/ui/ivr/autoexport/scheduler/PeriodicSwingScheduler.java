/*
 * Runs a job repeatedly on the Swing event thread at a fixed period, using a javax.swing.Timer.
 * Each schedule call stops the running timer and starts a new one for the new job, so only the
 * latest job keeps firing. A period of zero turns scheduling off: no timer is ever created.
 * close() stops the current timer.
 */
package com.syratec.cc.ui.ivr.autoexport.scheduler;

import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

import org.apache.commons.lang.Validate;

public class PeriodicSwingScheduler implements AutoExportScheduler, AutoCloseable {
    private static final Logger LOG = new Logger(PeriodicSwingScheduler.class);
    private       Timer timer;
    private final long  exportPeriodMillis;

    private PeriodicSwingScheduler(long exportPeriodMillis) {
        this.exportPeriodMillis = exportPeriodMillis;
    }

    public static PeriodicSwingScheduler create(long period, TimeUnit units) {
        Validate.isTrue(period >= 0, "period >= 0L");

        // For example, 5 MINUTES is stored as 300000.
        return new PeriodicSwingScheduler(TimeUnit.MILLISECONDS.convert(period, units));
    }

    @Override
    public void schedule(Runnable job) {
        LOG.entering("start");

        // Zero means disabled, so the job is dropped without being run.
        if (exportPeriodMillis == 0) {
            return;
        }

        if (timer != null && timer.isRunning()) {
            timer.stop();
        }

        // The Swing Timer uses the period as both its initial delay and its repeat delay, and it
        // repeats by default, so the first run comes one full period after schedule.
        timer = new Timer((int) exportPeriodMillis, new PeriodicActionListener(job));
        timer.start();
    }

    @Override
    public void close() throws Exception {
        LOG.entering("close");

        if (timer != null) {
            timer.stop();
        }
    }

    private static class PeriodicActionListener implements ActionListener {
        private final Runnable scheduledJob;

        private PeriodicActionListener(Runnable scheduledJob) {
            this.scheduledJob = scheduledJob;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            LOG.entering("actionPerformed");

            scheduledJob.run();
        }
    }
}
