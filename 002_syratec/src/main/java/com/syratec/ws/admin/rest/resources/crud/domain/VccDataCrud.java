package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

/**
 * <p>
 *   VCC data CRUD
 * </p>
 *
 * <p>
 *   Unlike {@link VccEntityCrud}, the {@link VccDataCrud} allows performing operations on the entire data (rather
 *   than on a specific entry within complex data). Typically, data CRUD allows to read entire data entity like
 *   the entire list, the entire set of extensions, the entire set of time intervals and so on. But at the same time
 *   it has its own API to allow performing some operation on a certain data entry, e.g. {@code addNumberToList}
 *   (it doesn't require to read the entire list first) or {@code getVariable}.
 * </p>
 */
public interface VccDataCrud<TItem> extends VccCrud<TItem> {
  /**
   * Returns the whole data object; individual entries are not read one by one.
   */
  TItem readData(CCExtendedAdminSession adminSession) throws RestAdminException;

  /**
   * Receives both the current and the new data, so the implementation can apply the difference
   * between them.
   */
  void updateData(TItem currentData, TItem newData, CCExtendedAdminSession adminSession) throws RestAdminException;

  /**
   * Removes the whole underlying entity and returns the data it held.
   */
  TItem deleteData(CCExtendedAdminSession adminSession) throws RestAdminException;
}
