package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: custom resource local.
 */
public class CustomResourceLocal implements Serializable {

    private static final long serialVersionUID = 1L;

    public CustomResourceLocal() {
    }

    public String getDynamicURL(long id, String contentProviderDomain) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
