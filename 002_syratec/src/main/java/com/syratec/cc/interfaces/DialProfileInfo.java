package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: dial profile info.
 */
public class DialProfileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String dispositionCriteria;

    public DialProfileInfo() {
    }

    public DialProfileInfo(Long id, String dispositionCriteria) {
        this.id = id;
        this.dispositionCriteria = dispositionCriteria;
    }
}
