/*
 * Reads the header row and indexes its columns by normalized name. Each non-blank data row then
 * becomes an LmImportItem, and the line number is tracked so that a row's parse error points at
 * its line. Read failures and CSVException are rethrown as KnownException carrying their message.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.csv.CSVException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParser;
import com.syratec.csv.CSVParsingException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.StrUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Reads the items of a local migration import from a CSV file. The first line names the columns:
 * "id" (a domain id marked with a leading "d", or an account number) is required; "target pdc
 * host", "target bdc host", "target pdc farm" and "target bdc farm" are optional. Column names
 * are matched ignoring case and spaces.
 */
public class LmImportParser {

    /**
     * Keys are in normalized form: "Target PDC Host" in a header becomes "targetpdchost".
     */
    static final String COLUMN_ID = "id";
    static final String COLUMN_TARGET_PDC_HOST = "targetpdchost";
    static final String COLUMN_TARGET_BDC_HOST = "targetbdchost";
    static final String COLUMN_TARGET_PDC_FARM = "targetpdcfarm";
    static final String COLUMN_TARGET_BDC_FARM = "targetbdcfarm";

    private static final String MSG_EMPTY_FILE = "The file is empty";
    private static final String MSG_NO_ID_COLUMN = "The file has no \"id\" column";
    private static final String MSG_CANT_READ = "Can't read the file: %s";

    public Collection<LmImportItem> parse(File file) throws KnownException {
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            CSVParser parser = new CSVParser();
            Vector<String> header = CSVImporter.readHeader(in, parser);
            if (header == null) {
                throw new KnownException(MSG_EMPTY_FILE);
            }
            Map<String, Integer> columns = new HashMap<>();
            for (int i = 0; i < header.size(); i++) {
                // If a column name repeats, its last occurrence wins, because put overwrites the
                // earlier index.
                columns.put(normalize(header.get(i)), i);
            }
            if (!columns.containsKey(COLUMN_ID)) {
                throw new KnownException(MSG_NO_ID_COLUMN);
            }

            List<LmImportItem> items = new ArrayList<>();
            Vector<String> row = new Vector<>();
            int line = 1;
            while (parser.importCSV(in, row)) {
                line++;
                if (isBlank(row)) {
                    // The same vector is filled by each importCSV call and is cleared after every
                    // row, blank or not, before the next read.
                    row.clear();
                    continue;
                }
                try {
                    items.add(toItem(row, columns));
                } catch (CSVParsingException e) {
                    e.setLine(line);
                    throw e;
                }
                row.clear();
            }
            return items;
        } catch (IOException e) {
            throw new KnownException(String.format(MSG_CANT_READ, e.getMessage()));
        } catch (CSVException e) {
            throw new KnownException(e.getMessage(), e);
        }
    }

    private static LmImportItem toItem(Vector<String> row, Map<String, Integer> columns) throws CSVParsingException {
        LmImportItem item = new LmImportItem();
        item.setItemId(new ItemId(value(row, columns, COLUMN_ID)));
        item.setTargetPDCHostName(value(row, columns, COLUMN_TARGET_PDC_HOST));
        item.setTargetBDCHostName(value(row, columns, COLUMN_TARGET_BDC_HOST));
        item.setTargetPDCFarmName(value(row, columns, COLUMN_TARGET_PDC_FARM));
        item.setTargetBDCFarmName(value(row, columns, COLUMN_TARGET_BDC_FARM));
        return item;
    }

    private static String value(Vector<String> row, Map<String, Integer> columns, String column) {
        Integer index = columns.get(column);
        // Absent columns and rows shorter than the header give null rather than an index error.
        // For example, with header "id, target pdc host" and row "d5", index 1 is past the row's
        // size of 1, so the host is null.
        return index == null || index >= row.size() ? null : StrUtils.nullTrimStr(row.get(index));
    }

    private static boolean isBlank(Vector<String> row) {
        // A row counts as blank when every cell trims to null; an empty row also counts, since
        // allMatch over no cells is true.
        return row.stream().allMatch(value -> StrUtils.nullTrimStr(value) == null);
    }

    private static String normalize(String columnName) {
        // All whitespace is removed and case is folded with the ROOT locale, so the result does
        // not depend on the default locale; "Target BDC Farm" becomes "targetbdcfarm", and a null
        // header cell becomes "", which matches no column.
        return columnName == null ? "" : columnName.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
