package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object of the contact-centre server: user group key value.
 */
public class UserGroupKeyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Long value;
    private String key;
    private final Map<String, Object> attributes = new HashMap<>();

    public UserGroupKeyValue() {
    }

    public UserGroupKeyValue(Long value, String key) {
        this.value = value;
        this.key = key;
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

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
