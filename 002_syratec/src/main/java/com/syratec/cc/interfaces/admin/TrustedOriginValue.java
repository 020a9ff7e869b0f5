/*
 * Carries a trusted-origin entry between the server and its clients. Its id comes from the
 * constructor, and its origin is read and written through the getter and setter.
 */
package com.syratec.cc.interfaces.admin;

import java.io.Serializable;

/**
 * Trusted origin value as the server and its clients exchange it.
 */
public class TrustedOriginValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String origin;
    private Long id;
    private long nextAddedId;
    private String name;
    private String s;

    public TrustedOriginValue() {
    }

    public TrustedOriginValue(long nextAddedId, String name) {
        this.nextAddedId = nextAddedId;
        this.name = name;
    }

    public TrustedOriginValue(Long id, String s) {
        this.id = id;
        this.s = s;
    }

    public String getOrigin() {
        return origin;
    }

    public Long getId() {
        return id;
    }

    /**
     * The origin is assigned only here; neither constructor sets it, so it stays null until this
     * is called.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
