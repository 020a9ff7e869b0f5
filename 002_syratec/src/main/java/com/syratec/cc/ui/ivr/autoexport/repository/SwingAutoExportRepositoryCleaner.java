/*
 * Runs a listenable cleaner on a SwingWorker background thread and makes that run cancellable. The
 * worker registers itself as a PrefKeyListener before cleaning. After close cancels it, the next
 * removal callback throws CleanupCancelledException, which unwinds through the delegate's clean
 * and is swallowed in doInBackground, so later keys are not removed. done, which SwingWorker runs
 * on the event dispatch thread, unregisters the listener.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

import com.syratec.util.Listenable;
import com.syratec.util.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.lang.Validate;

public class SwingAutoExportRepositoryCleaner<T extends AutoExportRepositoryCleaner & Listenable<PrefKeyListener>> implements AutoExportRepositoryCleaner {

  private static final Logger LOG = new Logger(PrefsAutoExportRepositoryCleaner.class);

  private final T delegate;

  private Worker worker;

  private SwingAutoExportRepositoryCleaner(final T delegate) {
    this.delegate = delegate;
  }

  public static <T extends AutoExportRepositoryCleaner & Listenable<PrefKeyListener>> SwingAutoExportRepositoryCleaner wrap(final T delegate) {
    Validate.notNull(delegate, "delegate");
    return new SwingAutoExportRepositoryCleaner<>(delegate);
  }

  @Override
  public void clean() {
    LOG.entering("clean");

    // A call while a previous worker is still running is ignored instead of starting a second
    // cleanup.
    if (worker != null && !worker.isDone()) {
      LOG.debug("Clean is in progress");
      return;
    }

    worker = new Worker<>(delegate);
    worker.execute();
  }

  @Override
  public void close() throws Exception {
    LOG.entering("close");
    if (worker != null && !worker.isDone()) {
      // Passing true also interrupts the background thread, but the cleanup itself stops only at
      // the next key-removal callback.
      worker.cancel(true);
    }
  }

  private static class CleanupCancelledException extends RuntimeException {
  }

  private static class Worker<T extends AutoExportRepositoryCleaner & Listenable<PrefKeyListener>> extends SwingWorker<Void, String> implements PrefKeyListener {

    private final T delegate;

    private Worker(final T delegate) {
      this.delegate = delegate;
    }

    @Override
    protected Void doInBackground() {
      delegate.addListener(Worker.this);
      try {
        delegate.clean();
      } catch (CleanupCancelledException ignored) {
        LOG.debug("Cleanup has been cancelled");
      }
      return null;
    }

    @Override
    protected void done() {
      LOG.entering("done");
      delegate.removeListener(Worker.this);
    }

    @Override
    public void removed(String key) {
      LOG.entering("removed", key);

      // The check runs after a key has been removed, so the key just reported stays removed and
      // only later ones are skipped.
      if (isCancelled()) {
        throw new CleanupCancelledException();
      }

    }
  }
}
