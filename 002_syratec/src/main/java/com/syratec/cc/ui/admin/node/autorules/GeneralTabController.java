/*
 * Builds the General tab of the autorule editor and keeps two widgets in step with the rule model:
 * a description text field and an enabled check box. update copies model values into the widgets.
 * A document listener and an action listener write the user's edits back to the model.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

/**
 * Controller for General tab.
 * 
 */
class GeneralTabController extends AbstractTabController<AutoRuleModel> {
    private JTextField nameTextField;
    private JCheckBox chbEnabled;

    protected GeneralTabController(AutoRuleModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        setPanel(createPanel());
        update();
        // Deferred to the event queue so it runs after the tab is built. Putting the caret at 0
        // shows the start of a long description, and the field then gets the focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override public void run() {
                nameTextField.setCaretPosition(0);
                nameTextField.requestFocusInWindow();
            }
        });
    }

    /**
     * Setting the text fires the document listener, which writes the same description back to the
     * model. setSelected fires no ActionEvent, so the check box listener stays quiet.
     */
    @Override protected void update() {
        AutoRuleModel model = getModel();
        nameTextField.setText(model.getDescription());
        chbEnabled.setSelected(model.isEnabled());
    }

    /** {@inheritDoc} */
    @Override public ExceptionHandler[] getHandlers() {
        return null;
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.NONE;
        JLabel descriptionLabel = new JLabel();
        // The heading label carries only an icon, no text.
        descriptionLabel.setIcon(CCImageCache.getSingleton().getIcon("resources/images/conference-big.png"));
        descriptionLabel.setIconTextGap(10);
        panel.add(descriptionLabel, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new JSeparator(), c);
        // Name
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        // The label takes one cell with no extra width. The text field after it ends the row
        // (REMAINDER) and takes all spare width (weightx 1).
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(nameTextField = new LimitedTextField(panel), c);
        nameTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override protected void update(DocumentEvent e) {
                getModel().setDescription(nameTextField.getText());
            }
        });
        // The check box keeps REMAINDER and horizontal fill from the field above, so it sits on
        // its own row.
        chbEnabled = new JCheckBox(Strings.TEXT_ENABLED);
        panel.add(chbEnabled, c);
        chbEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setEnabled(chbEnabled.isSelected());
            }
        });
        // Glue with weighty 1 takes all spare height, holding the fields at the top.
        c.weighty = 1;
        c.fill = GridBagConstraints.VERTICAL;
        panel.add(Box.createVerticalGlue(), c);
        return panel;
    }
}
