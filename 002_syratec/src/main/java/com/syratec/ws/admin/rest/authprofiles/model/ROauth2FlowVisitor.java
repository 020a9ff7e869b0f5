/*
 * Callback with one accept overload per OAuth2 profile class, so each flow type is handled
 * separately.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

public interface ROauth2FlowVisitor {
    void accept(RClientCredentialsProfile profile);
    void accept(RJwtProfile profile);
    void accept(RJwtKeystoreProfile profile);
    void accept(RResourceOwnerPasswordProfile profile);
}
