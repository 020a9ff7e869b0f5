/*
 * Serializable Salesforce connection settings: an enabled flag, a user name and four credentials
 * held as byte arrays, with Lombok equals and hashCode comparing the arrays by content.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The password, token, key and secret byte arrays are left out of toString.
 */
@EqualsAndHashCode
@ToString(exclude = {"password", "securityToken", "consumerKey", "consumerSecret"})
public class SalesforceSettings implements Serializable {
    public final boolean enabled;
    public final String userName;
    public final byte[] password;
    public final byte[] securityToken;
    public final byte[] consumerKey;
    public final byte[] consumerSecret;

    // Unboxes enabled, so passing null throws NullPointerException; the arrays are stored as
    // given, not copied, so later writes by the caller show through.
    public SalesforceSettings(Boolean enabled, String userName, byte[] password, byte[] securityToken, byte[] consumerKey, byte[] consumerSecret) {
        this.enabled = enabled;
        this.userName = userName;
        this.password = password;
        this.securityToken = securityToken;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
