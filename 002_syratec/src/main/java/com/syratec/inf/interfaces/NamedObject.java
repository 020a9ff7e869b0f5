package com.syratec.inf.interfaces;

import com.syratec.util.Getter;

/**
 * An object that has a name.
 */
public interface NamedObject {

    /** Reads the name of a named object. */
    Getter<NamedObject, String> STRING_GETTER = new Getter<NamedObject, String>() {
        // One shared getter; it holds no state and gives null for a null object.
        @Override
        public String get(NamedObject obj) {
            return obj == null ? null : obj.getName();
        }
    };

    String getName();
}
