/*
 * Hands out Long keys, one counter per name, from the id_factory table, with one DbIdFactory per
 * database cached in a concurrent map. getIdFor reads next_id with SELECT ... FOR UPDATE, writes
 * back id + 1 (or inserts the row when the name is new), commits, and returns the value it read.
 * Calls on one DbIdFactory are serialized by its lock, and FOR UPDATE locks an existing row for
 * the length of the transaction.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.DBInfo;
import com.syratec.inf.SqlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.NamingException;

/**
 * Hands out new primary keys, one counter per key name, kept in the id_factory table of a
 * database.
 */
public final class IdFactory {

    /**
     * FOR UPDATE keeps the row locked until commit or rollback, so another transaction cannot read
     * the same next_id in between.
     */
    private static final String SELECT_SQL = "SELECT next_id FROM id_factory WHERE name = ? FOR UPDATE";
    private static final String UPDATE_SQL = "UPDATE id_factory SET next_id = ? WHERE name = ?";
    private static final String INSERT_SQL = "INSERT INTO id_factory (name, next_id) VALUES (?, ?)";

    /**
     * Keyed by DBInfo, so lookups depend on DBInfo's equals and hashCode.
     */
    private static final Map<DBInfo, DbIdFactory> FACTORIES = new ConcurrentHashMap<DBInfo, DbIdFactory>();

    /** The keys of one database. */
    public static final class DbIdFactory {
        private final DBInfo dbInfo;

        private DbIdFactory(DBInfo dbInfo) {
            this.dbInfo = dbInfo;
        }

        /** A key never handed out before for the given name. */
        public synchronized Long getIdFor(String name) throws SQLException, NamingException {
            // The MAIN database uses the application connection, and any other DBInfo gets a
            // customer connection to that database.
            Connection connection = DBInfo.MAIN.equals(dbInfo)
                    ? DBCon.getAppConnection(true) : DBCon.getCustomerConnection(dbInfo);
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                // With auto-commit off, the select, its row lock and the write form one
                // transaction that ends in commit or rollback.
                connection.setAutoCommit(false);
                stmt = connection.prepareStatement(SELECT_SQL);
                stmt.setString(1, name);
                rs = stmt.executeQuery();
                boolean exists = rs.next();
                // A missing row means the name is new, so it gets key 1 and the row is inserted
                // with next_id 2. For an existing row, next_id 41 returns 41 and stores 42.
                long id = exists ? rs.getLong(1) : 1L;
                // Closes the first statement before stmt is reused; the finally block closes both
                // again.
                SqlUtil.close(rs);
                SqlUtil.close(stmt);
                // UPDATE and INSERT take name and next_id in opposite parameter order, hence the
                // branch below.
                stmt = connection.prepareStatement(exists ? UPDATE_SQL : INSERT_SQL);
                if (exists) {
                    stmt.setLong(1, id + 1);
                    stmt.setString(2, name);
                } else {
                    stmt.setString(1, name);
                    stmt.setLong(2, id + 1);
                }
                stmt.executeUpdate();
                connection.commit();
                return id;
            } catch (SQLException e) {
                // Rolls back to release the row lock and drop any partial write before rethrowing.
                connection.rollback();
                throw e;
            } finally {
                // Also runs on success, closing the connection after the commit.
                SqlUtil.close(rs);
                SqlUtil.close(stmt);
                SqlUtil.close(connection);
            }
        }
    }

    private IdFactory() {
    }

    public static DbIdFactory getFactoryForDB(DBInfo dbInfo) {
        // computeIfAbsent builds at most one DbIdFactory per DBInfo, even under concurrent calls,
        // so that factory's synchronized lock covers every caller for that database.
        return FACTORIES.computeIfAbsent(dbInfo, DbIdFactory::new);
    }

    /** A new key for the given name in the main database. */
    public static Long getIdFor(String name) throws SQLException, NamingException {
        // Shortcut to the MAIN database's factory.
        return getFactoryForDB(DBInfo.MAIN).getIdFor(name);
    }
}
