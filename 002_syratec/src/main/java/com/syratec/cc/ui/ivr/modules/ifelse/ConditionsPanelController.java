/*
 * Connects the orderable conditions table to IfElseDialogModel. The table's add, edit, remove, up
 * and down actions are passed on to the model. Each model change comes back through a listener
 * that reloads every row from model.get(). Add and edit first open a modal ConditionDialog, and
 * they leave the model alone when it returns no condition.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.ivr.common.Condition;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.Logger;

import java.awt.Dialog;

class ConditionsPanelController extends OrderableTablePanelController {
	private static final Logger _log = new Logger(ConditionsPanelController.class);

	private static final int PANEL_MIN_WIDTH = 400;
	
	private final IfElseDialogModel model;
	private final ConditionsTableModelData tableModelData;
	
	public ConditionsPanelController(IfElseDialogModel model) {
		super(new Five9Table());
		_log.entering("<init>");
		
		this.model = model;
		// Model changes made through the methods below come back here, so the table is refreshed
		// only from the model and never edited directly.
		this.model.addListener(new ModelListener() {
			public void changed() {
				ConditionsPanelController.this.update();
			}
		});
		
		tableModelData = new ConditionsTableModelData(getTable()); 
		
		// Fills the table once at construction, because the listener reacts only to later changes.
		update();
		
		UIUtils.makePreferredWidthAtLeast(getPanel(), PANEL_MIN_WIDTH);
	}
	
	@Override
	protected int add(int row) {
		_log.entering("add", row);
		Condition condition = getNewCondition(null);
		// Returns -1 when the dialog was cancelled or failed, otherwise the row index the model
		// reports for the new condition.
		if (condition == null) {
			return -1;
		}
		return model.add(row, condition);
	}
	
	@Override
	protected int edit(int row) {
		_log.entering("edit", row);
		// Opens the dialog preloaded with the selected condition, and replaces that row only if a
		// new condition comes back.
		Condition condition = getNewCondition(model.getCondition(row));
		if (condition == null) {
			return -1;
		}
		return model.set(row, condition);
	}

	@Override
	protected void remove(int[] rows) {
		_log.entering("remove", rows);
		model.remove(rows);
	}

	@Override
	protected void up(int[] rows) {
		_log.entering("up", rows);
		model.up(rows);
	}

	@Override
	protected void down(int[] rows) {
		_log.entering("down", rows);
		model.down(rows);
	}
	
	private void update() {
		_log.entering("update");
		tableModelData.updateValues(model.get());
	}
	
	private Condition getNewCondition(Condition condition) {
		_log.entering("getNewCondition", condition);
		
		// The cast needs the panel's top-level ancestor to be a Dialog. Because the dialog is
		// modal, setVisible blocks until it closes, so getNewCondition reads the final result.
		ConditionDialog dialog = new ConditionDialog((Dialog)getPanel().getTopLevelAncestor(), model.getAvailableVariables(), condition);
		dialog.setModal(true);
		dialog.setVisible(true);
		
		return dialog.getNewCondition();
	}
	
}
