/*
 * Converts between the stored domain FTP value and the REST scheduled-report export model,
 * touching only the report file-transfer credentials and handing the field-level conversion to the
 * shared credentials mapper.
 */
package com.syratec.ws.admin.rest.api.export.reports.model;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;

@Tested
public class ExportScheduledReportMapper {

  private ExportScheduledReportMapper() {}

  public static RExportScheduledReport toRest(DomainFtpValue domainItem) {
    return RExportScheduledReport.builder()
        .fileTransfer(RStandardFTCredentialsMapper.mapToRest(domainItem.getFtReportCredentials()))
        .build();
  }

  /**
   * Changes and returns the same domain instance, so every field other than the report credentials
   * keeps its stored value.
   */
  public static DomainFtpValue merge(RExportScheduledReport restItem, DomainFtpValue domainItem) {
    domainItem.setFtReportCredentials(
        RStandardFTCredentialsMapper.merge(
            restItem.getFileTransfer(), domainItem.getFtReportCredentials()));
    return domainItem;
  }
}
