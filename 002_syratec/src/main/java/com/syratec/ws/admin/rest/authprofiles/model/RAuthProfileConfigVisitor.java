/*
 * Declares a visitor with six overloads, one per auth profile model class, so each profile kind is
 * handled in its own method.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

public interface RAuthProfileConfigVisitor {

  void visit(RBasicAuthProfile basicAuthProfile);

  void visit(RUnknownAuthProfile unknownAuthProfile);

  void visit(RClientCredentialsProfile clientCredentialsProfile);

  void visit(RJwtKeystoreProfile jwtKeystoreProfile);

  void visit(RResourceOwnerPasswordProfile resourceOwnerPasswordProfile);

  void visit(RJwtProfile jwtProfile);
}
