/*
 * Drives an editable table of criteria conditions. Add and edit ask the creator for a new or
 * changed condition, apply it to the shared condition model and then refresh the table data source
 * so the grid re-reads the model. A CriteriaModelException from add or update is shown as an error
 * dialog on the panel and leaves the model unchanged by that call. Remove has no such catch.
 * Changes go straight into the model, so save has nothing left to do and returns true.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * CriteriaController is the controller for the filter panel.
 */
class CriteriaController<Field, Operator, Value> extends EditableTablePanelController implements CriteriaPanelController {
	private final static Logger LOG = new Logger(CriteriaController.class);
	private final CriteriaConditionModel<Field, Operator, Value> model;
	private final CriteriaConditionCreator<Field, Operator, Value> creator;
	private final CriteriaTableDataSource<Field, Operator, Value> tableDataSource;

	CriteriaController(
			CriteriaConditionModel<Field, Operator, Value> model,
			CriteriaConditionCreator<Field, Operator, Value> creator,
			CriteriaTableModelCreator<Field, Operator, Value> ctmc) {
		super(new Five9Table());
		LOG.entering("<init>", new Object[] { model, creator });
		this.model = model;
		this.creator = creator;
		// The data source reads the same model object, which is why every successful model change
		// below is followed by tableDataSource.update().
		tableDataSource = new CriteriaTableDataSource<>(model);
		getTable().setRowHeight(20);
		getPanel().setBorder(new EmptyBorder(0, 0, 0, 0));
		// The table is only bound to its columns here; the created CriteriaTableModelData is not
		// kept.
		ctmc.create(getTable(), tableDataSource);
	}

	protected int add(int row) {
		LOG.entering("add", new Object[] { row });

		CriteriaCondition<Field, Operator, Value> newCriteriaCondition = creator.createCriteriaCondition();
		// A null result means the creator produced no condition, so the model and table stay as
		// they are.
		if (newCriteriaCondition != null) {
			try {
				model.addCriteriaCondition(newCriteriaCondition);
				tableDataSource.update();
			}
			catch (CriteriaModelException e) {
				UIUtils.displayError(getPanel(), Strings.TEXT_OPER_ADD_CRITERIA, e.getMessage());
			}
		}
		// The row index is returned unchanged whether the add succeeded, failed or was skipped.
		return row;
	}

	protected int edit(int row) {
		LOG.entering("edit", new Object[] { row });

		List<? extends CriteriaCondition<Field, Operator, Value>> list = model.getCriteriaConditions();
		CriteriaCondition<Field, Operator, Value> condition = list.get(row);
		CriteriaCondition<Field, Operator, Value> updated = creator.editCriteriaCondition(condition);
		// An update is skipped when the creator returns null or a condition equal to the original,
		// so the model and table are only touched for a real change.
		if (updated != null && !condition.equals(updated)) {
			try {
				model.updateCriteriaCondition(condition, updated);
				tableDataSource.update();
			}
			catch (CriteriaModelException e) {
				UIUtils.displayError(getPanel(), Strings.TEXT_OPER_UPDATE_CRITERIA, e.getMessage());
			}
		}
		return row;
	}

	protected void remove(int[] rows) {
		// Only rows[0] is logged, so rows must hold at least one index.
		LOG.entering("remove", new Object[] { rows[0] });

		// Conditions are collected before any removal so later indexes do not shift; with rows {1,
		// 3}, removing row 1 first would move the old row 3 to index 2.
		ArrayList<CriteriaCondition<Field, Operator, Value>> toRemove = new ArrayList<CriteriaCondition<Field, Operator, Value>>();
		List<? extends CriteriaCondition<Field, Operator, Value>> list = model.getCriteriaConditions();
		for (int i : rows) {
			CriteriaCondition<Field, Operator, Value> c = list.get(i);
			toRemove.add(c);
		}
		for (CriteriaCondition<Field, Operator, Value> condition : toRemove) {
			model.removeCriteriaCondition(condition);
		}
		tableDataSource.update();
	}

	@Override
	public boolean save() {
		return true;
	}

	/**
	 * Builds the column model for the table from the data source; the controller's constructor
	 * calls it once.
	 */
	public static interface CriteriaTableModelCreator<Field, Operator, Value> {
		public CriteriaTableModelData<Field, Operator, Value> create(JTable table,
				CriteriaTableDataSource<Field, Operator, Value> tableDataSource);
	}

}
