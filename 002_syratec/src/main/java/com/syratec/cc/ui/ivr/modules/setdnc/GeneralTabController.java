/*
 * Builds the general tab of the set-DNC module dialog: a label and a combo box for picking the
 * target variable. A choice in the combo box is written straight to the dialog model, and
 * specificUpdate reloads both the list of choices and the current selection from the model. Both
 * getSpecificHandlers and specificUpdate read cbTargetVariable, which is only assigned in
 * fillPanel, so they need fillPanel to have run first.
 */
package com.syratec.cc.ui.ivr.modules.setdnc;

import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.modules.data.SetDNCModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<SetDNCDialogModel> {
	private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
	private static final String CLASSNAME = GeneralTabController.class.getSimpleName();
	
	private VariableNameComboBox cbTargetVariable;
	
	public GeneralTabController(SetDNCDialogModel model) {
		super(model);
		
		Log.entering(LOG, CLASSNAME, "<init>", model);
	}

	@Override
	public ExceptionHandler[] getSpecificHandlers() {
		// Pairs the missing-target-variable data error with the combo box.
		return new ExceptionHandler[] {
			new ModuleDataCausedExceptionHandler(SetDNCModuleData.TargetVariableNotSpecifiedException.class, cbTargetVariable)
		};
	}

	@Override
	protected void specificUpdate() {
		Log.entering(LOG, CLASSNAME, "specificUpdate");

		// The choices are reloaded before the selection, so the model's variable can be matched
		// against the current list.
		cbTargetVariable.setVariables(getModel().getAvailableTargetVariables());
		cbTargetVariable.setSelectedVariable(getModel().getTargetVariable());
	}

	@Override
	protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
		Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);
		
		// RELATIVE x and y place the label and combo box left to right on one row; REMAINDER on
		// the combo box then ends that row.
		c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.LAST_INSETS;
        
        c.gridwidth = 1;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_VARIABLE), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        cbTargetVariable = new VariableNameComboBox();
        cbTargetVariable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each selection goes to the model immediately; the module itself is only changed
				// when the model saves.
				getModel().setTargetVariable(cbTargetVariable.getSelectedVariable());
			}
		});
        panel.add(cbTargetVariable, c);
	}
}
