/*
 * Builds the voice-mail tab: a leave-voicemail check box bound both ways to the dialog model,
 * above an agent selection panel run by its own AgentSelectionPanelController for the VOICE_MAIL
 * destination. The constructor builds the panel before calling update, because update reads the
 * check box field that createPanel assigns.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class VoiceMailTabController extends AbstractTabController<AgentTransferDialogModel> {
    private static final Logger LOG = new Logger(VoiceMailTabController.class);

    private AgentSelectionPanelController agentSelectionPanelController;
    private JCheckBox chkLeaveVoicemail;

    public VoiceMailTabController(AgentTransferDialogModel model) {
        super(UIConstants.TAB_VOICE_MAIL, model);
        LOG.entering("<init>", model);
        setPanel(createPanel());
        update();
    }

    /**
     * Delegates to the nested controller, which createPanel creates during construction.
     */
    public ExceptionHandler[] getHandlers() {
        return agentSelectionPanelController.getHandlers();
    }

    /**
     * setSelected fires the item listener only when the state changes, and the listener then
     * writes the same value back to the model.
     */
    protected void update() {
        LOG.entering("update");
        chkLeaveVoicemail.setSelected(getModel().isLeaveVoicemail());
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        JPanel panel = new JPanel(gridBag);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        chkLeaveVoicemail = UIUtils.createCheckBoxWithoutBorder(Strings.CHECKBOX_LEAVE_VOICEMAIL);
        chkLeaveVoicemail.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setLeaveVoicemail(chkLeaveVoicemail.isSelected());
            }
        });
        panel.add(chkLeaveVoicemail, c);

        // Zero insets and weighty 1.0 let the nested panel take the remaining height, while the
        // check box row, added with weighty still 0, keeps its preferred height.
        c.insets = new Insets(0, 0, 0, 0);
        c.weighty = 1.0;
        panel.add(createAgentSelectionPanel(), c);
        return panel;
    }

    private JPanel createAgentSelectionPanel() {
        LOG.entering("createAgentSelectionPanel");
        // The nested controller gets the model's voice-mail agent selection and the VOICE_MAIL
        // destination. It is kept in a field because getHandlers delegates to it.
        agentSelectionPanelController = new AgentSelectionPanelController(getModel().getVmAgentSelection(),
                AgentTransferModuleData.Destination.VOICE_MAIL);
        return agentSelectionPanelController.getPanel();
    }
}
