package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: c a v group full value.
 */
public class CAVGroupFullValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean system;
    private Long id;
    private String arg2;

    public CAVGroupFullValue() {
    }

    public CAVGroupFullValue(Long id, String name, String arg2) {
        this.id = id;
        this.name = name;
        this.arg2 = arg2;
    }

    public String getName() {
        return name;
    }

    public boolean isSystem() {
        return system;
    }

    public Long getId() {
        return id;
    }
}
