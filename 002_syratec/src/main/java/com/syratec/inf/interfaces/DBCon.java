package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Opens connections to the main database and to the customer databases through the data sources
 * bound in JNDI.
 */
public final class DBCon {

    private DBCon() {
    }

    /**
     * A connection to the main database; read-only unless {@code readWrite} is set.
     */
    public static Connection getAppConnection(boolean readWrite) throws NamingException, SQLException {
        Connection connection = getConnection(DBInfo.MAIN);
        // Set on every call, so the mode never depends on the connection handed out.
        connection.setReadOnly(!readWrite);
        return connection;
    }

    /** A connection to the customer database that the info names. */
    public static Connection getCustomerConnection(DBInfo dbInfo) throws NamingException, SQLException {
        // No read-only mode is set here; the connection keeps whatever the data source gives.
        return getConnection(dbInfo);
    }

    private static Connection getConnection(DBInfo dbInfo) throws NamingException, SQLException {
        InitialContext context = new InitialContext();
        try {
            DataSource dataSource = (DataSource) context.lookup(dbInfo.getDsName());
            return dataSource.getConnection();
        } finally {
            // Only the naming context is closed; the connection is returned open and the caller
            // must close it.
            context.close();
        }
    }
}
