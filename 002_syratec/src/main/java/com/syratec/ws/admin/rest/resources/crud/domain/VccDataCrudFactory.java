package com.syratec.ws.admin.rest.resources.crud.domain;

/**
 * Builds a data crud scoped to one parent object.
 */
public interface VccDataCrudFactory<T> {
  /**
   * Creates child VCC data CRUD for the specified parent ID.
   *
   * @param parentId
   *     parent object ID for which {@link VccDataCrud} is requested.
   * @return
   *     {@link VccDataCrud} instance.
   */
  VccDataCrud<T> createChildCrudForParentId(String parentId);
}
