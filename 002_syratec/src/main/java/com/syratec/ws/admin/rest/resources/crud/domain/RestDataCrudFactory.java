package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

/**
 * Builds a data CRUD scoped to the child resource of a given parent id.
 */
public interface RestDataCrudFactory<TPost extends RestModel> {
    RestDataCrud<TPost> createChildCrudForParentId(String parentId);
}
