/*
 * Four-column table model for criteria conditions: number, field, operator and value, with
 * relative widths 10, 35, 20 and 35. The field, operator and value getters serve two purposes.
 * When passed null they return the column header, and when passed a condition's part they return
 * the cell text. The number column is derived from the condition's position in the table data. All
 * columns are read-only text.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.GetterDefaultable;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

public class CriteriaTableModelData<Field, Operator, Value> extends
		DataSourcedTableModelData<CriteriaCondition<Field, Operator, Value>> {
	/** relative column widths */
	private static final int[] COL_WIDTH = { 10, 35, 20, 35 };
	private final CriteriaConditionModel<Field, Operator, Value> model;
	private final GetterDefaultable<Field, String> fieldGetter;
	private final GetterDefaultable<Value, String> valueGetter;
	private final Getter<Operator, String> operatorGetter;

	/**
	 * constructor
	 * 
	 * @param table
	 *            the table for which this is the data model
	 * @param tableDataSource
	 *            the source of the criteria conditions
	 * @param model
	 *            the criteria condition model
	 * @param fieldGetter
	 *            gives the field column header and field texts
	 * @param valueGetter
	 *            gives the value column header and value texts
	 * @param operatorGetter
	 *            gives the operator column header and operator texts
	 */
	public CriteriaTableModelData(JTable table, CriteriaTableDataSource<Field, Operator, Value> tableDataSource,
			CriteriaConditionModel<Field, Operator, Value> model, GetterDefaultable<Field, String> fieldGetter,
			GetterDefaultable<Value, String> valueGetter, Getter<Operator, String> operatorGetter) {

		super(tableDataSource);

		this.model = model;
		this.fieldGetter = fieldGetter;
		this.valueGetter = valueGetter;
		this.operatorGetter = operatorGetter;
		// setup runs after the getters are stored because the column descriptions it creates use
		// them.
		setup(table, COL_WIDTH);
	}

	public int getColumnCount() {
		return COL_WIDTH.length;
	}

	/**
	 * Columns are built from index 0 to 3. Unlike the sort table, an index out of range yields
	 * null instead of throwing.
	 */
	public ColumnDescription<CriteriaCondition<Field, Operator, Value>> createColumnDescription(int i) {
		switch (i) {
		case 0:
			return new NumberColumn<>(this);
		case 1:
			return new FieldColumn<Field, Operator, Value>(model, fieldGetter);
		case 2:
			return new OperationColumn<Field, Operator, Value>(operatorGetter);
		case 3:
			return new ValueColumn<Field, Operator, Value>(valueGetter);
		default:
			return null;
		}
	}

	/**
	 * The row number is one plus the condition's index in this table data. An index of -1 would
	 * display as 0.
	 */
	private static class NumberColumn<Field, Operator, Value> extends
			SimpleColumnDescription<CriteriaCondition<Field, Operator, Value>, String> {

		public NumberColumn(final CriteriaTableModelData<Field, Operator, Value> tableModelData) {
			super(Strings.TEXT_CRITERIA_NUMBER, new ValueTranslator<CriteriaCondition<Field, Operator, Value>, String>() {

				@Override
				public String translate(CriteriaCondition<Field, Operator, Value> value) {
					return String.valueOf(1 + tableModelData.indexOf(value));
				}

			});
		}
	}

	private static class FieldColumn<Field, Operator, Value> extends
			SimpleColumnDescription<CriteriaCondition<Field, Operator, Value>, String> {

		public FieldColumn(CriteriaConditionModel<Field, Operator, Value> model,
				final GetterDefaultable<Field, String> fieldGetter) {
			// Passing null asks the getter for the header text instead of a field name.
			super(fieldGetter.get(null), new ValueTranslator<CriteriaCondition<Field, Operator, Value>, String>() {

				@Override
				public String translate(CriteriaCondition<Field, Operator, Value> value) {
					return fieldGetter.get(value.getField());
				}

			});
		}

	}

	private static class OperationColumn<Field, Operator, Value> extends
			SimpleColumnDescription<CriteriaCondition<Field, Operator, Value>, String> {

		public OperationColumn(final Getter<Operator, String> operatorGetter) {
			// The header comes from operatorGetter.get(null). A plain Getter must accept null for
			// this to work.
			super(operatorGetter.get(null), new ValueTranslator<CriteriaCondition<Field, Operator, Value>, String>() {

				@Override
				public String translate(CriteriaCondition<Field, Operator, Value> value) {
					return operatorGetter.get(value.getOperator());
				}
			});
		}
	}

	private static class ValueColumn<Field, Operator, Value> extends
			SimpleColumnDescription<CriteriaCondition<Field, Operator, Value>, String> {

		public ValueColumn(final GetterDefaultable<Value, String> valueGetter) {
			// Passing null asks the value getter for the header text, and each cell renders the
			// condition's value.
			super(valueGetter.get(null), new ValueTranslator<CriteriaCondition<Field, Operator, Value>, String>() {

				@Override
				public String translate(CriteriaCondition<Field, Operator, Value> value) {
					return valueGetter.get(value.getValue());
				}
			});
		}
	}

}
