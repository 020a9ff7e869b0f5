/*
 * Supplies the two-column layout for blacklist entries and owns the row sorter that filtering
 * depends on. setup must run before setRowFilter: it applies the column widths and then installs a
 * sorter. That sorter's string converter renders cells through the same column descriptions the
 * table shows, so sorting and filtering compare the pattern text and the match-type caption rather
 * than raw objects.
 */
package com.syratec.cc.ui.admin.config.password;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.table.TableStringConverter;

class PasswordBlacklistTableModelData extends DataSourcedTableModelData<BlacklistedPasswordValue> {

	/**
	 * Widths for the pattern and match-type columns; the array length also sets getColumnCount, so
	 * it must match COL_DESC.
	 */
	private static final int[] COL_WIDTH = { 256, 75 };
	private static final List<SimpleColumnDescription<BlacklistedPasswordValue, String>> COL_DESC = Arrays.asList(
			new SimpleColumnDescription<>(Strings.CAPTION_PWD_BLACKLIST_PASSWORD_PATTERN,
					BlacklistedPasswordValue::getPattern),
			new SimpleColumnDescription<>(Strings.CAPTION_PWD_BLACKLIST_MATCH_TYPE, PasswordBlacklistTableModelData::matchTypeText));
	private TableRowSorter<TableModel> rowSorter;

	PasswordBlacklistTableModelData(TableDataSource<BlacklistedPasswordValue> dataSource) {
		super(dataSource);
	}

	void setup(JTable table) {
		setup(table, COL_WIDTH);

		rowSorter = createRowSorter(table.getModel());
		table.setRowSorter(rowSorter);
	}

	void setRowFilter(RowFilter<? super TableModel, ? super Integer> filter) {
		// Throws IllegalStateException until setup has created the sorter.
		Preconditions.checkState(rowSorter != null, "Not set up yet");
		rowSorter.setRowFilter(filter);
	}

	public int getColumnCount() { return COL_WIDTH.length; }

	public ColumnDescription<BlacklistedPasswordValue> createColumnDescription(int i) {
		return COL_DESC.get(i);
	}

	private TableRowSorter<TableModel> createRowSorter(TableModel tableModel) {
		TableRowSorter<TableModel> rs = new TableRowSorter<>(tableModel);
		rs.setStringConverter(new TableStringConverter() {
			@Override
			public String toString(TableModel model, int row, int column) {
				// row is a model index, so it indexes getValues directly, and column indexes
				// COL_DESC in the same order as COL_WIDTH.
				return COL_DESC.get(column).translate(getValues().get(row));
			}
		});
		return rs;
	}

	/**
	 * Returns the caption constant for EXACT or REGEXP and the unknown text for any other
	 * constant; a null match type makes the switch throw NullPointerException.
	 */
	static String translateMatchType(BlacklistedPasswordMatchType matchType) {
		switch (matchType) {
			case EXACT:
				return Strings.CAPTION_PWD_BLACKLIST_MATCH_TYPE_EXACT;
			case REGEXP:
				return Strings.CAPTION_PWD_BLACKLIST_MATCH_TYPE_REGEXP;
			default:
				return com.syratec.cc.ui.i18n.common.Strings.TEXT_UNKNOWN;
		}
	}

	private static String matchTypeText(BlacklistedPasswordValue v) {
		return translateMatchType(v.getMatchType());
	}
}
