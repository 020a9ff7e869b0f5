package com.syratec.service.impl;

import com.syratec.service.VccServiceException;
import com.syratec.service.annotations.VccSchedule;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jboss.logging.Logger;

/**
 * Timer for one VccSchedule method of one service. The lock guards task and future, which stop()
 * and the rescheduling path change from different threads.
 */
public class Schedule<T> {
	private final VccServiceManagerImpl		owner;
	private final Logger					log;
	private final String					serviceName;
	private final long						period;
	private final Method					method;
	
	private Date					startDate;		// initial date
	private ScheduledFuture<?>		future = null;	// future of the scheduler trigger
	private Runnable				task = null;	// task submitted to dispatcher
	private Lock					lock = new ReentrantLock();
	
	Schedule(VccServiceManagerImpl owner, String serviceName,
			VccSchedule annotation, Method method)
	{
		// The method is later invoked with no arguments, so parameters are rejected up front.
		if (method.getParameterTypes().length != 0) {
			throw new VccServiceException("Method annotated with the VccSchedule annotation " +
					"must have no parameters: " + method);
		}
		
		String	startDate = annotation.startDate();
		Date	convertedDate;
		// Null marks "now"; the actual start time is fixed when the schedule is first started.
		if (startDate == null || startDate.length() == 0 || startDate.equalsIgnoreCase("NOW")) {
			convertedDate = null;	// will be calculated
		} else {
			try {
				// A plain number counts units since the epoch, e.g. "90" with SECONDS gives 90000
				// ms.
				convertedDate = new Date(annotation.unit().toMillis(Long.parseLong(startDate)));
			} catch (NumberFormatException e) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					convertedDate = df.parse(startDate);
				} catch (ParseException e2) {
					throw new VccServiceException("Unable to parse startDate (" + startDate +
							") in VccSchedule annotation of method " + method, e2);
				}
			}
		}
		
		this.owner = owner;
		this.log = owner.getLogger();
		this.serviceName = serviceName;
		// Period is held in milliseconds, e.g. 5 with SECONDS gives 5000. Zero or a negative value
		// means run once.
		this.period = annotation.period() > 0 ? annotation.unit().toMillis(annotation.period()) : 0;
		this.method = method;
		this.startDate = convertedDate;
	}
	
	/**
	 * Next run time at or after now, or -1 when a one-shot start time has already passed. Example:
	 * start 1000, now 3500, period 1000 gives 1000 + (2500/1000 + 1)*1000 = 4000.
	 */
	private long getNextTime(long now) {
		if (startDate == null) {
			// The start time is fixed on the first call, so later runs keep the same phase.
			startDate = new Date(now + 1);
		}
		long	startTime = startDate.getTime();
		if (startTime < now) {
			if (period > 0) {
				return startTime + ((now - startTime) / period + 1) * period;
			} else {
				return -1;
			}
		} else {
			return startTime;
		}
	}
	
	/**
	 * Called with the lock held, both from start() and from the rescheduling step.
	 */
	private void schedule(final T instance) {
		long		now = System.currentTimeMillis();

		long		nextTime = getNextTime(now);
		if (nextTime < 0) {
			// this must have been the last scheduled execution... do not
			// schedule it any more
			return;
		}

		long	delay = nextTime - now;
		log.debug("Scheduling next invocation of " + method + " on service " + serviceName +
				" after " + millisToHumanString(delay) + " ms...");
		
		task = new Runnable() {
			@Override
			public void run() {
				try {
					// The run is skipped if the service was replaced or is no longer available,
					// and this also ends the chain of runs.
					T curInstance = owner.getService(serviceName);
					if (curInstance != instance) {
						// service instance has been reloaded... stop this
						return;
					}
				}
				catch (VccServiceException e) {
					// oh, oh, it looks like we're not started any more...
					// do not schedule anything
					return;
				}
				
				// execution happens on the executor outside of the lock
				// and outside of the scheduler as well to avoid
				// choking the scheduler in case of one service doing
				// a long sleep
				
				log.debug(this + ": invoking " + method + "...");

				try {
					method.invoke(instance);
					log.debug(this + ": invocation done");
				} catch (Exception e) {
					log.error("Exception when invocation method " + method + " on service " +
							serviceName, e);
				}
				
				// reschedule (if this task has not been stopped)
				lock.lock();
				try {
					// stop() or a new schedule clears or replaces task, so a stale task does not
					// schedule itself again.
					if (task == this) {
						schedule(instance);
					}
				} finally {
					lock.unlock();
				}
			}

			@Override
			public String toString() {
				return serviceName + '.' + method.getName() + "()";
			}
		};
		
		// The timer only hands the task to the executor, so a slow method does not hold up the
		// shared scheduler.
		try {
			// define task to be spawned by the scheduler at the
			// right time
			final ExecutorService	executor = owner.getScheduledTaskExecutor();
			future = owner.getScheduler().schedule(
					new Runnable() {
						@Override
						public void run() {
							try {
								executor.execute(task);
							} catch (RejectedExecutionException e) {
								// probably cancel() was not received yet... ignore
							}
						}
					},
					nextTime - now, TimeUnit.MILLISECONDS);
		} catch (RejectedExecutionException e) {
			// that is (hopefully) due to service stopping... remove the task...
			task = null;
			// Clearing task lets a later start() schedule again after the rejection.
			throw e;
		}
	}
	
	/**
	 * Does nothing when a task is already active, so repeated starts do not create two chains of
	 * runs.
	 */
	void start(final T instance) {
		lock.lock();
		try {
			if (task == null) {
				schedule(instance);
			}
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Clears the state under the lock, then cancels the timer and waits up to timeoutMs outside
	 * the lock.
	 */
	void stop(long timeoutMs) {
		final ScheduledFuture<?>	future;
		lock.lock();
		try {
			future = this.future;
			this.future = null;
			this.task = null;
		} finally {
			lock.unlock();
		}
		
		// waiting on the future is intentionally placed outside
		// the above lock to avoid dead locks due to the scheduler's lock
		// and our lock getting acquired in different orders
		
		if (future != null) {
			// task cancelled, but current executing task is not stopped
			future.cancel(false);
			
			// wait for delivery of cancel event and cancellation of any executing
			// tasks
			try {
				// The wait ends early when the cancelled future reports cancellation.
				future.get(timeoutMs, TimeUnit.MILLISECONDS);
			}
			catch (CancellationException e) {
				// this is expected if the above call to 'cancel' succeeded
			} catch (InterruptedException | ExecutionException e) {
			} catch (TimeoutException e) {
				log.warn("Stopping of " + this + " for service " + serviceName + " timed out in " + (timeoutMs / 1000) + " seconds");
			}
		}
	}


	/**
	 * Retrieves human readable string representation of the schedule describing
	 * when it will be running.
	 * 
	 * @return			human readable description of the service schedule
	 */
	@Override
	public String toString() {
		// The lock gives a consistent view of future while its delay is read.
		StringBuilder	out = new StringBuilder(512);
		
		SimpleDateFormat	df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		lock.lock();
		try {
			out.append("Schedule[");
			if (period > 0) {
				out.append("start from ").append(
						startDate != null ? df.format(startDate) : "NOW");
				out.append(" every ").append(millisToHumanString(period));
			} else {
				out.append("at ")
					.append(startDate != null ? df.format(startDate) : "NOW");
			}
			if (future != null) {
				out.append(", next call after ").append(
						millisToHumanString(future.getDelay(TimeUnit.MILLISECONDS)));
			} else {
				out.append(", not started, method ").append(method.getName()).append("()");
			}
			out.append(']');
		} finally {
			lock.unlock();
		}
		
		return out.toString();
	}
	
	/***************************************** Private Definitions ******************************************************/

	private static final Object[][]	HUMAN_TIME_CONV_TABLE = new Object[][] {
		new Object[] { TimeUnit.DAYS.toMillis(1), "day", "days" },
		new Object[] { TimeUnit.HOURS.toMillis(1), "hour", "hours" },
		new Object[] { TimeUnit.MINUTES.toMillis(1), "minute", "minutes" },
		new Object[] { TimeUnit.SECONDS.toMillis(1), "second", "seconds" }
	};

	/**
	 * Convertes time to human readable string.
	 * 
	 * @param durationMs	to convert to
	 * @return	human readable string
	 */
	private static String millisToHumanString(long durationMs) {
		StringBuilder	out = new StringBuilder(256);
		
		Object[] lastUnit = HUMAN_TIME_CONV_TABLE[HUMAN_TIME_CONV_TABLE.length - 1];
		// Durations under one second print as "0 seconds".
		if (durationMs < (long)lastUnit[0])
			return "0 " + lastUnit[2];
		
		// pos ends up at the offset where the last part's separator starts.
		int		pos = 0;
		for (int i = 0; i < HUMAN_TIME_CONV_TABLE.length; ++i) {
			Object[] unit = HUMAN_TIME_CONV_TABLE[i];
			long 	unitMs = (long)unit[0];
			long	tmp = durationMs / unitMs;
			durationMs -= tmp * unitMs;
			if (tmp > 0) {
				pos = out.length();
				if (pos > 0) {
					out.append(", ");
				}
				out.append(tmp).append(' ').append(unit[tmp == 1 ? 1 : 2]);
			}
		}
		
		// Example: 90061000 ms gives "1 day, 1 hour, 1 minute and 1 second". With a single part,
		// pos stays 0 and nothing is replaced.
		if (pos > 0) {
			// replace final comma with " and"
			out.replace(pos, pos + 1, " and");
		}
		return out.toString();
	}
}
