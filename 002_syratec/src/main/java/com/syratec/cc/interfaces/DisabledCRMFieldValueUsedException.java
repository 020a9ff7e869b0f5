package com.syratec.cc.interfaces;

import java.util.Map;
import java.util.Set;

/**
 * Reported by the server when a campaign's dialing strategy uses values of disabled contact
 * fields while the campaign is saved. Unchecked: the campaign's save does not declare it, yet the
 * campaign node catches it.
 */
public class DisabledCRMFieldValueUsedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Long strategyId;
    /**
     * Keyed by field name with its disabled values; kept as passed, not copied.
     */
    private final Map<String, Set<String>> disabledValuesMap;

    public DisabledCRMFieldValueUsedException(Long strategyId, Map<String, Set<String>> disabledValuesMap) {
        // The message renders the map as it is when thrown; later changes to the map do not show
        // in it.
        super("Disabled contact field values used in strategy " + strategyId + ": " + disabledValuesMap);
        this.strategyId = strategyId;
        this.disabledValuesMap = disabledValuesMap;
    }

    public Long getStrategyId() {
        return strategyId;
    }

    public Map<String, Set<String>> getDisabledValuesMap() {
        return disabledValuesMap;
    }
}
