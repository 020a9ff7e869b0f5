/*
 * A two-column table model for return values. It has a read-only name column with tooltips and a
 * variable column that shows the bound variable name, with editing delegated to
 * ReturnValueEditorChoiser. The InputDialogModel is stored before setup runs, because each
 * VariableColumnDesc reads it when it is constructed.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.ui.tables.ToolTipColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

class ReturnValueTableModelData extends DataSourcedTableModelData<ReturnValue> {

	/**
	 * Widths in column order; the length (2) is also the column count.
	 */
	private static final int[] COL_WIDTH = new int[] { 50, 150 };

	private final InputDialogModel model;

	private static class NameColumn extends ToolTipColumnDescription<ReturnValue, String> {

		public NameColumn() {
			super(
				Strings.TEXT_RETURN_KEY,
				new ValueTranslator<ReturnValue, String>() {
						@Override
						public String translate(ReturnValue data) {
							return data.getName();
						}
				}
			);
		}
	}
	
	/**
	 * Non-static because its constructor passes the enclosing model to the editor choiser.
	 */
	private class VariableColumnDesc extends DefaultColumnDescription<ReturnValue, String> {

		public VariableColumnDesc() {
			super(
				Strings.TEXT_VARIABLE_TO_SAVE_VAL, new ReturnValueEditorChoiser( model )
			);
		}

		@Override
		public String translate(ReturnValue data) {
			// A row with no variable shows the same ignore label as the editor's null entry.
			return data.getVarName() == null ? Strings.TEXT_IGNORE_VARIABLE_TO_SAVE : data.getVarName();
		}
	}


	protected ReturnValueTableModelData( JTable table, TableDataSource<ReturnValue> dataSource,
		InputDialogModel model) {
		super( dataSource );
		// Assigned before setup so the model is already set whenever a variable column is built.
		this.model = model;
		setup(table, COL_WIDTH);
	}

	@Override
	public int getColumnCount() {
		return COL_WIDTH.length;
	}

	@Override
	public ColumnDescription<ReturnValue> createColumnDescription(int i) {
		switch( i ){
		case 0:
			return new NameColumn();
		case 1:
			return new VariableColumnDesc();
		default:
			// Any index other than 0 or 1 is rejected, and the message includes the column count.
			throw new IndexOutOfBoundsException( "cols count: " + COL_WIDTH.length + " index: " + i );
		}
	}
}
