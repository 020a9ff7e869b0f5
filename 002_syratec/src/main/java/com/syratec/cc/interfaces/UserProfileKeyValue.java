package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: user profile key value.
 */
public class UserProfileKeyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long id;

    public UserProfileKeyValue() {
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }
}
