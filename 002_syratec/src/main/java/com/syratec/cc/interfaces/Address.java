package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: address.
 */
public class Address implements Serializable {

    private static final long serialVersionUID = 1L;

    public Address() {
    }

    //@@MANUAL nested Agent

    //@@MANUAL nested Skill
}
