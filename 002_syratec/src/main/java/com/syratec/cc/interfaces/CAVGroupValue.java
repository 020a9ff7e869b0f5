/*
 * Holds a named group of call variables with an id, description and optional system id. It
 * implements NamedIdObject<Long>, the type CAVFullValue keeps as its group, and that group's name
 * prefixes the variable's full name.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * A group of call variables. System groups have a system id.
 */
public class CAVGroupValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Has no setter, so the id is fixed by the constructor.
     */
    private Long id;
    private String name;
    private String description;
    private Long systemId;

    public CAVGroupValue() {
    }

    public CAVGroupValue(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    /**
     * True for any non-null systemId, including 0.
     */
    public boolean isSystem() {
        return systemId != null;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null when the no-argument constructor was used and
        // setName was never called.
        return name;
    }
}
