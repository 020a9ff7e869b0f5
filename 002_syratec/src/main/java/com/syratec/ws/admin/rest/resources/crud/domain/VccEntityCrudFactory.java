package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.inf.interfaces.IdObject;

/**
 * Builds an entity crud scoped to one parent, given the parent's ID as a string.
 */
public interface VccEntityCrudFactory<T extends IdObject<TKey>, TKey> {
  /**
   * Creates child VCC entity CRUD for the specified parent ID.
   *
   * @param parentId
   *     parent object ID for which {@link VccEntityCrud} is requested.
   * @return
   *     {@link VccEntityCrud} instance.
   */
  VccEntityCrud<T, TKey> createChildCrudForParentId(String parentId);
}
