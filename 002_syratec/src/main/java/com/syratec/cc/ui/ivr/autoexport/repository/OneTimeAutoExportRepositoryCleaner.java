/*
 * Wraps a cleaner so that clean reaches the delegate only while the shared flag is still unset.
 * close is forwarded unchanged.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

import com.syratec.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.Validate;

public class OneTimeAutoExportRepositoryCleaner implements AutoExportRepositoryCleaner {

  private static final Logger LOG = new Logger(OneTimeAutoExportRepositoryCleaner.class);

  private final AutoExportRepositoryCleaner delegate;
  /**
   * Static, so the flag is shared by every instance: once any wrapper has cleaned, later wrappers
   * in the same JVM skip cleaning too.
   */
  private final static AtomicBoolean preformedClean = new AtomicBoolean(false);

  private OneTimeAutoExportRepositoryCleaner(final AutoExportRepositoryCleaner delegate) {
    this.delegate = delegate;
  }

  public static AutoExportRepositoryCleaner wrap(final AutoExportRepositoryCleaner delegate) {
    Validate.notNull(delegate, "delegate");
    return new OneTimeAutoExportRepositoryCleaner(delegate);
  }

  @Override
  public void clean() {
    LOG.entering("clean");

    if (!preformedClean.get()) {
      try {
        // An exception from the delegate still propagates to the caller, after the finally block
        // has set the flag.
        delegate.clean();

      } finally {

        // execute clean just once, even if the first try failed
        preformedClean.set(true);

      }
    }

  }

  @Override
  public void close() throws Exception {
    LOG.entering("close");
    delegate.close();
  }
}
