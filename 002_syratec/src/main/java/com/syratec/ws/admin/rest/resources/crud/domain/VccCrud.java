package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

/**
 * <p>
 *   Base VCC CRUD class.
 * <p>
 *   There are {@link VccCrud} sub-classes which provide specific CRUD API for two broad categories of VCC API
 *   entities:
 *   <ul>
 *     <li>VCC simple entities;</li>
 *     <li>VCC data entities;</li>
 *   </ul>
 * <p>
 *  VCC has several major categories of entities related to CRUD API:
 *  <ul>
 *    <li>a VCC entity - a collection of discrete objects of the same type which can be queried, filtered, evaluated
 *    and manipulated as a collection which may have a concept of parent ID. VCC entity is identifiable by ID which has
 *    and can be represented as {@link IdObject};</li>
 *    <li>a VCC simple data - a data chunk various data chunk which cannot be queried and filtered. Simple data doesn't
 *    have ID and parent ID.<li>
 *  </ul>
 *
 *  <h1>Simple VCC entities</h1>
 *  Examples of simple entities:
 *  <ul>
 *    <li>VCC Lists are technically a collection of separate objects. But the general point of VCC List objects
 *    is that they are sticking together to work as a certain combination, without ability to operate and
 *    evaluate objects individually.</li>
 *    <li>VCC Active Time Intervals (each VCC List has its own typical set of time intervals).</li>
 *    <li>VCC Config is rather a set of settings than a collection of separate objects. However, it has API, which
 *    allow performing some simple CRUD operations on a single entity, e.g. {@code addNumberToList} or {@code getVariable}.
 *    And even more, configs can be parent entities to act as e.g. a parent ID for other entities. If the API didn't
 *    expose methods for performing operations on the single entity, we wouldn't be able to treat it as an entity.
 *    So, it still has the same nature as Lists and Data.</li>
 *  </ul>
 *
 *  <h1>VCC data</h1>
 *  VCC API contains numerous CRUD operations where {@link IdObject} and a unique entity ID are absent and are errored
 *  out in the REST / SOAP API. Some examples of data-alike object are: List Numbers, Extension rows, CLI Rules, Skills
 *  and so on.
 *  <p>
 *    Such VCC objects act like data chunks: each of them is a part of the single object (a part of List, Extension etc.)
 *    and cannot be identified individually and accessed as a collection. The operation on data-alike objects are
 *    performed using the uniform algorithm:
 *    <ol>
 *      <li>read the "complete" data object (i.e. the list, extension, etc.);</li>
 *      <li>do something, e.g. add/update/remove elements/records/etc. from the data;</li>
 *      <li>update the underlying data object in VCC;</li>
 *    </ol>
 *  </p>
 *
 *  <h1>VCC delete operations - three types of delete</h1>
 *  Finally, there are three types of delete operations supported by VCC:
 *  <ol>
 *    <li>``delete`` supported by both {@link VccEntityCrud} and {@link VccDataCrud}. Both types opt to delete
 *    the entire underlying entity in VCC and to accept a typical {@link RestAdminException} exception in case of
 *    entity not being found.</li>
 *    <li>``delete `` operation supported by {@link VccEntityCrud} and being a part of ``updateData`` of
 *    {@link VccDataCrud}. It also opts to delete the entire underlying entity in VCC and accept a typical
 *    {@link RestAdminException} exception which is thrown by the {@link VccEntityReader} in case of entity not being
 *    found.</li>
 *    <li>``deleteEntry``, ``deleteEntries``, ``deleteValue`` and similar operations specific for
 *    the {@link VccDataCrud} which opt to completely remove just a portion of the underlying entity data which
 *    is not likely to be identified in a just readable way.</li>
 *  </ol>
 *
 *
 * @param <TItem>
 *     type representing entity in VCC API. The entity can be either a discrete simple entity, or the entire underlying
 *     data object.
 */
public interface VccCrud<TItem> extends Serializable {
  /**
   * Creates a copy of the given entity. The original entity must not be changed in any way as the result.
   *
   * @param original
   *     an entity to copy.
   * @return
   *     entity copy. Both original and copied entities must be equal to each other and must not be same.
   */
  TItem makeCopyOf(TItem original);

  /**
   * Creates and returns a copy of the given entity using deep copy mechanism
   *
   * @param original
   *     an entity to copy.
   * @param <T>
   *     type of an entity, which is {@link Serializable}
   * @return
   *     entity copy which is completely separate entity, which doesn't share any references with the parent one.
   */
  static <T extends Serializable> T makeCopyOfSerializable(T original) {
    // Performs a deep copy through Java serialization, so every object reachable from the original
    // must also be Serializable or the call fails at runtime.
    return CastUtils.cast(SerializationUtils.clone(CastUtils.cast(original)));
  }

  /**
   * Declared generic so it can be used as the return value of any method; it never returns
   * normally.
   */
  static <T> T createIsNotSupported(String objectType) {
    return notSupported("create", objectType);
  }

  static <T> T deleteIsNotSupported(String objectType) {
    return notSupported("delete", objectType);
  }

  static <T> T updateIsNotSupported(String objectType) {
    return notSupported("update", objectType);
  }

  /**
   * Builds a message of the form "[delete] is NOT supported for [Skill]" and always throws.
   */
  static <T> T notSupported(String methodName, String objectType) {
    throw notSupported(String.format("[%s] is NOT supported for [%s]", methodName, objectType));
  }

  /**
   * The declared return type only lets callers write "throw notSupported(...)"; the method itself
   * always throws.
   */
  static <T extends RestAdminException> T notSupported(String message) {
    throw RestAdminException.unsupportedOperation(message);
  }
}
