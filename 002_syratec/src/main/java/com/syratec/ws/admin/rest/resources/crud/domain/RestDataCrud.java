package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import javax.ws.rs.core.Response;

/**
 * REST operations on one data resource that has no id: read, replace, patch and delete, each
 * returning a JAX-RS Response.
 */
public interface RestDataCrud<TRestItem extends RestModel> extends RestCrud {

    Response readData();

    Response updateData(TRestItem candidate);

    Response patchData(TRestItem patch);

    Response deleteData();
}
