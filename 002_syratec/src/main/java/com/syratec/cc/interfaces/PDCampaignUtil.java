package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d campaign util.
 */
public class PDCampaignUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    public PDCampaignUtil() {
    }

    public static Object getLocalHome(Long id) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
