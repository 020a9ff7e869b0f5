/*
 * Defines the five columns of the conditions table. Each column is a ColumnDescription that turns
 * one Condition into a cell value. The constructor builds all five and binds them to the JTable
 * with fixed widths. Only the number column depends on the condition's place in the list. The
 * others read the condition alone, through IVRTranslator or its fields.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.ValueTranslator;

import java.util.Vector;

import javax.swing.JTable;

import org.apache.log4j.Logger;

class ConditionsTableModelData extends BaseListTableModelData<Condition> {
	private static final Logger LOG = Logger.getLogger(ConditionsTableModelData.class);
    private static final String CLASSNAME = ConditionsTableModelData.class.getSimpleName();

	/**
	 * Columns appear in the order they are added in the constructor.
	 */
	private final Vector<ColumnDescription<Condition>> columnDescription = new Vector<ColumnDescription<Condition>>(); 
	
	/**
	 * One width per column, matched by position to the order of columns added in the constructor.
	 */
	private static final int[] COL_WIDTH = {100, 125, 100, 100, 125};
	
	public ConditionsTableModelData(JTable table) {
        Log.entering(LOG, CLASSNAME, "<init>", new Object[]{table});
		
		columnDescription.add(new NumberColumn());
		columnDescription.add(new VariableColumn());
		columnDescription.add(new ComparisonColumn());
		columnDescription.add(new TypeColumn());
		columnDescription.add(new ValueColumn());
		
		// Runs only after all five columns are in the list, so setup sees the full set.
		setup(table, COL_WIDTH);
	}
	
	@Override
	public int getColumnCount() {
		return columnDescription.size();
	}

	/**
	 * Returns the description built in the constructor, so repeated calls for one index return the
	 * same object.
	 */
	public ColumnDescription<Condition> createColumnDescription(int i) {
		return columnDescription.get(i);
	}
	
	/**
	 * An inner class, because it calls the enclosing table data's indexOf. It shows a 1-based
	 * position: the condition at index 2 appears as "3".
	 */
	private class NumberColumn extends SimpleColumnDescription<Condition, String> {
		public NumberColumn() {
			super(Strings.TEXT_CRITERIA_NUMBER, new ValueTranslator<Condition, String>() {
				public String translate(Condition value) {
					return String.valueOf(1 + ConditionsTableModelData.this.indexOf(value));
				}
			});
		}
	}
	
	public static class VariableColumn extends SimpleColumnDescription<Condition, String> {
		public VariableColumn() {
			super(Strings.TEXT_VARIABLE, new ValueTranslator<Condition, String>() {
				public String translate(Condition value) {
					return IVRTranslator.translateConditionLeftOperand(value);
				}
			});
		}
	}
	
	public static class ComparisonColumn extends SimpleColumnDescription<Condition, String> {
		public ComparisonColumn() {
			super(com.syratec.cc.ui.i18n.common.Strings.TEXT_OPERATOR, new ValueTranslator<Condition, String>() {
				public String translate(Condition value) {
					// A condition with no comparison type gets a null cell instead of a translated
					// operator.
					return value.comparisonType == null ? null : IVRTranslator.translateComparisonType(value.comparisonType);
				}
			});
		}
	}
	
	/**
	 * Boolean cell that is true when the right operand is a variable selection. It is false when
	 * there is no right operand.
	 */
	public static class TypeColumn extends BooleanColumnDescription<Condition> {
		public TypeColumn() {
			super(Strings.TEXT_VARIABLE, new Getter<Condition, Boolean>() {
				public Boolean get(Condition obj) throws RuntimeException {
					return obj.rightOperand == null ? false : obj.rightOperand.isVariableSelected();
				}
			});
		}
	}
	
	public static class ValueColumn extends SimpleColumnDescription<Condition, String> {
		public ValueColumn() {
			super(UIConstants.COLUMN_VALUE_OR_VARIABLE, new ValueTranslator<Condition, String>() {
				public String translate(Condition value) {
					return IVRTranslator.translateConditionRightOperand(value);
				}
			});
		}
	}
}
