/*
 * Exports application data on a schedule whenever it changes, and lets the caller recover an
 * earlier export. start cleans the repository and then hands ExportJob to the scheduler. Each run
 * reads the supplier and passes changed, non-null data to the export service, which reports back
 * through ExportJob's handler callbacks; those forward to the configured handler. lastExportedData
 * is the shared state: it is set on a successful export and by getRecoveredData, and each run
 * compares against it to skip unchanged data.
 */
package com.syratec.cc.ui.ivr.autoexport;

import com.syratec.cc.ui.ivr.autoexport.repository.AutoExportRepositoryCleaner;
import com.syratec.cc.ui.ivr.autoexport.scheduler.AutoExportScheduler;
import com.syratec.cc.ui.ivr.autoexport.service.AutoExportHandler;
import com.syratec.cc.ui.ivr.autoexport.service.AutoExportService;
import com.syratec.helper.Supplier;
import com.syratec.util.CastUtils;
import com.syratec.util.Logger;

import java.util.Objects;

import org.apache.commons.lang.Validate;

public class SimpleAutoExporter<T> implements AutoExporter<T> {

  private static final Logger LOG = new Logger(SimpleAutoExporter.class);

  private final Supplier<T> appDataSupplier;
  private final AutoExportScheduler exportScheduler;
  private final AutoExportService<T> exportService;
  private final AutoExportHandler<T> exportHandler;

  /**
   * Updated only on export success, so after a failure the same data still differs from it and is
   * exported again on the next run.
   */
  private T lastExportedData;

  private final Runnable exportJob = new ExportJob();
  private final AutoExportRepositoryCleaner repositoryCleaner;

  private SimpleAutoExporter(final AutoExporterBuilder<T> builder) {
    this.appDataSupplier = builder.appDataSupplier;
    this.exportScheduler = builder.exportScheduler;
    this.exportService = builder.exportService;
    this.exportHandler = builder.exportHandler;
    this.repositoryCleaner = builder.repositoryCleaner;
  }

  public static <T> AutoExporterBuilder<T> builder() {
    return new AutoExporterBuilder<>();
  }

  public void start() {
    LOG.entering("start");

    // clean before first export
    repositoryCleaner.clean();

    exportScheduler.schedule(exportJob);
  }

  @Override
  public void shutdownWithStatus(Status status) {
    LOG.entering("closeWithStatus", status);
    // Only NORMAL asks the service to clear its exported data; with ON_DISCONNECT nothing is
    // cleared. A null status throws NullPointerException here.
    if (status.equals(Status.NORMAL)) {
      exportService.clearExportedData();
    }
  }

  private class ExportJob implements Runnable, AutoExportHandler<T> {

    @Override
    public void run() {
      LOG.entering("run");

      T data = appDataSupplier.get();

      if (data == null) {
        return;
      }

      // Objects.equals treats a null lastExportedData as different from any non-null data, so the
      // first run exports unless getRecoveredData has already seeded the field.
      if (!Objects.equals(lastExportedData, data)) {
        export(data);
      }
    }

    private void export(final T data) {
      LOG.entering("export");
      exportService.exportData(data, this);
    }

    @Override
    public void done() {
      LOG.entering("done");
      exportHandler.done();
    }

    @Override
    public void onExportSuccess(T result) {
      LOG.entering("onExportSuccess");
      lastExportedData = result;
      exportHandler.onExportSuccess(result);
    }

    @Override
    public void onExportFailure(Throwable exception) {
      // notify
      LOG.entering("onExportFailure");
      exportHandler.onExportFailure(exception);
    }
  }

  @Override
  public T getRecoveredData() {
    // The service is asked for stored data only while nothing is cached.
    if (lastExportedData == null) {
      lastExportedData = exportService.getExportedData();
    }

    // The stored export is returned only when it differs from the current app data: stored A with
    // current B returns A, while stored A with current A returns null. When nothing is stored, the
    // current data is remembered, so the first scheduled run does not export it unchanged.
    if (lastExportedData != null) {
      T currentData = appDataSupplier.get();
      // A null current value counts as different, so the stored export is returned.
      if(!lastExportedData.equals(currentData)) {
        return lastExportedData;
      }
    } else {
      lastExportedData = appDataSupplier.get();
    }

    return null;
  }

  public static final class AutoExporterBuilder<T> {
    private Supplier<T> appDataSupplier;
    private AutoExportScheduler exportScheduler;
    private AutoExportService<T> exportService;
    private AutoExportHandler<T> exportHandler;
    private AutoExportRepositoryCleaner repositoryCleaner;

    private AutoExporterBuilder() {
    }

    public AutoExporterBuilder<T> withAppDataSupplier(Supplier<T> appDataSupplier) {
      this.appDataSupplier = appDataSupplier;
      return this;
    }

    public AutoExporterBuilder<T> withExportService(AutoExportService<T> exportService) {
      this.exportService = exportService;
      return this;
    }

    public AutoExporterBuilder<T> withExportHandler(AutoExportHandler<T> exportHandler) {
      this.exportHandler = exportHandler;
      return this;
    }

    public AutoExporterBuilder<T> withExportScheduler(AutoExportScheduler exportScheduler) {
      this.exportScheduler = exportScheduler;
      return this;
    }

    public AutoExporterBuilder<T> withRepositoryCleaner(AutoExportRepositoryCleaner repositoryCleaner) {
      this.repositoryCleaner = repositoryCleaner;
      return this;
    }

    public SimpleAutoExporter<T> build() {

      Validate.notNull(appDataSupplier, "appDataSupplier");
      Validate.notNull(exportScheduler, "exportScheduler");
      Validate.notNull(exportService, "exportService");

      // Handler and cleaner are optional and fall back to no-op instances, while the three checked
      // above are required and make build throw when null.
      if (exportHandler == null) {
        exportHandler = CastUtils.cast(AutoExportHandler.NoopExportHandler.INSTANCE);
      }

      if (repositoryCleaner == null) {
        repositoryCleaner = AutoExportRepositoryCleaner.NoopRepositoryCleaner.INSTANCE;
      }

      return new SimpleAutoExporter<>(this);
    }
  }

}
