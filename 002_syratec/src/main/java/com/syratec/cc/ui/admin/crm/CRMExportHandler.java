/*
 * Runs a CRM data export on a background thread. The constructor fixes the column list, the target
 * file and the format, using CSV when no format is given. start passes these, together with a row
 * iterator, to an ExportData task. The progress listener is wrapped twice: first so its calls are
 * logged, then so they go through the Swing invoker proxy. cancel only has an effect after start,
 * because it signals the stored iterator.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.ui.admin.crm.export.ExportData;
import com.syratec.cc.ui.admin.crm.export.FileExtension;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.io.File;
import java.util.List;

/** Exports CRM data */
public class CRMExportHandler {
  private static final Logger LOG = new Logger(CRMExportHandler.class);

  private final List<String> columns;
  private final File file;
  private final FileExtension extension;
  
  private CRMIterator crmIterator;

  public static interface ProgressListener {

    void failed(Throwable ex);

    void progress(double percentage);

  }

  public CRMExportHandler(List<String> columns, File file) {
    this(columns, file, FileExtension.CSV);
  }

  public CRMExportHandler(List<String> columns, File file, FileExtension ext) {
    LOG.entering("<init>", columns, file);

    this.columns = columns;
    this.file = file;
    this.extension = ext;
  }

  public void start(CRMIterator crmIterator, ProgressListener listener) {
    LOG.entering("start");

    // Kept so that cancel can reach the running iterator; while this is still null, cancel does
    // nothing.
    this.crmIterator = crmIterator;

    // log exceptions
    listener =
        LoggedProxyFactory.createLoggedProxy(
            listener, ProgressListener.class);

    // ensure we are updating gui only
    listener =
        (ProgressListener) SwingInvokerProxy.createProxy(
            listener, ProgressListener.class);

    ExportData exportData = new ExportData(file, extension, 
        columns, crmIterator, listener);

    Thread thread = new Thread(exportData);
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }

  public void cancel() {
    LOG.entering("cancel");

    if (crmIterator != null) {
      crmIterator.cancel();
    }
  }
}
