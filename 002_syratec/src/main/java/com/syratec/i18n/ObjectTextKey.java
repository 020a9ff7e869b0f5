/*
 * Value key for one translatable text, made of an object type, a field and an object id. Instances
 * are immutable after construction, and two keys are equal exactly when all three parts are equal,
 * so they work as hash map keys.
 */
package com.syratec.i18n;

import java.io.Serializable;
import java.util.Objects;

import com.syratec.cc.interfaces.I18nObjectField;
import com.syratec.cc.interfaces.I18nObjectType;

/**
 * Identifies one translatable text: which field of which object.
 */
public class ObjectTextKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final I18nObjectType objectType;
    private final I18nObjectField objectField;
    private final Long objectId;

    /**
     * No part is checked, so any of the three may be null; equals and hashCode accept nulls
     * through Objects.
     */
    public ObjectTextKey(I18nObjectType objectType, I18nObjectField objectField, Long objectId) {
        this.objectType = objectType;
        this.objectField = objectField;
        this.objectId = objectId;
    }

    public I18nObjectType getObjectType() {
        return objectType;
    }

    public I18nObjectField getObjectField() {
        return objectField;
    }

    public Long getObjectId() {
        return objectId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A subclass instance with the same three values also counts as equal.
        if (!(o instanceof ObjectTextKey)) {
            return false;
        }
        ObjectTextKey other = (ObjectTextKey) o;
        return Objects.equals(objectType, other.objectType) && Objects.equals(objectField, other.objectField)
                && Objects.equals(objectId, other.objectId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectType, objectField, objectId);
    }

    @Override
    public String toString() {
        // Prints in the order type, id, field (not the constructor order); a null part prints as
        // "null".
        return objectType + "." + objectId + "." + objectField;
    }
}
