/*
 * Maps each IVR resource kind to one CustomResourceValue.Type and back; fromCustomResource scans
 * the constants and throws IllegalArgumentException for an unmapped or null type.
 */
package com.syratec.cc.interfaces;

public enum IvrResourceType {
    GRAMMAR_FILE (CustomResourceValue.Type.GRAMMAR),
    ALPHANUM_FILE (CustomResourceValue.Type.ALPHANUM);

    private CustomResourceValue.Type type;

    IvrResourceType(CustomResourceValue.Type type) {
        this.type = type;
    }

    public static IvrResourceType fromCustomResource(CustomResourceValue.Type type) {
        for (IvrResourceType value: values()) {
            if (value.type == type) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    public CustomResourceValue.Type toCustomResourceType() {
        return type;
    }
}
