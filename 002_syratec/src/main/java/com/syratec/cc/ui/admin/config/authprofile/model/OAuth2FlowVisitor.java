/*
 * Double-dispatch target with one visit overload per OAuth2 flow view model, so handlers need no
 * instanceof checks.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

public interface OAuth2FlowVisitor {

    void visit(ClientCredentialsFlowVm clientCredentialsFlowVm);
    void visit(ResourceOwnerPasswordCredentialsFlowVm resourceOwnerPasswordCredentialsFlowVm);
    void visit(JwtFlowVm jwtFlowVm);
    void visit(JwtKeyStoreFlowVm jwtKeyStoreFlowVm);
}
