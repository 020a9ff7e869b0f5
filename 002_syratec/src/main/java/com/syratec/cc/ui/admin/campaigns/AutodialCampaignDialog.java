/*
 * Builds the editing dialog for an autodial campaign on top of the shared campaign dialog. It
 * assembles the tabs in a fixed order, and each tab wraps its own controller built from
 * getCampaignHolder(). Two tabs appear only when bits of the administrator's extents flag are set,
 * and the transcripts tab also needs text processing support. The lists tab's controller is kept
 * in a field so that dispose can release it before the parent's own disposal.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptService;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

final class AutodialCampaignDialog extends CampaignDialog {

    private static final Logger LOG = new Logger(AutodialCampaignDialog.class);

    /**
     * Passed to the IVR tab controller; it is assigned before init() is called, so any tabs that
     * init builds see it rather than null.
     */
    private final IvrScriptService ivrScriptService;

    /**
     * Not final, because it is set only when the lists tab is built in createListsPanel, not in
     * the constructor.
     */
    private ListPanelController listPanelController;

    AutodialCampaignDialog(final PDCampaignValue value,
        final ItemDialog.ValueProcessor<PDCampaignValue> processor,
        final NameValidator nameValidator, final CCAdministrator administrator,
        final IvrScriptService ivrScriptService) {
        super(value, processor, nameValidator, administrator);
        this.ivrScriptService = ivrScriptService;
        init();
    }

    @Override
    protected JTabbedPane doCreateTabbedPane() {
        LOG.entering("doCreateTabbedPane");
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        tabPane.add(UIConstants.TABPANE_RECORDING, createRecordingPanel());
        // extents flag bit 54 enables the transcripts tab
        if(FlagsUtil.isSet(CCAdministrator.extentsFlag, 54) && getCCAdministrator().canProcessText()) {
            tabPane.add(UIConstants.TABPANE_TRANSCRIPTS, createTranscriptsPanel());
        }
        tabPane.add(Strings.CAPTION_DIALING_OPTIONS, createDialingOptionsPanel());
        tabPane.add(Strings.CAPTION_TIME_ZONE_DIALING, createTimeZoneDialingPanel());
        tabPane.add(Strings.CAPTION_CALL_SURVEY, createCallSurveyPanel());
        tabPane.add(UIConstants.TABPANE_LISTS, createListsPanel());
        tabPane.add(UIConstants.TABPANE_IVR, createIVRPanel());
        tabPane.add(com.syratec.cc.ui.i18n.common.Strings.TEXT_PROMPTS, createPromptsPanel());
        tabPane.add(UIConstants.TABPANE_OUTBOUND_SKILLS, createSkillsPanel());
        tabPane.add(UIConstants.TABPANE_DISPOSITIONS, createDispositionsPanel());

        // the connectors panel is always created, but shown only when extents flag bit 22 is set
        Component connectorsPanel = createConnectorsPanel();
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 22)) {
            tabPane.add(UIConstants.TABPANE_CONNECTORS, connectorsPanel);
        }

        tabPane.add(UIConstants.TABPANE_WORKSHEET, createWorksheetPanel());
        tabPane.add(UIConstants.TABPANE_SCRIPT, createScriptPanel());
        tabPane.add(UIConstants.TAB_EMAIL, createEmailsPanel());

        // Only the width is fixed here. The height is read from the pane after every tab has been
        // added, so this line must stay after the last add. For example, with a gap of 4 the width
        // is 800 + 6 * 4 = 824.
        tabPane.setPreferredSize(new Dimension(800 + 6 * UIUtils.LAF_DEPENDENT_WIDTH_GAP, tabPane.getPreferredSize().height));
        return tabPane;
    }

    private Component createTimeZoneDialingPanel() {
        return createTabPanel(new CampaignTZDialingPanelController(getCampaignHolder()));
    }

    private JPanel createDialingOptionsPanel() {
        return createTabPanel(new AutodialDialingOptionsPanelController(getCampaignHolder()));
    }

    @Override
    protected GeneralPanelController createGeneralPanelController() {
        // Overrides the parent's hook so that the general tab uses the autodial variant, which
        // also receives the dialog's name validator.
        return new AutodialGeneralPanelController(getCampaignHolder(), getNameValidator());
    }

    private JPanel createIVRPanel() {
        return createTabPanel(new IvrPanelController(getCampaignHolder(), ivrScriptService));
    }

    private JPanel createListsPanel() {
        // Besides the campaign holder, the controller gets the inherited controllers collection
        // and this dialog.
        listPanelController = new ListPanelController(getCampaignHolder(), controllers, this);
        return createTabPanel(listPanelController);
    }

    @Override
    public void dispose() {
        // The lists controller is released first, and then the parent dialog's disposal runs.
        listPanelController.dispose();
        super.dispose();
    }

}
