/*
 * Adds a profile combo to the panel the superclass builds for a ChangeActiveProfileAction.
 * Choosing a profile stores its Long id on the action, and no selection is stored as
 * NOT_SELECTED_PROFILE. updateComponent reselects the action's profile after the superclass
 * refresh.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.actions.ChangeActiveProfileAction;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ActionPropertiesChangeProfile extends ActionPropertiesCampaign<ChangeActiveProfileAction> {
    private JComboBox profileCombo;

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
        c.anchor = GridBagConstraints.BASELINE_LEADING;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_PROFILE)), c);

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        profileCombo = AdminControlUtils.createProfileComboBox();
        // The combo is synced to the action before its listener is attached, so this first
        // selection writes nothing back.
        updateProfileCombo();
        panel.add(profileCombo, c);

        profileCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Long item = (Long) profileCombo.getSelectedItem();
                getValue().setProfileId(item == null ? ChangeActiveProfileAction.NOT_SELECTED_PROFILE : item);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        updateProfileCombo();
    }

    /**
     * NOT_SELECTED_PROFILE maps to a null selection. The listener stays attached here, so the
     * resulting action event passes the same id back to setProfileId.
     */
    private void updateProfileCombo() {
        long id = getValue().getProfileId();
        profileCombo.setSelectedItem(id == ChangeActiveProfileAction.NOT_SELECTED_PROFILE ? null : id);
    }
}
