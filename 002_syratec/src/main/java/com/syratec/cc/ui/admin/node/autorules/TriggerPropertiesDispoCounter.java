/*
 * Edits a disposition-count trigger: a combo box picks one disposition of the chosen campaign and
 * an integer spinner sets the count. createSpecific builds both rows, loads them from the trigger,
 * then registers listeners that write the combo selection and the spinner value back.
 * onCampaignChanged refills the combo with the campaign's dispositions and keeps the stored one
 * only if it belongs to that campaign. updateComponent reloads both controls after the superclass
 * refresh. Both controls are created in createSpecific, so it must run before the other methods.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.DispositionCellRenderer;
import com.syratec.cc.ui.Id2NameListCellRenderer;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TriggerPropertiesDispoCounter extends TriggerPropertiesCampaignController<DispoCountTrigger> {
    private SpinnerNumberModel numberModel;
    private JComboBox comboBox;

    TriggerPropertiesDispoCounter() {
        super(CampaignType.OUTBOUND_SET);
    }

    @Override
    protected void updateComponent() {
        super.updateComponent();

        updateCount();
        updateDispo();
    }

    private void updateCount() {
        numberModel.setValue(getValue().getCount());
    }

    private void updateDispo() {
        Long dispoId = getValue().getDispoId();
        // -100000 marks "no disposition selected"
        comboBox.setSelectedItem(dispoId.longValue() == DispoCountTrigger.NOT_SELECTED_DISPO ? null : dispoId);
    }

    @Override
    protected void createSpecific(JPanel panel, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DISPOSITION)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        comboBox = new JComboBox();
        panel.add(comboBox, c);

        comboBox.setRenderer(new DispositionCellRenderer(new Id2NameListCellRenderer(new Getter<Long, String>() {
            @Override
            public String get(Long obj) throws RuntimeException {
                PDDispositionFullValue value = AdminObjectUtils.getDispositionValue(obj);
                return value == null ?
                        com.syratec.cc.ui.i18n.admin.Strings.ACTION_PLEASE_SELECT_DISPO : value.getName();
            }
        }, null)));

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_AR_TRIGGER_MAX_VALUE)), c);

        updateDispo();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // Integer value and step, so the change listener's cast to Integer holds for the values
        // the spinner produces.
        numberModel = new SpinnerNumberModel(
            new Integer(getValue().getCount()),
            DispoCountTrigger.MIN_COUNT, DispoCountTrigger.MAX_COUNT, new Integer(1));
        JSpinner spinner = new JSpinner(numberModel);
        UIUtils.setSpinnerEditable(spinner, true);
        UIUtils.setSpinnerAllowsInvalidInput(spinner, false);
        panel.add(spinner, c);

        updateCount();

        // Listeners are added last, so loading the initial selection and count does not write into
        // the trigger.
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Long item = (Long) comboBox.getSelectedItem();
                // An empty selection is stored as the not-selected marker rather than as null.
                getValue().setDispoId(item == null ? DispoCountTrigger.NOT_SELECTED_DISPO : item.longValue());
            }
        });

        numberModel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Integer value = (Integer) numberModel.getValue();
                getValue().setCount(value);
            }
        });
    }

    @Override
    protected void onCampaignChanged(Long campaignId) {
        // The ids of the new campaign's dispositions become the combo entries.
        List<Long> list = AdminObjectUtils.getCampaignDispositions(campaignId, 1, 2);

// restore dispo

        comboBox.setModel(new DefaultComboBoxModel(list.toArray(new Long[list.size()])));
        Long dispoId = getValue().getDispoId();
        // If the stored id is not among the new campaign's dispositions, the selection is cleared.
        // Once the action listener is registered, that resets the trigger's disposition to the
        // not-selected marker.
        comboBox.setSelectedItem(list.contains(dispoId) ? dispoId : null);
    }
}
