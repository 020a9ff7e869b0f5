/*
 * Base Swing editor for triggers tied to one campaign. createComponent builds a titled panel
 * holding a campaign combo box limited to the given campaign types, an area that subclasses fill
 * through createSpecific, and a stretching filler. The combo's listener writes the chosen campaign
 * id back into the trigger and calls onCampaignChanged. updateComponent pushes the trigger's id
 * into the combo, so createComponent must run first, because it creates the combo.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.triggers.CampaignTrigger;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

abstract class TriggerPropertiesCampaignController<T extends CampaignTrigger> extends TriggerPropertiesController<T> {

    private static final Logger LOG = new Logger(TriggerPropertiesCampaignController.class);

    private final Set<CampaignType> types;
    /**
     * Null until createComponent runs; updateCampaignCombo dereferences it.
     */
    private JComboBox campaignCombo;

    protected TriggerPropertiesCampaignController() {
        // Without explicit types, every campaign type is offered.
        this(CampaignType.ALL);
    }

    protected TriggerPropertiesCampaignController(Set<CampaignType> types) {
        this.types = types;
    }

    @Override
    protected void updateComponent() {
        LOG.entering("updateComponent");
        updateCampaignCombo();
    }

    private void updateCampaignCombo() {
        // A non-positive campaign id means none chosen, so the combo is cleared with null rather
        // than asked to select an id it does not hold.
        Long item = getValue().getCampaignId() > 0 ? getValue().getCampaignId() : null;
        campaignCombo.setSelectedItem(item);
    }

    @Override
    protected Component createComponent() {
        LOG.entering("createComponent");

        JPanel main = UIUtils.createTitledGroupPane(Strings.TEXT_AR_EVENT_PARAMETERS);

        main.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        gc.insets = UIConstants.BLOCK_MEMBER_INSETS;

        // create campaign
        main.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN)), gc);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1;
        campaignCombo = AdminControlUtils.createCampaignComboBox(types);
        // The initial selection is set before the listener is attached, so it neither writes back
        // to the trigger nor calls onCampaignChanged.
        updateCampaignCombo();
        main.add(campaignCombo, gc);

        // specific component setup
        JPanel secondary = new JPanel();
        secondary.setLayout(new GridBagLayout());
        // Tighter insets apply to the subclass area and to everything added after it.
        gc.insets = new Insets(2, 2, 2, 2);
        main.add(secondary, gc);
        // Subclasses receive the same constraints object; the filler below resets fill, insets and
        // weights, but other fields a subclass changes carry over.
        createSpecific(secondary, gc);

        // add margin
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = UIConstants.BLOCK_END_INSETS;
        gc.weightx = 1;
        gc.weighty = 1;
        // A blank panel with both weights 1 takes the leftover space, pushing the fields to the
        // top.
        main.add(new JPanel(), gc);

        // add events listener.
        campaignCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Long item = (Long) campaignCombo.getSelectedItem();
                // A cleared selection is stored as NOT_SELECTED_CAMPAIGN so the trigger never
                // holds null. Subclasses are notified after the id is stored and get the raw item,
                // which may be null.
                getValue().setCampaignId(item == null ? CampaignTrigger.NOT_SELECTED_CAMPAIGN : item);
                onCampaignChanged(item);
            }
        });

        return main;
    }

    /**
     * Called once during createComponent to add trigger-specific fields below the campaign row.
     */
    protected abstract void createSpecific(JPanel panel, GridBagConstraints gc);

    /**
     * Called on each combo action event, after the trigger's campaign id has been updated.
     */
    protected abstract void onCampaignChanged(Long item);

}
