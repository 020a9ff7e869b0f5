/*
 * Builds the single scheduled-report export resource once by wiring a generic REST-to-domain CRUD.
 * The injected constructor creates the file-transfer domain CRUD from the validator and passes it
 * to the second constructor, which tests can call with their own CRUD. That CRUD is combined with
 * a configuration-based lock, the mapper's merge and toRest functions and the shared dependencies,
 * then given to the resource, which callers get through getResource.
 */
package com.syratec.ws.admin.rest.api.export.reports.resource;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferVccDataCrud;
import com.syratec.ws.admin.rest.api.export.reports.domain.ExportScheduledReportsDomainValidator;
import com.syratec.ws.admin.rest.api.export.reports.model.ExportScheduledReportMapper;
import com.syratec.ws.admin.rest.api.export.reports.model.RExportScheduledReport;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExportScheduledReportResourceProvider {

  /**
   * Entity type name for the CRUD, the same kind that the model reports from getKind.
   */
  private static final RObjectKind OBJECT_TYPE = RObjectKind.EXPORT_SCHEDULED_REPORTS;
  private final ExportScheduledReportResource resource;

  @Inject
  ExportScheduledReportResourceProvider(
      ExportScheduledReportsDomainValidator validator,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    this(
        ExportFileTransferVccDataCrud.create(validator),
        vccLockDecorator,
        autoWiredDataCrudDeps);
  }

  @VisibleForTesting
  ExportScheduledReportResourceProvider(
      ExportFileTransferVccDataCrud fileTransferVccCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    RestDataCrud<RExportScheduledReport> exportScheduledReportRestCrud =
        getRecordingsSettingsRestCrud(fileTransferVccCrud, vccLockDecorator, autoWiredDataCrudDeps);
    this.resource = new ExportScheduledReportResource(exportScheduledReportRestCrud);
  }

  private static RestDataCrud<RExportScheduledReport> getRecordingsSettingsRestCrud(
      ExportFileTransferVccDataCrud vccDataCrud,
      VccLockDecorator vccLockDecorator,
      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
    // The explicit type arguments fix the REST and domain types for the whole builder chain; the
    // cast on toRest picks ModelMapper as the functional interface for the method reference.
    return RestToVccDataCrud.<RExportScheduledReport, DomainFtpValue>withEntityType(OBJECT_TYPE.toString())
        .withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
        .withMerger(ExportScheduledReportMapper::merge)
        .withItemViewMapper(
            (ModelMapper<RExportScheduledReport, DomainFtpValue>) ExportScheduledReportMapper::toRest)
        .withAutoWiredDeps(autoWiredDataCrudDeps)
        .build();
  }

  /**
   * Each call returns the same resource instance, created once in the constructor.
   */
  public ExportScheduledReportResource getResource() {
    return resource;
  }
}
