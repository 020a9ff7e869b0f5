package com.syratec.inf.interfaces;

import java.util.Map;
import java.util.Set;

/**
 * A dialing strategy (filter criteria) uses values of contact fields that are disabled.
 */
public class DisabledCRMFieldValueUsedException extends InfException {
    private static final long serialVersionUID = 1L;

    private final Long strategyId;
    private final Map<String, Set<String>> disabledValuesMap;

    /**
     * @param disabledValuesMap the disabled values used, by contact field name
     */
    public DisabledCRMFieldValueUsedException(Long strategyId, Map<String, Set<String>> disabledValuesMap) {
        // The map is written into the message as text and kept as given, not copied.
        super("Disabled contact field values used in strategy " + strategyId + ": " + disabledValuesMap);
        this.strategyId = strategyId;
        this.disabledValuesMap = disabledValuesMap;
    }

    /**
     * The strategy whose filter criteria use the disabled values.
     */
    public Long getStrategyId() {
        return strategyId;
    }

    public Map<String, Set<String>> getDisabledValuesMap() {
        return disabledValuesMap;
    }
}
