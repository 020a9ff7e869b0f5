package com.syratec.ivr.common.util.systeminfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base class to represent the Cursor and iterate over linear range of the collection of elements.
 */
public abstract class Cursor {

	/**
	 * -1 means before the first row; next() must be called before a value can be read.
	 */
	protected static final int INITIAL_POSITION = -1;
	/** Current position */
	protected int index = INITIAL_POSITION;
	protected String fields[];
	protected final FieldInfo[] fieldInfos;

	/**
	 * Create new cursor instance based on list of available fields in source
	 * table.
	 *
	 * @param fields
	 *            An array of strings to name the columns returned.
	 */
	protected Cursor(String[] fields, FieldInfo[] fieldInfos) {
		// Keeps a private copy so that changes to the caller's array don't rename columns.
		this.fields = new String[fields.length];
		System.arraycopy(fields, 0, this.fields, 0, fields.length);

		if (fieldInfos == null) {
			this.fieldInfos = new FieldInfo[fields.length];
			// Every column shares the one SIMPLE_OBJECT instance. A supplied fieldInfos array is
			// kept by reference and is not copied, and its length is not checked against fields.
			Arrays.fill(this.fieldInfos, FieldInfo.simpleObject());
		} else {
			this.fieldInfos = fieldInfos;
		}
	}

	/**
	 * Returns column names for subsequent access via field names or indexes.
	 *
	 * @return copy of the Array of column names.
	 */
	public final String[] getFields() {
		return Arrays.copyOf(fields, fields.length);
	}

	/**
	 * Returns if this Cursor instance has given field
	 *
	 * @return true if field exist; false otherwise
	 */
	public boolean hasField(String fieldName) {
		for (String f : fields) {
			// A null fieldName gives false here, but a null entry in fields would throw.
			if (f.equals(fieldName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns column definitions for subsequent access via field names or
	 * indexes.
	 *
	 * @return copy of the Array of column definitions.
	 */
	public final FieldInfo[] getFieldInfos() {
		return Arrays.copyOf(fieldInfos, fieldInfos.length);
	}

	/**
	 * Returns column definition by specified index.
	 *
	 * @return FieldInfo instance for specified index.
	 */
	public final FieldInfo getFieldInfo(int index) {
		return fieldInfos[index];
	}

	/**
	 * Return indication that we can move forward more records there are any
	 * records left in the cursor after the current position.
	 *
	 * @return True if the Cursor can advance to the next position, false if at
	 *         end of Cursor.
	 */
	public final boolean hasNext() {
		// Moves nothing; it only checks whether next() would succeed.
		return canMove(index + 1);
	}

	/**
	 * Move from current position to next position
	 *
	 * Returns true if the cursor position changes and false otherwise.
	 *
	 * @return True if the operation was successful.
	 */
	public final boolean next() {
		return moveTo(index + 1);
	}

	/**
	 * Move from current position to specified position
	 *
	 * @param position
	 *            Position to move to (0 for first, 1 for second...)
	 * @return True if the operation was successful.
	 */
	public boolean moveTo(int position) {
		// Out-of-range positions leave index as it was and return false rather than throwing.
		if (canMove(position)) {
			index = position;
			return true;
		}
		return false;
	}

	/**
	 * Set current position to before the first row
	 */
	public void reset() {
		moveTo(INITIAL_POSITION);
	}

	/**
	 * Returns the current position of the Cursor.
	 *
	 * @return Current position starting from 0 or -1 if cursor is before the
	 *         first record.
	 */
	public final int getPosition() {
		return index;
	}

	/**
	 * Returns Object from the current position and field name
	 *
	 * @return Object from the current position and field name
	 */
	public final Object getValue(String field) {
		// The field's declared type picks which getAs... accessor is called.
		return getType(field).getUtility().getCursorFieldValue(this, field);
	}

	/**
	 * Returns List of Object from the all positions for given field name
	 *
	 * @return List of Object
	 */
	public List<Object> getAllValues(String field) {
		// Steps through every row and puts the original position back in finally, even when a
		// getter throws.
		int idx = index;
		List<Object> result = new ArrayList<>(size());
		try {
			for (int i = 0; canMove(i); i++) {
				moveTo(i);
				result.add(getValue(field));
			}
		} finally {
			index = idx;
		}
		return result;
	}

	/**
	 * Return column index for given field or throw IllegalArgumentException if
	 * field is not supported.
	 *
	 * @return int field index.
	 */
	public final int getFieldIndex(String field) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equals(field)) {
				return i;
			}
		}
		throw new IllegalArgumentException("Cusror does not contain field '" + field + "'");
	}

	/**
	 * Return data type for given field or throw IllegalArgumentException if
	 * field is not supported.
	 *
	 * @return DataTypes field data type.
	 */
	public abstract DataTypes getType(String field);

	/**
	 * Indicates if cursor can be moved to specified position without
	 * IndexOutOfBounds exception
	 *
	 * @return boolean
	 */
	protected abstract boolean canMove(int position);

	/**
	 * return number of records
	 *
	 * @return cursor size
	 */
	public abstract int size();

	/**
	 *
	 * Returns the value of the requested column as a String.
	 *
	 * If the column return String type value, returns value properly casted,
	 * null if the column return null value or throw IllegalArgumentException if
	 * the column return different data type
	 *
	 * @param field
	 *            The name of the target column.
	 * @return The value of that column. Null if the column is null
	 */
	public String getAsString(String field) {
		// The base getters always throw; subclasses override only the types they hold.
		String msg = "Required field '" + field + "' is not of String type";
		throw new IllegalArgumentException(msg);
	}

	/**
	 * Returns the value of the requested column as a Long. If the column return
	 * Long type value, returns value properly casted, null if the column return
	 * null value or throw IllegalArgumentException if the column return
	 * different data type
	 *
	 * @param field
	 *            The name of the target column.
	 * @return The value of that column. Null if the column is null
	 */
	public Long getAsLong(String field) {
		String msg = "Required field '" + field + "' is not of Long type";
		throw new IllegalArgumentException(msg);
	}

	/**
	 * Returns the value of the requested column as a Long[]. If the column
	 * return Long[] type value, returns value properly casted, null if the
	 * column return null value or throw IllegalArgumentException if the column
	 * return different data type
	 *
	 * @param field
	 *            The name of the target column.
	 * @return The value of that column. Null if the column is null
	 */
	public Long[] getAsLongArray(String field) {
		String msg = "Required field '" + field + "' is not of LongArray type";
		throw new IllegalArgumentException(msg);
	}

	/**
	 * Returns the value of the requested column as a String[].
	 *
	 * If the column return String[] type value, returns value properly casted,
	 * null if the column return null value or throw IllegalArgumentException if
	 * the column return different data type
	 *
	 * @param field
	 *            The name of the target column.
	 * @return The value of that column. Null if the column is null
	 */
	public String[] getAsStringArray(String field) {
		String msg = "Required field '" + field + "' is not of StringArray type";
		throw new IllegalArgumentException(msg);
	}

	/**
	 * Returns the value of ID column for current record as a Long.
	 *
	 * @return The value of ID column of current record
	 */
	public abstract Long getId();
}
