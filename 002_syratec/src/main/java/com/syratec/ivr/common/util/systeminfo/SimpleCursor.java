/*
 * Array-backed cursor whose rows are Object arrays, one element per field, with one id per row.
 * Each read finds the field's column index. For SIMPLE_OBJECT fields it then returns the cached
 * cell; for other fields it asks that field's obtainer to fetch the value by the current row's id
 * and wraps any failure in SystemInfoDataAccessException. The typed getters cast the result, so
 * the stored or fetched value must already have the requested Java type or a ClassCastException
 * follows.
 */
package com.syratec.ivr.common.util.systeminfo;

import java.util.Arrays;

/**
 * Simple implementation of the cursor. Used as a cache for the fields described by {@link com.syratec.ivr.common.util.systeminfo.FieldInfo.FieldType.SIMPLE_OBJECT} semantic.
 *
 */
public class SimpleCursor extends ArrayCursor<Object[]> {

    private final DataTypes[] types;
    private final FieldInfo[] fieldInfos;
    private final long[] ids;

    /**
     * Copies the outer arrays so that later changes to the caller's arrays do not reach the
     * cursor; the row arrays inside dataSource are still shared, because Arrays.copyOf is shallow.
     */
    public SimpleCursor(String[] fields, FieldInfo[] fieldInfos, DataTypes[] types, Object[][] dataSource,
            long[] ids) {
        super(fields,dataSource,ids);
        this.types = Arrays.copyOf(types, types.length);
        this.dataSource = Arrays.copyOf(dataSource, dataSource.length);
        this.fieldInfos = Arrays.copyOf(fieldInfos, fieldInfos.length);
        this.ids = Arrays.copyOf(ids, ids.length);
    }

    @Override
    public Long getAsLong(String field) {
        return (Long) getObjectValue(field);
    }

    @Override
    public String getAsString(String field) {
        return (String) getObjectValue(field);
    }

    /**
     * Returns a copy so that callers cannot alter the array held in the row.
     */
    public String[] getAsStringArray(String field) {
        String[] ownArray = (String[]) getObjectValue(field);
        String[] result = new String[ownArray.length];
        System.arraycopy(ownArray, 0, result, 0, ownArray.length);

        return result;
    }

    public Long[] getAsLongArray(String field) {
        Long[] ownArray = (Long[]) getObjectValue(field);
        Long[] result = new Long[ownArray.length];
        System.arraycopy(ownArray, 0, result, 0, ownArray.length);

        return result;
    }

    /**
     * The current row comes from the inherited index, so the cursor must be positioned on a row
     * before any getter is called.
     */
    private Object getObjectValue(String field) {
        int fieldIdx = getFieldIndex(field);
        if (fieldInfos[fieldIdx].getType() == FieldInfo.FieldType.SIMPLE_OBJECT) {
            return dataSource[index][fieldIdx];
        } else {
            try {
                return fieldInfos[fieldIdx].getObtainer().obtain(ids[index], field);
            } catch (Exception e) {
                throw new SystemInfoDataAccessException("Cannot read field " + field + " due to error "
                        + e.getMessage(), e);
            }
        }
    }

    public DataTypes getType(String field) {
        return types[getFieldIndex(field)];
    }
}
