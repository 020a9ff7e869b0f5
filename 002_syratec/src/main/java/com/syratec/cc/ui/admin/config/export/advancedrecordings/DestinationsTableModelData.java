/*
 * Supplies the columns of a sortable Swing table that lists file transfer destinations, with rows
 * from the DestinationsTableDataSource given to the constructor. The constructor binds a column
 * sorter to the table and hands it, with a fixed width array, to the base class setup. The length
 * of that same array sets the column count. createColumnDescription maps each column index to a
 * header and to a function that turns a destination into its cell text.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.UIConstants;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

import org.apache.commons.lang.StringUtils;

/**
 * TableModel class for destinations table for adding advanced recording rules. 
 * 
 */
public class DestinationsTableModelData extends DataSourcedTableModelData<FTPDestinationValue> {

	/**
	 * One preferred width per column, five in all; the length of this array is also the column
	 * count, so a new column needs both an entry here and a case in createColumnDescription.
	 */
	private static final int COL_WIDTH[]  = new int[]{50, 30, 200, 100, 30};

	private final ColumnedTableSorter<FTPDestinationValue> tableSorter = ColumnedTableSorter.create();
	
	public DestinationsTableModelData(JTable table, DestinationsTableDataSource tableDataSource) {
		super(tableDataSource);
		// The sorter is attached to the table before setup receives it.
		tableSorter.setTable(table);
        setup(table, COL_WIDTH, tableSorter);
	}

    @Override public int getColumnCount()
    {
 		return COL_WIDTH.length;
    }
    
	@Override public ColumnDescription<FTPDestinationValue> createColumnDescription(int col) {
		
		switch (col) {
		case 0:
			return new SimpleColumnDescription<FTPDestinationValue, String>(UIConstants.COLUMN_NAME, new ValueTranslator<FTPDestinationValue, String>() {
				public String translate(FTPDestinationValue value) { return value.getName(); }
			});
		case 1:
			return new SimpleColumnDescription<FTPDestinationValue, String>(Strings.TEXT_PROTOCOL, new ValueTranslator<FTPDestinationValue, String>() {
				public String translate(FTPDestinationValue value) { return AdminTranslator.translate(value.getCredentials().getProtocol()); }
			});
		case 2:
			return new SimpleColumnDescription<FTPDestinationValue, String>(Strings.TEXT_FTP_HOSTNAME, new ValueTranslator<FTPDestinationValue, String>() {
				public String translate(FTPDestinationValue value) { 
					// The port is appended only when it is set; for example, host "files" with
					// port 2121 shows "files:2121", and with no port just "files".
					if (value.getCredentials().getPort() != null) {
						return value.getCredentials().getHost() + ":" +
								value.getCredentials().getPort().toString();
					}
					return value.getCredentials().getHost();
				}
			});
		case 3:
			return new SimpleColumnDescription<FTPDestinationValue, String>(Strings.TEXT_FTP_USERNAME, new ValueTranslator<FTPDestinationValue, String>() {
				public String translate(FTPDestinationValue value) { return value.getCredentials().getUser(); }
			});
		// Column 4, the last one, lands here, as would any other index; a blank prefix is shown as
		// the NONE_STRING constant instead.
		default:
			return new SimpleColumnDescription<FTPDestinationValue, String>(Strings.TEXT_PREFIX, new ValueTranslator<FTPDestinationValue, String>() {
				public String translate(FTPDestinationValue value) { return (!StringUtils.isBlank(value.getFilenamesPrefix())?value.getFilenamesPrefix():UserFormatConstants.NONE_STRING); }
			});
		}
	}
	
}
