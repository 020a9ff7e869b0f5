package com.syratec.sweeper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import org.jboss.logging.Logger;

/**
 * Runs a Sweepable once per period. The timer only hands each run to the executor, and the next
 * run is scheduled after the current one finishes, so runs never overlap.
 */
public class Sweeper {
	
	private final Logger log;
	
	// Timer
	private final static Timer timer = new Timer("SweeperTimer", true);
	private TimerTask task;
	private long period;
	private final String name;
	
	// Sweepable object
	private final Sweepable sweepable;
	
	private final ExecutorService executor;
	/** Flag to indicate whether scheduling of a new run is allowed. */
	private boolean canceled = false;

	public Sweeper(final String name, final Sweepable sweepable, final long period, final ExecutorService executor) {
		super();
		this.name = name;
		this.sweepable = sweepable;
		this.log = Logger.getLogger(getClass(), name);
		this.period = period;
		this.executor = executor;
	}

	public void start() {
		schedule();
		log.debug("Has started with a period of " + getPeriod());
	}

	public void stop() {
		cancel();
		log.debug("Has stopped.");
	}

	/** Prevent creation of new periodic runs. */
	synchronized private void cancel() {
		if (task != null) {
			task.cancel();
		}
		canceled = true;
	}

	/** Sets a new period for the sweeper task. */
	synchronized public void setPeriod(long period) {
		this.period = period;
		if (task != null) {
			// Reschedules only when the pending task was cancelled before it fired. If it already
			// fired, the running sweep schedules the next run with the new period.
			if (task.cancel())
				schedule();
		}
	}

	synchronized private long getPeriod() {
		return period;
	}

	/* Must be synchronized to guarantee visibility of the canceled flag. */
	synchronized private void schedule() {
		// Once canceled is set it is never cleared, so a stopped sweeper stays stopped.
		if (canceled)
			return; // the sweeper was canceled: do not reschedule.
		task = new TimerTask() {
			public void run() {
				try {
					sweep();
				} catch (Exception ex) {
					// the executor refused the sweep task
					log.warn("Executuion Rejected");
					schedule(); // schedule another run
				}
			}
		};
		// A one-shot delay, not a fixed-rate schedule; the next run is scheduled again from
		// sweep().
		timer.schedule(task, period);
	}

	private void sweep() {
		executor.execute(new Runnable() {
			public void run() {
				Thread thread = Thread.currentThread();
				String oldName = thread.getName();
				// The worker thread carries the sweeper name while sweeping and gets its old name
				// back afterwards.
				thread.setName(name);
				try {
					sweepable.sweep();
				} catch (Throwable t) {
					log.error("Error while sweeping", t);
				} finally {
					thread.setName(oldName);
				}
				// Reached even after a failed sweep, because the Throwable is caught above.
				schedule(); // schedule another run
			}
		});
	}

}
