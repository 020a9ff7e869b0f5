package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: cause.
 */
public class Cause implements Serializable {

    private static final long serialVersionUID = 1L;

    public Cause() {
    }
}
