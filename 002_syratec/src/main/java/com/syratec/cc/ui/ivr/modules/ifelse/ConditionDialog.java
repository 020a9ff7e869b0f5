/*
 * Edits one IVR condition in a dialog built on BaseConditionDialog, with the script's "__BUFFER__"
 * variable preselected. When the base dialog calls save, the condition is read from the base model
 * and kept for the caller. The caller opens the dialog, waits for it to close, then reads the
 * result through getNewCondition.
 */
package com.syratec.cc.ui.ivr.modules.ifelse;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.condition.BaseConditionDialog;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JPanel;

class ConditionDialog extends BaseConditionDialog {
	private static final Logger _log = new Logger(ConditionDialog.class);

	/**
	 * Stays null unless save succeeds. ConditionsPanelController reads null as "no condition
	 * entered".
	 */
	private Condition newCondition;
	
	public ConditionDialog(Dialog parent, Collection<IVRVariable> variables, Condition condition) {
		super(parent, UIConstants.TITLE_CONDITION, variables, condition, getDefaultVariable(variables));
	}
	
	public Condition getNewCondition() {
		return newCondition;
	}
	
	protected void specificFillContentsPanel(JPanel panel, GridBagLayout gridbag, GridBagConstraints gbc) {
	}
	
	/**
	 * If building the condition fails, the model's message is shown as a warning and false is
	 * returned, so an earlier newCondition stays as it was.
	 */
	protected boolean save() {
		_log.entering("save");
		try {
			newCondition = getBaseModel().getCondition();
			return true;
		} catch (ModelException mex) {
			Five9OptionPane.showWarningDialog(this, mex.getMessage());
			return false;
		}
	}
	
	/**
	 * Looks the default variable up by the fixed name "__BUFFER__" among the variables passed to
	 * the constructor.
	 */
	static private IVRVariable getDefaultVariable(Collection<IVRVariable> variables) {
		return IVRUIUtils.findVariable(variables, "__BUFFER__");
	}
}
