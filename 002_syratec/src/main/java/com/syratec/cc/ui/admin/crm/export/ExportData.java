/*
 * Runnable export job that writes CRM rows from a CRMIterator to a file as CSV, PDF or TXT. The
 * choice follows the FileExtension. Each format gets its column getters from
 * ColumnFieldGetter.createGetters. On a checked failure, the progress listener receives the
 * exception and any partly written file is removed.
 */
package com.syratec.cc.ui.admin.crm.export;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.crm.CRMExportHandler;
import com.syratec.cc.ui.admin.crm.CRMIterator;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.csv.CSVException;
import com.syratec.csv.CSVExporter;
import com.syratec.csv.SimpleCSVExportHandler;
import com.syratec.db.CSVParser;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ExportData implements Runnable {
  private static final Logger LOG = new Logger(TXTCRMIterator.class);
  private final File file;
  private final FileExtension extension;
  private final List<String> columns;
  private CRMIterator crmIterator;
  private final String charsetName;
  private CRMExportHandler.ProgressListener proxy;

  public ExportData(File file, FileExtension extension, List<String> columns, CRMIterator crmIterator,
                    CRMExportHandler.ProgressListener proxy) {
    this.file = file;
    this.extension = extension;
    this.columns = columns;
    this.crmIterator = crmIterator;
    this.proxy = proxy;
    // The charset name is captured when the job is built, not when run() executes.
    this.charsetName = CCAdministrator.getCharset().name();
  }

  @Override
  public void run() {

    try {
      switch (extension) {
        case CSV:
          // try-with-resources closes the writer after CSVExporter finishes, even if it throws.
          try (final PrintWriter writer = new PrintWriter(file, charsetName)) {
            CSVExporter.doExport(
                    new SimpleCSVExportHandler<>(crmIterator, ColumnFieldGetter.createGetters(columns), writer));
          }
          break;
        case PDF:
          PDFExporter.doExport(crmIterator, ColumnFieldGetter.createGetters(columns), file);
          break;
        case TXT:
          // Takes the file and charset itself and receives a CSVParser built with "| ", the
          // default quoted delimiter and UNILINE line mode.
          TXTExporter.doExport(file, charsetName, crmIterator, ColumnFieldGetter.createGetters(columns),
                  new CSVParser("| ",
                      GenericConstants.CON_DEFAULT_QUOTED_DELIM,
                      CSVParser.LineMode.UNILINE));
          break;
      }
    } catch (FileNotFoundException | UnsupportedEncodingException | CSVException | PDFException | TXTException e) {
      // Only failures are reported to the listener from this method.
      proxy.failed(e);
      // If the partial file cannot be deleted, the failure is logged and not rethrown.
      if (file.exists() && (!file.delete())) {
        LOG.error("impossible to delete file: " + file.getName());
      }
    }
  }
}
