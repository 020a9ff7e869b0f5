package com.syratec.cc;

import com.syratec.inf.DBInfo;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.InfException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

/**
 * The table of the contact records of one dialing list, "&lt;prefix&gt;_&lt;list id&gt;" in the
 * domain's database, one row per contact record.
 */
public class PDListTableImpl {

    private final String tableName;
    private final Connection connection;
    private final long listId;
    private final DBInfo dbInfo;
    private final boolean createIfMissing;

    /**
     * @param tablePrefix the prefix of the list tables, e.g. "pd_list"
     * @param connection the connection to use, or null to open one for each operation
     * @param dbInfo the domain's database
     * @param createIfMissing whether to create the table when it does not exist
     */
    public PDListTableImpl(String tablePrefix, Connection connection, long listId, DBInfo dbInfo, boolean createIfMissing) {
        // For example, prefix "pd_list" and list 42 give the table "pd_list_42".
        this.tableName = tablePrefix + "_" + listId;
        this.connection = connection;
        this.listId = listId;
        this.dbInfo = dbInfo;
        this.createIfMissing = createIfMissing;
    }

    /**
     * Adds a contact record to the list.
     *
     * @return true when it was added, false when the list has it already
     */
    public boolean addRecord(long crmRecordId) throws InfException, SQLException {
        // A connection from the caller is used and left open. Otherwise one is opened here and
        // closed in the finally block.
        Connection conn = connection != null ? connection : open();
        try {
            // When set, this runs on every call, so the first record added to a new list creates
            // its table.
            if (createIfMissing) {
                try (Statement st = conn.createStatement()) {
                    st.executeUpdate("create table if not exists " + tableName
                            + " (crm_id bigint not null primary key)");
                }
            }
            // A record already in the list returns false instead of failing on the primary key.
            try (PreparedStatement exists = conn.prepareStatement("select 1 from " + tableName + " where crm_id = ?")) {
                exists.setLong(1, crmRecordId);
                if (exists.executeQuery().next()) {
                    return false;
                }
            }
            try (PreparedStatement insert = conn.prepareStatement("insert into " + tableName + " (crm_id) values (?)")) {
                insert.setLong(1, crmRecordId);
                // True only when exactly one row was inserted.
                return insert.executeUpdate() == 1;
            }
        } finally {
            // Only a connection opened here is closed; the caller keeps ownership of one that was
            // passed in.
            if (connection == null) {
                SqlUtil.close(conn);
            }
        }
    }

    private Connection open() throws InfException, SQLException {
        try {
            return DBCon.getCustomerConnection(dbInfo);
        } catch (NamingException e) {
            // The wrap leaves callers handling only InfException and SQLException.
            throw new InfException("Cannot reach the database of list " + listId, e);
        }
    }
}
