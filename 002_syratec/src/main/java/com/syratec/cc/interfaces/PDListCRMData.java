package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Class for storing CRM data.
 */
public class PDListCRMData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and mutable, so callers may change it directly alongside the accessor.
	 */
	public boolean hasMoreRecords;
	
	// format "crmValues[<rowNumber>][<columnNumber>] = <value>"
	private final String[][] crmData;
	// format "columnNames[<columnNumber>] = <name>"
	private final String[] columnNames;
	
	public PDListCRMData(final boolean hasMoreRecords,
			final String[] columnNames,
			final String[][] crmData) {
		this.hasMoreRecords = hasMoreRecords;
		this.columnNames = columnNames;
		this.crmData = crmData;
	}
	
	/**
	 * Method returns TRUE if more records are available in the target data source
	 */
	public boolean hasMoreRecords() {
		return this.hasMoreRecords;
	}
	
	/**
	 * @return CRM data rows
	 */
	public String[][] getCRMData() {
		// Returns the internal array itself; edits by the caller change this object.
		return this.crmData;
	}
	
	/**
	 * @return array of column names
	 */
	@Deprecated
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public String toString() {
		return "[hasMoreRecords = " + hasMoreRecords + "; columnNames = "
				+ Arrays.toString(columnNames) + "; crmData size = " + (crmData == null? null : crmData.length) + "]";
	}
}
