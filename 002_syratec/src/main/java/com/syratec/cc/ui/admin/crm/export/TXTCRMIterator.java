/*
 * Reorganises rows from another CRMIterator into right-aligned, fixed-width columns. A first pass
 * writes every value, one per line, to a temporary file and records the widest value per column,
 * captions included. A second pass reads the lines back in groups of one per getter and left-pads
 * each to its column width. The next group is always read ahead, which is how hasNext works.
 * close() must be called to release the streams and delete the temporary file.
 */
package com.syratec.cc.ui.admin.crm.export;

import com.syratec.cc.ui.admin.crm.CRMIterator;
import com.syratec.csv.CSVGetValueException;
import com.syratec.csv.interfaces.FieldValueGetter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

class TXTCRMIterator implements CRMIterator, AutoCloseable {
  private static final Logger LOG = new Logger(TXTCRMIterator.class);
  private String charsetName;
  private boolean writeHeader;
  private File tmpFile;
  private CRMIterator csvIterator;
  private FieldValueGetter<List<String>>[] getters;
  private int[] sizeColumns;
  private InputStream inputStream;
  private Reader fileReader;
  private BufferedReader reader;

  @VisibleForTesting
  interface WriterFactory {
    PrintWriter get(File tmpFile, String chartsetName) throws FileNotFoundException, UnsupportedEncodingException;
  }

  private List<String> data;

  /**
   * Default writer factory: a PrintWriter on the temporary file using the given charset.
   */
  private WriterFactory writerFactory = (tmpFile,charsetName) -> new PrintWriter(tmpFile,charsetName);

  public TXTCRMIterator(File file, String charsetName, CRMIterator csvIterator,
                        final FieldValueGetter<List<String>>[] getters, final boolean writeHeader)
      throws CSVGetValueException, IOException {
    this.csvIterator = csvIterator;
    this.getters = getters;
    this.charsetName = charsetName;
    this.writeHeader = writeHeader;
    // The temporary name is the target path plus the current millisecond time plus ".tmp", placed
    // beside the target file.
    this.tmpFile = new File(file.getAbsolutePath() + System.currentTimeMillis() + ".tmp");
    // Must run before the stream opens, because it creates the file and computes the widths that
    // readData pads to.
    prepareData();
    inputStream = new FileInputStream(tmpFile);
    fileReader = new InputStreamReader(inputStream, charsetName);
    reader = new BufferedReader(fileReader);
    // Preloads the first record so hasNext is correct right after construction.
    readData();
  }

  @VisibleForTesting
  void readData() {
    try {
      data = new ArrayList<>();
      String line;
      // Reads exactly one line per column. If the file ends partway through a group, data becomes
      // null and iteration stops.
      for (int i = 0; i < sizeColumns.length; ++i) {
        line = reader.readLine();
        if (line == null) {
          data = null;
          return;
        }
        // Pads on the left to right-align the value. Example: with widths [2, 5], the lines "7"
        // and "Alice" become [" 7", "Alice"].
        data.add(Strings.repeat(" ", sizeColumns[i] - line.length()) + line);
      }
    } catch (java.io.IOException e) {
      // A read error also ends iteration quietly instead of propagating.
      data = null;
    }
  }

  @VisibleForTesting
  void prepareData() throws CSVGetValueException, FileNotFoundException, UnsupportedEncodingException {
    try (PrintWriter writer = writerFactory.get(tmpFile, charsetName)) {
      int count = 0;
      this.sizeColumns = new int[getters.length];
      for (FieldValueGetter<List<String>> getter : getters) {
        String header = getter.getCSVCaption();
        // Each width starts at its caption length, so padding a header line never needs a negative
        // count.
        this.sizeColumns[count] = header.length();
        if (writeHeader) {
          writer.println(header);
        }
        ++count;
      }

      while (csvIterator.hasNext()) {
        count = 0;
        List<String> item = csvIterator.next();
        for (FieldValueGetter<List<String>> getter : getters) {
          // Line breaks become spaces so each value takes exactly one line, which keeps the
          // one-line-per-column grouping in readData aligned.
          String value = getter.getFieldValue(item).replaceAll("\r\n|\r|\n", " ");
          writer.println(value);
          if (this.sizeColumns[count] < value.length()) {
            this.sizeColumns[count] = value.length();
          }
          ++count;
        }
        writer.flush();
      }
    } catch (CSVGetValueException | FileNotFoundException | UnsupportedEncodingException e) {
      // The writer is already closed by try-with-resources when this runs, so the partly written
      // temporary file can be deleted before the exception is rethrown.
      if (tmpFile.exists() && (!tmpFile.delete())) {
        LOG.error("impossible to delete file: " + tmpFile.getName());
      }
      throw e;
    }
  }

  @Override
  public boolean hasNext() {
    return data != null;
  }

  @Override
  public List<String> next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Returns the record loaded earlier and reads the next one ahead.
    List<String> lastData = data;
    readData();
    return lastData;
  }

  @Override
  public void cancel() {
    // Cancels only the source iterator; the temporary file stays until close().
    csvIterator.cancel();
  }

  @Override
  public void close() throws Exception {
    // Closes the streams before deleting the temporary file.
    inputStream.close();
    fileReader.close();
    reader.close();
    if (tmpFile.exists() && (!tmpFile.delete())) {
      LOG.error("impossible to delete file: " + tmpFile.getName());
    }
  }

  /**
   * Leaves every field unset; the protected setters below supply getters, widths, header flag and
   * data so that prepareData and readData can run without the full constructor.
   */
  public TXTCRMIterator() {
  }

  protected void setWriteHeader(boolean writeHeader) {
    this.writeHeader = writeHeader;
  }

  protected void setGetters(FieldValueGetter<List<String>>[] getters) {
    this.getters = getters;
  }

  protected int[] getSizeColumns() {
    return sizeColumns;
  }

  protected void setSizeColumns(int[] sizeColumns) {
    this.sizeColumns = sizeColumns;
  }

  protected void setData(List<String> data) {
    this.data = data;
  }
}
