/*
 * Saves an import mapping template through MappingStorage from a model that reads a pipe-delimited
 * file, applies it to a fresh model over the same file, and checks that the custom delimiter and
 * the phone column's mapping come back. The template name carries System.nanoTime so that it
 * differs from run to run, and the finally block removes the template again.
 */
package com.syratec.cc.ui.admin.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.cc.dataimport.MappingItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mapping templates of the data import wizard, kept in the user's preferences. */
class MappingTemplateTest {

    @TempDir
    File dir;

    /**
     * Both the saved and the applied model start from this, with the first line taken as header;
     * only the saved one gets the delimiter set by hand, so the applied one must take it from the
     * template.
     */
    private DataImportModel model(File csv) {
        DataImportModel model = new DataImportModel(null);
        model.setHasHeader(true);
        model.setLocalFileName(csv.getPath());
        return model;
    }

    @Test
    void templateWithCustomDelimiterMapsTheSameColumns() throws Exception {
        File csv = new File(dir, "contacts.txt");
        Files.write(csv.toPath(), "name|phone\nAnn|6502530000\n".getBytes(StandardCharsets.UTF_8));
        String template = "custom delimiter " + System.nanoTime();
        DataImportModel saved = model(csv);
        saved.setDelimiterType(DelimiterType.CUSTOM);
        saved.setCustomDelimiter("|");
        for (com.syratec.cc.dataimport.SourceField field : saved.getSourceFields()) {
            if ("phone".equals(field.getName())) {
                saved.addMappingItem("number1", field);
            }
        }
        MappingStorage.saveMappingTemplate(template, DataSource.LOCAL, ImportTarget.LIST, saved);
        try {
            DataImportModel applied = model(csv);
            MappingStorage.applyMappingTemplate(template, applied, new HashSet<String>(Collections.singleton("number1")), true, false);
            assertEquals("|", applied.getCustomDelimiter());
            MappingItem item = applied.getMappingItems().iterator().next();
            assertEquals("phone", item.getSourceField().getName());
        } finally {
            MappingStorage.removeMappingTemplates(Collections.singleton(template));
        }
    }
}
