package com.syratec.ws.admin.rest.common.api.model;

import java.io.Serializable;

/**
 * <p>
 * Represents microservice REST-API model.
 * </p>
 * 
 */
public interface RestModel extends Serializable {
}
