/*
 * Lets each authentication options object send itself to the matching AuthOptsVisitor callback.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

public interface AuthOptsVm {

    void accept(AuthOptsVisitor visitor);

}
