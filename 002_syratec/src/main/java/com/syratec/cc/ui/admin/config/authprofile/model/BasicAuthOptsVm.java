/*
 * Immutable view model of basic authentication options: user name and password. Its Lombok builder
 * turns missing values into empty strings, and accept hands the object to an AuthOptsVisitor.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import lombok.AllArgsConstructor;
import lombok.Value;

import org.apache.commons.lang.StringUtils;

@AllArgsConstructor
@Value
@lombok.Builder(builderClassName = "BasicAuthOptsVmBuilder")
public class BasicAuthOptsVm implements AuthOptsVm {

    private final String userName;
    private final String password;

    @Override
    public void accept(AuthOptsVisitor visitor)
    {
        // Double dispatch: the visitor overload taking BasicAuthOptsVm is chosen from this class's
        // static type.
        visitor.visit(this);
    }

    public static class BasicAuthOptsVmBuilder {

        public BasicAuthOptsVm build()
        {
            // Missing values become empty strings, as the text fields show them.
            return new BasicAuthOptsVm(StringUtils.defaultString(userName), StringUtils.defaultString(password));
        }
    }
}
