package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: locale value.
 */
public class LocaleValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String localeId;
    private Long id;
    private String name;

    public LocaleValue() {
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
