/*
 * Carries password and login policy settings as eight Integer properties, with plain getters and
 * setters and no validation or defaults. Every field starts null, so a reader must check for null
 * before unboxing a value. No range rules are applied here, and nothing relates one setting to
 * another.
 */
package com.syratec.ws.admin.service;

public class PasswordPolicies {

    /**
     * The four minimums, for length and for special, capital and number characters, are set
     * independently; this class does not check them against each other.
     */
    private Integer minPasswordLength;
    private Integer minSpecialCharacters;
    private Integer minCapitalCharacters;
    private Integer minNumberCharacters;
    /**
     * Login attempt limits are kept separately for regular logins and for admin logins, and
     * setting one leaves the other unchanged.
     */
    private Integer loginAttempts;
    private Integer adminLoginAttempts;
    private Integer enforcePasswordHistory;
    private Integer passwordExpires;

    /**
     * Leaves every policy null until its setter is called.
     */
    public PasswordPolicies() {

    }

    public Integer getAdminLoginAttempts() {
        return adminLoginAttempts;
    }

    public void setAdminLoginAttempts(Integer adminLoginAttempts) {
        this.adminLoginAttempts = adminLoginAttempts;
    }

    public Integer getMinPasswordLength() {
        return minPasswordLength;
    }

    public void setMinPasswordLength(Integer minPasswordLength) {
        this.minPasswordLength = minPasswordLength;
    }

    public Integer getMinSpecialCharacters() {
        return minSpecialCharacters;
    }

    public void setMinSpecialCharacters(Integer minSpecialCharacters) {
        this.minSpecialCharacters = minSpecialCharacters;
    }

    public Integer getMinCapitalCharacters() {
        return minCapitalCharacters;
    }

    public void setMinCapitalCharacters(Integer minCapitalCharacters) {
        this.minCapitalCharacters = minCapitalCharacters;
    }

    public Integer getMinNumberCharacters() {
        return minNumberCharacters;
    }

    public void setMinNumberCharacters(Integer minNumberCharacters) {
        this.minNumberCharacters = minNumberCharacters;
    }

    public Integer getLoginAttempts() {
        return loginAttempts;
    }

    public void setLoginAttempts(Integer loginAttempts) {
        this.loginAttempts = loginAttempts;
    }

    public Integer getEnforcePasswordHistory() {
        return enforcePasswordHistory;
    }

    public void setEnforcePasswordHistory(Integer enforcePasswordHistory) {
        this.enforcePasswordHistory = enforcePasswordHistory;
    }

    public Integer getPasswordExpires() {
        return passwordExpires;
    }

    public void setPasswordExpires(Integer passwordExpires) {
        this.passwordExpires = passwordExpires;
    }
}
