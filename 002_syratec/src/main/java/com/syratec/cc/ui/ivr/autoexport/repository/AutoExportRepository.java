/*
 * Stores, loads and removes a single exported value of type T.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

public interface AutoExportRepository<T> {

  void saveData(final T data);

  void removeData();

  T loadData();

}
