/*
 * Edits a list-completion trigger: a combo box picks one list of the chosen campaign and a
 * percentage spinner sets the completion threshold. createSpecific builds both rows, loads them
 * from the trigger and then registers listeners that write changes back. onCampaignChanged fills
 * the combo with the ids of the campaign's lists, and updateComponent reloads both controls after
 * the superclass refresh. The combo box and spinner model exist only after createSpecific has run,
 * so the other methods depend on it being called first.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.Id2NameListCellRenderer;
import com.syratec.cc.ui.ListStateCellRenderer;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI for {@link com.syratec.cc.workflow.triggers.ListCompletion}
 *
 */
public class TriggerPropertiesListCompletion extends TriggerPropertiesCampaignController<ListCompletion> {
    private static final Logger LOG = new Logger(TriggerPropertiesListCompletion.class);
    private SpinnerNumberModel numberModel;
    private JComboBox comboBox;

    TriggerPropertiesListCompletion() {
        // Passes the outbound campaign type set to the superclass, as the other campaign-based
        // trigger editors do.
        super(CampaignType.OUTBOUND_SET);
    }

    @Override
    protected void onCampaignChanged(Long campaignId) {
        // Each list state of the campaign contributes its list id; an unknown campaign yields an
        // empty list and so an empty combo box.
        PDCampaignValue campaign = AdminObjectUtils.getCampaignValue(campaignId);
        List<Long> list = new ArrayList<Long>();
        if (campaign != null) {
            PDListStateValue[] states = campaign.getPDListStates();
            for (PDListStateValue lsv : states) {
                list.add(lsv.getPDListId());
            }
        }

// Restore List

        comboBox.setModel(new DefaultComboBoxModel(list.toArray(new Long[list.size()])));
        Long listId = getValue().getListId();
        // A stored list id that the new campaign lacks clears the selection. Once the action
        // listener is registered, the trigger's list id is then reset to the not-selected marker.
        comboBox.setSelectedItem(list.contains(listId) ? listId : null);
    }

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_LIST)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        comboBox = new JComboBox();
        panel.add(comboBox, c);

        comboBox.setRenderer(new ListStateCellRenderer(new Id2NameListCellRenderer(new Getter<Long, String>() {
            @Override
            public String get(Long id) throws RuntimeException {
                // Resolves the id to a list name for display, falling back to the please-select
                // text when no list value is found.
                PDListValue value = AdminObjectUtils.getListValue(id);
                return value == null ?
                        com.syratec.cc.ui.i18n.admin.Strings.ACTION_PLEASE_SELECT_LIST : value.getName();
            }
        }, null)));

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AR_COMPLETION_PERCENTAGE)), c);

        updateLists();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        int percent = getValue().getPercent();
        // SpinnerNumberModel rejects an initial value outside its bounds with an
        // IllegalArgumentException, so a stored percent outside MIN_PERCENT..MAX_PERCENT is
        // replaced by MAX_PERCENT for construction.
        if(percent < ListCompletion.MIN_PERCENT || percent > ListCompletion.MAX_PERCENT) {
            percent = ListCompletion.MAX_PERCENT;
        }
        numberModel = new SpinnerNumberModel(percent, ListCompletion.MIN_PERCENT, ListCompletion.MAX_PERCENT, 1);
        JSpinner spinner = new JSpinner(numberModel);
        UIUtils.setSpinnerEditable(spinner, true);
        UIUtils.setSpinnerAllowsInvalidInput(spinner, false);
        panel.add(spinner, c);

        updatePercent();

        // Added after the initial load, so building the panel writes nothing to the trigger.
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Long item = (Long) comboBox.getSelectedItem();
                // An empty selection is stored as the not-selected marker, not as null.
                getValue().setListId(item == null ? ListCompletion.NOT_SELECTED_LIST : item.longValue());
            }
        });

        numberModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Integer value = (Integer) numberModel.getValue();
                // The model was built from int arguments, so its values are Integer and this cast
                // holds.
                getValue().setPercent(value);
            }
        });
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();
        updatePercent();
        updateLists();
    }

    private void updatePercent() {
        numberModel.setValue(getValue().getPercent());
    }

    private void updateLists() {
        Long listId = getValue().getListId();
        // list id 0 means no list selected
        comboBox.setSelectedItem(listId.longValue() == ListCompletion.NOT_SELECTED_LIST ? null : listId);
    }
}
