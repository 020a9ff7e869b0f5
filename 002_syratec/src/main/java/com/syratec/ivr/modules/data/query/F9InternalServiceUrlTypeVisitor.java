/*
 * Callback per URL kind, invoked by F9InternalServiceUrlType.accept.
 */
package com.syratec.ivr.modules.data.query;

public interface F9InternalServiceUrlTypeVisitor {
    void visitRuleEngine();

    void visitNlp();
}
