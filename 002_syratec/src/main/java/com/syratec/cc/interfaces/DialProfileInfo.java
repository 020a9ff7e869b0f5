package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Dial profile info as the server and its clients exchange it.
 */
public class DialProfileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The constructor is the only place either field is set; there are no getters.
     */
    private String dispositionCriteria;

    public DialProfileInfo() {
    }

    public DialProfileInfo(Long id, String dispositionCriteria) {
        this.id = id;
        this.dispositionCriteria = dispositionCriteria;
    }
}
