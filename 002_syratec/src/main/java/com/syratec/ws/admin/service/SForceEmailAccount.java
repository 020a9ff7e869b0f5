/*
 * Holds an enabled flag and five credential strings with one getter and setter each; none of the
 * accessors checks, trims or changes a value.
 */
package com.syratec.ws.admin.service;

/**
 * Account that sends e-mail through the CRM service; secrets travel in clear here and are stored encrypted.
 */
public class SForceEmailAccount {

    /**
     * A Boolean, so it may be null; a caller that unboxes isEnabled to boolean then gets a
     * NullPointerException.
     */
    private Boolean enabled;
    private String userName;
    /**
     * The getters here return these values exactly as they were set, so anything that logs or
     * serializes this object passes them on in that same form.
     */
    private String password;
    private String consumerKey;
    private String consumerSecret;
    private String securityToken;

    public SForceEmailAccount() {
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
