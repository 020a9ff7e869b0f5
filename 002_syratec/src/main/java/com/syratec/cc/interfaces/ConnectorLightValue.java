/*
 * Holds a connector's id, flags, name and description, fewer fields than ConnectorValue, which
 * adds a URL, a post query, a starting message and dispositions. flags can be set only through the
 * four-argument constructor, because there is no setter. toString returns the name alone, and
 * returns null when no name is set.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * A connector known by id, flags, name and description, as campaigns refer to it.
 */
public class ConnectorLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private long flags;
    private String name;
    private String description;

    public ConnectorLightValue() {
    }

    public ConnectorLightValue(Long id, long flags, String name, String description) {
        this.id = id;
        this.flags = flags;
        this.name = name;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFlags() {
        return flags;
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

    @Override
    public String toString() {
        return name;
    }
}
