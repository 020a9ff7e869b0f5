/*
 * A root entity DTO: an entity that also exposes an id and a kind.
 */
package com.syratec.ws.admin.rest.common.api.model;

public interface REntityRoot extends REntity, HasId, HasKind {


}
