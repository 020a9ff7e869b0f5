/*
 * Holds a locale as an id, a display name and an optional locale id, exchanged between the server
 * and its clients.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Locale value as the server and its clients exchange it.
 */
public class LocaleValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String localeId;
    private Long id;
    private String name;

    public LocaleValue() {
    }

    public LocaleValue(Long id, String name) {
        // Chains to the three-argument constructor with a null localeId, so getLocaleId returns
        // null for values built this way.
        this(id, name, null);
    }

    public LocaleValue(Long id, String name, String localeId) {
        this.id = id;
        this.name = name;
        this.localeId = localeId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
