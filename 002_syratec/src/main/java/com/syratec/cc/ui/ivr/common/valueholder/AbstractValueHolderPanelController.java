/*
 * Builds the Swing editor for an AbstractValueHolderModel: two radio buttons choosing between
 * constant and variable, a constant component supplied by the subclass, and a combo box of
 * available variables, laid out in two GridBag rows. User input flows from the radio group, the
 * combo box and the constant component into the model setters, and update copies model state back
 * into the widgets. fillUntitledPanel must run first, since it creates every component that update
 * and getHandlers use.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelFillerController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public abstract class AbstractValueHolderPanelController <TModel extends AbstractValueHolderModel, TConstantComponent extends Component>
		extends AbstractPanelFillerController<TModel> {

	private static final Logger LOG = new Logger(AbstractValueHolderPanelController.class);
	
	private RadioGroup<Boolean> rgIsVariable;
	private TConstantComponent cmpConstant;
	private VariableNameComboBox cbVariable;
	private boolean isInitialized;
	
	public AbstractValueHolderPanelController(TModel model) {
		super(model);
		LOG.entering("<init>", model);
	}
	
	public final VariableNameComboBox getVariableComponent() {
		return cbVariable;
	}

	/**
	 * Pairs each exception that createValueHolder can throw with the widget behind it: a
	 * conversion failure with the constant component, a missing variable with the combo box.
	 */
	@Override
	public ExceptionHandler[] getHandlers() {
		return  new ExceptionHandler[] {
				new ModelExceptionHandler(TextToValueConversionException.class, getModel(), cmpConstant),
				new ModelExceptionHandler(VariableNotSpecifiedException.class, getModel(), cbVariable)
		};
	}

	public void update() {
		
		LOG.entering("update");

		// Updates that arrive before fillUntitledPanel has built the widgets are ignored, because
		// the component fields are still null.
		if (!isInitialized) {
			return;
		}
		
		final boolean isEnabled = getModel().isEnabled();
		rgIsVariable.setEnabled(isEnabled);
		rgIsVariable.update();
		
		// Only the active side is editable: the constant component in constant mode, the combo box
		// in variable mode, and neither when the model is disabled.
		cmpConstant.setEnabled(isEnabled && !getModel().isVariable());
		updateValue();
		
		cbVariable.setEnabled(isEnabled && getModel().isVariable());
		cbVariable.setVariables(getModel().getAvailableVariables());
		cbVariable.setSelectedVariable(getModel().getVariable());
	}
	
	public TConstantComponent getConstantComponent() {
		return cmpConstant;
	}
	
	protected void fillUntitledPanel(JPanel panel, int indent) {
		LOG.entering("fillUntitledPanel", panel, indent);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;		
		
		
		// The accessor binds the radio group straight to the model's mode flag, so choosing a
		// button calls setVariable(boolean) and update reads the flag back.
		rgIsVariable = new RadioGroup<Boolean>(new Accessor<Boolean>() {

			@Override
			public void set(Boolean isVariable) {
				getModel().setVariable(isVariable);
			}

			@Override
			public Boolean get() {
				return getModel().isVariable();
			}
		});
		
		c.gridwidth = 1;
		// The shared insets are cloned before the indent is added so the shared constant itself is
		// not altered; the right-hand cells need no indent and use the shared insets as they are.
		c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
		c.insets.left += indent;
		panel.add(rgIsVariable.addButtonWithoutBorder(getConstantLabelText(), Boolean.FALSE), c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.insets = UIConstants.SMALL_INSETS;
		cmpConstant = createConstantComponent(panel);
		panel.add(cmpConstant, c);
		
		c.gridwidth = 1;
		c.weightx = 0;
		c.insets = (Insets) UIConstants.LAST_INSETS.clone();
		c.insets.left += indent;
		panel.add(rgIsVariable.addButtonWithoutBorder(Strings.TEXT_VARIABLE, Boolean.TRUE), c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.insets = UIConstants.LAST_INSETS;
		cbVariable = new VariableNameComboBox();
		cbVariable.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Because the model ignores an unchanged reference, selecting the current variable
				// again causes no further notification.
				getModel().setVariable(cbVariable.getSelectedVariable());
			}
		});
		panel.add(cbVariable, c);
		
		// Set last so update stays a no-op until every component exists.
		isInitialized = true;
	}
	
	protected String getConstantLabelText() {
		return Strings.TEXT_CONSTANT;
	}

	/**
	 * Builds the widget for the constant side; it must push user edits into the model itself.
	 */
	protected abstract TConstantComponent createConstantComponent(JPanel panel);
	
	/**
	 * Copies the model's constant into the constant component; called from update after the
	 * enabled state is set.
	 */
	protected abstract void updateValue();
	
}
