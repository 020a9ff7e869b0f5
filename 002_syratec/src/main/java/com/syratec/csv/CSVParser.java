package com.syratec.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Vector;

import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.ws.utils.CustomeCSVParser;

/**
 * The CSV parser of imports and exports: {@link CustomeCSVParser} with a line mode.
 * In UNILINE mode every record is one line: line breaks inside exported values become spaces,
 * and a record is read from one line only.
 */
public class CSVParser extends CustomeCSVParser {

    public enum LineMode {
        UNILINE,
        MULTILINE
    }

    private final LineMode lineMode;

    public CSVParser() {
        // The default keeps line breaks inside values.
        this(GenericConstants.CON_DEFAULT_CSV_DELIM, GenericConstants.CON_DEFAULT_QUOTED_DELIM, LineMode.MULTILINE);
    }

    public CSVParser(String csvDelim, String quotedDelim, LineMode lineMode) {
        super(csvDelim, quotedDelim);
        this.lineMode = lineMode;
    }

    public LineMode getLineMode() {
        return lineMode;
    }

    @Override
    public String exportCSV(Vector row) {
        return super.exportCSV(toLineMode(row));
    }

    @Override
    public void writeCSVRow(Vector<?> row, PrintWriter out) {
        super.writeCSVRow(toLineMode(row), out);
    }

    @Override
    public boolean importCSV(BufferedReader in, Vector<String> row) throws IOException {
        if (lineMode == LineMode.MULTILINE) {
            return super.importCSV(in, row);
        }
        // UNILINE reads exactly one physical line, so the parent parser can never read past it.
        String line = in.readLine();
        if (line == null) {
            return false;
        }
        // readLine drops the line end; it is put back before the single line goes to the parent
        // parser.
        return super.importCSV(new BufferedReader(new StringReader(line + "\n")), row);
    }

    private Vector<?> toLineMode(Vector<?> row) {
        if (lineMode == LineMode.MULTILINE) {
            return row;
        }
        // A copy, so the caller's row stays unchanged.
        Vector<Object> result = new Vector<Object>(row.size());
        for (Object value : row) {
            // Nulls stay null. CR LF is matched first, so it becomes one space, not two: "a\r\nb"
            // becomes "a b".
            result.add(value == null ? null : String.valueOf(value).replaceAll("\r\n|\r|\n", " "));
        }
        return result;
    }
}
