package com.syratec.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The stored procedures that the web services call directly.
 */
public final class SqlProcFactory {

    /**
     * A stored procedure called with positional parameters.
     */
    public static final class SqlProc {

        private final String name;
        private final int parameterCount;

        public SqlProc(String name, int parameterCount) {
            this.name = name;
            this.parameterCount = parameterCount;
        }

        public String getName() {
            return name;
        }

        private String callString() {
            // For procedure p with 3 parameters this gives "{call p(?, ?, ?)}"; with 0, "{call
            // p()}".
            StringBuilder sb = new StringBuilder("{call ").append(name).append('(');
            for (int i = 0; i < parameterCount; i++) {
                sb.append(i == 0 ? "?" : ", ?");
            }
            return sb.append(")}").toString();
        }

        /**
         * Calls the procedure and reads the first column of its first row as a number.
         *
         * @return null when there is no row or the value is NULL
         */
        public Long getSingleLongResult(Connection connection, Object[] parameters) throws SQLException {
            // Checked before preparing the call, so a wrong count fails without touching the
            // database.
            if (parameters.length != parameterCount) {
                throw new IllegalArgumentException(name + " takes " + parameterCount + " parameters");
            }
            // Statement and result set are closed here; the connection stays open for the caller.
            try (CallableStatement statement = connection.prepareCall(callString())) {
                for (int i = 0; i < parameters.length; i++) {
                    // JDBC parameter indexes start at 1.
                    statement.setObject(i + 1, parameters[i]);
                }
                try (ResultSet rs = statement.executeQuery()) {
                    // Only the first row is read; any further rows are ignored.
                    if (!rs.next()) {
                        return null;
                    }
                    // getLong returns 0 for NULL, so wasNull is what tells NULL from a real 0.
                    long value = rs.getLong(1);
                    return rs.wasNull() ? null : value;
                }
            }
        }
    }

    /**
     * The id of the domain host that serves the domain with the given name.
     */
    public static final SqlProc getDomainHostByDomainName = new SqlProc("getDomainHostByDomainName", 1);

    private SqlProcFactory() {
    }
}
