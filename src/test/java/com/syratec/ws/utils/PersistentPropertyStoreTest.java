/*
 * Needs a live MariaDB; it is skipped when none is given.
 */
package com.syratec.ws.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.syratec.host.web.LocalNaming;
import com.syratec.host.web.WebHost;
import com.syratec.util.SystemPropertiesOrganizer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.Context;

import org.junit.jupiter.api.Test;

/**
 * A persistent property set in the web host, whose main database java:/MainDS is a MariaDB given
 * as syratec.test.mysql.url (or SYRATEC_TEST_MYSQL_URL), is written to its sys_properties table.
 */
class PersistentPropertyStoreTest {

    @Test
    void aPropertySetInTheWebHostIsWrittenToTheMainDatabase() throws Exception {
        // The system property wins over the environment variable.
        String url = System.getProperty("syratec.test.mysql.url", System.getenv("SYRATEC_TEST_MYSQL_URL"));
        assumeTrue(url != null, "no database: set syratec.test.mysql.url");
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            // An earlier run's row is deleted first, so the query below can only find this run's
            // write.
            sql.executeUpdate("DELETE FROM sys_properties WHERE name = 'test.h3.retries'");
        }
        // setProperty returns the previous value, which finally restores.
        String naming = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        // The web host binds its main data source to this URL.
        settings.setProperty("syratec.web.mainds.url", url);
        WebHost host = WebHost.start(settings);
        try (Connection db = DriverManager.getConnection(url); Statement sql = db.createStatement()) {
            // The property defaults to 3; setting 7 must store the text "7" in sys_properties.
            new PersistentProperty<>(new SystemPropertiesOrganizer.IntegerProperty("test.h3.retries", 3)).set(7);
            try (ResultSet row = sql.executeQuery("SELECT value FROM sys_properties WHERE name = 'test.h3.retries'")) {
                assertTrue(row.next(), "no row written");
                assertEquals("7", row.getString(1));
            }
        } finally {
            host.stop();
            if (naming == null) {
                System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            } else {
                System.setProperty(Context.INITIAL_CONTEXT_FACTORY, naming);
            }
        }
    }
}
