/*
 * Declares one callback for each kind of authentication options, so callers can branch on the
 * concrete type without casts.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

public interface AuthOptsVisitor {

    void visit(BasicAuthOptsVm opts);

    void visit(OAuth2AuthOptsVm opts);

    void visit(UnknownAuthOptsVm opts);

}
