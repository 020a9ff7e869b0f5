package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: connector light value.
 */
public class ConnectorLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private long flags;
    private String name;
    private String description;
    private Long id;

    public ConnectorLightValue() {
    }

    public ConnectorLightValue(Long id, long flags, String name, String description) {
        this.id = id;
        this.flags = flags;
        this.name = name;
        this.description = description;
    }

    public long getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }
}
