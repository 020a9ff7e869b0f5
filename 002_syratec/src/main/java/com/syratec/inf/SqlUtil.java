package com.syratec.inf;

import com.syratec.inf.interfaces.DBCon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

/**
 * Small JDBC helpers: quiet closing, escaping of literals, and running a statement on the main
 * database.
 */
public final class SqlUtil {

    /** Reads the result of a query run by {@link SqlUtil#execute(String, boolean, ResultSetHandler)}. */
    public interface ResultSetHandler {
        /**
         * The result set is closed after this returns, so it must not be kept.
         */
        void HandleResultSet(ResultSet rs) throws SQLException;
    }

    private SqlUtil() {
    }

    public static void close(ResultSet rs) {
        if (rs != null) {
            // Null is ignored and a failure on close is dropped. These helpers suit finally
            // blocks, where they do not hide the first exception.
            try {
                rs.close();
            } catch (SQLException e) {
                // nothing more can be done with it
            }
        }
    }

    public static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // nothing more can be done with it
            }
        }
    }

    public static void close(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // nothing more can be done with it
            }
        }
    }

    /** Doubles single quotes and backslashes, so the text can stand inside a quoted SQL literal. */
    public static String escapeSQL(String value) {
        if (value == null) {
            return null;
        }
        // E.g. O'Brien gives O''Brien, and a\b gives a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /** Escapes the wildcards of a LIKE pattern ('%', '_') and the escape character itself. */
    public static String escapeLikeSymbols(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. The other way round, the backslashes added before % and _
        // would be doubled too. E.g. "50%_a" gives "50\%\_a". The query's LIKE must use backslash
        // as its escape character.
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /** Runs an update statement on the main database and returns the number of rows changed. */
    public static int execute(String query) throws SQLException, NamingException {
        // Same as the handler variant with readWrite true.
        Connection connection = DBCon.getAppConnection(true);
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            return stmt.executeUpdate(query);
        } finally {
            close(stmt);
            close(connection);
        }
    }

    /** Runs a query on the main database and hands its result to the handler. */
    public static void execute(String query, boolean readWrite, ResultSetHandler handler)
            throws SQLException, NamingException {
        // If getting the connection fails, nothing has been opened and nothing is closed.
        Connection connection = DBCon.getAppConnection(readWrite);
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connection.createStatement();
            rs = stmt.executeQuery(query);
            handler.HandleResultSet(rs);
        } finally {
            // Closed in reverse order of opening, even when the query or the handler throws.
            close(rs);
            close(stmt);
            close(connection);
        }
    }
}
