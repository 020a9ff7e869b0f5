package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: user limits.
 */
public class UserLimits implements Serializable {

    private static final long serialVersionUID = 1L;

    private int supervisorLimit;
    private int mobileLimit;
    private int supervisorsLoggedin;
    private int mobileLoggedin;

    public UserLimits() {
    }

    public int getSupervisorLimit() {
        return supervisorLimit;
    }

    public int getMobileLimit() {
        return mobileLimit;
    }

    public int getSupervisorsLoggedin() {
        return supervisorsLoggedin;
    }

    public int getMobileLoggedin() {
        return mobileLoggedin;
    }
}
