/*
 * Edits a ChangeListRatio action by adding a list combo and a dialing-ratio spinner below the
 * campaign controls the superclass builds. Choosing a list stores its id on the action and loads
 * that list's current ratio through AdminObjectUtils into the spinner. Spinner changes are written
 * to the action as its ratio. When the campaign changes, the list and ratio drop back to their
 * not-selected markers. updateComponent rebuilds the combo from the selected campaign's list
 * states and then refreshes the spinner from the action.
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
import com.syratec.cc.workflow.actions.ChangeListRatio;
import com.syratec.helper.CompositeAndFilter;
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

class ActionPropertiesChangeListRatio extends ActionPropertiesCampaign<ChangeListRatio> {
    /**
     * Type filter built from CampaignType.OUTBOUND_SET.
     */
    private static final Filter<PDCampaignValue> TYPES_VALIDATOR = new CampaignValidators.TypeValidator(CampaignType.OUTBOUND_SET);
    /**
     * Flag filter built from flag 44; it is combined with the type filter in the constructor.
     */
    private static final Filter<PDCampaignValue> RATIO_VALIDATOR = new CampaignValidators.FlagValidator(44);
    
    private JComboBox listCombo;
    private JSpinner ratioSpinner;
    /**
     * Stored so updateListCombo can remove and restore it around its programmatic changes.
     */
    private ActionListener listListener;

    ActionPropertiesChangeListRatio() {
        // Passes the superclass the type and flag validators joined in a CompositeAndFilter. The
        // raw Filter casts let the array and the composite pass where a Filter of PDCampaignValue
        // is expected.
        super((Filter) new CompositeAndFilter(new Filter[]{TYPES_VALIDATOR, RATIO_VALIDATOR}));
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
                // The selected item is a Long list id, or null when nothing is chosen; null is
                // stored as NOT_SELECTED_LIST. The ratio is then reloaded for the campaign and the
                // new list, so a ratio set for the previous list is not carried over.
                Long listId = (Long) listCombo.getSelectedItem();
                getValue().setListId(listId == null ? CampaignListAction.NOT_SELECTED_LIST : listId);
                int listRatio = AdminObjectUtils.getListRatio(getValue().getCampaignId(), getValue().getListId()); 
                getValue().setRatio(listRatio);
                updateRatioSpinner();
            }
        };
        listCombo.addActionListener(listListener);

        c.anchor = GridBagConstraints.BASELINE_LEADING;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        // The ratio label text comes from the admin UIConstants column caption, not from the
        // common Strings.
        panel.add(new JLabel(Translator.label(com.syratec.constants.client.admin.UIConstants.COLUMN_DIALING_RATIO)), c);

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.ipady = 2;
        // The ratio spinner allows 1 to 10, so its lowest value matches the 1 shown for an
        // unselected ratio.
        ratioSpinner = UIUtils.createIntegerSpinner(1, 10);
        panel.add(ratioSpinner, c);
        ratioSpinner.setValue(1);
        // Writes each spinner change straight into the action as its ratio.
        ratioSpinner.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getValue().setRatio((Integer) ratioSpinner.getValue());
            }
        });
    }

    /**
     * Calls the superclass first, then clears the list and ratio, because those belonged to the
     * previous campaign's lists.
     */
    @Override
    protected void onCampaignChanged() {
        super.onCampaignChanged();
        getValue().setListId(CampaignListAction.NOT_SELECTED_LIST);
        getValue().setRatio(ChangeListRatio.NOT_SELECTED_RATIO);
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        updateListCombo();
        updateRatioSpinner();
    }

    private void updateListCombo() {
        long campaignId = getValue().getCampaignId();
        long listId = getValue().getListId();
        // setSelectedItem and the model refill fire action events. Without detaching the listener,
        // those events would overwrite the stored ratio with the list's current one. The finally
        // block restores the listener on every path.
        listCombo.removeActionListener(listListener);
        try {
            DefaultComboBoxModel model = (DefaultComboBoxModel) listCombo.getModel();
            model.removeAllElements();
            // With no campaign, the combo is left empty and the action's list and ratio are reset
            // to their markers. Otherwise the combo holds the id of each list state of the
            // campaign, in the order getPDListStates returns them.
            if (campaignId == CampaignAction.NOT_SELECTED_CAMPAIGN) {
                listId = CampaignListAction.NOT_SELECTED_LIST;
                getValue().setListId(CampaignListAction.NOT_SELECTED_LIST);
                getValue().setRatio(ChangeListRatio.NOT_SELECTED_RATIO);
            } else {
                PDCampaignValue campaignValue = AdminObjectUtils.getCampaignValue(campaignId);
                if (campaignValue != null) {
                    for (PDListStateValue listStateValue : campaignValue.getPDListStates()) {
                        model.addElement(listStateValue.getPDListId());
                    }
                }
            }
            // NOT_SELECTED_LIST is shown as an empty selection; any other id is boxed to Long to
            // match the combo items.
            listCombo.setSelectedItem(listId == CampaignListAction.NOT_SELECTED_LIST ? null : listId);
        } finally {
            listCombo.addActionListener(listListener);
        }
    }

    private void updateRatioSpinner() {
        // NOT_SELECTED_RATIO is displayed as 1. The spinner is enabled only once a list is chosen;
        // for example, with no list it shows 1 and cannot be edited.
        int value = getValue().getRatio() == ChangeListRatio.NOT_SELECTED_RATIO ? 1 : getValue().getRatio();
        ratioSpinner.setValue(value);
        ratioSpinner.setEnabled(getValue().getListId() != CampaignListAction.NOT_SELECTED_LIST);
    }
}
