/*
 * Builds the tabbed editor dialog for outbound campaigns. Each tab comes from a panel controller
 * that shares the dialog's campaign holder. The transcripts and connectors tabs appear only when
 * particular bits of the administrator's extents flag are set. The dialing-options controller
 * reaches the administrator's prompts, prioritization settings and IVR scripts through an
 * anonymous callback. The lists controller is kept in a field so dispose can release it before the
 * base dialog tears down.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

final class OutboundCampaignDialog extends CampaignDialog {
    private static final Logger LOG = new Logger(OutboundCampaignDialog.class);

    /**
     * Assigned by createListsPanel while the tab pane is built; dispose calls it without a null
     * check.
     */
    private ListPanelController listPanelController;

    OutboundCampaignDialog(PDCampaignValue pdCampaignValue,
                           ItemDialog.ValueProcessor<PDCampaignValue> valueChangeAction,
                           NameValidator nameValidator, CCAdministrator ccAdministrator,
                           InvalidPromptForAnswMachineSupport invalidPromptForAnswMachineSupport) {

        super(pdCampaignValue, valueChangeAction, nameValidator, ccAdministrator, invalidPromptForAnswMachineSupport);
        // Runs after the base constructor, so the campaign holder, validator and administrator
        // passed to super are already available.
        init();
    }

    protected JTabbedPane doCreateTabbedPane() {
        LOG.entering("doCreateTabbedPane");
        JTabbedPane tabPane = new JTabbedPane();

        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        tabPane.add(UIConstants.TABPANE_RECORDING, createRecordingPanel());
        // The transcripts tab needs both bit 54 of the extents flag and text processing support
        // from the administrator.
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 54)
                && getCCAdministrator().canProcessText()) {
            tabPane.add(UIConstants.TABPANE_TRANSCRIPTS, createTranscriptsPanel());
        }
        tabPane.add(Strings.CAPTION_DIALING_OPTIONS, createDialingOptionsPanel());
        tabPane.add(Strings.CAPTION_TIME_ZONE_DIALING, createTimeZoneDialingPanel());
        tabPane.add(Strings.CAPTION_CALL_SURVEY, createCallSurveyPanel());
        tabPane.add(UIConstants.TABPANE_LISTS, createListsPanel());
        Component promptPanel = createPromptsPanel();
        tabPane.add(com.syratec.cc.ui.i18n.common.Strings.TEXT_PROMPTS, promptPanel);
        tabPane.add(UIConstants.TABPANE_SKILLS, createSkillsPanel());
        tabPane.add(UIConstants.TABPANE_DISPOSITIONS, createDispositionsPanel());
        // The connectors panel is built on every call, but the tab is added only when bit 22 is
        // set.
        Component connectorPanel = createConnectorsPanel();
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 22))
            tabPane.add(UIConstants.TABPANE_CONNECTORS, connectorPanel);
        tabPane.add(UIConstants.TABPANE_WORKSHEET, createWorksheetPanel());
        tabPane.add(UIConstants.TABPANE_SCRIPT, createScriptPanel());
        tabPane.add(UIConstants.TAB_EMAIL, createEmailsPanel());

        // Width is fixed at 785 plus five look-and-feel gaps; height keeps the computed preferred
        // height plus 10 pixels.
        tabPane.setPreferredSize(new Dimension(
            785 + 5 * UIUtils.LAF_DEPENDENT_WIDTH_GAP,
            tabPane.getPreferredSize().height + 10));

        return tabPane;
    }

    private Component createTimeZoneDialingPanel() {
        final Component component = createTabPanel(new CampaignTZDialingPanelController(getCampaignHolder()));
        return component;
    }

    private JPanel createDialingOptionsPanel() {
        // The callback reads from the administrator at each call rather than when the panel is
        // built, so the controller always sees the current cache contents.
        return createTabPanel(new OutboundDialingOptionsPanelController(getCampaignHolder(),
            getInvalidPromptForAnswMachineSupport(),
            new OutboundDialingOptionsPanelController.OutboundDialingOptionsCallback() {
                @Override
                public ObjectStorage<PromptValue> getPrompts() {
                    return getCCAdministrator().getObjectsCache().getPrompts();
                }

                @Override
                public OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings() {
                    return getCCAdministrator().getOutboundCampaignPrioritizationSettings();
                }

                @Override
                public ReadOnlyObjectStorage<IvrScriptValueHolder> getAllIvrScripts() {
                    return getCCAdministrator().getObjectsCache().getAllIvrScripts();
                }
            }));
    }

    private JPanel createListsPanel() {
        // Receives the shared controllers collection and this dialog, unlike the other tabs, which
        // get only the campaign holder.
        listPanelController = new ListPanelController(getCampaignHolder(), controllers, OutboundCampaignDialog.this);
        return createTabPanel(listPanelController);
    }

    public void dispose() {
        // The lists controller is released before the base dialog is disposed.
        listPanelController.dispose();
        super.dispose();
    }

    protected GeneralPanelController createGeneralPanelController() {
        // Supplies the outbound-specific general tab controller to the base class, which calls
        // this hook when it builds the general panel.
        return new OutboundGeneralPanelController(getCampaignHolder(), getNameValidator(),
            UIUtilsCallbackImpl.getSingleton());
    }

    protected JPanel createDispositionsPanel() {
        return createTabPanel(new OutboundDispositionsPanelController(getCampaignHolder()));
    }
}
