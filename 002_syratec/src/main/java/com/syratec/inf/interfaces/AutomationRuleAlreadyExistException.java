package com.syratec.inf.interfaces;

/**
 * An automation rule with the same name already exists.
 */
public class AutomationRuleAlreadyExistException extends InfException {
    private static final long serialVersionUID = 1L;

    public AutomationRuleAlreadyExistException(String message) {
        super(message);
    }
}
