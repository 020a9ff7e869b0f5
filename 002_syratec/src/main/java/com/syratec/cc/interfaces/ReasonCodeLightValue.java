package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.inf.interfaces.ReasonCodeType;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: reason code light value.
 */
public class ReasonCodeLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private ReasonCodeType type;
    private boolean enabled;
    private Long id;
    private Character shortcut;
    private Boolean paidTime;
    private String name;
    private Object arg3;

    public ReasonCodeLightValue() {
    }

    public ReasonCodeLightValue(Long id, String name, ReasonCodeType type, Object arg3, boolean enabled, Boolean paidTime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.paidTime = paidTime;
    }

    public ReasonCodeType getType() {
        return type;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Long getId() {
        return id;
    }

    public Character getShortcut() {
        return shortcut;
    }

    public void setShortcut(Character shortcut) {
        this.shortcut = shortcut;
    }

    public void setType(ReasonCodeType type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Boolean paidTime) {
        this.paidTime = paidTime;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
