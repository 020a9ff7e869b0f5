/*
 * Abstract syntax-tree type with no members of its own; Node extends it.
 */
package com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.ast;

public abstract class Field extends AstNode {}
