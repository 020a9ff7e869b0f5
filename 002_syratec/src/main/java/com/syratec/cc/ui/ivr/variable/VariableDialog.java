/*
 * Dialog for creating or editing one IVR script variable, backed by a VariableDialogModel that it
 * builds from the given variable and script model. createContentsPanel lays out a grid form of
 * name, type, description, an initial-value checkbox with its value panel, and input and output
 * flags. It attaches one listener per widget that writes each edit straight into the model.
 * update() copies model state back into the widgets. When other modules already use the variable,
 * a notice is shown and the name and type fields are locked.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.MessagePane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Logger;

public class VariableDialog extends AbstractValueDialog<Variable, VariableDialogModel> {

    private static final Logger LOG = Logger.getLogger(VariableDialog.class);
    private static final String CLASSNAME = VariableDialog.class.getSimpleName();
    // Fully qualified: java.awt.Window.Type is inherited and would shadow an import
    private static com.syratec.ivr.variables.Type[] UI_TYPES = new com.syratec.ivr.variables.Type[] {
        com.syratec.ivr.variables.Type.STRING, com.syratec.ivr.variables.Type.INTEGER,
        com.syratec.ivr.variables.Type.NUMERIC, com.syratec.ivr.variables.Type.CURRENCY,
        com.syratec.ivr.variables.Type.CURRENCY_EURO, com.syratec.ivr.variables.Type.CURRENCY_POUND,
        com.syratec.ivr.variables.Type.DATE, com.syratec.ivr.variables.Type.TIME,
        com.syratec.ivr.variables.Type.KVLIST };

    private JTextField tfName;
    private JComboBox cbType;
    private JTextField tfDescription;
    /**
     * Checked when the variable gets an initial value; disabled whenever the model forces
     * initialization.
     */
    private JCheckBox chkValue;
    private JCheckBox chkInput;
    private JCheckBox chkOutput;
    /**
     * Edits the value model obtained from getValueDialogModel(), the same object from which
     * VariableDialogModel reads the initial value.
     */
    private InitialValuePanel initialValuePanel;

    /**
     * Constructs new VariableDialog.
     *
     * @param parent Parent dialog
     * @param variable Variable to display
     * @param scriptModel Currently displayed script
     */
    public VariableDialog(final Dialog parent, final Variable variable, final IVRScriptModel scriptModel) {
        // The model's constructor copies the fields of the passed variable, so getModel() already
        // holds that variable's state when the content panel is built.
        super(parent, UIConstants.TITLE_VARIABLE, new VariableDialogModel(variable, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", parent, variable, scriptModel); //NON-NLS

        init();
        pack();
        setLocationRelativeTo(parent);

        // The size computed by pack() becomes the floor, so the user can enlarge the dialog but
        // cannot shrink it below its laid-out contents.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected JPanel createContentsPanel() {
        Log.entering(LOG, CLASSNAME, "createContentsPanel"); //NON-NLS

        final GridBagConstraints c = new GridBagConstraints();
        final JPanel panel = new JPanel(new GridBagLayout());
        c.fill = GridBagConstraints.HORIZONTAL;

        final Collection<String> modulesUsingVariable = getModel().getModulesUsingVariable();
        // A brand-new variable has no old value, so the model returns null and the variable counts
        // as not in use; an empty collection is treated the same way.
        final boolean isVariableInUse = modulesUsingVariable != null && !modulesUsingVariable.isEmpty();
        if (isVariableInUse) {
            c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
            // REMAINDER makes the notice span the full row above the form fields.
            c.gridwidth = GridBagConstraints.REMAINDER;
            final String message = MessageFormat.format(
                Messages.INFO_ITEM_USED_BY_MODULES_IS_NOT_FULLY_EDITABLE,
                Translator.list(modulesUsingVariable), Messages.INFO_VARIABLE_CAPTION);
            panel.add(new MessagePane(message), c);
        }

        // Name
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        // The label column gets weight 0 and the field column weight 1, so all extra width goes to
        // the input fields.
        c.weightx = .0;
        c.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel(UIConstants.LABEL_VARIABLE_NAME, SwingConstants.TRAILING), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        tfName = new LimitedTextField(this, getModel().getName());
        // Locked while other modules use the variable, which matches the notice added above.
        tfName.setEnabled(!isVariableInUse);
        panel.add(tfName, c);

        // Type
        c.gridwidth = 1;
        c.weightx = .0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VARIABLE_TYPE), SwingConstants.TRAILING), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Weight 0 keeps the combo box at its preferred width instead of stretching it like the
        // text fields.
        c.weightx = 0;
        cbType = new JComboBox<com.syratec.ivr.variables.Type>(UI_TYPES);
        // Items are displayed through IVRTranslator.translateType rather than through the enum's
        // own toString.
        UIUtils.setComboBoxDisplayStringGetter(cbType, new TypeDisplayStringGetter());
        cbType.setEnabled(!isVariableInUse);
        panel.add(cbType, c);

        // Description
        c.gridwidth = 1;
        c.weightx = .0;
        panel.add(new JLabel(UIConstants.LABEL_DESCRIPTION, SwingConstants.TRAILING), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        tfDescription = new LimitedTextField(this, getModel().getDescription());
        panel.add(tfDescription, c);

        // Is initialized / has value
        c.gridwidth = 1;
        c.weightx = .0;
        chkValue = new JCheckBox(Translator.label(Strings.TEXT_INITIAL_VALUE));
        chkValue.setBorder(new EmptyBorder(1, 0, 1, 0));
        chkValue.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placed in the label column with trailing alignment so that it lines up under the Name,
        // Type and Description labels.
        panel.add(chkValue, c);

        // Value
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        initialValuePanel = new InitialValuePanel(getModel().getValueDialogModel());
        panel.add(initialValuePanel, c);

        // Is input
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        chkInput = new JCheckBox(Strings.CHECKBOX_INPUT_VARIABLE);
        chkInput.setBorder(new EmptyBorder(1, 0, 1, 0));
        panel.add(chkInput, c);

        // Is output
        chkOutput = new JCheckBox(Strings.CHECKBOX_OUTPUT_VARIABLE);
        chkOutput.setBorder(new EmptyBorder(1, 0, 1, 0));
        panel.add(chkOutput, c);

        // dummy
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 0, 0);
        // The glue absorbs extra vertical space, so the rows stay packed at the top when the
        // dialog is enlarged.
        panel.add(Box.createVerticalGlue(), c);

        // Widgets are filled before the listeners are attached, so this initial population does
        // not call the model setters back.
        update();

        // listeners

        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(final DocumentEvent e) {
                // The model receives every keystroke, and its validation runs only later in
                // createNewValue.
                getModel().setName(tfName.getText());
            }
        });

        cbType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Choosing a different type makes setType replace the initial value with an empty
                // value of that type; choosing the current type again is ignored by the model.
                getModel().setType((com.syratec.ivr.variables.Type) cbType.getSelectedItem());
            }
        });

        tfDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(final DocumentEvent e) {
                getModel().setDescription(tfDescription.getText());
            }
        });

        chkValue.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                // The model only records the change and notifies its listeners when the state
                // actually flips.
                getModel().setInitialized(chkValue.isSelected());
            }
        });

        chkInput.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                getModel().setInput(chkInput.isSelected());
            }
        });

        chkOutput.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                getModel().setOutput(chkOutput.isSelected());
            }
        });

        return panel;
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        // Associates the InvalidVariableNameException, which createNewValue throws for a name that
        // fails the pattern or is already taken, with the name field.
        return new ExceptionHandler[] {
            new SimpleExceptionHandler(InvalidVariableNameException.class, tfName)
        };
    }

    @Override
    protected void update() {
        Log.entering(LOG, CLASSNAME, "update"); //NON-NLS

        // Text is set only when it differs, because setText fires the document listener, which
        // would write the same value back to the model and reset the caret.
        if (!StrUtils.equals(tfName.getText(), getModel().getName())) {
            tfName.setText(getModel().getName());
        }

        if (!StrUtils.equals(tfDescription.getText(), getModel().getDescription())) {
            tfDescription.setText(getModel().getDescription());
        }

        // This selection fires the action listener, which calls setType with the current type, and
        // the model ignores that as a no-op.
        cbType.setSelectedItem(getModel().getType());

        chkValue.setSelected(getModel().mustBeInitialized());
        // Example: for a KVLIST variable with isInitialized false, mustBeInitialized() is true and
        // isForceInitialization() is true, so the box shows checked and disabled, and the value
        // panel is enabled.
        chkValue.setEnabled(!getModel().isForceInitialization());
        initialValuePanel.setEnabled(getModel().mustBeInitialized());

        chkInput.setSelected(getModel().isInput());
        chkOutput.setSelected(getModel().isOutput());
    }

    /**
     * Adapts IVRTranslator to the Getter interface that UIUtils uses for combo box display
     * strings.
     */
    private static class TypeDisplayStringGetter implements Getter<com.syratec.ivr.variables.Type, String> {
        @Override
        public String get(final com.syratec.ivr.variables.Type type) {
            return IVRTranslator.translateType(type);
        }
    }

}
