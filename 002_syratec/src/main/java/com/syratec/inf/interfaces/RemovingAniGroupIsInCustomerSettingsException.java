package com.syratec.inf.interfaces;

/**
 * The ANI group can not be removed because the domain settings use it.
 */
public class RemovingAniGroupIsInCustomerSettingsException extends InfException {
    /**
     * Fixed so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    public RemovingAniGroupIsInCustomerSettingsException(String message) {
        super(message);
    }
}
