package com.syratec.cc.interfaces;

/**
 * A group of call variables as the admin client edits it.
 */
public class CAVGroupFullValue extends CAVGroupValue {

    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing to CAVGroupValue and leaves every field null.
     */
    public CAVGroupFullValue() {
    }

    public CAVGroupFullValue(Long id, String name, String description) {
        super(id, name, description);
    }
}
