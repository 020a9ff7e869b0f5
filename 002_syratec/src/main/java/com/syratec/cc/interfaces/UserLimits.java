/*
 * Serializable snapshot of the supervisor and mobile user limits, with the number currently logged
 * in for each; values are set only by the constructor and read through getters.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * User limits as the server and its clients exchange it.
 */
public class UserLimits implements Serializable {

    private static final long serialVersionUID = 1L;

    private int supervisorLimit;
    private int mobileLimit;
    private int supervisorsLoggedin;
    private int mobileLoggedin;

    public UserLimits() {
    }

    /**
     * The limits come first, then the logged-in counts, each pair in supervisor-then-mobile order.
     */
    public UserLimits(int supervisorLimit, int mobileLimit, int supervisorsLoggedin, int mobileLoggedin) {
        this.supervisorLimit = supervisorLimit;
        this.mobileLimit = mobileLimit;
        this.supervisorsLoggedin = supervisorsLoggedin;
        this.mobileLoggedin = mobileLoggedin;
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
