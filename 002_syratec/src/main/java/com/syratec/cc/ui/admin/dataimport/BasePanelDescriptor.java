package com.syratec.cc.ui.admin.dataimport;

import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.ui.wizard.WizardPanelDescriptor;
import com.syratec.util.Setter;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Common base class for CRM import wizard panel descriptor.
 *
 * @param <TDataModel> - common set of wizard configuration parameters, shared between all pages.
 */
public abstract class BasePanelDescriptor<TDataModel> extends WizardPanelDescriptor {

    /**
     * Extra left inset added to the label, or to the control when there is no label, when
     * makeIndent is set.
     */
    private static int INDENT = 21;       // in pixels

    /**
     * Data model is a complex JavaBean, holding all configuration parameters.
     */
    protected final TDataModel dataModel;

    /**
     * Initialize the panel descriptor with the identifier for the panel
     * it represents as well as a reference to the object holding all configuration parameters.
     *
     * @param dataModel - wizard configuration.
     * @param identifier - panel identifier.
     * @param stepName - wizard step name.
     */
    public BasePanelDescriptor(TDataModel dataModel, Object identifier, String stepName) {
        // No panel component is given here; subclasses must call setPanelComponent themselves.
        super(identifier, null, stepName);

        this.dataModel = dataModel;
    }

    /**
     * Add horizontal separator to dialog.
     * @param parent the parent container to add to
     */
    protected static void addHorizontalSeparator(Container parent) {
        GridBagConstraints c = new GridBagConstraints();

        // column layout for separator
        c.insets = UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;

        UIUtils.addSeparator(parent, c);
    }

    /**
     * Add empty label that will occupy all extra vertical space (makes other components aligned to top).
     * @param parent the parent container to add to
     */
    protected static void addTopAligner(Container parent) {
        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.LAST_INSETS;
        c.weighty = 1.0d;

        parent.add(new JLabel(), c);
    }

    /**
     * Add label and component (standard Java or SWING) to dialog panel.
     * @param parent the parent container to add to
     * @param component the component to add
     * @param label the label key, or null for no label
     * @param makeIndent
     * @return the component added to panel
     */
    protected <T extends Component> T addLabeledComponent(Container parent, T component, String label, boolean makeIndent, int controlGridWidth) {
        final GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // With a label, the label takes one grid cell with no horizontal weight, so extra width
        // goes to the control.
        if (label != null) {
            c.gridwidth = 1;

            // Cloned because the indent changes insets.left, which would otherwise alter the
            // shared constant for every panel.
            c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
            if (makeIndent)
                c.insets.left += INDENT;
            c.weightx = 0d;
            parent.add(new JLabel(Translator.label(label)), c);
        }

        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        // Indents the control only when there is no label; with a label, the indent is on the
        // label instead.
        if (label == null && makeIndent)
            c.insets.left += INDENT;
        // Zero means RELATIVE in GridBagConstraints, so the control follows the previous cell;
        // REMAINDER ends the row.
        c.gridwidth = controlGridWidth;
        c.weightx = 1d;
        c.anchor = GridBagConstraints.WEST;
        parent.add(component, c);

        return component;
    }

    protected <T extends Component> T addLabeledComponent(Container parent, T component, String label, boolean makeIndent) {
        // The default grid width of 0 places the control relative to the previous cell.
        return addLabeledComponent(parent, component, label, makeIndent, 0);
    }

    /**
     * Add labeled edit field to panel.
     * @param parent the parent container to add to
     * @param field the edit field object
     * @param label the label key, or null for no label
     * @param makeIndent
     * @param fieldGridWidth
     * @param setter
     * @return the field component added to panel
     */
    protected <T extends JTextField> T addTextField(Container parent, final T field, String label, boolean makeIndent, int fieldGridWidth, final Setter<TDataModel, String> setter) {
        // propagate text changes to the data model
        if (setter != null) {
            // Every document edit writes the whole current text into the data model, keeping it in
            // step with each keystroke.
            field.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                @Override
                protected void update(DocumentEvent e) {
                    setter.set(dataModel, field.getText());
                }
            });
        }

        return addLabeledComponent(parent, field, label, makeIndent, fieldGridWidth);
    }

    protected LimitedTextField addLimitedTextField(Container parent, int maxLen, String label, boolean makeIndent,
            int fieldGridWidth, Setter<TDataModel, String> setter) {
        return addTextField(parent, new LimitedTextField(parent, maxLen),
                label, makeIndent, fieldGridWidth, setter);
    }

    protected LimitedTextField addLimitedTextField(Container parent, int maxLen, String label, boolean makeIndent,
                                                   Setter<TDataModel, String> setter) {
        return addLimitedTextField(parent, maxLen, label, makeIndent, 0, setter);
    }

    /**
     * Show error message.
     * @param errorSource - element that is the source of error.
     * @param message
     * @param params
     * @return the result of showing the error message
     */
    protected boolean showErrorMessage(final Component errorSource, final String message, Object... params) {
        return UIUtils.showErrorMessage(getPanelComponent(), errorSource, message, params);
    }

    /**
     * Show error message.
     * @param message
     * @param params
     * @return the result of showing the error message
     */
    protected boolean showErrorMessage(final String message, Object... params) {
        return UIUtils.showErrorMessage(getPanelComponent(), message, params);
    }

}
