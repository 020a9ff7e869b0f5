/*
 * Builds the General tab of the if-else dialog. fillPanel stacks an expression editor above the
 * conditions table, and both work on the same IfElseDialogModel. getSpecificHandlers directs
 * validation errors to those two components.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.cc.ui.common.expression.ExpressionController;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.modules.data.IfElseModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

// general tab
class GeneralTabController extends BaseGeneralTabController<IfElseDialogModel> {
	private static final Logger _log = new Logger(GeneralTabController.class);
	
	/**
	 * Both fields are set only in fillPanel. getSpecificHandlers reads them, so it must not run
	 * before fillPanel.
	 */
	private ConditionsPanelController conditionsPanelController;
	private ExpressionController expressionController;
	
	public GeneralTabController(IfElseDialogModel model) {
		super(model);
		_log.entering("<init>", model);
	}

	/**
	 * A missing-condition error is tied to the table's "commandAdd" button. The expression
	 * controller acts as its own handler.
	 */
	public ExceptionHandler[] getSpecificHandlers() {
		return new ExceptionHandler[] {
			new ModuleDataCausedExceptionHandler(IfElseModuleData.ConditionNotSpecifiedException.class, conditionsPanelController.getButton("commandAdd")),
			expressionController
		};
	}
	
	@Override
	protected void fillPanel(JPanel panel, GridBagLayout gridbag, GridBagConstraints gbc) {
		_log.entering("fillPanel", panel, gridbag, gbc);

		// The expression panel takes the full row width and, with weighty 0, stays at its
		// preferred height.
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		expressionController = new ExpressionController(getModel());
		panel.add(expressionController.getPanel(), gbc);
		
		// weighty 1 with fill BOTH gives the conditions table all remaining vertical space, inset
		// by the shared margins.
		gbc.weighty = 1.0;
		gbc.insets = UIConstants.INSETS;
		gbc.fill = GridBagConstraints.BOTH;
		
		conditionsPanelController = new ConditionsPanelController(getModel());
		JPanel p = conditionsPanelController.getPanel();
		panel.add(p, gbc);
	}
}
