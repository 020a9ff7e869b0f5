/*
 * Authentication options view model that wraps exactly one OAuth2 flow. The builder refuses a null
 * flow, and accept dispatches to the AuthOptsVisitor's OAuth2AuthOptsVm overload.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

import org.apache.commons.lang.Validate;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Value
@lombok.Builder(builderClassName = "OAuth2AuthOptsVmBuilder")
public class OAuth2AuthOptsVm implements AuthOptsVm {

    private final OAuth2FlowVm oAuth2Flow;

    @Override
    public void accept(AuthOptsVisitor visitor)
    {
        visitor.visit(this);
    }

    public static class OAuth2AuthOptsVmBuilder {

        public OAuth2AuthOptsVm build()
        {
            // A null flow throws IllegalArgumentException with the message "oAuth2Flow".
            Validate.notNull(oAuth2Flow, "oAuth2Flow");

            return new OAuth2AuthOptsVm(oAuth2Flow);
        }
    }
}
