/*
 * Supplies the editor card for a variable element: a combo box listing the variables passed in,
 * with the element's variable name bound to the combo's selection. Loading an element looks its
 * name up in that collection and selects the match. Picking a different variable writes the new
 * name into the element and then runs the inherited save. The combo is created by
 * createSpecificUI, so that method must already have run when the constructor reaches its own
 * body.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.VariableElement;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
class ChoiceVarElementPanel extends MLMenuChoiceElementPanel {

    private static final Logger LOG = Logger.getLogger(ChoiceVarElementPanel.class);
    private static final String CLASSNAME = ChoiceVarElementPanel.class.getSimpleName();

    /**
     * Holds only VariableElement.class; ElementPanel compares exact runtime classes against this
     * list, so subclasses of VariableElement do not select this card.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static {
        LIST.add(VariableElement.class);
    }

    /**
     * The lookup source for setVariable; it is kept by reference, so variables added to the
     * collection later are found too.
     */
    private Collection<IVRVariable> variables;

    private IVRVariableComboBox varCombo;

    /**
     * Stays null until an element is loaded, and save does nothing while it is null.
     */
    private VariableElement variableElement;

    ChoiceVarElementPanel(final TTSScriptModel ttsScriptModel, final Collection<IVRVariable> variables) {
        super(ttsScriptModel, Strings.TITLE_VARIABLE);

        // Only null is rejected; an empty collection is accepted and gives an empty combo in which
        // every loaded name is reported as unknown.
        if (variables == null) {
            throw new IllegalArgumentException("Collection of variables should not be empty.");
        }
        this.variables = variables;
        // varCombo is assigned only in createSpecificUI, so the superclass constructor must have
        // called it before this line. Adding an initializer such as "= null" to the field would
        // overwrite that combo once super returns.
        varCombo.setVariables(variables);
        // Swing fires DESELECTED and then SELECTED when the selection changes, so reacting only to
        // SELECTED gives one save per change.
        varCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    save();
                }
            }
        });
    }

    /**
     * Places the combo at the given row across two columns and returns the next free row; for
     * example, row 3 puts the combo on row 3 and returns 4.
     */
    @Override
    protected int createSpecificUI(int row) {
        Log.entering(LOG, CLASSNAME, "createSpecificUI", Integer.valueOf(row));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.;
        c.weighty = 0.;
        add(varCombo = new IVRVariableComboBox(), c);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.;
        add(new JPanel(), c);
        return row;
    }

    /**
     * Card name under which a CardLayout host shows this panel; it must differ from every other
     * card's name.
     */
    @Override
    public String getConstraint() {
        return "VARIABLE";
    }

    @Override
    protected void doSetElement(Element element) {
        Log.entering(LOG, CLASSNAME, "doSetElement", element);
        // The element is assigned before setVariable, so when the lookup changes the selection the
        // listener saves and writes the found variable's name back into it.
        variableElement = (VariableElement)element;
        setVariable(variableElement.getVariableName());
    }

    @Override
    public void save() {
        Log.entering(LOG, CLASSNAME, "save");
        if (variableElement == null) {
            return;
        }
        // With no selection (an unknown name was loaded) the element keeps its variable name.
        final IVRVariable var = (IVRVariable)varCombo.getSelectedItem();
        if (var != null) {
            variableElement.setVariableName(var.getName());
        }
        super.save();
    }

    /**
     * Wrapped as read-only so callers cannot change the shared static list.
     */
    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return Collections.unmodifiableCollection(LIST);
    }

    private void setVariable(String varName) {
        Log.entering(LOG, CLASSNAME, "setVariable", varName);
        // An unknown name shows an error and clears the combo selection.
        final IVRVariable var = IVRUIUtils.findVariable(variables, varName);

        if (var == null) {
            varCombo.setSelectedItem(null);
            // The error text is built from the unknown name through MessageFormat.
            UIUtils.displayError(this, com.syratec.cc.ui.i18n.admin.Strings.TITLE_TTS_VAR_RECEIVING,
                    MessageFormat.format(Messages.ERROR_IVR_NO_SUCH_VARIABLE, varName));
        } else {
            varCombo.setSelectedItem(var);
        }
    }
}
