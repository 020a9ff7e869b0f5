/*
 * Builds and refreshes the General tab of the get-digits module dialog, a two-column form of
 * labels and input controls. fillPanel creates every control and attaches listeners that write
 * each user edit straight into the shared GetDigitsDialogModel. specificUpdate copies the model's
 * current values back into those same controls, so it can only run after fillPanel has assigned
 * the fields. Of the model setters used here, only the ones for target variable, format and the
 * collapsible flag notify listeners, and only when the value really changes. getSpecificHandlers
 * ties a missing-target-variable error to the target variable combo box.
 */
package com.syratec.cc.ui.ivr.modules.getdigits;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.modules.data.GetDigitsModuleData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GeneralTabController extends BaseGeneralTabController<GetDigitsDialogModel>
{
	private static final Logger LOG = new Logger(GeneralTabController.class);

	/**
	 * Display strings that CurrencyFormatGetter puts in place of the model's "P...P" style format
	 * strings; the model itself never stores them.
	 */
	private static final String POUND_FORMAT = "£...£";
	private static final String POUND_PENCE_FORMAT = "£...£pp";

	/**
	 * All controls below are null until fillPanel creates them.
	 */
	private VariableNameComboBox cbTargetVariable;
	private JComboBox cbFormat;
	private JSpinner spnNumberOfDigits;
	private JComboBox cbTerminateDigit;
	private JSpinner spnMaxSilence;
	private JSpinner spnMaxTime;
	private JCheckBox chkClearDigitBuffer;
    private JCheckBox chbCollapsible;

	public GeneralTabController(GetDigitsDialogModel model)
	{
		super(model);

		LOG.entering("<init>", model);
	}

	@Override
	public ExceptionHandler[] getSpecificHandlers()
	{
		// The handler holds whatever cbTargetVariable refers to at call time, so this relies on
		// fillPanel having run first.
		return new ExceptionHandler[] { new ModuleDataCausedExceptionHandler(GetDigitsModuleData.TargetVariableNotSpecifiedException.class,
				cbTargetVariable) };
	}

	@Override
	protected void specificUpdate()
	{
		LOG.entering("specificUpdate");

		// The list of choices is installed before the selection so that the selected variable can
		// be matched against it.
		cbTargetVariable.setVariables(getModel().getAvailableTargetVariables());
		cbTargetVariable.setSelectedVariable(getModel().getTargetVariable());

		// Update "Input Format" field
		final boolean isFormatEnabled = getModel().isFormatEnabled();
		cbFormat.setEnabled(isFormatEnabled);
		// When the target type takes no format, an empty model is used and getFormat returns null,
		// so the selection is cleared as well.
		final DefaultComboBoxModel formatModel = isFormatEnabled ? new DefaultComboBoxModel(getModel().getAvailableFormats()) : new DefaultComboBoxModel();
		// The renderer changes only what is shown; the items stay the model's own strings, which
		// is what the action listener passes back to setFormat.
		cbFormat.setRenderer(new GettingComboBoxRenderer(new CurrencyFormatGetter()));
		// getFormat falls back to the first available format when the stored one is not listed, so
		// an enabled combo always selects a listed item.
		formatModel.setSelectedItem(getModel().getFormat());
		cbFormat.setModel(formatModel);

		// Update "Max. Number of Digits" field
		final boolean isNumberOfDigitsEnabled = getModel().isNumberOfDigitsEnabled();
		spnNumberOfDigits.setEnabled(isNumberOfDigitsEnabled);
		// The spinner's text field is shown or hidden explicitly along with the enabled state
		((JSpinner.DefaultEditor)spnNumberOfDigits.getEditor()).getTextField().setVisible(isNumberOfDigitsEnabled);
		// getNumberOfDigits has already been raised to at least minDigitBufferLength, so this
		// value respects the minimum set next.
		spnNumberOfDigits.setValue(getModel().getNumberOfDigits());
		((SpinnerNumberModel)spnNumberOfDigits.getModel()).setMinimum(getModel().minDigitBufferLength());

		// Update "Terminate Digit" field
		final String terminateDigit = getModel().getTerminateDigit();
		// IGNORE_TERM_DIGIT has no entry of its own in the list; it maps to the placeholder that
		// fillPanel adds at index 0.
		if (StrUtils.equals(terminateDigit, GetDigitsDialogModel.IGNORE_TERM_DIGIT))
		{
			cbTerminateDigit.setSelectedIndex(0); // 'Ignore' is the first item in the list
		}
		else
		{
			cbTerminateDigit.setSelectedItem(terminateDigit);
		}

		// Update "Max. Duration of Silence between Digits" field
		spnMaxSilence.setValue(new Integer(getModel().getMaxSilence()));

		// Update "Max. Duration of Key-In" field
		spnMaxTime.setValue(new Integer(getModel().getMaxTime()));

		chkClearDigitBuffer.setSelected(getModel().isClearDigitBuffer());

        chbCollapsible.setSelected(getModel().isCollapsible());
	}

	@Override
	protected void fillPanel(final JPanel panel, final GridBagLayout gridBag, final GridBagConstraints c)
	{
		LOG.entering("fillPanel", panel, gridBag, c);

		// Each row is one label with gridwidth 1, followed by a field with REMAINDER, which ends
		// the row; RELATIVE then places the next label at the start of a new row.
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		c.weightx = 0;
		c.weighty = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;

		//
		// "Target Variable" label
		//

		panel.add(new JLabel(Strings.LABEL_TARGET_VARIABLE), c);

		//
		// "Target Variable" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		cbTargetVariable = new VariableNameComboBox();
		cbTargetVariable.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// The model compares by reference, so selecting the variable it already holds
				// causes no notification.
				getModel().setTargetVariable(cbTargetVariable.getSelectedVariable());
			}
		});
		panel.add(cbTargetVariable, c);

		//
		// "Input Format" label
		//

		c.gridwidth = 1;
		panel.add(new JLabel(Strings.LABEL_INPUT_FORMAT), c);

		//
		// "Input Format" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		cbFormat = new JComboBox();
		cbFormat.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// The items are format strings from getAvailableFormats; with the empty model the
				// selection is null, and that is passed on.
				getModel().setFormat((String)cbFormat.getSelectedItem());
			}
		});
		panel.add(cbFormat, c);

		//
		// "Max. Number of Digits" label
		//

		c.gridwidth = 1;
		panel.add(new JLabel(UIConstants.LABEL_MAX_NUM_OF_DIGITS), c);

		//
		// "Max. Number of Digits" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		// Range 1 to 25, starting at 1; specificUpdate later raises the minimum to the length the
		// selected format needs.
		final SpinnerNumberModel numModel = new SpinnerNumberModel(1, 1, 25, 1);
		spnNumberOfDigits = new JSpinner(numModel);
		spnNumberOfDigits.addChangeListener(new ChangeListener()
		{
			public void stateChanged(final ChangeEvent e)
			{
				getModel().setNumberOfDigits((Integer)spnNumberOfDigits.getValue());
			}
		});
		panel.add(spnNumberOfDigits, c);

		//
		// "Terminate Digit" label
		//

		c.gridwidth = 1;
		panel.add(new JLabel(UIConstants.LABEL_TERMINATION_DIGIT), c);

		//
		// "Terminate Digit" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		cbTerminateDigit = new JComboBox();
		// The placeholder has to stay first: both the listener below and specificUpdate treat
		// index 0 as "ignore", and "*" and "#" follow at indices 1 and 2.
		cbTerminateDigit.addItem(UIConstants.UI_NOT_APPLICABLE);
		for (final String terminateDigit : GetDigitsDialogModel.AVAILABLE_TERMINATE_DIGITS)
		{
			cbTerminateDigit.addItem(terminateDigit);
		}
		cbTerminateDigit.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// Index 0 is translated to IGNORE_TERM_DIGIT, so the placeholder label never
				// reaches the model; choosing "#" at index 2 stores "#".
				getModel().setTerminateDigit(
						(cbTerminateDigit.getSelectedIndex() == 0) ? GetDigitsDialogModel.IGNORE_TERM_DIGIT : (String)cbTerminateDigit.getSelectedItem());
			}
		});
		panel.add(cbTerminateDigit, c);

		//
		// "Max. Duration of Silence between Digits" label
		//

		c.gridwidth = 1;
		panel.add(new JLabel(Strings.LABEL_MAX_SILENCE), c);

		//
		// "Max. Duration of Silence between Digits" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		// Range 2 to 60, starting at 2.
		final SpinnerNumberModel maxSilenceModel = new SpinnerNumberModel(2, 2, 60, 1);
		spnMaxSilence = new JSpinner(maxSilenceModel);
		UIUtils.setSpinnerEditable(spnMaxSilence, false);
		spnMaxSilence.addChangeListener(new ChangeListener()
		{
			public void stateChanged(final ChangeEvent e)
			{
				getModel().setMaxSilence((Integer)spnMaxSilence.getValue());
			}
		});
		panel.add(spnMaxSilence, c);

		//
		// "Max. Duration of Key-In" label
		//

		c.gridwidth = 1;
		panel.add(new JLabel(Strings.LABEL_MAX_TIME_TO_ENTER_DIGITS), c);

		//
		// "Max. Duration of Key-In" field
		//

		c.gridwidth = GridBagConstraints.REMAINDER;
		// Range 5 to 60, starting at 5.
		final SpinnerNumberModel maxTimeModel = new SpinnerNumberModel(5, 5, 60, 1);
		spnMaxTime = new JSpinner(maxTimeModel);
		UIUtils.setSpinnerEditable(spnMaxTime, false);
		spnMaxTime.addChangeListener(new ChangeListener()
		{
			public void stateChanged(final ChangeEvent e)
			{
				getModel().setMaxTime((Integer)spnMaxTime.getValue());
			}
		});
		panel.add(spnMaxTime, c);

		//
		// "Clear existing digits in input buffer" field
		//
		c.gridwidth = GridBagConstraints.REMAINDER;
		chkClearDigitBuffer = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_CLEAR_USER_INPUT);
		// An ItemListener also fires when specificUpdate calls setSelected, which writes the same
		// value back to the model.
		chkClearDigitBuffer.addItemListener(new ItemListener()
		{
			public void itemStateChanged(final ItemEvent e)
			{
				getModel().setClearDigitBuffer(chkClearDigitBuffer.isSelected());
			}
		});
		panel.add(chkClearDigitBuffer, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
		chbCollapsible = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_COLLAPSIBLE);
		// An ActionListener fires only on user clicks and not on setSelected, so refreshing the
		// tab does not call setCollapsible.
		chbCollapsible.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				getModel().setCollapsible(chbCollapsible.isSelected());
			}
		});
        panel.add(chbCollapsible, c);
	}

	/**
	 * Maps stored pound formats to display text, for example "P...Ppp" to "£...£pp". Any other
	 * format, such as "$...$CC", is returned unchanged.
	 */
	private static final class CurrencyFormatGetter implements Getter<String, String>
	{
		public String get(final String format) throws RuntimeException
		{
			if ("P...Ppp".equals(format))
				return POUND_PENCE_FORMAT;
			else if ("P...P".equals(format))
				return POUND_FORMAT;
			else
				return format;
		}
	}
}
