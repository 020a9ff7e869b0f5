package com.syratec.inf.interfaces;

/**
 * A value of a contact field's list can not be disabled, because it is in use.
 */
public class CanNotDisableFieldValueException extends InfException {
    private static final long serialVersionUID = 1L;

    private final String restrictionItemName;

    /**
     * The message is built from the name, so a null name shows as "null" in it.
     */
    public CanNotDisableFieldValueException(String restrictionItemName) {
        super("Can not disable field value " + restrictionItemName);
        this.restrictionItemName = restrictionItemName;
    }

    public String getRestrictionItemName() {
        return restrictionItemName;
    }
}
