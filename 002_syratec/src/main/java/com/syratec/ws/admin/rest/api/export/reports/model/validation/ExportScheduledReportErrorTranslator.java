/*
 * Turns scheduled-report domain validation errors into REST validation errors reported against
 * this model's properties. It visits a domain error and, for bad credentials, passes the error's
 * cause to the shared file-transfer translator with the fileTransfer property as path prefix, so
 * nested messages point into that field. The reporter is supplied at construction and is shared
 * with each nested translator it creates.
 */
package com.syratec.ws.admin.rest.api.export.reports.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFileTransferErrorTranslator;
import com.syratec.ws.admin.rest.api.export.reports.domain.ExportScheduledReportsDomainError;
import com.syratec.ws.admin.rest.api.export.reports.model.RExportScheduledReport;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@Tested
public class ExportScheduledReportErrorTranslator
    implements ExportScheduledReportsDomainError.Visitor {

  private final ValidationErrorReporter errorReporter;

  @Override
  public void visit(ExportScheduledReportsDomainError.BadFTCredentialsException e) {
    // The cause accepts the nested translator, which reports its field errors through the same
    // reporter this translator holds.
    e.getCause()
        .accept(new RStandardFileTransferErrorTranslator(Property.FILE_TRANSFER, errorReporter));
  }

  /**
   * REST property paths of this model; each constant forwards every IRestProperty call to a simple
   * property built from its path segments.
   */
  @AssertRestProperty(RExportScheduledReport.class)
  public enum Property implements IRestProperty {
    /**
     * The path segment matches RExportScheduledReport.FILE_TRANSFER, so errors land on the model's
     * credentials field.
     */
    FILE_TRANSFER("fileTransfer");

    private final IRestProperty delegate;

    Property(String firstPathSegment, String... restPathSegments) {
      this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override
    public String getPath() {
      return delegate.getPath();
    }

    @Override
    public String getPropertyName() {
      return delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
      return delegate.getDisplayName();
    }

    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
      return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
      return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
      return delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
      return delegate.append(property);
    }

    @Override
    public IRestProperty append(String elementProperty) {
      return delegate.append(elementProperty);
    }
  }

  public ExportScheduledReportErrorTranslator(ValidationErrorReporter errorReporter) {
    this.errorReporter = errorReporter;
  }
}
