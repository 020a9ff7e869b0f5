/*
 * A serializable id, name and description for an IVR script, plus a free-form attribute map that
 * callers fill through setAttribute and read through getAttribute.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Ivr script light value as the server and its clients exchange it.
 */
public class IvrScriptLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Created once per instance and never replaced; as a HashMap it accepts null keys and values,
     * so getAttribute returning null does not tell a missing name from a stored null.
     */
    private final Map<String, Object> attributes = new HashMap<>();

    public IvrScriptLightValue() {
    }

    public IvrScriptLightValue(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    /**
     * Leaves the description null.
     */
    public IvrScriptLightValue(Long id, String name) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Returns the previous value for the name, or null if there was none; e.g. setAttribute("x",
     * 1) then setAttribute("x", 2) returns 1. Stored values must be serializable, or serializing
     * the object fails.
     */
    public Object setAttribute(String name, Object value) {
        return attributes.put(name, value);
    }
}
