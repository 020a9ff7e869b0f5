package com.syratec.inf.interfaces;

/**
 * An integer id with a name.
 */
public class NamedIntegerIdValue extends NamedIdValue<Integer> {
    private static final long serialVersionUID = 1L;

    /**
     * Integer ids never equal Long ids here, so this value never equals a NamedLongIdValue with
     * the same number.
     */
    public NamedIntegerIdValue(Integer id, String name) {
        super(id, name);
    }
}
