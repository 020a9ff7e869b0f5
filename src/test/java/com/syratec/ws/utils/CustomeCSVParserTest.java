/*
 * Checks that the parser returns a final record that has no trailing newline, and that it reads an
 * empty last field as null.
 */
package com.syratec.ws.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class CustomeCSVParserTest {

    @Test
    void theLastRecordWithoutANewlineIsRead() throws Exception {
        CustomeCSVParser parser = new CustomeCSVParser();
        BufferedReader in = new BufferedReader(new StringReader("ANI,DNIS\n6502530001,\n6502530002,"));
        List<List<String>> rows = new ArrayList<>();
        Vector<String> row = new Vector<>();
        // The same Vector is reused for every record, so each row is copied before it is cleared.
        while (parser.importCSV(in, row)) {
            rows.add(new ArrayList<>(row));
            row.clear();
        }
        assertEquals(Arrays.asList(Arrays.asList("ANI", "DNIS"), Arrays.asList("6502530001", null),
                Arrays.asList("6502530002", null)), rows);
    }
}
