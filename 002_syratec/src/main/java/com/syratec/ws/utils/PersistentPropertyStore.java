/*
 * Keeps named string properties, each with a value and a default value, in an in-memory map that
 * mirrors a database table. The single shared instance looks up a JNDI data source when it is
 * built and loads every table row into the map; a failure there is logged, and the map keeps
 * whatever rows were loaded before the failure. Reads go through getProperty under the read lock.
 * Writes take the write lock, merge the change into the map through addIfNotExistsProperty, and
 * then upsert the row through updateProperty. A name with no entry reads as the empty string.
 */
package com.syratec.ws.utils;

import com.syratec.inf.DBInfo;
import com.syratec.inf.SqlUtil;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class PersistentPropertyStore {

	private final static Logger log = new Logger(PersistentPropertyStore.class);

	private static final String PROPERTIES_TABLE = "sys_properties";
	public static final String EMPTY_VALUE = "";
	
	/**
	 * Eagerly created when the class initializes, so the database lookup and load run on first use
	 * of the class.
	 */
	public static final PersistentPropertyStore instance = new PersistentPropertyStore();

	private DataSource dataSource = null;

	private final Map<String, PropertyValue> properties;
	private final ReadWriteLock propertiesLock = new ReentrantReadWriteLock();

	private PersistentPropertyStore() {
		// The map is created before the lookup so that a failed lookup or load still leaves an
		// empty, usable map. If the lookup fails, dataSource stays null, and the database step of
		// each later write throws; setProperty catches and logs that.
		properties = new ConcurrentHashMap<String, PropertyValue>();
		log.info("Creating persistent property store");
		try {
			dataSource = InitialContext.doLookup(DBInfo.MAIN.getDsName());
			loadProperties();
		} catch (Exception ex) {
			log.error("Failed to load persistent properties", ex);
		}
	}

	/**
	 * A stored value is never null, because addIfNotExistsProperty replaces null with EMPTY_VALUE.
	 * Unknown names also give EMPTY_VALUE, so callers cannot tell an unset property from one set
	 * to "".
	 */
	public String getPropertyValue(String name) {
		final PropertyValue value = getProperty(name);
		if (value != null) {
			return value.value;
		}
		return EMPTY_VALUE;
	}

	/**
	 * Passing a null default leaves any existing default unchanged. For a new name, the default
	 * becomes "".
	 */
	public void setPropertyValue(String name, String value) {
		setProperty(name, value, null);
	}

	public String getPropertyDefaultValue(String name) {
		final PropertyValue value = getProperty(name);
		if (value != null) {
			return value.defaultValue;
		}
		return EMPTY_VALUE;
	}

	public void setPropertyDefaultValue(String name, String defaultValue) {
		setProperty(name, null, defaultValue);
	}

	private PropertyValue getProperty(String name) {
		propertiesLock.readLock().lock();
		try {
			return properties.get(name);
		} finally {
			propertiesLock.readLock().unlock();
		}
	}

	/**
	 * Example: setPropertyValue("a", "x") on an unknown name puts {a, "x", ""} in the map and then
	 * upserts the row (a, x, ""). A database failure is logged and not rethrown, and the map
	 * change made just before it stays.
	 */
	private void setProperty(String name, String value, String defaultValue) {
		if (name == null) {
			throw new NullPointerException("property name is null");
		}
		log.info(CommonUtils.formatString("Setting property \"%s\" value \"%s\"", name, value));
		propertiesLock.writeLock().lock();
		try {
			final PropertyValue property = addIfNotExistsProperty(name, value, defaultValue);
			updateProperty(property);
		} catch (Exception ex) {
			log.error(CommonUtils.formatString("Failed to set property \"%s\" value \"%s\", default \"%s\"", name, value,
					defaultValue), ex);
		} finally {
			propertiesLock.writeLock().unlock();
		}
	}

	/**
	 * Merges into the map. A null argument keeps the existing field, and a new entry stores "" in
	 * place of null. The caller must hold the write lock, except during the constructor's load,
	 * where no other thread can reach the instance yet.
	 */
	private PropertyValue addIfNotExistsProperty(String name, String value, String defaultValue) {
		log.info(CommonUtils.formatString("Adding propetry \"%s\" = \"%s\"", name, value));
		PropertyValue property = properties.get(name);
		if (property == null) {
			property = new PropertyValue(name, value, defaultValue);
			properties.put(name, property);
		} else {
			if (value != null) {
				property.value = value;
			}
			if (defaultValue != null) {
				property.defaultValue = defaultValue;
			}
		}

		if (property.value == null) {
			property.value = EMPTY_VALUE;
		}

		if (property.defaultValue == null) {
			property.defaultValue = EMPTY_VALUE;
		}
		return property;
	}

	private final static String LOAD_PROPERTIES_SQL = "SELECT * FROM " + PROPERTIES_TABLE;

	/**
	 * Clears the map before reading, so the map reflects only the table. If two rows share a name,
	 * the later row's non-null fields overwrite the earlier ones. The three resources are closed
	 * in the reverse order of opening, even when the query fails.
	 */
	private void loadProperties() throws Exception {

		properties.clear();

		Connection connection = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {

			connection = dataSource.getConnection();
			if (connection == null) {
				throw new SQLException("Failed to get connection");
			}

			stmt = connection.createStatement();
			if (stmt == null) {
				throw new SQLException("Failed to create statemnt for loading properties");
			}

			rs = stmt.executeQuery(LOAD_PROPERTIES_SQL);

			if (rs == null) {
				throw new SQLException("Failed to get result set for loading properties");
			}

			while (rs.next()) {
				addIfNotExistsProperty(rs.getString("name"), rs.getString("value"), rs.getString("default_value"));
			}

		} finally {
			SqlUtil.close(rs);
			SqlUtil.close(stmt);
			SqlUtil.close(connection);
		}
	}

	/**
	 * Upsert statement using MySQL's ON DUPLICATE KEY syntax. The value and the default are each
	 * bound twice: once for the insert and once for the update of an existing key.
	 */
	private final static String UPDATE_PROPERTY_SQL = " INSERT INTO " + PROPERTIES_TABLE + " (name, value, default_value) "
			+ "VALUES  (?, ?, ?)" + " ON DUPLICATE KEY UPDATE  value = ?, default_value = ?";

	/**
	 * Opens a fresh connection for each call and closes it afterwards. On an SQLException, logs
	 * the SQL text and rethrows so that setProperty can report the failure.
	 */
	private void updateProperty(PropertyValue value) throws SQLException {
		if (value == null) {
			throw new NullPointerException("value is null");
		}

		final String sql = UPDATE_PROPERTY_SQL;

		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			connection = dataSource.getConnection();
			if (connection == null) {
				throw new SQLException("Failed to get connection");
			}

			stmt = connection.prepareStatement(sql);
			if (stmt == null) {
				throw new SQLException("Failed to create statemnt for loading properties");
			}

			stmt.setString(1, value.name);
			stmt.setString(2, value.value);
			stmt.setString(3, value.defaultValue);
			stmt.setString(4, value.value);
			stmt.setString(5, value.defaultValue);
			stmt.execute();
		} catch (SQLException ex) {
			log.info(sql);
			throw ex;
		} finally {
			SqlUtil.close(stmt);
			SqlUtil.close(connection);
		}
	}

	/**
	 * Mutable holder shared by the map and the SQL writer. Only the name is fixed, and it must be
	 * non-null.
	 */
	private static class PropertyValue {
		public String value;
		public String defaultValue;
		public final String name;

		public PropertyValue(String name, String value, String defaultValue) {
			super();

			if (name == null) {
				throw new NullPointerException("property name is null");
			}

			this.name = name;
			this.value = value;
			this.defaultValue = defaultValue;
		}
	}

}
