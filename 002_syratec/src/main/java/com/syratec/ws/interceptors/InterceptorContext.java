/*
 * Mutable holder for the domain name, CallCountersHolder and optional user name that
 * CallCounterInterceptor and its OperationTypeInterceptors share. Values come from the constructor
 * or the setters, and none is checked for null.
 */
package com.syratec.ws.interceptors;

import com.syratec.ws.management.limits.CallCountersHolder;

/**
 * All parameters used in interceptors in one container
 */
public final class InterceptorContext {

    private String domainName;
    private CallCountersHolder callCountersHolder;
    /**
     * When null, no per-user statistics are counted and the in-use method key ends in "null".
     */
    private String userName;

    public InterceptorContext(String domainName, CallCountersHolder callCountersHolder) {
        this.domainName = domainName;
        this.callCountersHolder = callCountersHolder;
    }

    public InterceptorContext() {
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setCallCountersHolder(CallCountersHolder callCountersHolder) {
        this.callCountersHolder = callCountersHolder;
    }

    public CallCountersHolder getCallCountersHolder() {
        return callCountersHolder;
    }

    /**
     * @return domain user name, may be null if it was not set
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
