package com.syratec.inf.interfaces;

/**
 * An automation rule with the same name or event set already exists; it names that rule.
 */
public class AutomationRuleAlreadyExistException extends InfException {
    private static final long serialVersionUID = 1L;

    private final Long automationRuleId;

    /**
     * Leaves the rule id null, for when the existing rule is not known.
     */
    public AutomationRuleAlreadyExistException(String message) {
        this(message, null);
    }

    public AutomationRuleAlreadyExistException(String message, Long automationRuleId) {
        super(message);
        this.automationRuleId = automationRuleId;
    }

    /** Id of the existing rule, or null when unknown. */
    public Long getAutomationRuleId() {
        return automationRuleId;
    }
}
