/*
 * Edits a ChangeListPriorityAction by adding a list combo and a priority spinner to the panel the
 * superclass builds. Picking a list stores its id on the action, loads that list's current
 * priority through AdminObjectUtils and shows it in the spinner. Changing the spinner stores its
 * number as the action's priority. A campaign change resets the list and priority to their
 * not-selected markers, and updateComponent refills the combo with the campaign's lists before
 * refreshing the spinner. The combo items are Long list ids, displayed as names through
 * NameByIdGetter.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.NameByIdGetter;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.campaigns.CampaignValidators;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.actions.CampaignAction;
import com.syratec.cc.workflow.actions.CampaignListAction;
import com.syratec.cc.workflow.actions.ChangeListPriorityAction;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ActionPropertiesChangeListPriority extends ActionPropertiesCampaign<ChangeListPriorityAction> {
    /**
     * Campaign filter handed to the superclass constructor, built from CampaignType.OUTBOUND_SET.
     */
    private static final Filter<PDCampaignValue> TYPES_VALIDATOR = new CampaignValidators.TypeValidator(CampaignType.OUTBOUND_SET);

    private JComboBox listCombo;
    private JSpinner prioritySpinner;
    /**
     * Kept in a field so that updateListCombo can detach it while it rebuilds and reselects the
     * combo.
     */
    private ActionListener listListener;

    ActionPropertiesChangeListPriority() {
        super(TYPES_VALIDATOR);
    }

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
        c.anchor = GridBagConstraints.BASELINE_LEADING;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_LIST)), c);

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        listCombo = new JComboBox();
        listCombo.setModel(new DefaultComboBoxModel());
        UIUtils.setComboBoxDisplayStringGetter(listCombo,
                com.syratec.cc.ui.i18n.admin.Strings.ACTION_PLEASE_SELECT_LIST, (Getter) new NameByIdGetter(AdminObjectUtils.getListStorage()));
        panel.add(listCombo, c);
        listCombo.setSelectedItem(null);
        listListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null selection is stored as NOT_SELECTED_LIST. The priority is then replaced
                // by the picked list's stored priority, so switching lists discards any number set
                // for the previous list.
                Long listId = (Long) listCombo.getSelectedItem();
                getValue().setListId(listId == null ? CampaignListAction.NOT_SELECTED_LIST : listId);
                int listPriority = AdminObjectUtils.getListPriority(getValue().getCampaignId(), getValue().getListId()); 
                getValue().setPriority(listPriority);
                updatePrioritySpinner();
            }
        };
        listCombo.addActionListener(listListener);

        c.anchor = GridBagConstraints.BASELINE_LEADING;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        panel.add(new JLabel(Translator.label(Strings.TEXT_PRIORITY)), c);

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        // ipady adds two pixels of internal height to the spinner row.
        c.ipady = 2;
        // The spinner allows 0 to 10. It is preset to 1, the same number updatePrioritySpinner
        // shows when no priority is selected.
        prioritySpinner = UIUtils.createIntegerSpinner(0, 10);
        panel.add(prioritySpinner, c);
        prioritySpinner.setValue(1);
        prioritySpinner.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getValue().setPriority((Integer) prioritySpinner.getValue());
            }
        });
    }

    /**
     * A different campaign has different lists, so after the superclass handles the change, the
     * list id and priority chosen for the old campaign are cleared.
     */
    @Override
    protected void onCampaignChanged() {
        super.onCampaignChanged();
        getValue().setListId(CampaignListAction.NOT_SELECTED_LIST);
        getValue().setPriority(ChangeListPriorityAction.NOT_SELECTED_PRIORITY);
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        updateListCombo();
        updatePrioritySpinner();
    }

    private void updateListCombo() {
        long campaignId = getValue().getCampaignId();
        long listId = getValue().getListId();
        // Refilling and reselecting the combo fires action events. With the listener detached,
        // those events cannot replace the action's priority with the list's stored one. The
        // finally block reattaches the listener even if loading the campaign throws.
        listCombo.removeActionListener(listListener);
        try {
            DefaultComboBoxModel model = (DefaultComboBoxModel) listCombo.getModel();
            model.removeAllElements();
            // With no campaign, the combo stays empty and the list and priority are forced to
            // their markers. If getCampaignValue returns null, the combo also stays empty but the
            // stored ids are left as they are.
            if (campaignId == CampaignAction.NOT_SELECTED_CAMPAIGN) {
                listId = CampaignListAction.NOT_SELECTED_LIST;
                getValue().setListId(CampaignListAction.NOT_SELECTED_LIST);
                getValue().setPriority(ChangeListPriorityAction.NOT_SELECTED_PRIORITY);
            } else {
                PDCampaignValue campaignValue = AdminObjectUtils.getCampaignValue(campaignId);
                if (campaignValue != null) {
                    for (PDListStateValue listStateValue : campaignValue.getPDListStates()) {
                        model.addElement(listStateValue.getPDListId());
                    }
                }
            }
            // The stored id is boxed to Long to match the combo items. NOT_SELECTED_LIST becomes
            // null, so the combo shows no selection.
            listCombo.setSelectedItem(listId == CampaignListAction.NOT_SELECTED_LIST ? null : listId);
        } finally {
            listCombo.addActionListener(listListener);
        }
    }

    private void updatePrioritySpinner() {
        // NOT_SELECTED_PRIORITY is shown as 1, and the spinner stays disabled until a list is
        // chosen. For example, right after a campaign change, both values are reset, so the
        // spinner shows 1 and is greyed out.
        int value = getValue().getPriority() == ChangeListPriorityAction.NOT_SELECTED_PRIORITY ? 1 : getValue().getPriority();
        prioritySpinner.setValue(value);
        prioritySpinner.setEnabled(getValue().getListId() != CampaignListAction.NOT_SELECTED_LIST);
    }
}
