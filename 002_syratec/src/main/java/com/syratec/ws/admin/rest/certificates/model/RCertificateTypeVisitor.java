/*
 * Receives one call per certificate type from RCertificateType.accept.
 */
package com.syratec.ws.admin.rest.certificates.model;

public interface RCertificateTypeVisitor {
    void visitX509(RCertificateType type);
}
