/*
 * Contract for an exporter that returns recovered data and shuts down with a status; NoopExporter
 * recovers nothing and ignores shutdown.
 */
package com.syratec.cc.ui.ivr.autoexport;

public interface AutoExporter<T> {

  void shutdownWithStatus(final Status status);

  T getRecoveredData();

  enum Status {
    NORMAL,
    ON_DISCONNECT
  }

  class NoopExporter<T> implements AutoExporter<T> {
    @Override
    public T getRecoveredData() {
      return null;
    }

    @Override
    public void shutdownWithStatus(Status status) {

    }
  }
}
