/*
 * REST model for the default scheduled-report export settings, holding an API version string and
 * the file-transfer credentials that the mapper reads and writes. Instances come from the no-arg
 * constructor plus setters, from the two-argument constructor, or from the nested builder.
 * toBuilder copies both fields into a new builder so a changed copy can be built. Equality and
 * hashing look only at the credentials, while toString prints both fields.
 */
package com.syratec.ws.admin.rest.api.export.reports.model;

import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

@Schema(
    name = "ExportScheduledReport",
    description =
        "Configures the default FTP settings to transfer call scheduled reports from the Five9 VCC"
            + " server to your FTP/SFTP server.<br />"
            + "In addition to these default settings, you can also configure specific settings for"
            + " each campaign. Campaign and disposition settings override default settings. <p>"
            + "Depending on your business requirements, choose FTP or SFTP. FTP is adequate if the"
            + " path to the storage location for the recordings is already encrypted, such as when"
            + " the location is at your site and you have implemented a VPN. Otherwise, to protect"
            + " recordings in transit, Five9 recommends SFTP. "
            + "The configuration for each option is similar, except that with SFTP, you can upload"
            + " an optional security key file. If you intend to use a key, you must obtain a"
            + " private key file from your SFTP server administrator before starting"
            + " configuration.</p><p>The maximum length for call recordings is one hour for each"
            + " call. To increase the maximum length up to three hours, contact your Five9 support"
            + " representative.</p><p>By default, the number of simultaneous call recordings is"
            + " limited to 20% of the provisioned agent seats."
            + " When calls are flagged, they are recorded if a port is available. You can transfer"
            + " recordings of agent calls daily.</p>")
public class RExportScheduledReport implements RDataRoot {

  private static final long serialVersionUID = 4199169637918278316L;

  // Schema name of the credentials field below, spelled the same as the field itself.
  public static final String FILE_TRANSFER = "fileTransfer";

  private String version;

  // @Valid makes bean validation cascade into the nested credentials object whenever this model is
  // validated.
  @Schema(
      name = FILE_TRANSFER,
      description = "Holds the file transfer settings to transfer call scheduled reports ")
  @Valid
  private RStandardFTCredentials fileTransfer;

  public RExportScheduledReport(String version, RStandardFTCredentials fileTransfer) {
    this.version = version;
    this.fileTransfer = fileTransfer;
  }

  public RExportScheduledReport() {}

  @Override
  public RObjectKind getKind() {
    // Identifies this model to the generic REST machinery, and the provider uses the same kind as
    // its entity type name.
    return RObjectKind.EXPORT_SCHEDULED_REPORTS;
  }

  public static RExportScheduledReportBuilder builder() {
    return new RExportScheduledReportBuilder();
  }

  public RExportScheduledReportBuilder toBuilder() {
    // The builder gets the same credentials reference rather than a copy, so later changes to that
    // object show in both the original and the built instance.
    return new RExportScheduledReportBuilder().version(version).fileTransfer(fileTransfer);
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public void setVersion(String version) {
    this.version = version;
  }

  public RStandardFTCredentials getFileTransfer() {
    return fileTransfer;
  }

  public void setFileTransfer(RStandardFTCredentials fileTransfer) {
    this.fileTransfer = fileTransfer;
  }

  // The version is not part of equality.
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RExportScheduledReport)) {
      return false;
    }
    RExportScheduledReport other = (RExportScheduledReport) o;
    // canEqual lets a subclass that overrides it refuse equality with a plain instance, which
    // keeps equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    Object thisFileTransfer = getFileTransfer();
    Object otherFileTransfer = other.getFileTransfer();
    // Two instances whose credentials are both null are equal whatever their versions are.
    return thisFileTransfer == null
        ? otherFileTransfer == null
        : thisFileTransfer.equals(otherFileTransfer);
  }

  protected boolean canEqual(Object other) {
    return other instanceof RExportScheduledReport;
  }

  @Override
  public int hashCode() {
    final int prime = 59;
    int result = 1;
    Object fileTransferValue = getFileTransfer();
    // With null credentials the result is 1 * 59 + 43 = 102; otherwise it is 59 plus the
    // credentials' hash code. Version is left out here as it is in equals, so equal objects hash
    // alike.
    result = result * prime + (fileTransferValue == null ? 43 : fileTransferValue.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "RExportScheduledReport(version=" + getVersion() + ", fileTransfer="
        + getFileTransfer() + ")";
  }

  // Mutable builder whose setters return this for chaining; build can be called more than once,
  // and each call creates a new instance from the current values.
  public static class RExportScheduledReportBuilder {

    private String version;
    private RStandardFTCredentials fileTransfer;

    /**
     * Package-private, so code outside this package gets builders only from builder() or
     * toBuilder().
     */
    RExportScheduledReportBuilder() {}

    public RExportScheduledReportBuilder version(String version) {
      this.version = version;
      return this;
    }

    public RExportScheduledReportBuilder fileTransfer(RStandardFTCredentials fileTransfer) {
      this.fileTransfer = fileTransfer;
      return this;
    }

    public RExportScheduledReport build() {
      return new RExportScheduledReport(version, fileTransfer);
    }

    @Override
    public String toString() {
      return "RExportScheduledReport.RExportScheduledReportBuilder(version=" + version
          + ", fileTransfer=" + fileTransfer + ")";
    }
  }
}
