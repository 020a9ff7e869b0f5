package com.syratec.cc.interfaces;

import java.text.FieldPosition;

/**
 * Reported by the server: disabled CRM field value used.
 */
public class DisabledCRMFieldValueUsedException extends Exception {

    private static final long serialVersionUID = 1L;

    private StringBuffer strategyId;
    private FieldPosition disabledValuesMap;

    public DisabledCRMFieldValueUsedException() {
    }

    public DisabledCRMFieldValueUsedException(String message) {
        super(message);
    }

    public DisabledCRMFieldValueUsedException(String message, StringBuffer strategyId, FieldPosition disabledValuesMap) {
        super(message);
        this.strategyId = strategyId;
        this.disabledValuesMap = disabledValuesMap;
    }

    public StringBuffer getStrategyId() {
        return strategyId;
    }

    public FieldPosition getDisabledValuesMap() {
        return disabledValuesMap;
    }
}
