/*
 * Static factory methods that wrap a CRUD in a decorator that locks, caches or adds REST context.
 * Each call returns a new wrapper around the given CRUD and stores nothing itself. Overloads are
 * picked by the static type of the argument (entity CRUD, data CRUD or their contextual forms), so
 * the same method name can yield different wrappers.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.cached.AugmentedContextVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.cached.CachedContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.cached.CachedContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.cached.CachedVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.LockedByNameVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.LockedByNameVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.LockedByParentIdVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.LockedByParentIdVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.LockedVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLocker;

public class VccCrudUtils {
  private VccCrudUtils() {}

  /**
   * Locking is keyed by the given object type, and only Long-keyed entities are accepted.
   */
  public static <T extends IdObject<Long>> VccEntityCrud<T, Long> lockedById(
      ObjectType objectType,
      VccLocker vccLocker, VccEntityCrud<T, Long> vccCrud) {
    return new LockedVccEntityCrud<>(objectType, vccCrud, vccLocker);
  }

  /**
   * The parent id is always a Long, whatever the child's key type. The arguments reach the wrapper
   * reordered as parent type, parent id, CRUD, locker.
   */
  public static <TItem extends IdObject<TKey>, TKey>
  VccEntityCrud<TItem, TKey> lockedByParentId(
      Long parentId,
      ObjectType parentType,
      VccLocker vccLocker,
      VccEntityCrud<TItem, TKey> vccCrud) {
    return new LockedByParentIdVccEntityCrud<>(parentType, parentId, vccCrud, vccLocker);
  }

  /**
   * The data CRUD counterpart of the entity overload above, with the same parent-id locking
   * arguments.
   */
  public static <T>
  VccDataCrud<T> lockedByParentId(
      Long parentId,
      ObjectType parentType,
      VccLocker vccLocker,
      VccDataCrud<T> vccCrud) {
    return new LockedByParentIdVccDataCrud<>(parentType, parentId, vccCrud, vccLocker);
  }

  /**
   * Uses the fixed type CONFIG and name "config" instead of an id, the same values the entity
   * overload below passes.
   */
  public static <T>
  VccDataCrud<T> lockedByConfig(VccLocker vccLocker, VccDataCrud<T> vccCrud) {
    return new LockedByNameVccDataCrud<>(ObjectType.CONFIG, "config", vccCrud, vccLocker);
  }

  public static <TItem extends IdObject<TKey>, TKey>
  VccEntityCrud<TItem, TKey> lockedByConfig(
      VccLocker vccLocker,
      VccEntityCrud<TItem, TKey> vccCrud) {
    // Same fixed CONFIG type and "config" name as the data CRUD overload.
    return new LockedByNameVccEntityCrud<>(ObjectType.CONFIG, "config", vccCrud, vccLocker);
  }

  /**
   * Deprecated overload for a plain VccEntityCrud. The two contextual overloads below wrap
   * contextual CRUDs instead.
   */
  @Deprecated
  public static <T extends IdObject<TKey>, TKey>
  VccEntityCrud<T, TKey> cached(VccEntityCrud<T, TKey> vccEntityCrud) {
    return new CachedVccEntityCrud<>(vccEntityCrud);
  }

  public static <T extends IdObject<TKey>, TKey>
  ContextualVccEntityCrud<T, TKey> cached(ContextualVccEntityCrud<T, TKey> vccEntityCrud) {
    return new CachedContextualVccEntityCrud<>(vccEntityCrud);
  }

  public static <T>
  ContextualVccDataCrud<T> cached(ContextualVccDataCrud<T> vccEntityCrud) {
    return new CachedContextualVccDataCrud<>(vccEntityCrud);
  }

  /**
   * Wraps the CRUD with a fixed REST object kind and id.
   */
  public static <T extends IdObject<TKey>, TKey>
  ContextualVccEntityCrud<T, TKey> addContext(ContextualVccEntityCrud<T, TKey> vccEntityCrud, RObjectKind objectKind, String objectId) {
    return new AugmentedContextVccEntityCrud<>(vccEntityCrud, objectKind, objectId);
  }
}
