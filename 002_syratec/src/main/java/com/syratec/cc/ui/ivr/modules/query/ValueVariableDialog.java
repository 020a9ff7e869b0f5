/*
 * Swing dialog for editing a named value that is either a constant text or an IVR variable, backed
 * by ValueVariableDialogModel. Listeners installed by setRules write each edit into the model, and
 * update() copies model state back into the widgets, checking text before setting it to avoid
 * feedback loops. getHandlers ties each model validation exception to the component that caused
 * it. The constructor builds, sizes and then shows the dialog itself.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

final class ValueVariableDialog extends AbstractPanelDialog<ValueVariableDialogModel> {
	private static final Logger LOG = new Logger(ValueVariableDialog.class);

	private JRadioButton valueRadioButton;
	private JRadioButton varRadioButton;
	private JTextField tfName;
	private JTextField tfValue;
	private IVRVariableComboBox cbVars;

	/**
	 * setVisible comes last so layout, sizing and placement are done before the dialog appears;
	 * any setup added later belongs before it.
	 */
	public ValueVariableDialog(Dialog owner, String title, ValueVariableDialogModel model) {
		super(owner, title, model);

		LOG.entering("<init>", new Object[]{owner, title, model});

		init();
		pack();
		setLocationRelativeTo(owner);
		setMinimumSize(getPreferredSize());
		new WindowPersistence(this, new IPersistentItem[0]);
		setVisible(true);
	}

	/**
	 * Both empty-name and duplicate-name errors go to tfName, an empty constant to tfValue and a
	 * missing variable to cbVars.
	 */
	@Override
	protected ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[]{
				new SimpleExceptionHandler(EmptyParamNameException.class, tfName),
				new SimpleExceptionHandler(ParamIsAlreadyExistsException.class, tfName),
				new SimpleExceptionHandler(EmptyParamValueException.class, tfValue),
				new SimpleExceptionHandler(EmptyParamVariableException.class, cbVars)
		};
	}

	@Override
	protected void update() {
		LOG.entering("update", new Object[0]);

		// Changing tfName fires its document listener, which calls setParam and update again.
		// Swing forbids changing a document during its own notification, so text is set only when
		// it differs.
		if (!getModel().getParam().equals(tfName.getText())) {
			tfName.setText(getModel().getParam());
		}

		// A null variable clears the combo with index -1 so no stale choice is shown.
		IVRVariable var = getModel().getVariable();
		if (var != null) {
			cbVars.setSelectedItem(var);
		} else {
			cbVars.setSelectedIndex(-1);
		}

		String value = getModel().getConstant();
		if (!value.equals(tfValue.getText())) {
			tfValue.setText(value);
		}

		// Both buttons are set explicitly, and only the input for the active mode is enabled.
		varRadioButton.setSelected(getModel().isVariable());
		valueRadioButton.setSelected(!getModel().isVariable());

		tfValue.setEnabled(!getModel().isVariable());
		cbVars.setEnabled(getModel().isVariable());
	}

	/**
	 * Depends on createContentsPanel having created every field; it is called at the end of that
	 * method.
	 */
	private void setRules() {
		tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setParam(tfName.getText());
			}
		});

		tfValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			@Override
			protected void update(DocumentEvent e) {
				getModel().setConstant(tfValue.getText());
			}
		});

		cbVars.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events pass the new item to the model; the DESELECTED event for
				// the previous item is ignored.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					getModel().setVariable((IVRVariable) cbVars.getSelectedItem());
				}
			}
		});

		ButtonGroup group = new ButtonGroup();
		group.add(valueRadioButton);
		group.add(varRadioButton);
		// One listener is enough: the ButtonGroup deselects varRadioButton when the value button
		// is chosen, which fires this listener too.
		varRadioButton.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				getModel().setVariable(varRadioButton.isSelected());
				tfValue.setEnabled(!varRadioButton.isSelected());
				cbVars.setEnabled(varRadioButton.isSelected());
			}
		});

		// Initial constant mode. varRadioButton was never selected, so its listener does not fire
		// and the model is not touched.
		valueRadioButton.setSelected(true);
	}

	/**
	 * Lays out name, value and variable rows in a two-column grid, then adds a filler panel that
	 * takes all extra space so the rows stay at the top.
	 */
	@Override
	protected JPanel createContentsPanel() {
		LOG.entering("createContentsPanel", new Object[0]);

		GridBagConstraints c = new GridBagConstraints();

		JPanel contentsPanel = new JPanel(new GridBagLayout());

		c.insets = UIConstants.SMALL_INSETS;

		c.anchor = GridBagConstraints.LINE_START;

		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		contentsPanel.add(new JLabel(Translator.label(Strings.TEXT_NAME)), c);

		c.gridx++;
		c.weightx = 1.0D;
		c.fill = GridBagConstraints.HORIZONTAL;
		contentsPanel.add(tfName = new JTextField(), c);
		tfName.setColumns(20);

		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0D;
		c.fill = GridBagConstraints.NONE;
		contentsPanel.add(valueRadioButton = new JRadioButton(Translator.label(Strings.TEXT_VALUE)), c);

		c.gridx++;
		c.weightx = 1.0D;
		c.fill = GridBagConstraints.HORIZONTAL;
		contentsPanel.add(tfValue = new JTextField(), c);
		// One column keeps tfValue's preferred width tiny. Its real width comes from the 20-column
		// tfName in the same column, and HORIZONTAL fill stretches it to match.
		tfValue.setColumns(1);

		c.gridx = 0;
		c.gridy++;
		c.weightx = 0.0D;
		c.fill = GridBagConstraints.NONE;
		contentsPanel.add(varRadioButton = new JRadioButton(com.syratec.constants.client.admin.UIConstants.LABEL_VARIABLE), c);

		c.gridx++;
		c.weightx = 1.0D;
		c.fill = GridBagConstraints.HORIZONTAL;
		cbVars = new IVRVariableComboBox();
		// Variables are loaded before setRules adds the item listener, so filling the combo sends
		// no selection to the model.
		cbVars.setVariables(getModel().getVariables());
		contentsPanel.add(cbVars, c);

		// The filler panel is laid out with zero insets; it only absorbs leftover space.
		c.insets = new Insets(0, 0, 0, 0);

		c.gridx = 1;
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		contentsPanel.add(new JPanel(), c);

		setRules();
		return contentsPanel;
	}
}
