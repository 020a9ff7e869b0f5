package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.NamedIdValue;

/**
 * A value with a String id and a name, e.g. a time zone's id and its display name.
 */
public class NamedStringIdValue extends NamedIdValue<String> {

    private static final long serialVersionUID = 1L;

    public NamedStringIdValue(String id, String name) {
        // NamedIdValue keeps the id and the name; this class only fixes the id type to String.
        super(id, name);
    }
}
