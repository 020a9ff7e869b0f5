package com.syratec.ws.provider;

import com.syratec.inf.DBInfo;
import com.syratec.inf.interfaces.DBCon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

import org.jboss.logging.Logger;

/**
 * Database and system-property helpers of the web-service provider and the auth servlet.
 */
public final class WsProviderUtils {
    private static final Logger log = Logger.getLogger(WsProviderUtils.class);

    private WsProviderUtils() {
    }

    /**
     * A connection to the main database; read-only unless readWrite is set.
     */
    public static Connection getAppConnection(boolean readWrite) throws NamingException, SQLException {
        return DBCon.getAppConnection(readWrite);
    }

    /**
     * A connection to a customer database through the data source bound in JNDI under dsName.
     */
    public static Connection getCustomerConnection(String dsName, String dbName) throws NamingException, SQLException {
        return DBCon.getCustomerConnection(new DBInfo(dsName, dbName));
    }

    /**
     * Runs a query on a new statement; {@link #closeRS(ResultSet)} closes both. The description
     * goes to the debug log.
     */
    public static ResultSet executeSelectSQL(Connection conn, String sql, String description) throws SQLException {
        // The full SQL goes to the debug log, including any values inlined into it.
        log.debugf("%s: %s", description, sql);
        // On success the caller must pass the result set to closeRS, which also closes this
        // statement.
        Statement stmt = conn.createStatement();
        try {
            return stmt.executeQuery(sql);
        } catch (SQLException e) {
            // On failure the caller gets no result set through which to close the statement, so it
            // is closed here before rethrowing.
            close(stmt);
            throw e;
        }
    }

    /**
     * Escapes a value for a quoted SQL string literal: backslashes and single quotes are doubled.
     */
    public static String sqlEncode(String value) {
        // For example, O'Brien becomes O''Brien and a\b becomes a\\b; null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Closes the result set and the statement that made it.
     */
    public static void closeRS(ResultSet rs) {
        if (rs == null) {
            return;
        }
        Statement stmt = null;
        try {
            // If the statement cannot be obtained, it stays null and only the result set is
            // closed.
            stmt = rs.getStatement();
        } catch (SQLException e) {
            log.warn("Failed to get the statement of a result set", e);
        }
        // The result set is closed before the statement that made it.
        close(rs);
        close(stmt);
    }

    public static void close(ResultSet rs) {
        closeQuietly(rs);
    }

    public static void close(Statement stmt) {
        closeQuietly(stmt);
    }

    public static void close(Connection conn) {
        closeQuietly(conn);
    }

    /**
     * Close failures are logged, not thrown, so cleanup cannot hide an exception already on its
     * way up.
     */
    private static void closeQuietly(AutoCloseable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception e) {
                log.warn("Failed to close " + resource, e);
            }
        }
    }

    /**
     * The system property read as a boolean; the default when it is not set.
     */
    public static boolean getBooleanSystemProperty(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        // Only "true", in any case, reads as true; "yes" or "1" give false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * The system property read as an int; the default when it is not set or not a number.
     */
    public static int getIntegerSystemProperty(String name, int defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            // " 42 " gives 42 after trimming; "4.2" or "abc" logs a warning and gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            log.warnf("System property %s=%s is not a number, using %d", name, value, defaultValue);
            return defaultValue;
        }
    }
}
