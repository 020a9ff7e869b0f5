package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: a n ivalidation result.
 */
public class ANIvalidationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public ANIvalidationResult() {
    }
}
