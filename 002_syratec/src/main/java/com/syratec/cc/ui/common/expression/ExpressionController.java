/*
 * Keeps three radio buttons and a text field in step with an ExpressionModel in both directions.
 * User clicks and typing write into the model, and update() copies the model back into the
 * controls. The updating flag stops the listeners from echoing those programmatic changes back
 * into the model. The controller also registers itself as the handler of ExpressionException; it
 * marks the custom field invalid until the next edit clears the mark.
 */
package com.syratec.cc.ui.common.expression;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ExpressionException;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;

/**
 * The panel that chooses how conditions are combined: all, any, or a custom expression typed
 * in a text field. It handles expression errors by marking the field.
 */
public class ExpressionController extends AbstractPanelController<ExpressionModel> implements ExceptionHandler {

    private final JRadioButton allButton = new JRadioButton(Strings.TEXT_CONDITION_ALL);
    private final JRadioButton anyButton = new JRadioButton(Strings.TEXT_CONDITION_ANY);
    private final JRadioButton customButton = new JRadioButton(Strings.TEXT_CONDITION_CUSTOM);
    private final JTextField customField = new JTextField(30);
    /**
     * True only while update() is writing model values into the controls.
     */
    private boolean updating;

    public ExpressionController(ExpressionModel model) {
        super(model);
        setPanel(createPanel());
        // Fills the controls from the model once the panel exists.
        update();
    }

    private JPanel createPanel() {
        // The group keeps at most one of the three buttons selected.
        ButtonGroup group = new ButtonGroup();
        group.add(allButton);
        group.add(anyButton);
        group.add(customButton);
        allButton.addActionListener(e -> setGrouping(ConditionGrouping.ALL));
        anyButton.addActionListener(e -> setGrouping(ConditionGrouping.ANY));
        customButton.addActionListener(e -> setGrouping(ConditionGrouping.CUSTOM));
        customField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                // Each edit first clears any invalid mark that handle() left, then stores the full
                // text as the custom condition.
                if (!updating) {
                    UIUtils.markTextFieldValidity(customField, true);
                    getModel().setCustomCondition(customField.getText());
                }
            }
        });
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The same constraints object is reused with the default relative grid positions, so the
        // four controls line up left to right in one row.
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 5);
        panel.add(allButton, c);
        panel.add(anyButton, c);
        panel.add(customButton, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        // Only the text field takes extra width.
        c.weightx = 1.0;
        panel.add(customField, c);
        return panel;
    }

    private void setGrouping(ConditionGrouping grouping) {
        // Clicking the grouping that is already selected does nothing. A real change is stored and
        // the controls are refreshed, which enables the field only for CUSTOM.
        if (!updating && getModel().getConditionGrouping() != grouping) {
            getModel().setConditionGrouping(grouping);
            update();
        }
    }

    @Override
    protected void update() {
        updating = true;
        try {
            ConditionGrouping grouping = getModel().getConditionGrouping();
            allButton.setSelected(grouping == ConditionGrouping.ALL);
            anyButton.setSelected(grouping == ConditionGrouping.ANY);
            customButton.setSelected(grouping == ConditionGrouping.CUSTOM);
            boolean changeable = getModel().canChangeConditionGrouping();
            allButton.setEnabled(changeable);
            anyButton.setEnabled(changeable);
            customButton.setEnabled(changeable);
            String custom = getModel().getCustomCondition();
            // The text is replaced only when it differs, with null counted as empty, so an
            // unchanged field keeps its caret and fires no document events.
            if (!customField.getText().equals(custom == null ? "" : custom)) {
                customField.setText(custom == null ? "" : custom);
            }
            // The field is editable only when the grouping is CUSTOM and may be changed.
            customField.setEnabled(changeable && grouping == ConditionGrouping.CUSTOM);
        } finally {
            // Cleared in finally so that a failing model call does not leave the listeners muted.
            updating = false;
        }
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {this};
    }

    @Override
    public boolean doesHandle(Exception e) {
        // This handler claims only expression errors.
        return e instanceof ExpressionException;
    }

    /** Marks the custom expression as invalid and puts the focus on it. */
    @Override
    public void handle(Exception e) {
        UIUtils.markTextFieldValidity(customField, false);
        customField.requestFocusInWindow();
    }
}
