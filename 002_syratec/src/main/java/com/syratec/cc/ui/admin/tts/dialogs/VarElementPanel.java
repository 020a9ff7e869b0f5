/*
 * Edits a variable reference inside TTS text. One combo lists the IVR script's variables, and
 * picking a variable rebuilds the inherited interpret-as combo with the say-as values allowed for
 * that variable's type. createSpecificUI builds the panel's rows, doSetElement and setVariable
 * load an element, and save writes the chosen name back into the VariableElement before the
 * superclass saves its part. VariableElement is the only class reported by
 * getControlledElementClasses.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.InterpretAsAttr;
import com.syratec.tts.elements.SayAsAttributeValue;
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

class VarElementPanel extends SayAsElementPanel {
    private static final Logger LOG = Logger.getLogger(VarElementPanel.class);
    private static final String CLASSNAME = VarElementPanel.class.getSimpleName();

    /**
     * Filled once in the static block with VariableElement.class and handed out only as an
     * unmodifiable view.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<>();

    private final IVRScriptModel ivrModel;

    /**
     * Assigned only in createSpecificUI, yet the constructor uses it right after super returns.
     * Because the field has no initializer, a value set while the superclass constructor runs is
     * not reset to null afterwards.
     */
    private IVRVariableComboBox varCombo;

    /**
     * Null until doSetElement runs; save returns early while it is null.
     */
    private VariableElement variableElement;

    static {
        LIST.add(VariableElement.class);
    }

    VarElementPanel(TTSScriptModel ttsScriptModel, IVRScriptModel ivrModel) {
        super(ttsScriptModel, Strings.TITLE_VARIABLE);

        // Checked after super(...), because Java requires the super call first; a null model
        // throws before any variable lookup.
        if (ivrModel == null) {
            throw new IllegalArgumentException("Collection of variables should not be empty.");
        }

        this.ivrModel = ivrModel;

        // Offers variables of every type except KVLIST. The TTS-capable context is used only when
        // the script model reports TTS enum support.
        Collection<IVRVariable> variables = IVRUIUtils.getVariables(ivrModel.getVariables(),
                ttsScriptModel.isTtsEnumSupported() ? Context.ANY_WITH_TTS : Context.ANY,
                Type.allExcept(Type.KVLIST));
        varCombo.setVariables(variables);
        varCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, so a DESELECTED event does not trigger a
                // second rebuild.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateIterpretAsCombo((IVRVariable) varCombo.getSelectedItem());
                }
            }
        });
    }

    /**
     * Clears the interpret-as model and refills it with the say-as values allowed for the
     * variable's type. The model must be a DefaultComboBoxModel or the cast throws
     * ClassCastException, and a null variable throws NullPointerException at getType.
     */
    private void updateIterpretAsCombo(IVRVariable variable) {
        Log.entering(LOG, CLASSNAME, "updateIterpretAsCombo", variable);

        InterpretAsAttr interpretAsAttr = new InterpretAsAttr(variable.getType());
        Collection<SayAsAttributeValue> col = interpretAsAttr.getAvailableValues();

        DefaultComboBoxModel model = (DefaultComboBoxModel) interpretCombo.getModel();
        model.removeAllElements();
        for (AttributeValue value : col) {
            model.addElement(value);
        }
    }

    @Override
    protected int createSpecificUI(int row) {
        // Takes the first free grid row and returns the next one. For example, given row 3, the
        // combo goes on row 3, the label on row 4, and 5 is returned. The same constraints object
        // is reused, so gridwidth 2 and gridheight 1 carry over to the label.
        Log.entering(LOG, CLASSNAME, "createSpecificUI", row);
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.gridx = 0;
        c.gridy = row++;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0;

        add(varCombo = new IVRVariableComboBox(), c);

        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.gridx = 0;
        c.gridy = row++;
        c.weightx = 0;
        c.weighty = 0;

        add(new JLabel(Strings.LABEL_TEST_VALUE), c);

        return row;
    }

    @Override
    public String getConstraint() {
        return "VARIABLE";
    }

    @Override
    protected void doSetElement(Element element) {
        // The cast is unchecked, so only VariableElement instances may be passed, matching
        // getControlledElementClasses.
        Log.entering(LOG, CLASSNAME, "doSetElement", element);
        variableElement = (VariableElement) element;

        setVariable(variableElement.getVariableName());
    }

    @Override
    public void save() {
        // super.save() runs after the name update and is skipped along with it when no element is
        // loaded.
        Log.entering(LOG, CLASSNAME, "save");
        if (variableElement == null) {
            return;
        }

        // With no selection (a name that no longer resolves was loaded) the element keeps its
        // variable name.
        IVRVariable variable = (IVRVariable) varCombo.getSelectedItem();

        if (variable != null) {
            variableElement.setVariableName(variable.getName());
        }

        super.save();
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        // Returns a new read-only view of the shared static list on each call.
        return Collections.unmodifiableCollection(LIST);
    }

    private void setVariable(String varName) {
        // The name is looked up in the live IVR model each time, so the combo never shows a
        // variable object that the model no longer holds.
        Log.entering(LOG, CLASSNAME, "setVariable", varName);
        // have to verify variable for the case when variable was removed
        IVRVariable variable = IVRUIUtils.findVariable(ivrModel, varName);
        // A name that no longer resolves in the model shows an error and clears the combo's
        // selection.
        if (variable == null) {
            varCombo.setSelectedItem(null);
            UIUtils.displayError(this,
                    com.syratec.cc.ui.i18n.admin.Strings.TITLE_TTS_VAR_RECEIVING,
                    MessageFormat.format(Messages.ERROR_IVR_NO_SUCH_VARIABLE, varName));
        } else {
            // The resolved variable is selected through the combo. When the combo reports that
            // selection as SELECTED, the listener registered in the constructor refreshes the
            // interpret-as choices.
            varCombo.setSelectedItem(variable);
        }
    }


}
