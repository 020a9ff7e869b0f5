/*
 * Sorted, editable table controller over lead-variable assignments that keeps its add command in
 * step with the model.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.util.Logger;

public abstract class AbstractOperationsPanelController<TDependentOperand>
		extends
		SortedEditableTablePanelController<Assignment<TDependentOperand>, AssignmentsPanelModel<TDependentOperand>>
{
	/**
	 * logger instance
	 */
	private static final Logger LOG = new Logger(AbstractOperationsPanelController.class);

	protected AbstractOperationsPanelController(
			AssignmentsPanelModel< TDependentOperand > model)
	{
		super(model);
		
		LOG.entering("<init>", new Object[] { model });
	}


	@Override
	protected void update()
	{
		LOG.entering("update", new Object[] {});
		
		super.update();

		// Adding stays enabled only while some lead variable is still unassigned; passing null
		// means no row is being edited, so every existing row counts as using its variable.
		getAction("commandAdd").setEnabled(
				!getModel()
						.getAvailableLeadVariables(null).isEmpty());
	}
}
