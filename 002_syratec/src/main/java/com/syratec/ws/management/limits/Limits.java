package com.syratec.ws.management.limits;

import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Limit values manager.
 * 
 * <p>Limits are kept in memory per domain and persisted through a {@link LimitsRepository}.
 * Default limits are stored under the {@code null} domain.
 * 
 * @see NamedLimits
 */
public final class Limits {
	private static final Logger log = new Logger(Limits.class);
	
	private static class DefaultLimitsRepository implements LimitsRepository {
		@Override
		public Map<Long, Map<String, Integer>> getLimits() throws SQLException {
			return LimitsDAO.getLimits();
		}

		@Override
		public void setLimit(Long domainId, String name, int value) throws SQLException {
			LimitsDAO.setLimit(domainId, name, value);
		}
		
		@Override
		public void removeLimit(Long domainId, String name) throws SQLException {
			LimitsDAO.removeLimit(domainId, name);
		}
	}
	
	static final Long DEFAULT_LIMITS_DOMAIN = null;
	
	private final LimitsRepository limitsRepository;
	/**
	 * Empty until refresh or setLimits runs, and kept as it is when a refresh fails to load.
	 */
	private Map<Long, Map<String, Integer>> limits = new HashMap<>();
	private final Lock readLock;
	private final Lock writeLock;
	
	public Limits() {
		this(new DefaultLimitsRepository());
	}

	@VisibleForTesting
	public Limits(LimitsRepository limitsRepository) {
		this.limitsRepository = limitsRepository;
		ReadWriteLock lock = new ReentrantReadWriteLock();
		this.readLock = lock.readLock();
		this.writeLock = lock.writeLock();
	}
	
	/**
	 * Initialise (if not already present) defaults provided by enumeration {@link NamedLimits}. 
	 */
	void initDefaults() {
		// Reads then writes under separate lock acquisitions, so a concurrent writer can set a
		// default between the check and the set.
		for (NamedLimits limit : NamedLimits.values()) {
			String name = limit.getName();
			Integer value = getDomainLimit(DEFAULT_LIMITS_DOMAIN, name);
			if (value == null) {
				try {
					setDomainLimit(DEFAULT_LIMITS_DOMAIN, name, limit.getDefaultValue());
				} catch (IllegalStateException ex) {
					// Logged by setDomainLimit; the built-in default applies while none is stored.
				}
			}
		}		
	}
	
	/**
	 * Refresh limits from database.
	 */
	void refresh() {
		try {
			// Replaces the whole map at once; a failed load throws, so what was held stays.
			setLimits(limitsRepository.getLimits());
		}
		catch (Exception ex) {
			// todo: log exception
		}
	}

	void setLimits(Map<Long, Map<String, Integer>> limits) {
		writeLock.lock();
		try {
			// The map is stored as given, not copied, so later changes by the caller show through
			// to readers without the lock.
			this.limits = limits;
		}
		finally {
			writeLock.unlock();
		}		
	}
	
	/**
	 * Get limit for specific domain.
	 */
	public Integer getDomainLimit(Long domainId, String name) {
		readLock.lock();
		try {
			// HashMap accepts a null key, which is how the default domain is looked up.
			Map<String, Integer> domainLimits = limits.get(domainId);
			if (domainLimits == null) return null;
			return domainLimits.get(name);
		}
		finally {
			readLock.unlock();
		}
	}

	public void setDomainLimit(Long domainId, String name, int value) {
		writeLock.lock();
		try {
			// The repository is written first, so if persisting fails memory keeps the stored value
			// and the caller gets the failure.
			limitsRepository.setLimit(domainId, name, value);
			Map<String, Integer> domainLimits = limits.get(domainId);
			if (domainLimits == null) {
				domainLimits = new HashMap<>();
				limits.put(domainId, domainLimits);
			}
			domainLimits.put(name, value);
		} catch (Exception ex) {
			log.error("Failed to set limit \"" + name + "\" = " + value + " for domainId = " + domainId, ex);
			throw new IllegalStateException("Failed to set limit \"" + name + "\" = " + value + " for domainId = " + domainId, ex);
		} finally {
			writeLock.unlock();
		}
	}

