/*
 * Manages per-domain call limits and the call counters that enforce them, exposed as JMX
 * attributes and operations. A DomainLimitsModel holds default limits keyed by timeout and
 * operation type, per-domain overrides, access flags and named limits. domainCallCounters holds
 * one CallCountersHolder per domain, created lazily by getDomainCountersHolder. One read-write
 * lock guards both structures: queries take the read lock, and each change to a timed limit adds
 * or removes the matching counters in the same write-locked step. A single-thread scheduler,
 * started after construction and stopped before destruction, periodically refreshes the model and
 * every holder.
 */
package com.syratec.ws.management;

import com.syratec.jmx.dynamic.annotations.MBeanAttribute;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;
import com.syratec.util.Logger;
import com.syratec.ws.management.limits.CallCountersHolder;
import com.syratec.ws.management.limits.DomainLimitsModel;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;
import com.syratec.ws.utils.CommonUtils;
import com.google.common.annotations.VisibleForTesting;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.log4j.Level;

public abstract class LimitManagerService {

	/**
	 * Plain HashMap keyed by domain id, so every access must hold the lock below; holders are
	 * created only by getDomainCountersHolder.
	 */
	private final Map<Long, CallCountersHolder> domainCallCounters = new HashMap<>();

	// Read-write Lock for LimitModel
	private final DomainLimitsModel domainModel;
	/**
	 * The same lock also guards domainCallCounters, so the counters and the limits they mirror
	 * change together.
	 */
	private final Lock countersReadLock;
	private final Lock countersWriteLock;

	protected final Logger log;
	protected final ScheduledThreadPoolExecutor scheduledExecutor;
  private ScheduledFuture<?> limitsRefreshTask;

	public LimitManagerService() {
		this(new DomainLimitsModel());
	}

	@VisibleForTesting
	public LimitManagerService(DomainLimitsModel domainLimitsModel) {
		log = new Logger(getClass());
		// One worker thread is enough, since the only scheduled work is the limits refresh.
		scheduledExecutor = new ScheduledThreadPoolExecutor(1);
		final ReadWriteLock limitsLock = new ReentrantReadWriteLock();
		countersReadLock = limitsLock.readLock();
		countersWriteLock = limitsLock.writeLock();
		domainModel = domainLimitsModel;
	}

	// JMX
	// Global limits
	@MBeanAttribute(description = "Default limits")
	public String getDefaultLimits() {
		log.entering(Level.DEBUG, "getDefaultLimits", new Object[0]);
		countersReadLock.lock();
		try {
			return domainModel.getDefaultLimitsList();
		} finally {
			countersReadLock.unlock();
		}
	}

	@MBeanOperation(description = "Set default limits", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDefaultLimit(
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "operationType") final String operationType,
			@MBeanParameter(name = "newValue") final int newValue
	){
		log.entering(Level.DEBUG, "setDefaultLimit", new Object[]{timeout, operationType, newValue});
		// The fixed domain id 1 always passes, so only the timeout and the value are checked; for
		// example, timeout -1 passes and timeout 0 throws.
		checkDomainLimitArgs(1, timeout, newValue);
		Map<OperationType, Integer> limitsToSet = new HashMap<>();
		limitsToSet.put(OperationType.getValueOf(operationType), newValue);
		setMultiDefaultLimits(timeout, limitsToSet);
	}

	@MBeanOperation(description = "Set default limits", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDefaultLimits(
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "limits") final String limits
	){
		log.entering(Level.DEBUG, "setDefaultLimits", new Object[]{timeout, limits});
		// Value 0 always passes, so only the timeout is checked here; the parsed values go to the
		// model as they are.
		checkDomainLimitArgs(1, timeout, 0);
		setMultiDefaultLimits(timeout, stringToLimits(limits));
	}

	private Map<OperationType, Integer>  stringToLimits(String limits) {
		// Splits on commas or semicolons and needs exactly one value per OperationType, matched in
		// enum declaration order; with three types, "5; 10,20" maps the first to 5, the second to
		// 10 and the third to 20. Trailing empty parts are dropped by split, so "5,10," counts as
		// two values, and a non-numeric part throws NumberFormatException.
		String[] values = limits.split("[,;]");
		log.info(Arrays.toString(values) + " length: " + values.length);
		if (values.length != OperationType.values().length) {
			throw new IllegalArgumentException("string must contain " + OperationType.values().length + " digital values separated by ';' or ',' ");
		}
		Map<OperationType, Integer> result = new HashMap<>();
		int i = 0;
		for (OperationType operationType : OperationType.values()) {
			Integer value = Integer.parseInt(values[i].trim());
			result.put(operationType, value);
			i++;
		}
		return result;
	}

