package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: unified communication constants.
 */
public class UnifiedCommunicationConstants implements Serializable {

    private static final long serialVersionUID = 1L;

    public UnifiedCommunicationConstants() {
    }

    public static boolean isBooleanMetaName(String metaName) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
