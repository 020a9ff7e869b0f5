/*
 * Abstract syntax-tree type with no members of its own; it extends Node.
 */
package com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.ast;

public abstract class Name extends Node {}
