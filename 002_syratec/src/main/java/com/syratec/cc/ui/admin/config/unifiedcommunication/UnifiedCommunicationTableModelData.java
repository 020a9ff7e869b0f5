/*
 * Defines a two-column table: an editable checkbox bound to each communication's enabled flag and
 * a read-only column showing its UI name. A column sorter is attached to the table, so callers
 * must map view rows to model indexes.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

public class UnifiedCommunicationTableModelData extends DataSourcedTableModelData<UnifiedCommunication> {
	/**
	 * Widths for column 0 (enabled) and column 1 (name). The array length also sets the column
	 * count, so a new column needs both a width here and a case in createColumnDescription.
	 */
	private static final int[] COL_WIDTH = new int[]{50, 700};

	private final ColumnedTableSorter<?> tableSorter;

	public UnifiedCommunicationTableModelData(BaseTable<UnifiedCommunication> table, UnifiedCommunicationTableDataSource dataSource) {
		super(dataSource);
		this.tableSorter = ColumnedTableSorter.create();

		tableSorter.setTable(table);

		setup(table, COL_WIDTH, tableSorter);
	}

	public int getColumnCount() {
		return COL_WIDTH.length;
	}

	/**
	 * Any column index other than 0 or 1 yields null.
	 */
	public ColumnDescription<UnifiedCommunication> createColumnDescription(int col) {
		switch (col) {
			case 0:
				return new EnabledDescription();
			case 1:
				return new SimpleColumnDescription<UnifiedCommunication, String>(UIConstants.COLUMN_NAME,
						new ValueTranslator<UnifiedCommunication, String>() {
							@Override
							public String translate(UnifiedCommunication value) {
								return value.getUiName();
							}
						}
				);
		}
		return null;
	}

	private static class EnabledDescription extends BooleanColumnDescription<UnifiedCommunication> {
		private static final long serialVersionUID = 10122018L;

		public EnabledDescription() {
			super(Strings.COLUMN_ENABLED, new SetterGetter<UnifiedCommunication, Boolean>() {
				@Override
				public Boolean get(UnifiedCommunication communication) {
					return communication.isEnabled();
				}

				@Override
				public void set(UnifiedCommunication communication, Boolean enabled) {
					communication.setEnabled(enabled);
				}
			});
		}

		@Override
		public boolean isEditable(UnifiedCommunication enity) {
			return true;
		}
	}
}
