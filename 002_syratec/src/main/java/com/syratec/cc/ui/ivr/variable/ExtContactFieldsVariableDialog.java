/*
 * Builds a form for the external contact fields variable. Name, type, description and initial
 * value are shown disabled, and only the input and output flags can be changed. The checkboxes are
 * loaded from ExtContactFieldsVariableModel by update, and item listeners write each change
 * straight back to the model, which turns the flags into variable attributes later. The type is
 * always shown as KVLIST and the initial value as "{}".
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ExtContactFieldsVariableDialog extends AbstractValueDialog<Variable, ExtContactFieldsVariableModel> {

    /**
     * Shown as the fixed initial value; the field is disabled, so this text is never edited here.
     */
    private static final String INITIAL_VALUE = "{}";

    private JCheckBox chkInput;
    private JCheckBox chkOutput;

    public ExtContactFieldsVariableDialog(Dialog parent,
                                          ExtContactFieldsVariableModel model) {

        super(parent, UIConstants.TITLE_VARIABLE, model);

        init();

        pack();
        setLocationRelativeTo(parent);
        // Using the packed preferred size as the minimum keeps the window from shrinking below the
        // laid-out form.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected JComponent createContentsPanel() {

        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel(UIConstants.LABEL_VARIABLE_NAME, SwingConstants.TRAILING), c);

        // REMAINDER ends the row, so each label and its field share one row, and the field takes
        // the extra width through weightx 1.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        JTextField tfName = new LimitedTextField(this, getModel().getName());
        tfName.setEnabled(false);
        panel.add(tfName, c);

        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VARIABLE_TYPE), SwingConstants.TRAILING), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
        // The combo box holds only the translated KVLIST name and is disabled, so the type cannot
        // be changed from this form.
        JComboBox<String> cbType = new JComboBox<String>(new String[]{IVRTranslator.translateType(com.syratec.ivr.variables.Type.KVLIST)});
        cbType.setEnabled(false);
        panel.add(cbType, c);

        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(UIConstants.LABEL_DESCRIPTION, SwingConstants.TRAILING), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        JTextField tfDescription = new LimitedTextField(this, getModel().getDescription());
        tfDescription.setEnabled(false);
        panel.add(tfDescription, c);

        c.gridwidth = 1;
        c.weightx = 0.0;
        JCheckBox chkValue = new JCheckBox(Translator.label(Strings.TEXT_INITIAL_VALUE));
        chkValue.setBorder(new EmptyBorder(1, 0, 1, 0));
        chkValue.setHorizontalAlignment(SwingConstants.TRAILING);
        chkValue.setEnabled(false);
        // This box is always checked and disabled, matching the fixed initial value shown beside
        // it.
        chkValue.setSelected(true);
        panel.add(chkValue, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 1.0;
        JTextField initialValue = new JTextField();
        initialValue.setEnabled(false);
        initialValue.setText(INITIAL_VALUE);
        panel.add(initialValue, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        // The two flag checkboxes each span a full row because gridwidth is still REMAINDER.
        chkInput = new JCheckBox(Strings.CHECKBOX_INPUT_VARIABLE);
        chkInput.setBorder(new EmptyBorder(1, 0, 1, 0));
        panel.add(chkInput, c);

        chkOutput = new JCheckBox(Strings.CHECKBOX_OUTPUT_VARIABLE);
        chkOutput.setBorder(new EmptyBorder(1, 0, 1, 0));
        panel.add(chkOutput, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        // The glue row takes all extra vertical space, so the form stays at the top when the
        // dialog is enlarged.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 0, 0);

        panel.add(Box.createVerticalGlue(), c);

        // Runs before the listeners are attached, so loading the model's flags into the checkboxes
        // does not call the model setters back.
        update();

        chkInput.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                // Fires on both select and deselect. The model only stores the flag until
                // createNewValue applies it.
                getModel().setInput(chkInput.isSelected());
            }
        });

        chkOutput.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                getModel().setOutput(chkOutput.isSelected());
            }
        });

        return panel;
    }

    protected ExceptionHandler[] getHandlers() {

        // No exception handlers are registered for this dialog.
        return new ExceptionHandler[0];
    }

    protected void update() {

        // Needs chkInput and chkOutput, so it may only run after createContentsPanel has built
        // them; an earlier call would throw NullPointerException.
        chkInput.setSelected(getModel().isInput());
        chkOutput.setSelected(getModel().isOutput());

    }
}
