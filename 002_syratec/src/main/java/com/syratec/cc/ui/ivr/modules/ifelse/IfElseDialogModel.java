/*
 * Holds an editable copy of an if-else module's grouping, custom expression and condition list.
 * The constructor loads them from the module. ConditionsPanelController changes the list through
 * add, set, remove, up and down, and each call notifies listeners. specificSave writes the values
 * back to the module only after the expression passes a check against the number of conditions.
 * The model also supplies the variables offered in condition dialogs.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionOperand;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.data.IfElseModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class IfElseDialogModel extends ModuleDialogModel<IfElse, IfElseModuleData> implements ExpressionModel {
	private static final Logger _log = new Logger(IfElseDialogModel.class);
	
	/**
	 * Both defaults are replaced by load in the constructor.
	 */
	private String customCondition = "";
	private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
	/**
	 * A private copy of the module's list, so edits do not reach the module until specificSave.
	 */
	private List<Condition> conditions;

	public IfElseDialogModel(IfElse module, IVRScriptModel scriptModel) {
		super(module, scriptModel);
		_log.entering("<init>", module, scriptModel);
		
		load();
	}
	
	/**
	 * A read-only view of the live list: callers cannot change it, but they see later edits.
	 */
	public List<Condition> get() {
		return Collections.unmodifiableList(conditions);
	}
	
	public Condition getCondition(int row) {
		return conditions.get(row);
	}
	
	@Override
	public int getConditionSize() {
		return conditions.size();
	}
	
	@Override
	public ConditionGrouping getConditionGrouping() {
		return conditionGrouping;
	}
	
	@Override
	public String getCustomCondition() {
		return customCondition;	
	}
	
	public void setConditionGrouping(ConditionGrouping conditionGrouping) {
		_log.entering("setConditionGrouping", conditionGrouping);
		
		this.conditionGrouping = conditionGrouping;
	}
	
	public void setCustomCondition(String condition) {
		_log.entering("setCustomCondition", condition);
		
		this.customCondition = condition;
	}
	
	public boolean canChangeConditionGrouping() {
		return true;
	}
	
	public int add(int row, Condition condition) {
		_log.entering("add", row, condition);
		
		conditions.add(row, condition);
		// Only add fills in missing join operands; set does not.
		adjustJoinModes();
		
		notifyListeners();
		
		return row;
	}

	public int set(int row, Condition condition) {
		_log.entering("set", row, condition);
		
		// Replaces the condition in place, so row must be an existing index.
		conditions.remove(row);
		conditions.add(row, condition);
		
		notifyListeners();
		
		return row;
	}
	
	public void remove(int[] rows) {
		_log.entering("remove", rows);
		
		// Sorts the caller's array in place. Removing from the highest index down keeps the lower
		// indexes valid: rows {1,3} removes index 3, then index 1.
		Arrays.sort(rows);
		
		for (int i = rows.length - 1; i >= 0; i--) {
			conditions.remove(rows[i]);
		}
		
		notifyListeners();
	}
	
	public void up(int[] rows) {
		_log.entering("up", rows);
		
		Arrays.sort(rows);
		
		for (int i = 0; i < rows.length; i++) {
			// Ascending order keeps a selected block together: rows {2,3} on [a,b,c,d] gives
			// [a,c,b,d], then [a,c,d,b].
			conditions.add(rows[i] - 1, conditions.remove(rows[i]));
		}
		
		notifyListeners();
	}

	public void down(int[] rows) {
		_log.entering("down", rows);
		
		Arrays.sort(rows);
		
		for (int i = rows.length - 1; i >= 0; i--) {
			// Descending order keeps the block together: rows {0,1} on [a,b,c] moves b to give
			// [a,c,b], then a to give [c,a,b].
			conditions.add(rows[i] + 1, conditions.remove(rows[i]));
		}
		
		notifyListeners();
	}
	
	public Collection<IVRVariable> getAvailableVariables() {
		// Variables of every type except KVLIST, in any context, are offered for conditions.
		return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, Type.allExcept(Type.KVLIST));
	}
	
	@Override
	protected IfElseModuleData createData() {
		return new IfElseModuleData();
	}

	@Override
	protected void specificSave(IfElseModuleData data) throws ModelException, ModuleDataException {
		_log.entering("specificSave", data);
		
		try {
			// Checked before data is touched. An ExpressionException becomes a ModelException, so
			// nothing is written when the check fails.
			ConditionParser.checkExpression(conditionGrouping, customCondition, conditions.size());
		} catch (ExpressionException ex) {
			throw new ModelException(ex, this);
		}
		
		data.setConditionGrouping(conditionGrouping);
		data.setCustomCondition(customCondition);
		data.setConditions(conditions);
		// Branches are copied from the module's current data, because this dialog does not edit
		// them.
		data.branches = getModule().getData().branches;
		getModule().setData(data);
	}
	
	private void load() {
		_log.entering("load");
		
		IfElseModuleData data = getModule().getData();
		conditionGrouping = data.getConditionGrouping();
		customCondition = data.getCustomCondition();
		// Copies the module's list so that edits stay local until save.
		conditions = new ArrayList<Condition>(data.getConditions());
	}
	
	private void adjustJoinModes() {
		for (Condition condition : conditions) {
			// Conditions with no join operand default to AND; existing operands are kept.
			if (condition.conditionOperand == null) {
				condition.conditionOperand = ConditionOperand.AND;
			}
		}
	}
}
