/*
 * Serializable reference to a skill by id and name, with a free-form attribute map. Equals and
 * hashCode use the id alone, so two values with equal ids but different names or attributes count
 * as the same in sets and maps.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A skill (user group) known by id and name, with attributes of its use in a profile.
 */
public class UserGroupKeyValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private final Map<String, Object> attributes = new HashMap<>();

    public UserGroupKeyValue() {
    }

    public UserGroupKeyValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object setAttribute(String name, Object value) {
        // Returns the value previously stored under the name, or null when there was none or it
        // was null.
        return attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /** Equal when the ids are equal. */
    @Override
    public boolean equals(Object o) {
        // Equal only when this id is non-null and equals the other's id; a value with a null id
        // equals nothing.
        return o instanceof UserGroupKeyValue && id != null && id.equals(((UserGroupKeyValue) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
