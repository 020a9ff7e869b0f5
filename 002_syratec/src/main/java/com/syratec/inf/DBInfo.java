package com.syratec.inf;

import java.io.Serializable;
import java.util.Objects;

/**
 * Where a database is reached: the JNDI name of its data source and the name of its host.
 */
public final class DBInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The main (application) database. */
    public static final DBInfo MAIN = new DBInfo("java:/MainDS", null);

    private final String dsName;
    private final String dbName;

    public DBInfo(String dsName, String dbName) {
        this.dsName = dsName;
        this.dbName = dbName;
    }

    /** JNDI name of the data source. */
    public String getDsName() {
        return dsName;
    }

    /** Name of the database host. */
    public String getDbName() {
        return dbName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DBInfo)) {
            return false;
        }
        DBInfo other = (DBInfo) o;
        // Both names are compared, nulls being equal. A DBInfo with "java:/MainDS" and a null host
        // name equals MAIN.
        return Objects.equals(dsName, other.dsName) && Objects.equals(dbName, other.dbName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dsName, dbName);
    }

    @Override
    public String toString() {
        // Shows both names; a null host name prints as "null".
        return "DBInfo[" + dsName + ", " + dbName + "]";
    }
}
