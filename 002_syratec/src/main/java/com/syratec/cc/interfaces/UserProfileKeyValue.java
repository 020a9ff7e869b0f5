/*
 * Serializable reference to a user profile by id and name, and the base that UserProfileFullValue
 * extends; both fields have setters.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * A user profile known by id and name.
 */
public class UserProfileKeyValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public UserProfileKeyValue() {
    }

    public UserProfileKeyValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns null when no name is set; equals and hashCode are not overridden in this class.
        return name;
    }
}
