/*
 * Edits an error description that is either literal text or a variable: the constant side is a
 * LimitedTextField whose edits are copied into IvrErrorDescriptionModel, and updateValue writes
 * the model's description back into the field. Instances come only from create, which rejects a
 * null model.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.text.LimitedTextField;

import java.util.Objects;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.Validate;

public class IvrErrorDescriptionController extends AbstractValueHolderPanelController<IvrErrorDescriptionModel, JTextField>{

	private IvrErrorDescriptionController(IvrErrorDescriptionModel model) {
		super(model);
	}
	
	public static IvrErrorDescriptionController create(IvrErrorDescriptionModel model) {
		Validate.notNull(model, "model");
		return new IvrErrorDescriptionController(model);
	}
	
	@Override
	protected JTextField createConstantComponent(JPanel panel) {
		final JTextField errDescriptionConstant = new LimitedTextField(panel, getModel().getDescription());
		errDescriptionConstant.setColumns(30);	
		errDescriptionConstant.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			protected void update(DocumentEvent e) {
				String currentDescription = getModel().getDescription();
				String newDescription = errDescriptionConstant.getText();
				// Skips the write when the text already matches, as when updateValue sets the text
				// the model already holds, so the model is only touched by real edits.
				if (!Objects.equals(currentDescription, newDescription)) {
					getModel().setDescription(newDescription);
				}
			}
		});
		return errDescriptionConstant;
	}	
	
	@Override
	protected void updateValue() {
		getConstantComponent().setText(getModel().getDescription());
	}	
}
