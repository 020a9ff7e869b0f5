package com.syratec.csv.interfaces;

import com.syratec.csv.CSVGetValueException;

/**
 * One CSV column: its caption and the value of each exported item.
 */
public interface FieldValueGetter<T> {

    /**
     * The header text of the column; read once per export.
     */
    String getCSVCaption();

    String getFieldValue(T item) throws CSVGetValueException;
}
