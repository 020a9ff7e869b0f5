package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: c a v group value.
 */
public class CAVGroupValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long systemId;
    private boolean system;
    private String description;
    private String name;
    private Long id;
    private Object arg0;
    private Object arg1;
    private Object arg2;

    public CAVGroupValue() {
    }

    public CAVGroupValue(Long systemId, String name, String description) {
        this.systemId = systemId;
        this.name = name;
        this.description = description;
    }

    public CAVGroupValue(Object arg0, Object arg1, Object arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public Long getSystemId() {
        return systemId;
    }

    public boolean isSystem() {
        return system;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