	public void removeDomainLimit(Long domainId, String name) {
		writeLock.lock();
		try {
			Map<String, Integer> domainLimits = limits.get(domainId);
			// Nothing is removed from the repository when the domain has no in-memory entries,
			// even if rows exist there.
			if (domainLimits != null) {
				limitsRepository.removeLimit(domainId, name);
				domainLimits.remove(name);
			}
		} catch (Exception ex) {
			log.error("Failed to remove limit \"" + name + "\"  for domainId = " + domainId, ex);
			throw new IllegalStateException("Failed to remove limit \"" + name + "\" for domainId = " + domainId, ex);
		} finally {
			writeLock.unlock();
		}
	}
	
	public Map<String, Integer> getDomainLimits(Long domainId) {
		readLock.lock();
		try {
			Map<String, Integer> domainLimits = limits.get(domainId);
			if (domainLimits == null) return new HashMap<>();
			// A copy is returned so callers can modify it, as OperationLimits does with putAll.
			return new HashMap<>(domainLimits);
		}
		finally {
			readLock.unlock();
		}
	}
	
	public boolean hasAnyLimits(Long domainId, Collection<String> names) {
		return hasLimits(domainId, names, true);
	}
	
	public boolean hasLimits(Long domainId, Collection<String> names, boolean any) {
		readLock.lock();
		try {
			Map<String, Integer> domainLimits = limits.get(domainId);
			// A domain with no limits yields false even when names is empty, whereas a non-empty
			// domain with empty names yields true.
			if (domainLimits == null || domainLimits.isEmpty()) {
				return false;
			}
			boolean containsAll = true;
			for (String name : names) {
				if (!domainLimits.containsKey(name)) {
					containsAll = false;
				}
				else {
					// With any set, the first present name ends the loop; otherwise every name
					// must be present.
					if (any) {
						return true;
					}
				}
			}
			return containsAll;
		}
		finally {
			readLock.unlock();
		}
	}
	
	/**
	 * True if value is set for particular domain or false if default is used.
	 */
	private Map<String,Boolean> getDomainLimitStates(Long domainId) {
		readLock.lock();
		try {
			Map<String, Integer> defaultLimits = limits.get(DEFAULT_LIMITS_DOMAIN);
			Map<String, Integer> domainLimits = limits.get(domainId);
			
			final Map<String, Integer> limits;
			// Comparing Long to 0 unboxes domainId, so a null domainId throws NullPointerException
			// here; domain 0 is shown with defaults only.
			if (domainId == 0 || domainLimits == null) {
				limits = new HashMap<>();
			} else {
				limits = new HashMap<>(domainLimits);
			}
			// Keys combine name and value, e.g. "maxCalls: 5", and only names that have a default
			// appear, so domain-only limits are dropped.
			Map<String,Boolean> result = new HashMap<>(defaultLimits.size());
			for (Map.Entry<String, Integer> entry : defaultLimits.entrySet()) {
				Integer value = limits.remove(entry.getKey());
				if (value == null) {
					result.put(entry.getKey() + ": " + entry.getValue(), Boolean.FALSE);
				}
				else {
					result.put(entry.getKey() + ": " + value, Boolean.TRUE);
				}
			}
			return result;
		}
		finally {
			readLock.unlock();
		}
	}
	
	public String getDomainLimitStatus(Long domainId) {
		Map<String,Boolean> domainLimits = getDomainLimitStates(domainId);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String,Boolean> entry : domainLimits.entrySet()) {
			sb.append(entry.getKey()).append(' ');
			if (entry.getValue().booleanValue()) {
				sb.append("(override)\n");
			}
			else {
				sb.append("(default)\n");
			}
		}
		return sb.toString();
	}	
}
