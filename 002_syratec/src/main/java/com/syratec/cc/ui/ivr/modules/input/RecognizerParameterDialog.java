/*
 * Dialog for editing one recognizer parameter, with a checkbox for whether it is active and a
 * spinner for its integer value bounded by the parameter's minimum and maximum. Both controls
 * write straight into the RecognizerParameterModel as the user changes them. update copies the
 * model's current state back into the controls.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RecognizerParameterDialog
        extends AbstractPanelDialog<RecognizerParameterModel> {

    private static final long serialVersionUID = 201606281218L;

    private JSpinner spnValue;
    private JCheckBox chkActive;

    protected RecognizerParameterDialog(Dialog parent, String title, RecognizerParameterModel model) {
        super(parent, title, model);
        // Controls are built before update fills them from the model, and the minimum size is
        // fixed to the preferred size once the content exists.
        init();
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(getParent());
        update();
    }

    @Override
    protected JComponent createContentsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;

        chkActive = new JCheckBox();
        // The action runs only on user clicks, because setSelected in update fires no action
        // event, so the active flag is written only when the user toggles it.
        chkActive.setAction(new AbstractAction(Strings.TEXT_ACTIVE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setActive(chkActive.isSelected());
            }
        });
        // The checkbox takes a whole row; the label then takes one cell and the spinner the rest
        // of the next row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(chkActive, c);

        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(getName(getModel().getType()))), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // The spinner starts at the minimum, allows values from minimum to maximum in steps of 1,
        // and is moved to the model's value by update.
        final SpinnerNumberModel model = new SpinnerNumberModel(getModel().getMinValue(),
                getModel().getMinValue(), getModel().getMaxValue(), 1);
        spnValue = new JSpinner(model);
        panel.add(spnValue, c);
        model.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Every spinner change, including the one update triggers, is written back to the
                // model.
                getModel().setValue((Integer) model.getValue());
            }
        });

        // An empty panel that fills the remaining space keeps the controls at the top when the
        // dialog grows.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }

    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    protected void update() {
        spnValue.setValue(getModel().getValue());
        chkActive.setSelected(getModel().isActive());
    }

    public static String getName(RecognizeParameters.RecognizeParameter type) {
        // Maps each parameter to its label key; a constant without a case here throws
        // IllegalArgumentException.
        switch (type) {
        case COMPLETE_TIMEOUT:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_COMPLETE_TIMEOUT;
        case CONFIDENCE_TRESHOLD:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_CONFIDENCE_TRESHOLD;
        case INCOMPLETE_TIMEOUT:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_INCOMPLETE_TIMEOUT;
        case MAX_TIME_TO_ENTER:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_MAX_TIME_TO_ENTER;
        case NBEST_LIST_LENGTH:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_NBEST_LIST_LENGTH;
        case NO_INPUT_TIMEOUT:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_NO_INPUT_TIMEOUT;
        case SENSITIVITY:
            return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_SENSITIVITY;
        default:
            throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
