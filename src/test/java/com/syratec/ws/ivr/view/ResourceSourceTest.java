/*
 * Checks that a ResourceSource set up to read from the file system falls back to the classpath for
 * a template its folder does not hold.
 */
package com.syratec.ws.ivr.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.Reader;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceSourceTest {

    @Test
    void aTemplateMissingFromTheFolderIsReadFromTheClasspath(@TempDir Path folder) throws Exception {
        System.setProperty(ResourceSource.RESOURCE_GETTER_PROPERTY, "GetterFromFileSystem");
        System.setProperty(ResourceSource.RESOURCE_DIR_PROPERTY, folder.toString());
        ResourceSource source;
        try {
            source = new ResourceSource();
        } finally {
            System.clearProperty(ResourceSource.RESOURCE_GETTER_PROPERTY);
            System.clearProperty(ResourceSource.RESOURCE_DIR_PROPERTY);
        }
        // The temporary folder is empty, so view.xsl can only come from the classpath.
        try (Reader reader = source.getResourceReader(ResourceType.XSL_TEMPLATE, "view.xsl", 1)) {
            String template = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
            assertTrue(template.contains("xsl:stylesheet"), template);
        }
    }
}