	private void setMultiDefaultLimits(final long timeout, Map<OperationType, Integer> limitsToSet) {
		countersWriteLock.lock();
		try {
			// Each limit is stored in the model first, and a counter for it is then added to every
			// domain holder that already exists.
			for (Map.Entry<OperationType, Integer> limit : limitsToSet.entrySet()) {
				domainModel.getOperationLimits().setDefaultLimit(timeout, limit.getKey(), limit.getValue());
				for (Map.Entry<Long, CallCountersHolder> entry : domainCallCounters.entrySet()) {
					CallCountersHolder holder = entry.getValue();
					// A null entry is logged and skipped, so the remaining domains still get their
					// counter.
					if (holder == null) {
						log.error(CommonUtils.formatString("No counter for domain %d", entry.getKey()));
						continue;
					}
					holder.addCounter(timeout, limit.getKey());
				}
			}
		} finally {
			countersWriteLock.unlock();
		}
	}

	@MBeanOperation(description = "Remove default limit", impactType = MBeanOperation.ImpactType.ACTION)
	public void removeDefaultLimit(
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "operationType") final String operationType
	){
		log.entering(Level.DEBUG,"removeDefaultLimit",new Object[]{timeout});
		// valueOf needs the exact enum name and throws IllegalArgumentException before any lock is
		// taken; the setters use getValueOf instead.
		OperationType type = OperationType.valueOf(operationType);
		// Value 1 always passes, so only the timeout is checked.
		checkDomainLimitArgs(1, timeout, 1);
		countersWriteLock.lock();
		try {
			domainModel.getOperationLimits().removeDefaultLimit(timeout, type);
			for (Map.Entry<Long,CallCountersHolder> entry : domainCallCounters.entrySet()) {
				CallCountersHolder holder = entry.getValue();
				if (holder == null) {
					log.error(CommonUtils.formatString("No counter for domain %d", entry.getKey()));
					continue;
				}
				// A domain with its own limit at this timeout keeps counting against it.
				if (domainModel.getOperationLimits().getLimit(entry.getKey(), timeout, type) == null) {
					holder.removeCounter(timeout, type);
				}
			}
		}
		finally {
			countersWriteLock.unlock();
		}
	}

	@MBeanOperation(description = "Remove default timeout", impactType = MBeanOperation.ImpactType.ACTION)
	public void removeDefaultTimeout(
			@MBeanParameter(name = "timeout") final long timeout
	) {
		log.entering(Level.DEBUG, "removeDefaultTimeout", new Object[]{timeout});
		// Removes the default for every operation type at this timeout, clearing counters in all
		// known domains that have no limit of their own there.
		checkDomainLimitArgs(1, timeout, 1);
		countersWriteLock.lock();
		try {
			// Each operation type is visited, so a default at this timeout is removed whichever
			// types it was set for.
			for (OperationType type : OperationType.values()) {
				domainModel.getOperationLimits().removeDefaultLimit(timeout, type);
				for (Map.Entry<Long, CallCountersHolder> entry : domainCallCounters.entrySet()) {
					CallCountersHolder holder = entry.getValue();
					if (holder == null) {
						log.error(CommonUtils.formatString("No counter for domain %d", entry.getKey()));
						continue;
					}
					if (domainModel.getOperationLimits().getLimit(entry.getKey(), timeout, type) == null) {
						holder.removeCounter(timeout, type);
					}
				}
			}
		} finally {
			countersWriteLock.unlock();
		}
	}

	private static void checkDomainLimitArgs(
			final long domainId,
			final long timeout,
			final int limitValue
	){
		// The timeout must be positive or exactly -1, the domain id positive, and the value
		// non-negative; for example, timeout -5 throws and -1 passes.
		if (domainId <= 0 || limitValue < 0 || (timeout <= 0 && timeout != -1)) {
			throw new IllegalArgumentException(CommonUtils.formatString(
					"domainId (%d) should be > 0, timeout (%d) should be > 0 or -1, newValue (%d) should be >= 0",
					domainId,
					timeout,
					limitValue
			));
		}
	}

	@MBeanOperation(description = "Get domain limits", impactType = MBeanOperation.ImpactType.INFO)
	public String getDomainLimits(@MBeanParameter(name = "domainId") final long domainId) {
		log.entering(Level.DEBUG, "getDomainLimits", new Object[]{domainId});
		// Timeout 1 and value 0 always pass, so only domainId is checked.
		checkDomainLimitArgs(domainId, 1, 0);
		countersReadLock.lock();
		try {
			return domainModel.getDomainLimitsList(domainId);
		} finally {
			countersReadLock.unlock();
		}
	}

	@MBeanOperation(description = "Set domain limit", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDomainLimit(
			@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "operationType") final String operationType,
			@MBeanParameter(name = "newValue") final int newValue
	) {
		log.entering(
				Level.DEBUG, "setLimit",
				new Object[]{
						timeout,
						domainId,
						operationType,
						newValue
				}
		);
		checkDomainLimitArgs(domainId, timeout, newValue);
		Map<OperationType, Integer> limitsToSet = new HashMap<>();
		limitsToSet.put(OperationType.getValueOf(operationType), newValue);
		setMultiplyDomainLimits(domainId, timeout, limitsToSet);
	}

	@MBeanOperation(description = "Set domain limits", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDomainLimits(
			@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "limits") final String limits
	){
		log.entering(
				Level.DEBUG, "setDomainLimits",
				new Object[]{
						timeout,
						domainId,
						limits
				}
		);
		checkDomainLimitArgs(domainId, timeout, 0);
		setMultiplyDomainLimits(domainId, timeout, stringToLimits(limits));
	}

	/**
	 * Stores each limit as a domain override and adds its counter to that domain's holder,
	 * creating the holder if needed. getDomainCountersHolder takes the read lock and then the
	 * write lock while this thread already holds the write lock; ReentrantReadWriteLock allows
	 * both.
	 */
	private void setMultiplyDomainLimits(final Long domainId, final Long timeout, Map<OperationType, Integer> limitsToSet) {
		countersWriteLock.lock();
		try {
			for (Map.Entry<OperationType, Integer> limit : limitsToSet.entrySet()) {
				domainModel.getOperationLimits().setLimit(domainId, timeout, limit.getKey(), limit.getValue());
				getDomainCountersHolder(domainId).addCounter(timeout, limit.getKey());
			}
		} finally {
			countersWriteLock.unlock();
		}
	}

	@MBeanOperation(description = "Remove domain limit", impactType = MBeanOperation.ImpactType.ACTION)
	public void removeDomainLimit(
			@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "timeout") final long timeout,
			@MBeanParameter(name = "operationType") final String operationType
	){
		log.entering(Level.DEBUG, "removeDomainLimit", new Object[]{domainId, timeout});
		OperationType type = OperationType.valueOf(operationType);
		checkDomainLimitArgs(domainId, timeout, 0);
		countersWriteLock.lock();
		try {
			domainModel.getOperationLimits().removeLimit(domainId, timeout, type);
			// The counter is kept while a default still covers this timeout and type, because the
			// domain then keeps counting against the default.
			if (!domainModel.getOperationLimits().hasDefaultLimit(timeout, type)) {
				// Uses get rather than getDomainCountersHolder, so removing a limit never creates
				// a holder.
				CallCountersHolder holder = domainCallCounters.get(domainId);
				if (holder!= null) {
					holder.removeCounter(timeout, type);
				}
			}
		}
		finally {
			countersWriteLock.unlock();
		}
	}

	@MBeanOperation(description = "Remove domain timeout", impactType = MBeanOperation.ImpactType.ACTION)
	public void removeDomainTimeout(
			@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "timeout") final long timeout
	){
		log.entering(Level.DEBUG, "removeDomainTimeout", new Object[]{domainId, timeout});
		checkDomainLimitArgs(domainId, timeout, 0);
		countersWriteLock.lock();
		try {
			// Removes this domain's overrides at the timeout for each operation type, keeping the
			// counters that a default still covers.
			for (OperationType type : OperationType.values()) {
				domainModel.getOperationLimits().removeLimit(domainId, timeout, type);
				if (!domainModel.getOperationLimits().hasDefaultLimit(timeout, type)) {
					CallCountersHolder holder = domainCallCounters.get(domainId);
					if (holder!= null) {
						holder.removeCounter(timeout, type);
					}
				}
			}
		} finally {
			countersWriteLock.unlock();
		}
	}

	@MBeanOperation(description = "Get domain counters", impactType = MBeanOperation.ImpactType.INFO)
	public String getDomainCounters(@MBeanParameter(name = "domainId") final long domainId){
		log.entering(
				Level.DEBUG,
				"getDomainCounters",
				new Object[]{domainId}
		);
		checkDomainLimitArgs(domainId, 1, 0);
		countersReadLock.lock();
		try {
			// This check must stay before getDomainCountersHolder. For a missing domain, that
			// method would try to take the write lock while this thread holds the read lock, and a
			// read lock cannot be upgraded, so the call would block forever.
			if (!domainCallCounters.containsKey(domainId)) {
				return "There is no counters for domain, yet";
			}
			return getDomainCountersHolder(domainId).toString();
		} finally {
			countersReadLock.unlock();
		}
	}

	@MBeanOperation(description = "Reset domain counters", impactType = MBeanOperation.ImpactType.ACTION)
	public String resetDomainCounters(@MBeanParameter(name = "domainId") final long domainId){
		log.entering(Level.DEBUG, "resetDomainCounters", new Object[]{domainId});
		checkDomainLimitArgs(domainId, 1, 0);
		countersWriteLock.lock();
		try {
			// An unknown domain gets a message instead of a newly created, empty holder; "OK" is
			// returned only after a reset.
			if (!domainCallCounters.containsKey(domainId)) {
				return "There is no counters for domain, yet";
			}
			getDomainCountersHolder(domainId).resetCounters();
		} finally {
			countersWriteLock.unlock();
		}
		return "OK";
	}


	@MBeanOperation(description = "Set access allowed", impactType = MBeanOperation.ImpactType.ACTION)
	public void setAccessAllowed(@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "isAccessAllowed") final boolean isAccessAllowed) {
		log.entering(Level.DEBUG, "setAccessAllowed", new Object[] {domainId, isAccessAllowed});
		// The write lock is taken even though no counters change, because the model itself is
		// guarded by this lock.
		countersWriteLock.lock();
		try {
			domainModel.getCommonLimits(domainId).setAccessAllowed(isAccessAllowed);
		} finally {
			countersWriteLock.unlock();
		}
	}


	@MBeanOperation(description = "Is access allowed", impactType = MBeanOperation.ImpactType.INFO)
	public boolean isAccessAllowed(@MBeanParameter(name = "domainId") final long domainId) {
		log.entering(Level.DEBUG, "isAccessAllowed", new Object[]{domainId});
		countersReadLock.lock();
		try {
			return domainModel.getCommonLimits(domainId).isAccessAllowed();
		} finally {
			countersReadLock.unlock();
		}
	}


	@MBeanOperation(description = "Set default named limit", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDefaultNamedLimit(
			@MBeanParameter(name = "name") final String name,
			@MBeanParameter(name = "limit") final int limit) {
		log.entering(Level.DEBUG, "setDefaultNamedLimit", new Object[]{name, limit});
		countersWriteLock.lock();
		try {
			domainModel.setDefaultCommonLimit(name, limit);
		} finally {
			countersWriteLock.unlock();
		}
	}


	@MBeanOperation(description = "Set domain named limit", impactType = MBeanOperation.ImpactType.ACTION)
	public void setDomainNamedLimit(
			@MBeanParameter(name = "domainId") final long domainId,
			@MBeanParameter(name = "name") final String name,
			@MBeanParameter(name = "limit") final int limit) {
		log.entering(Level.DEBUG, "setDomainNamedLimit", new Object[]{domainId, name, limit});
		countersWriteLock.lock();
		try {
			domainModel.setDomainCommonLimit(domainId, name, limit);
		} finally {
			countersWriteLock.unlock();
		}
	}

	/**
	 * Lists the public methods of clazz that carry the Operation annotation as "name: value"
	 * lines, sorted by the TreeSet. A null or empty name lists all of them. Otherwise the scan
	 * stops at the first method whose name matches ignoring case, so only one overload is
	 * examined, and an unannotated match yields an empty string.
	 */
	protected String getOperationType(final Class<?> clazz, final String operationNameParm) {
		final Method[] methods = clazz.getMethods();
		final String operationName;
		if (operationNameParm != null && operationNameParm.isEmpty()) {
			operationName = null;
		}
		else {
			operationName = operationNameParm;
		}
		final Collection<String> operations = new TreeSet<>();
		for (final Method method : methods) {
			final String methodName = method.getName();
			if (operationName == null || (operationName.compareToIgnoreCase(methodName) == 0)) {
				final Operation operation = method.getAnnotation(Operation.class);
				if (operation != null) {
					operations.add(methodName + ": " + operation.value());
				}
				if (operationName != null) {
					break;
				}
			}
		}
		final StringBuilder sb = new StringBuilder(operations.size());
		for (final String str : operations) {
			sb.append(str).append('\n');
		}
		return sb.toString();
	}


	/**
	 * Double-checked lookup: the read lock serves the common case of an existing holder, and
	 * because a read lock cannot be upgraded, it is released before the write lock is taken.
	 */
	public CallCountersHolder getDomainCountersHolder(long domainId) {
		CallCountersHolder existingCounters = null;
		// check in READ-LOCK first
		countersReadLock.lock();
		try {
			existingCounters = domainCallCounters.get(domainId);
			if (existingCounters != null) {
				log.trace(CommonUtils.formatString("reuse DomainCallCounters for domain #%d", domainId));
				return existingCounters;
			}
		} finally {
			countersReadLock.unlock();
		}
		// create in WRITE-LOCK if not found
		countersWriteLock.lock();
		try {
			// Checked again under the write lock because another thread may have created the
			// holder in between; without this check, a second holder could replace the first and
			// lose its counts.
			existingCounters = domainCallCounters.get(domainId);
			if (existingCounters != null) {
				log.trace(CommonUtils.formatString("reuse DomainCallCounters for domain #%d", domainId));
				return existingCounters;
			} else {
				log.trace(CommonUtils.formatString("create new DomainCallCounters for domain #%d", domainId));

				// A new holder receives the model's current operation limits and the domain id.
				CallCountersHolder counters = new CallCountersHolder(domainModel.getOperationLimits(), domainId);
				domainCallCounters.put(domainId, counters);
				return counters;
			}
		} finally {
			countersWriteLock.unlock();
		}
	}


	/**
	 * The model is refreshed under the counters write lock, as every other access to it is; a
	 * failure is logged, so the scheduled task keeps running.
	 */
	private void refreshDomainLimits() {
		log.info("Refreshing domain limits.");
		countersWriteLock.lock();
		try {
			domainModel.refresh();
			for (Map.Entry<Long,CallCountersHolder> entry : domainCallCounters.entrySet()){
				CallCountersHolder holder = entry.getValue();
				if (holder == null) {
					log.error(CommonUtils.formatString("No counter for domain %d", entry.getKey()));
					continue;
				}
				// Each holder is refreshed after the model, so the counters follow the reloaded
				// limits.
				holder.refreshCounters();
			}
		} catch (Exception ex) {
			log.error("Failed to update domain counters", ex);
		} finally {
			countersWriteLock.unlock();
		}
		log.info("Domain limits refresh done.");
	}

	@PostConstruct
	private void startService() throws Exception {
		// The first run comes 300 ms after start, then runs repeat at the period from WsProperties
		// in milliseconds; a run that takes longer than the period delays the next one rather than
		// overlapping it.
		limitsRefreshTask = scheduledExecutor.scheduleAtFixedRate(
				new Runnable() {
					@Override
					public void run() {
						refreshDomainLimits();
					}
				},
				300L,
				WsProperties.domainLimitsAutoUpdateTimer.get(),
				TimeUnit.MILLISECONDS);
	}

	@PreDestroy
	private void stopService() throws Exception {
    // cancel(false) lets a refresh that is already running finish; shutdown then lets the worker
    // thread end.
    limitsRefreshTask.cancel(false);
		scheduledExecutor.shutdown();
	}

	/**
	 * Returns the shared model itself; callers reach it without taking the counters lock.
	 */
	protected DomainLimitsModel getDomainModel() {
		return domainModel;
	}
}
