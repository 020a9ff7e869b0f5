package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: custom resource util.
 */
public class CustomResourceUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    public CustomResourceUtil() {
    }

    public static Object getLocalHome(Long id) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
