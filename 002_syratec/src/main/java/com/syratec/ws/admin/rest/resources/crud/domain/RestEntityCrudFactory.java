package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.ws.admin.rest.common.api.model.REntity;

/**
 * Builds an entity CRUD scoped to children of the given parent id.
 */
public interface RestEntityCrudFactory<T extends REntity> {
    RestEntityCrud<T> createChildCrudForParentId(String parentId);
}
