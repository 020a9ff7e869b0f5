/*
 * Reads and writes the rows of the limits table, where each row holds a domain key (NULL for
 * defaults), a limit name and an integer value. Each public method opens its own connection
 * through DBCon, read-only for queries and read-write for changes, runs its statements and closes
 * the connection in a finally block, so no connection or other state is kept between calls.
 * getLimits loads the whole table into the domain-to-name-to-value map used by the default
 * repository in Limits. setLimit first tries an update and inserts only when no row matched.
 */
package com.syratec.ws.management.limits;

import com.syratec.inf.DBInfo;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.IdFactory;
import com.syratec.util.Logger;
import com.syratec.ws.utils.CommonUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

public final class LimitsDAO {
		
	/**
	 * The statements below use four columns of this table: id, domain_fk, name and value.
	 */
	private static final String LIMITS_TABLE = "domain_ws_properties";
	protected static final Logger log = new Logger(LimitsDAO.class);
	
	// parameters: 1 - domain_fk, 2 - name
	private static final String GetLimitSQL = " SELECT value FROM " + LIMITS_TABLE + " WHERE domain_fk = ? and name = ?";	

	// parameters: 1 - name
	private static final String GetDefaultLimitSQL = " SELECT value FROM " + LIMITS_TABLE + " WHERE domain_fk is null and name = ? ";	

	/**
	 * Ordering by id means that when two rows share a domain and name, the row with the higher id
	 * is put into the map last and wins in getLimits.
	 */
	private static final String GetLimitsSQL = " SELECT * FROM " + LIMITS_TABLE + " ORDER BY id";
	
	// parameters: 1 - id, 2 - domain_fk, 3 - name, 4 - value
	private static final String SetLimitSQL = 
		" INSERT INTO " + LIMITS_TABLE + " (id, domain_fk, name, value) " + 
			"  VALUES  (?, ?, ?, ?) ";

	// parameters: 1 - value, 2 - domain_fk, 3 - name
	private static final String UpdateLimitSQL = 
		" UPDATE " + LIMITS_TABLE + " SET value = ? " + 
			" WHERE domain_fk = ? and name = ?";
	
	// parameters: 1 - value, 2 - name
	private static final String UpdateDefaultLimitSQL = 
			" UPDATE " + LIMITS_TABLE + " SET value = ? " +	" WHERE domain_fk is null and name = ?";	
	
	// parameters: 1 - domain_fk, 2 - name
	private static final String RemoveLimitSQL = 
			" DELETE FROM " + LIMITS_TABLE + " WHERE domain_fk = ? and name = ? ";	
	
	// parameters: 1 - name
	private static final String RemoveDefaultLimitSQL = 
			" DELETE FROM " + LIMITS_TABLE + " WHERE domain_fk is null and name = ? ";	

	/**
	 * A null connection and a NamingException are both turned into SQLException, so callers deal
	 * with a single checked exception type.
	 */
	private static Connection openDbConnection(boolean readWrite) throws SQLException {
		try {
			Connection connection = DBCon.getAppConnection(readWrite);
			if (connection == null) {
				throw new SQLException("Failed to get DB connection");
			}
			return connection;
		} catch (NamingException e) {
			throw new SQLException("Failed to get DB connection", e);
		}
	}
	
	private static Statement getStatement(Connection connection) throws SQLException {
		Statement stmt = connection.createStatement();        
		if (stmt == null || stmt.isClosed()) {
			throw new SQLException("Failed to create statement " );
		}
		return stmt;
	}
	
