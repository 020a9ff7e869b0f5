/*
 * Lets an error be handed to an ErrorVisitor through accept.
 */
package com.syratec.ws.admin.rest.common.services.crud;

public interface VisitableDomainError {
    void accept(ErrorVisitor visitor);
}
