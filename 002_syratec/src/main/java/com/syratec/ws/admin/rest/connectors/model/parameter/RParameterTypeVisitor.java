/*
 * Callback interface with one method per RParameterType constant, chosen by that constant's
 * accept.
 */
package com.syratec.ws.admin.rest.connectors.model.parameter;

public interface RParameterTypeVisitor {

    void visitConstant(RParameterType parameterType);

    void visitCav(RParameterType parameterType);
}
