/*
 * Authentication options view model that carries only an AuthCfg.UnknownAuthCfg.Reason. Unlike the
 * other builders here, its builder adds no validation, so reason may be null.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.AuthCfg;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Value
@lombok.Builder(builderClassName = "UnknownAuthOptsVmBuilder")
public class UnknownAuthOptsVm implements AuthOptsVm {

    private final AuthCfg.UnknownAuthCfg.Reason reason;

    @Override
    public void accept(AuthOptsVisitor visitor)
    {
        visitor.visit(this);
    }
}
