package com.syratec.ws.supervisor.management;

/**
 * Plain holder for the supervisor and mobile seat limits and the current logged-in counts. No
 * setter checks that a count stays within its limit, and nothing stops negative values.
 */
public class WSUserLimits {
    private int supervisorLimit;//max number of domain supervisors in the pool
    private int mobileLimit;//this is the max number of available slots for mobile seats
    private int supervisorsLoggedin;//this is the counter of total number of users (from pool) that are currently logged in
    /**
     * Counter of mobile seats in use, compared against mobileLimit the same way
     * supervisorsLoggedin is compared against supervisorLimit.
     */
    private int mobileLoggedin;

    public WSUserLimits() {
    }

    public WSUserLimits(int supervisorLimit, int mobileLimit, int supervisorsLoggedin, int mobileLoggedin) {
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

    public void setSupervisorLimit(int supervisorLimit) {
        this.supervisorLimit = supervisorLimit;
    }

    public void setMobileLimit(int mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public void setSupervisorsLoggedin(int supervisorsLoggedin) {
        this.supervisorsLoggedin = supervisorsLoggedin;
    }

    public void setMobileLoggedin(int mobileLoggedin) {
        this.mobileLoggedin = mobileLoggedin;
    }
}
