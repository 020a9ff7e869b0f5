package com.syratec.ws.management.limits;

import java.util.Map;

public interface LimitsRepository {
	Map<Long, Map<String, Integer>> getLimits() throws Exception;
	/**
	 * Implementations may throw; Limits logs the error, leaves its in-memory value as it was
	 * and throws it on to its caller.
	 */
	void setLimit(Long domainId, String name, int value) throws Exception;
	void removeLimit(Long domainId, String name) throws Exception;
}
