package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: transcript file name item.
 */
public class TranscriptFileNameItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object sample;
    private String display;
    private String value;
    private Type type;

    public TranscriptFileNameItem() {
    }

    public Object getSample() {
        return sample;
    }

    public String getDisplay() {
        return display;
    }

    public String getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }

    public static TranscriptFileNameItem dir() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static TranscriptFileNameItem constant(String value) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    //@@MANUAL nested Type

    //@@MANUAL nested T
}
