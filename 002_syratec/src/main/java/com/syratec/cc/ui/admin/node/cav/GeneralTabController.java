/*
 * General tab of the CAV group dialog, binding a name field and a description area to
 * CAVGroupDialogModel in both directions. Document listeners push every keystroke into the model,
 * and update() copies model values back into the fields. The name field is only editable while the
 * group is unsaved (id -1). Initial focus is set later on the event thread, once the dialog
 * exists.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

final class GeneralTabController extends AbstractTabController<CAVGroupDialogModel> {

    private LimitedTextField tfName;
    private JTextArea taDescription;

    GeneralTabController(CAVGroupDialogModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        setPanel(createPanel());
        update();
        // Deferred with invokeLater so focus is requested after construction finishes. A new group
        // focuses the name field and selects all of it, so typing replaces the default name. An
        // existing group focuses the description, since its name field is disabled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                tfName.setCaretPosition(0);
                if (getModel().isNewItem()) {
                    tfName.requestFocusInWindow();
                    tfName.selectAll();
                } else {
                    taDescription.requestFocusInWindow();
                }
            }
        });

    }

    private JPanel createPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        // One constraints object is reused for every add. Each add uses the values set at that
        // moment, so the order of the assignments below sets the layout.
        final GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;

        JLabel label = new JLabel();
        label.setIcon(CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Group/48_custom.png"));
        label.setIconTextGap(10);
        panel.add(label, c);

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after the name field. Because it is never reset, every later
        // component takes a row of its own.
        c.gridwidth = GridBagConstraints.REMAINDER;
        tfName = new LimitedTextField(panel);
        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(final DocumentEvent e) {
                getModel().setName(tfName.getText());
            }
        });
        panel.add(tfName, c);

        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 0.0;
        panel.add(new JSeparator(), c);

        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION)), c);

        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        // Weights of 1.0 in both directions give the scrolled description area all the leftover
        // space.
        c.weighty = 1.0;
        taDescription = UIUtils.createLimitedTextArea(panel, 250);
        taDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(final DocumentEvent e) {
                getModel().setDescription(taDescription.getText());
            }
        });
        panel.add(new JScrollPane(taDescription), c);
        return panel;
    }

    @Override
    protected void update() {
        String name = getModel().getName();
        // Text is only set when it differs. setText fires the document listener, which writes back
        // to the model, so skipping equal values avoids a needless round trip and caret reset.
        if (!tfName.getText().equals(name)) {
            tfName.setText(name);
        }
        String description = getModel().getDescription();
        if (!taDescription.getText().equals(description)) {
            taDescription.setText(description);
        }
        // the name can only be edited for a group that has not been saved yet
        tfName.setEnabled(getModel().getId() == -1L);
        // Editable mirrors enabled, so an existing group's name is locked in both ways.
        tfName.setEditable(tfName.isEnabled());


    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Maps ItemNodeWrongNameException to the name field, so a bad name is reported against
        // that field.
        return new ExceptionHandler[] {
            new SimpleExceptionHandler(ItemNodeWrongNameException.class, tfName)
        };
    }
}
