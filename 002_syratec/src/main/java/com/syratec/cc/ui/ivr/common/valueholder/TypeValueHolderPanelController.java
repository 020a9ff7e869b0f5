/*
 * Edits a TypeValueHolderModel's error constant through a combo box whose items are the model's
 * constant values, shown by display name. Selecting an item stores it with setConstant, and
 * updateValue selects the model's current constant.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.util.Getter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class TypeValueHolderPanelController extends AbstractValueHolderPanelController<TypeValueHolderModel, JComboBox<IvrModuleError>>{
	
	public TypeValueHolderPanelController(TypeValueHolderModel model) {
		super(model);
	}

	@Override
	protected JComboBox<IvrModuleError> createConstantComponent(JPanel panel) {
		// The items are taken from the model once, when the combo box is built, so they include
		// any loaded user error appended by the model.
		final JComboBox<IvrModuleError> errorCodeCombo = new JComboBox<IvrModuleError>(getModel().getConstantValues());
		errorCodeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getModel().setConstant((IvrModuleError) errorCodeCombo.getSelectedItem());
			}
		});
		errorCodeCombo.setRenderer(new GettingComboBoxRenderer(new Getter<IvrModuleError, String>(){

			@Override
			public String get(IvrModuleError value) throws RuntimeException {				
				return value.getDisplayName();
			}
			
		}));
		return errorCodeCombo;
	}
	
	

	@Override
	protected void updateValue() {
		getConstantComponent().setSelectedItem(getModel().getConstant());
	}
	
	protected int getConstantMaxLength() {
		return 250;
	}	
}
