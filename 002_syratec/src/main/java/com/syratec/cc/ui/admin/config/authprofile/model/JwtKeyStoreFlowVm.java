/*
 * Immutable view model pairing JWT flow settings with key store parameters. The builder rejects a
 * missing part, and accept hands the instance to the visitor's JwtKeyStoreFlowVm overload.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.oauth2.KeyStoreParameters;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

import org.apache.commons.lang.Validate;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Value
@lombok.Builder(builderClassName = "JwtKeyStoreFlowVmBuilder")
public class JwtKeyStoreFlowVm implements OAuth2FlowVm {

    private final JwtFlowVm             jwtFlowVm;
    private final KeyStoreParameters    keyStoreParameters;

    @Override
    public void accept(OAuth2FlowVisitor visitor)
    {
        visitor.visit(this);
    }

    public static class JwtKeyStoreFlowVmBuilder {

        public JwtKeyStoreFlowVm build()
        {
            // Both parts are required. A null in either throws IllegalArgumentException naming the
            // missing builder field.
            Validate.notNull(jwtFlowVm, "jwtFlowVm");
            Validate.notNull(keyStoreParameters, "keyStoreParameters");

            return new JwtKeyStoreFlowVm(jwtFlowVm, keyStoreParameters);
        }
    }
}
