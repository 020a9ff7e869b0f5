package com.syratec.sat;

import com.syratec.inf.interfaces.DBCon;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Opens JDBC connections to the main database and to the geo-replication (GR) database.
 */
@Name("dbConnectionFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DbConnectionFactory {

    /** The JNDI name of the GR database's data source. */
    public static final String GR_DATA_SOURCE = "java:/GRDS";

    /** A read-write connection to the main database. */
    public Connection getAppConnection() throws SQLException {
        try {
            // A missing data source surfaces as SQLException like any other connection failure, so
            // callers handle one exception type.
            return DBCon.getAppConnection(true);
        } catch (NamingException e) {
            throw new SQLException("no data source of the main database", e);
        }
    }

    public Connection getGRConnection() throws SQLException {
        try {
            // The context serves only the lookup and is closed right after it, also when
            // getConnection fails.
            InitialContext context = new InitialContext();
            try {
                return ((DataSource) context.lookup(GR_DATA_SOURCE)).getConnection();
            } finally {
                context.close();
            }
        } catch (NamingException e) {
            // The message names the JNDI name that could not be looked up.
            throw new SQLException("no data source " + GR_DATA_SOURCE, e);
        }
    }
}
