package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.IdObject;

/**
 * Base model for a DTO, which has an id parameter.
 */
public interface REntity extends RestModel, IdObject<String>, HasVersion {
}
