/*
 * Common type for OAuth2 flow view models, each dispatched to an OAuth2FlowVisitor.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

public interface OAuth2FlowVm {

    void accept(OAuth2FlowVisitor visitor);
}
