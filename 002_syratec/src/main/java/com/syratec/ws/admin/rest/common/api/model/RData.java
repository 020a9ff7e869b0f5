package com.syratec.ws.admin.rest.common.api.model;

/**
 * Base model for a DTO that is not an entity
 */
public interface RData extends RestModel, HasVersion {
}
