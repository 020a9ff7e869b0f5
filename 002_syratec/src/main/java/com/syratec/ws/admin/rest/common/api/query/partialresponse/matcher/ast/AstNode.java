package com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.ast;

/**
 * Root of the node types of a parsed partial-response field expression.
 */
public abstract class AstNode {}
