/*
 * A serializable id, name, type and description for one IVR resource without its content.
 * IvrResourceFullValue extends it and can copy these four values from an existing instance through
 * the getters before adding content.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * An IVR resource (a grammar, a text...) without its content.
 */
public class IvrResourceLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * No setter exists, so the type is fixed by the four-argument constructor and stays null after
     * the no-argument one.
     */
    private IvrResourceType type;
    private String description;

    public IvrResourceLightValue() {
    }

    public IvrResourceLightValue(Long id, String name, IvrResourceType type, String description) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.description = description;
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

    public IvrResourceType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the name alone, which is null when unset, so string concatenation of an unnamed
     * resource shows "null".
     */
    @Override
    public String toString() {
        return name;
    }
}
