package com.syratec.cc.interfaces;

import java.util.Map;
import java.util.Set;

/**
 * Reported by the server when a campaign's dialing strategy uses values of disabled contact
 * fields; the same fault as the inf one, under the name the campaign code catches.
 */
public class DisabledCRMFieldValueUsedException extends com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException {

    private static final long serialVersionUID = 1L;

    public DisabledCRMFieldValueUsedException(Long strategyId, Map<String, Set<String>> disabledValuesMap) {
        super(strategyId, disabledValuesMap);
    }
}
