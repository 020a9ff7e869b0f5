/*
 * One changed cell of a statistics table, held as three strings: the object name of its row, the
 * column name and the new value. It is filled either through the three-argument constructor or
 * through the no-argument constructor followed by the setters.
 */
package com.syratec.ws.supervisor.service;

/**
 * A changed cell of a statistics table: the object (row), the column and the new value.
 */
public class ItemUpdate {

    private String objectName;
    private String columnName;
    private String columnValue;

    /**
     * All three fields stay null until the setters run.
     */
    public ItemUpdate() {
    }

    /**
     * The arguments are stored as given, with no check for null or empty strings.
     */
    public ItemUpdate(String objectName, String columnName, String columnValue) {
        this.objectName = objectName;
        this.columnName = columnName;
        this.columnValue = columnValue;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }
}
