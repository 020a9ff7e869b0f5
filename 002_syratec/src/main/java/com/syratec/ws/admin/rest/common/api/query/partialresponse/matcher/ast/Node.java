/*
 * Abstract syntax-tree type between Field and Name that adds no members.
 */
package com.syratec.ws.admin.rest.common.api.query.partialresponse.matcher.ast;

public abstract class Node extends Field {}
