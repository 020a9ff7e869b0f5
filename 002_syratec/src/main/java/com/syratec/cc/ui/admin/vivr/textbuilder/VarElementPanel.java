/*
 * Shows and edits the variable element currently selected in the text builder model, using a combo
 * box filled with the model's variables and a free-text test value field. updateUI copies the
 * element's variable name and test value into the widgets. The two listeners copy widget changes
 * back into whichever VariableElement the model has selected at that moment. doCreatePanel must
 * run before updateUI or the listeners, since it is what creates both widgets. Setting the combo
 * or the text in updateUI can itself fire those listeners, which then write the same values back
 * to the element.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.VariableElement;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

class VarElementPanel extends ElementPanelBase<VariableElement> {
    private static final Logger LOG = new Logger(VarElementPanel.class);

    /**
     * Holds one entry; callers only ever get an unmodifiable view of it, so the shared static list
     * cannot be changed from outside.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static {
        LIST.add(VariableElement.class);
    }

    private IVRVariableComboBox varCombo;
    private VariableElement variableElement;
    private JTextField testValue;

    VarElementPanel(TextBuilderModel model) {
        super(model, Strings.TITLE_VARIABLE);
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return Collections.unmodifiableCollection(LIST);
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        // Stacks the combo and the test value row at full width with no vertical weight; the empty
        // filler panel added last takes weighty 1, so all spare height goes below the controls and
        // they stay at the top.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.weightx = 1;
        c.weighty = 0;

        add(varCombo = new IVRVariableComboBox(), c);
        add(createTestValuePanel(), c);

        c.weighty = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.BOTH;
        add(new JPanel(), c);

        // Must come last, because the listeners are attached to varCombo and testValue, which are
        // created just above.
        addListeners();
    }    

    @Override
    protected void updateUI(Element element) {
        LOG.entering("updateUI", new Object[] {element});

        // Any other element type leaves the widgets unchanged.
        if (element instanceof VariableElement) {
            String varName = ((VariableElement) element).getVariableName();

            IVRVariable variable = IVRUIUtils.findVariable(getModel().getVariables(), varName);
            // An unknown variable name only shows an error; the combo keeps its previous
            // selection, but the test value below is still updated.
            if (variable == null) {
                UIUtils.displayError(
                        this,
                        com.syratec.cc.ui.i18n.admin.Strings.TITLE_TTS_VAR_RECEIVING,
                        MessageFormat.format(Messages.ERROR_IVR_NO_SUCH_VARIABLE, varName)
                    );
            } else {
                varCombo.setSelectedItem(variable);
            }

            String testText = ((VariableElement) element).getTestValue();
            // When StrUtils.isEmpty reports the value as empty, the field is cleared so that text
            // from a previously shown element does not stay visible.
            if (StrUtils.isEmpty(testText)) {
                testValue.setText("");
            } else {
                testValue.setText(testText);
            }
        }
    }

    private JPanel createTestValuePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.gridy = 0;

        c.gridx = 0;
        panel.add(new JLabel(Strings.LABEL_TEST_VALUE), c);

        // Cloned because the right inset is changed below; changing the shared constant directly
        // would alter every other layout that uses it.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        // The label stays in column 0 at its natural width, and the field in column 1 takes all
        // the extra width.
        c.gridx++;
        c.insets.right = 0;
        testValue = new JTextField();
        panel.add(testValue, c);

        return panel;
    }

    private void addListeners() {
        // The combo's variable list is loaded from the model once, when the panel is built.
        varCombo.setVariables(getModel().getVariables());
        varCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Deselection events are ignored, so a change of selection writes the new name
                // once; nothing is written unless the model's selection is a VariableElement.
                if (e.getStateChange() == ItemEvent.SELECTED && getModel().getSelected() instanceof VariableElement) {
                    ((VariableElement) getModel().getSelected()).setVariableName(((IVRVariable) (varCombo.getSelectedItem())).getName());

                    getModel().notifyElementChanged();
                }
            }
        });

        // Every edit writes the field's full text to the selected element; unlike the combo
        // listener, it does not call notifyElementChanged.
        testValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                Element element = getModel().getSelected();
                if (element != null && element instanceof VariableElement) {
                    ((VariableElement) element).setTestValue(testValue.getText());
                }
            }
        });
    }
}
