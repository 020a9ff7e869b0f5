/*
 * Edits a PopupNotification through a text area for the message and two checkboxes that choose
 * whether admins and supervisors receive it. Listeners push every edit straight into the action:
 * the text through a document listener, and each checkbox by changing its own bit in the receivers
 * mask. updateComponent copies the text and bits back into the controls. Both directions work on
 * the action returned by getValue, and the panel keeps no copy of its own.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.actions.PopupNotification;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;

class ActionPropertiesNotificator extends ActionPropertiesController<PopupNotification> {
    private static final Logger LOG = new Logger(ActionPropertiesNotificator.class);

    private JTextArea textArea;
    private JCheckBox chbAdmins;
    private JCheckBox chbSupers;

    @Override
    protected Component createComponent() {
        LOG.entering("createComponent");
        JPanel panel = UIUtils.createTitledGroupPane(Strings.TEXT_AR_ACTION_PARAMETERS);
        panel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TITLE_TEXT)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        // UIUtils limits the text area to PopupNotification.MAX_TEXT_LENGHT. With horizontal fill
        // and weightx 1.0, it spans the full row width.
        textArea = UIUtils.createLimitedTextArea(panel, PopupNotification.MAX_TEXT_LENGHT);
        textArea.setBorder(BorderFactory.createCompoundBorder(UIUtils.createLineBorder(), UIUtils.createEmptyBorder()));
        panel.add(textArea, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_AR_NOTIFICATION_RECEIVERS)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        // gridwidth 1 for the admins box and REMAINDER for the supervisors box place the two
        // checkboxes side by side on one row.
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        chbAdmins = new JCheckBox(com.syratec.cc.ui.i18n.common.Strings.INFO_ROLE_ADMINS);
        chbSupers = new JCheckBox(com.syratec.cc.ui.i18n.common.Strings.INFO_ROLE_SUPERS);
        panel.add(chbAdmins, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(chbSupers, c);

        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.weightx = c.weighty = 1.0;
        // This filler absorbs spare space in both directions, so the controls stay at the top of
        // the panel.
        panel.add(new JPanel(), c);

        textArea.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                // Each document change copies the whole current text into the action, so setText
                // in updateComponent also passes through here.
                getValue().setMessageText(textArea.getText());
            }
        });

        // receiver flag bits: 1 - admins, 2 - supervisors
        chbAdmins.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Starts from the stored mask rather than zero so the supervisor setting is
                // carried over; only the ADMIN bit follows this box.
                long receivers = getValue().getReceivers();
                receivers = FlagsUtil.set(receivers, PopupNotification.ADMIN, chbAdmins.isSelected());
                getValue().setReceivers(receivers);
            }
        });
        chbSupers.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Same read-modify-write on the stored mask, applied to the SUPERVISOR bit.
                long receivers = getValue().getReceivers();
                receivers = FlagsUtil.set(receivers, PopupNotification.SUPERVISOR, chbSupers.isSelected());
                getValue().setReceivers(receivers);
            }
        });

        return panel;
    }

    @Override
    protected void updateComponent() {
        // setSelected fires item events when a box's state changes, so the listeners write the
        // same bits back into the receivers mask. The text area likewise writes its new text back.
        textArea.setText(getValue().getMessageText());
        chbAdmins.setSelected(FlagsUtil.isSet(getValue().getReceivers(), PopupNotification.ADMIN));
        chbSupers.setSelected(FlagsUtil.isSet(getValue().getReceivers(), PopupNotification.SUPERVISOR));
    }
}
