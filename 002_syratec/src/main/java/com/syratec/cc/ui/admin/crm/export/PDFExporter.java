/*
 * Writes items to an A4 PDF file holding one table. The table has one column per FieldValueGetter,
 * a caption row, then one row of cell values per item. Every failure from parsing, file opening or
 * iText is wrapped in a PDFException.
 */
package com.syratec.cc.ui.admin.crm.export;

import com.syratec.csv.CSVParsingException;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PDFExporter<T> {

  private Iterator<T> itemsIterator;
  private List<FieldValueGetter<T>> getters;
  private File file;

  public static <T> void doExport(
      Iterator<T> itemsIterator, FieldValueGetter<T>[] getters, final File file)
      throws PDFException {
    // Static entry point; each call builds a fresh exporter and exports once.
    new PDFExporter<>(itemsIterator, getters, file).export();
  }

  protected PDFExporter(
      final Iterator<T> itemsIterator, FieldValueGetter<T>[] getters, final File file) {
    this.itemsIterator = itemsIterator;
    this.getters = Arrays.asList(getters);
    this.file = file;
  }

  /**
   * @throws PDFException if something goes wrong
   */
  private void export() throws PDFException {
    // Counts items read, so it gives the one-based item being processed; a value of 0 means the
    // failure came before any item.
    int line = 0;
    try {
      Document document = new Document(PageSize.A4, 10, 10, 10, 10);
      PdfWriter.getInstance(document, new FileOutputStream(file));
      document.open();

      // The column count equals the getter count; cells added in sequence fill the table left to
      // right, row by row.
      PdfPTable table = new PdfPTable(getters.size());

      for (final FieldValueGetter<T> getter : getters) {
        PdfPCell pdfCell = new PdfPCell(new Phrase(getter.getCSVCaption()));
        table.addCell(pdfCell);
      }

      for (Iterator<T> i = itemsIterator; i.hasNext();) {
        ++line;
        T item = i.next();
        for (final FieldValueGetter<T> getter : getters) {
          table.addCell(getter.getFieldValue(item));
        }
      }

      document.add(table);
      document.close();
    } catch (CSVParsingException e) {
      // The failing item number is stored on the exception before it is wrapped.
      e.setLine(line);
      throw new PDFException(e);
    } catch (FileNotFoundException | DocumentException e) {
      throw new PDFException(e);
    }

  }
}
