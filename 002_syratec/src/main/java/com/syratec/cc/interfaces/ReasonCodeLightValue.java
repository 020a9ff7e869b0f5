/*
 * Serializable, light view of a reason code with its id, name, type, one-character shortcut and
 * enabled and paid-time flags, typed as a NamedIdObject with a Long id. Every field has a getter
 * and a setter, so the object can be filled after the no-arg constructor as well as at once
 * through the full one.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.inf.interfaces.ReasonCodeType;

import java.io.Serializable;

/**
 * Reason code light value as the server and its clients exchange it.
 */
public class ReasonCodeLightValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private ReasonCodeType type;
    /**
     * enabled and paidTime start as false only for the no-arg constructor; the full constructor
     * copies its arguments, so both can be null and unboxing a null getter result throws
     * NullPointerException.
     */
    private Boolean enabled = false;
    private Long id;
    /**
     * A Character rather than a char, so it is null until set.
     */
    private Character shortcut;
    private Boolean paidTime = false;
    private String name;

    public ReasonCodeLightValue() {
    }

    /**
     * Arguments come in the order id, name, type, shortcut, enabled, paidTime, which differs from
     * the field order above.
     */
    public ReasonCodeLightValue(Long id, String name, ReasonCodeType type, Character shortcut, Boolean enabled, Boolean paidTime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.shortcut = shortcut;
        this.enabled = enabled;
        this.paidTime = paidTime;
    }

    public ReasonCodeType getType() {
        return type;
    }

    public Boolean getEnabled() {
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

    public void setEnabled(Boolean enabled) {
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
