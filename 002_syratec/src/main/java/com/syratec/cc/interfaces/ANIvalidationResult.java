package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * AN ivalidation result as the server and its clients exchange it.
 */
public class ANIvalidationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public ANIvalidationResult() {
    }
}
