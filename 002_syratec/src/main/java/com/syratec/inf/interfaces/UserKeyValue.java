/*
 * Mutable, serializable key of a user: an id, a name and a map of free attributes. Equality and
 * hash code go by the id and fall back to the name only when the id is null; attributes never take
 * part in either.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The key of a user: id and name, with free attributes (for example "Level" in a skill).
 * Two keys are equal when their ids are.
 */
public class UserKeyValue implements NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Starts as an empty map, so getAttribute and setAttribute work on a key built with any
     * constructor.
     */
    private Map<String, Object> attributes = new HashMap<String, Object>();

    public UserKeyValue() {
    }

    public UserKeyValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copy constructor that puts the other key's attributes into a new map, so adding or removing
     * attributes on the copy leaves the original alone; the attribute values themselves are
     * shared.
     */
    public UserKeyValue(UserKeyValue other) {
        this.id = other.getId();
        this.name = other.getName();
        this.attributes = new HashMap<String, Object>(other.getAttributes());
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserKeyValue)) {
            return false;
        }
        UserKeyValue other = (UserKeyValue) o;
        // With a null id, two keys are equal only if both ids are null and the names match; a key
        // with an id never equals one without. Example: (null, "ann") equals (null, "ann") but not
        // (5, "ann"), while (5, "ann") equals (5, "bob").
        return id == null ? other.id == null && Objects.equals(name, other.name) : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Follows equals: keys with an id hash by the id and keys without one hash by the name, so
        // equal keys always give equal hashes.
        return id == null ? Objects.hashCode(name) : id.hashCode();
    }

    @Override
    public String toString() {
        // Returns the name alone, which may be null.
        return name;
    }
}
