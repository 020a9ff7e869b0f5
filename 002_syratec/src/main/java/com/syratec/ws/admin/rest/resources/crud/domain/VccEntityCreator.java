package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

/**
 * Allows creation of entities within the {@link VccEntityCrud}.
 *
 * @param <TItem>
 *      type of the entity.
 * @param <TKey>
 *     type of the entity ID.
 */
public interface VccEntityCreator<TItem extends IdObject<TKey>, TKey> {
  /**
   * Returns only the ID of the created entity, not the full item.
   */
  IdObject<TKey> create(TItem item, CCExtendedAdminSession adminSession) throws RestAdminException;
}
