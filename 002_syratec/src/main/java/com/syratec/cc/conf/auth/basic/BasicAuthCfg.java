/*
 * Holds the user name and password for HTTP basic authentication as an immutable value. Lombok
 * generates the getters, builder and equality, and equality compares only these two fields.
 */
package com.syratec.cc.conf.auth.basic;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Value;

/**
 * HTTP basic authentication settings.
 */
@Value
@EqualsAndHashCode(callSuper = false)
@Builder(toBuilder = true)
@AllArgsConstructor
public class BasicAuthCfg extends AuthCfg {
    private static final long serialVersionUID = 1L;

    String userName;
    String password;

    @Override
    public AuthType getAuthType() {
        // AuthProfileValidator checks these values against the ISO-8859-1 charset, not against
        // this type.
        return AuthType.BASIC;
    }
}
