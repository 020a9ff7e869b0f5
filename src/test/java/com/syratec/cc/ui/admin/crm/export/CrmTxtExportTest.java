/*
 * Runs a TXT export over two records from an in-memory iterator and reads the file back line by
 * line: a value holding a line break is written on its own record's line, with the break turned
 * into a space.
 */
package com.syratec.cc.ui.admin.crm.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.crm.CRMIterator;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Contact records exported to a TXT file: one line a record, each value in its column.
 */
class CrmTxtExportTest {

    @Test
    void aNoteOverTwoLinesStaysInItsRecord() throws Exception {
        File file = File.createTempFile("records", ".txt");
        file.deleteOnExit();
        // The first record's note holds a newline, which must not split that record over two lines
        // of the file.
        Iterator<List<String>> records = List.of(List.of("Ann", "call back\nafter five"), List.of("Bob", "done")).iterator();
        CRMIterator crm = new CRMIterator() {
            public boolean hasNext() {
                return records.hasNext();
            }

            public List<String> next() {
                return records.next();
            }

            public void cancel() {
            }
        };
        // run() is called directly, so the file is fully written before it is read back.
        new ExportData(file, FileExtension.TXT, List.of("name", "note"), crm, null).run();
        List<String> lines = Files.readAllLines(file.toPath(), CCAdministrator.getCharset());
        // Each column is padded so its values end at the same place: the first to the width of
        // "name", the second to that of "call back after five".
        assertEquals(List.of("name|                 note", " Ann| call back after five", " Bob|                 done"), lines);
    }
}
