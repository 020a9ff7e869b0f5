package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.services.crud.templates.MultiDeleteResultReporter;

import java.util.List;

/**
 * VCC entity CRUD.
 *
 * @param <TItem>
 *      VCC API entity type which MUST have an ID represented by abstraction of {@link IdObject}. There are
 *      various types of CRUD APIs in VCC SOAP API with some of the APIs not having an entity ID and lacking an
 *      unified representation of updating and deleting operations. For such cases the other type of API must be
 *      used - {@link VccDataCrud} - that accesses the underlying entity data in both delete and update operations.
 *
 * @param <TKey>
 *      type of the entity ID.
 */
public interface VccEntityCrud<TItem extends IdObject<TKey>, TKey> extends
    VccCrud<TItem>,
    VccEntityCreator<TItem, TKey>,
    VccEntityReader<TItem, TKey>,
    VccEntityListReader<TItem, TKey>,
    VccEntityUpdater<TItem, TKey>,
    VccEntityDeleter<TItem, TKey>
{
  @Override
  default void deleteMany(
      List<TKey> idsToDelete, CCExtendedAdminSession adminSession,
      MultiDeleteResultReporter<TKey> resultReporter
  ) {
    // Each ID is attempted independently; a failure goes to the reporter and the loop continues,
    // so a partial failure never stops the remaining deletes. The IDs are processed in list order.
    idsToDelete.forEach(id -> {
      try {
        delete(id, adminSession);
        resultReporter.onSuccess(id);
      } catch (Exception e) {
        resultReporter.onFailure(id, e);
      }
    });
  }
}
