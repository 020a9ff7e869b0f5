/*
 * Immutable view model of the OAuth2 resource owner password flow: the client credentials part
 * plus a user name and password. The constructor is package-private, so other code builds
 * instances through the builder. The builder requires the client part and turns missing
 * credentials into empty strings, and accept passes the object to the flow visitor.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Value
@lombok.Builder(builderClassName = "ResourceOwnerPasswordCredentialsFlowVmBuilder")
public class ResourceOwnerPasswordCredentialsFlowVm implements OAuth2FlowVm {

    /** The client part of the flow, shared with the client credentials flow. */
    private final ClientCredentialsFlowVm clientCredentialsFlowVm;
    private final String userName;
    private final String password;

    @Override
    public void accept(OAuth2FlowVisitor visitor) {
        visitor.visit(this);
    }

    public static class ResourceOwnerPasswordCredentialsFlowVmBuilder {

        public ResourceOwnerPasswordCredentialsFlowVm build() {
            // Validate.notNull throws IllegalArgumentException when the client part was never set,
            // so no instance exists without it.
            Validate.notNull(clientCredentialsFlowVm, "clientCredentialsFlowVm");
            return new ResourceOwnerPasswordCredentialsFlowVm(clientCredentialsFlowVm,
                    StringUtils.defaultString(userName), StringUtils.defaultString(password));
        }
    }
}
