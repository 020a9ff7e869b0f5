/*
 * Cleaner that wipes export data and can be closed; NoopRepositoryCleaner does neither and is a
 * shared singleton.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

public interface AutoExportRepositoryCleaner extends AutoCloseable {

  void clean();

  enum NoopRepositoryCleaner implements AutoExportRepositoryCleaner {
    INSTANCE;

    @Override
    public void clean() {
    }

    @Override
    public void close() throws Exception {

    }
  }

}
