package com.syratec.inf.interfaces;

import com.syratec.cc.objects.ObjectType;

/**
 * No object of the given kind has the given name.
 */
public class NameNotFoundException extends InfException {
    private static final long serialVersionUID = 1L;

    private final ObjectType objectType;
    private final String name;

    /**
     * The object kind is unknown here, so the message reads "Name not found: x".
     */
    public NameNotFoundException(String name) {
        this(null, name);
    }

    public NameNotFoundException(ObjectType objectType, String name) {
        // With a kind the message reads "<kind> not found: x", using the kind's toString.
        super(objectType == null ? "Name not found: " + name : objectType + " not found: " + name);
        this.objectType = objectType;
        this.name = name;
    }

    /** The kind of object looked for; null when not known. */
    public ObjectType getObjectType() {
        return objectType;
    }

    public String getName() {
        return name;
    }
}
