/*
 * Builds the Agents tab of the agent transfer dialog. It holds the shared agent selection panel,
 * bound to the dialog model's agentSelection, and below it a checkbox for falling back to any
 * agent. The tab is enabled only in AGENT transfer mode. The panel must be created before update()
 * runs, because update writes to the checkbox that createPanel makes.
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

class AgentsTabController extends AbstractTabController<AgentTransferDialogModel> {

    private static final Logger LOG = new Logger(AgentsTabController.class);

    private JCheckBox chkTransferToAnyIfUnavailable;
    private AgentSelectionPanelController agentSelectionPanelController;


    public AgentsTabController(AgentTransferDialogModel model) {
        super(UIConstants.TAB_AGENT, model);
        LOG.entering("<init>", model);

        setPanel(createPanel());

        update();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Error handlers come only from the agent selection sub-controller, as the checkbox cannot
        // hold invalid input.
        return agentSelectionPanelController.getHandlers();
    }

    /**
     * Follows the transfer mode chosen on the General tab: enabled only for AGENT. An unknown mode
     * logs an error and disables the tab.
     */
    @Override public boolean isEnabled() {
        GeneralTransferMode generalTransferMode = getModel().getGeneralTransferMode();
        switch (generalTransferMode) {
        case AGENT:
            return true;
        case ANY_AVAILABLE_AGENT:
            return false;
        default:
            LOG.error("Invalid GeneralTransferMode value: " + generalTransferMode);
            return false;
        }
    }

    @Override
    protected void update() {
        LOG.entering("update");
        // setSelected can fire itemStateChanged, which calls the model setter back. The setter
        // notifies only on an actual change, so the echo ends there.
        chkTransferToAnyIfUnavailable.setSelected(getModel().isTransferToAnyIfUnavailable());
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        GridBagConstraints c = new GridBagConstraints(); // allows to specify some attributes for cell of grid
        GridBagLayout gridBag = new GridBagLayout();     // allows to group cells
        JPanel panel = new JPanel(gridBag);

        // fill panel
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(createAgentSelectionPanel(), c);

        c.insets = com.syratec.ui.UIConstants.INSETS;
        // The checkbox's weighty of 1 takes up the spare height, so with the NORTHWEST anchor both
        // components stay at the top of the tab.
        c.weighty = 1;
        chkTransferToAnyIfUnavailable = UIUtils.createCheckBoxWithoutBorder(Strings.CHECKBOX_TRANSFER_TO_ANY_IF_UNAVAILABLE);
        chkTransferToAnyIfUnavailable.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setTransferToAnyIfUnavailable(chkTransferToAnyIfUnavailable.isSelected());
            }
        });
        panel.add(chkTransferToAnyIfUnavailable, c);

        return panel;
    }

    private JPanel createAgentSelectionPanel() {
        LOG.entering("createAgentSelectionPanel");

        // AGENT tells the shared panel controller that this panel picks the transfer target, as
        // opposed to another destination such as voicemail.
        agentSelectionPanelController =
            new AgentSelectionPanelController(getModel().getAgentSelection(), AgentTransferModuleData.Destination.AGENT);

        return agentSelectionPanelController.getPanel();
    }

}
