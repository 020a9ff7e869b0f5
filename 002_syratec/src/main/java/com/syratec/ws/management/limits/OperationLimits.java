/*
 * Stores operation limits as named entries in Limits, using names in the form "@TYPE.timeout".
 * Default limits go under the null domain and per-domain limits under the domain id. Storage,
 * persistence and locking are all handled by Limits. getDomainTimeouts reads the names back and
 * parses the timeout values out of them.
 */
package com.syratec.ws.management.limits;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Operation limits implementation.
 * 
 * <p>Note: operation limit name has following structure: '@<operation.type>.<timeout>'
 */
public final class OperationLimits {
	
	private final Limits limits;

	public OperationLimits(Limits limits) {
		this.limits = limits;
	}
	
	public static String getLimitName(OperationType operationType, long timeout) {
		// For example, type name WRITE with timeout 60 gives "@WRITE.60", and a null type gives
		// "@null.60".
		return String.format("@%s.%d", operationType == null ? "null" : operationType.name(), timeout);
	}
	
	private static long getLimitTimeout(String name) {
		name = name.trim();
		if (!name.startsWith("@")) {
			throw new IllegalArgumentException("Operation limit should start with '@'");
		}
		// Splitting "@WRITE.60" on dots gives ["@WRITE", "60"], which parses to 60. Any other
		// number of parts is rejected, and a part that is not numeric fails with
		// NumberFormatException.
		String[] elements = name.split("\\."); 
		if (elements.length != 2) {
			throw new IllegalArgumentException("Operation limit should consist of two elements");
		}
		
		return Long.parseLong(elements[1]);
	}
	
	public void setDefaultLimit(long timeout, OperationType operationType, int limit) {
		limits.setDomainLimit(Limits.DEFAULT_LIMITS_DOMAIN, getLimitName(operationType, timeout), limit);
	}
	
	public Integer getDefaultLimit(long timeout, OperationType operationType) {
		return limits.getDomainLimit(Limits.DEFAULT_LIMITS_DOMAIN, getLimitName(operationType, timeout));
	}
	
	public void removeDefaultLimit(long timeout, OperationType operationType) {
		limits.removeDomainLimit(Limits.DEFAULT_LIMITS_DOMAIN, getLimitName(operationType, timeout));
	}
	
	public boolean hasDefaultLimit(long timeout, OperationType operationType) {
		String limitName = getLimitName(operationType, timeout);
		if (limits.getDomainLimit(Limits.DEFAULT_LIMITS_DOMAIN, limitName) == null) return false;
		return true;
	}
	
	public void setLimit(long domainId, long timeout, OperationType operationType, int limit) {
		limits.setDomainLimit(domainId, getLimitName(operationType, timeout), limit);
	}
	
	public Integer getLimit(long domainId, long timeout, OperationType operationType) {
		return limits.getDomainLimit(domainId, getLimitName(operationType, timeout));
	}
	
	public void removeLimit(long domainId, long timeout, OperationType operationType) {
		limits.removeDomainLimit(domainId, getLimitName(operationType, timeout));
	}
	
	public Set<Long> getDomainTimeouts(Long domainId) {
		Map<String, Integer> domainLimits = limits.getDomainLimits(domainId);
		// DEFAULT_LIMITS_DOMAIN is null, so this is a null check. For a real domain, the default
		// names are merged into the copy; only the keys are used afterwards, so the values being
		// overwritten does not matter.
		if (domainId != Limits.DEFAULT_LIMITS_DOMAIN) {
			domainLimits.putAll(limits.getDomainLimits(Limits.DEFAULT_LIMITS_DOMAIN));
		}
		Set<Long> domainTimeouts = new LinkedHashSet<>();
		for (String name : domainLimits.keySet()) {
			// Names without "@" are skipped, and so are timeouts of zero or below. The set follows
			// the HashMap's iteration order, so it is not sorted.
			if (name.trim().startsWith("@")){
				long timeout = getLimitTimeout(name);
				if (timeout > 0) {
					domainTimeouts.add(timeout);
				}
			}
		}
		return domainTimeouts;
	}
	
	@Deprecated
	public boolean isAccessAllowed(long domainId) {
		Integer value = limits.getDomainLimit(domainId, NamedLimits.AccessAllowed.getName());
		// A missing value counts as allowed; only a stored 0 denies access.
		return value == null || value != 0;
	}
	

}
