/*
 * Defines a three-column table model over recognizer parameter values supplied by a data source:
 * an editable boolean applicability column, a parameter-name column and an integer value column.
 * The constructor hands the data source to the superclass and then calls setup with the width
 * array. The length of that array also fixes getColumnCount, and createColumnDescription maps each
 * index from 0 to 2 to one column object.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.util.SetterGetter;

import javax.swing.JTable;

class RecognizerParametersTableModelData extends DataSourcedTableModelData<RecognizerParameterValue> {
	/**
	 * Widths in column order; the array length (3) is the column count, so a new column needs both
	 * a width entry here and a new case in createColumnDescription.
	 */
	private static final int[] COL_WIDTH = new int[] { 100, 200, 100 };
	 
	
	protected RecognizerParametersTableModelData( JTable table,  BaseAdminTableDataSource<RecognizerParameterValue> dataSource ) {
		super( dataSource );
		// Runs after the data source has been passed to super and applies the widths to the table
		// in column order.
		setup(table, COL_WIDTH);
	 
	}
	
	@Override
	public int getColumnCount() {
		return COL_WIDTH.length;
	}
	 
 

	@Override
	public ColumnDescription<RecognizerParameterValue> createColumnDescription(int columnIndex) {
		switch (columnIndex) {
		
		case 0:
			return new ApplColumn();
		case 1:
			return new PropNameColumn();
		case 2:
			return new ValueColumn();
		default:
			// Any index outside 0..2 fails at once instead of yielding a null column.
			throw new IllegalArgumentException("Uknown column index: " + columnIndex);
		}
	}
	
	/**
	 * Reads and writes the applicable flag directly on the row object through the SetterGetter, so
	 * a value set through this column changes that RecognizerParameterValue itself.
	 */
	private static class ApplColumn extends BooleanColumnDescription<RecognizerParameterValue> {

         public ApplColumn( ){
        	 super("Appl",
						 	 new SetterGetter<RecognizerParameterValue, Boolean>() {

								@Override
								public Boolean get(RecognizerParameterValue obj) throws RuntimeException {
									return obj.isApplicable();
								}

								@Override
								public void set( RecognizerParameterValue obj, Boolean value) throws RuntimeException {
									obj.setApplicable( value );
								}
						      }
        		 );
         } 
	}
	
 	private static class PropNameColumn extends DefaultColumnDescription<RecognizerParameterValue, String> {

		public PropNameColumn() {
			super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_RECOGNIZER_PARAMETER_COLUMN );
		}

		@Override
		public String translate(RecognizerParameterValue data) {
			// The name is looked up from the parameter type by the same
			// RecognizerParameterDialog.getName call that builds the edit dialog's title.
			return RecognizerParameterDialog.getName(data.getType());
		}

	}
 	
 	private static class ValueColumn extends DefaultColumnDescription<RecognizerParameterValue, Integer> {

		public ValueColumn() {
			super(com.syratec.cc.ui.i18n.common.Strings.TEXT_VALUE );
		}

		@Override
		public Integer translate(RecognizerParameterValue data) {
		   // Shows the stored Integer as is; no setter is supplied for this column.
		   return data.getValue();
		}

	} 
 	
}
