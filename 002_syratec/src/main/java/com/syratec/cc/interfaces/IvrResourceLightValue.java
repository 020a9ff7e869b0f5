package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: ivr resource light value.
 */
public class IvrResourceLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long id;
    private IvrResourceType type;
    private String description;
    private Object arg0;
    private Object arg1;
    private Object arg3;

    public IvrResourceLightValue() {
    }

    public IvrResourceLightValue(Object arg0, Object arg1, IvrResourceType type, Object arg3) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.type = type;
        this.arg3 = arg3;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public IvrResourceType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
