package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: invalid account exception handler helper.
 */
public class InvalidAccountExceptionHandlerHelper implements Serializable {

    private static final long serialVersionUID = 1L;

    public InvalidAccountExceptionHandlerHelper() {
    }
}