	/**
	 * The close helpers log any Throwable and never throw, so a failure during cleanup in a
	 * finally block cannot replace the exception that is already propagating.
	 */
	private static void close(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (Throwable e) {
            	log.warn("Exception when closing SQL connection", e);
            }
        }
	}
	
	private static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (Throwable e) {
            	log.warn("Exception when closing SQL statement", e);
            }
        }
	}
	
	private static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (Throwable e) {
            	log.warn("Exception when closing SQL result set", e);
            }
        }
	}
	
	/**
	 * Get a specific limit value from database
	 * @param domainId - can be null - for default limit
	 * @param name
	 * @return limit value or null if not defined
	 * @throws SQLException
	 */
	public static Integer getLimit(Long domainId, String name) throws SQLException  {
		Connection connection = null;
		ResultSet resultSet = null;
		try {
			connection = openDbConnection(false);

			final String sql;
			// A null domain needs the "is null" variant, because in SQL "domain_fk = NULL" never
			// matches any row.
			if (domainId == null) {
				sql = GetDefaultLimitSQL;
			}			
			else {
				sql = GetLimitSQL;
			}			
			PreparedStatement stmt = connection.prepareStatement(sql);
			if (domainId == null) {
				stmt.setString(1, name);
			}
			else {
				stmt.setLong(1, domainId);
				stmt.setString(2, name);
			}
			
			resultSet = stmt.executeQuery();

			if ((resultSet == null) || (resultSet.isClosed())) {
				throw new SQLException(CommonUtils.formatString(
						"Failed to obtain result set for query: \"%s\"", sql));
			}
			
			// An empty result gives null, meaning the limit is not defined; when several rows
			// match, only the first one is read.
			if (!resultSet.next()) return null;
			// JDBC getInt returns 0 for an SQL NULL value, so a NULL in the value column is
			// reported as 0 and not as null.
			return resultSet.getInt("value");
		}
		finally {
			close(resultSet);
			close(connection);
		}			
	}

	/**
	 * The value is kept only when the driver returns it as a Long. SQL NULL, or any other type,
	 * gives null, and getLimits then files the row under the default domain.
	 */
	private static Long getDomainFk(ResultSet rs) throws SQLException {
		Object value = rs.getObject("domain_fk");
		if (value != null && value instanceof Long) return (Long)value;
		return null;
	}

	/**
	 * Load all limits from database grouped by domain (null domain for default limits).
	 * @throws SQLException if loading fails, so a partial set is never returned
	 */
	public static Map<Long, Map<String, Integer>> getLimits() throws SQLException {
		Connection connection = null;
		ResultSet resultSet = null;
		// The map is local and is returned only after the loop finishes, so a failure part way
		// through never gives the caller a partly filled map.
		Map<Long, Map<String, Integer>> limits = new HashMap<>();
		try {
			connection = openDbConnection(false);
			Statement stmt = getStatement(connection);
			
			resultSet = stmt.executeQuery(GetLimitsSQL);

			if ((resultSet == null) || (resultSet.isClosed())) {
				throw new SQLException(CommonUtils.formatString(
						"Failed to obtain result set for query: \"%s\"", GetLimitsSQL));
			}

			while (resultSet.next()) {
				Long domainId = getDomainFk(resultSet);
				Map<String, Integer> domainLimits = limits.get(domainId);
				if (domainLimits == null ) {
					domainLimits = new HashMap<>();
					limits.put(domainId, domainLimits);
				}
				// Each row is added to the inner map of its domain, which is created on first use.
				// For example, rows (null, "x", 5) and (7, "x", 9) give {null={x=5}, 7={x=9}}.
				domainLimits.put(resultSet.getString("name"), resultSet.getInt("value"));
			}			
		} catch (Exception ex) {
			log.error("Failed to load domain limits " + ex.getMessage(), ex);
			// The only checked exception the try body can throw is SQLException, so rethrowing the
			// caught Exception is allowed by the method's throws clause.
			throw ex;
		} finally {
			close(resultSet);
			close(connection);
		}
		return limits;
	}	
	
	/**
	 * Set new limit value to database. If given limit record exists it will be updated otherwise new record will be inserted.
	 * @param domainId - domain to set limit for. Set as null if setting default limit.
	 * @param name - name of property
	 * @param value - new value of property
	 * @throws SQLException if setting will fail
	 */
	public static void setLimit(Long domainId, String name, int value) throws SQLException  {
		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			connection = openDbConnection(true);
			
			String sql;
			// The update runs first so that an existing row keeps its id. Defaults need the "is
			// null" form here for the same reason as in getLimit.
			if (domainId == null) {
				sql = UpdateDefaultLimitSQL;
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, value);
				stmt.setString(2, name);
			}
			else {
				sql = UpdateLimitSQL;
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, value);
				stmt.setLong(2, domainId);
				stmt.setString(3, name);
			}
			log.trace("executing update query: " + sql);
			// When the update changes no rows, there is no record yet, so a new row is inserted
			// with an id taken from IdFactory.
			if (stmt.executeUpdate() < 1) {
				log.trace("new limit defined: " + sql);
				sql = SetLimitSQL;
				// The update statement is closed before the variable is reused, because the
				// finally block only closes the statement the variable holds at that point.
				close(stmt);
				stmt = connection.prepareStatement(sql);
				stmt.setObject(1, IdFactory.getFactoryForDB(DBInfo.MAIN).getIdFor("DomainWSLimit"));
				// Setting the parameter as BIGINT lets a null domainId be written as SQL NULL,
				// which is how default limits are stored.
				stmt.setObject(2, domainId, Types.BIGINT);
				stmt.setString(3, name);
				stmt.setInt(4, value);
				log.trace("executing query: " + sql);
				stmt.execute();
			}			
		}
		catch (Exception ex) {
			log.warn("Exception while settings limit: " + ex.getMessage());
			if (ex.getCause() != null) {
				log.warn("Fail caused by: " + ex.getCause());
			}
			// An SQLException is passed back to the caller after the warnings are logged.
			if (ex instanceof SQLException) {
				throw (SQLException) ex;
			}
		}
		finally {
			close(stmt);
			close(connection);
		}					
	}	
	
	/**
	 * Remove given limit.
	 * @param domainId - domain to remove limit from. Set as null if removing default limit.
	 * @param name - name of limit to remove.
	 */
	public static void removeLimit(Long domainId, String name) throws SQLException {
		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			connection = openDbConnection(true);
			
			String sql;
			// Deleting a limit that has no row still succeeds, since execute simply affects zero
			// rows.
			if (domainId == null) {
				sql = RemoveDefaultLimitSQL;
				stmt = connection.prepareStatement(sql);
				stmt.setString(1, name);
			}
			else {
				sql = RemoveLimitSQL;
				stmt = connection.prepareStatement(sql);
				stmt.setLong(1, domainId);
				stmt.setString(2, name);
			}
			log.trace("executin query: " + sql);
			stmt.execute();			
		}
		finally {
			close(stmt);
			close(connection);
		}					
	}	
}
