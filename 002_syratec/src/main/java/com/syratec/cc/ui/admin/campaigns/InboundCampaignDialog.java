/*
 * Builds the tabbed editor for an inbound campaign on top of CampaignDialog, adding IVR-specific
 * tabs and controllers that draw on an IvrScriptService. Tabs are added in a fixed order, and two
 * of them appear only when their flag bits in CCAdministrator.extentsFlag are set. The DNIS tab
 * first asks the administrator for the campaign's VIVR URL and then picks one of two controllers
 * depending on whether SMS routing is enabled.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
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
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

final class InboundCampaignDialog extends CampaignDialog
{
    private static final Logger LOG = new Logger(InboundCampaignDialog.class);

    private final IvrScriptService ivrScriptService;

    InboundCampaignDialog(PDCampaignValue v, ItemDialog.ValueProcessor<PDCampaignValue> valueProcessor,
                          NameValidator nameValidator, CCAdministrator ccAdministrator,
                          IvrScriptService ivrScriptService)
    {
        super(v, valueProcessor, nameValidator, ccAdministrator);
        this.ivrScriptService = ivrScriptService;
        // ivrScriptService is assigned before init(), so it is already set if init() reaches the
        // methods below that read it.
        init();
    }

    protected JTabbedPane doCreateTabbedPane()
    {
        LOG.entering("doCreateTabbedPane");
        final JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        tabPane.add(UIConstants.TABPANE_RECORDING, createRecordingPanel());
        // The transcripts tab needs both flag bit 54 and the administrator's text-processing
        // ability; if either is missing the tab is left out.
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 54) && getCCAdministrator().canProcessText()) {
            tabPane.add(UIConstants.TABPANE_TRANSCRIPTS, createTranscriptsPanel());
        }
        tabPane.add(UIConstants.TABPANE_DNIS, createDNISPanel());
        tabPane.add(Strings.CAPTION_CALL_SURVEY, createCallSurveyPanel());
        tabPane.add(UIConstants.TABPANE_IVR, createIVRPanel());
        tabPane.add(com.syratec.cc.ui.i18n.common.Strings.TEXT_PROMPTS, createPromptsPanel());
        tabPane.add(UIConstants.TABPANE_OUTBOUND_SKILLS, createSkillsPanel());
        tabPane.add(UIConstants.TABPANE_DISPOSITIONS, createDispositionsPanel());
        // The connectors panel is always built but is added as a tab only when flag bit 22 is set.
        Component panel = createConnectorsPanel();
        if (FlagsUtil.isSet(CCAdministrator.extentsFlag, 22)) {
            tabPane.add(UIConstants.TABPANE_CONNECTORS, panel);
        }
        tabPane.add(UIConstants.TABPANE_WORKSHEET, createWorksheetPanel());
        tabPane.add(UIConstants.TABPANE_SCRIPT, createScriptPanel());
        tabPane.add(UIConstants.TAB_EMAIL, createEmailsPanel());
        // Width is 880 plus seven look-and-feel gaps, for example 880 when the gap is 0, while the
        // height stays the tab pane's own preferred height.
        tabPane.setPreferredSize(new Dimension(880+7*UIUtils.LAF_DEPENDENT_WIDTH_GAP, tabPane.getPreferredSize().height));
        return tabPane;
    }

    protected GeneralPanelController createGeneralPanelController()
    {
        // The general tab receives the IVR channel configuration from the script service.
        return new InboundGeneralPanelController(getCampaignHolder(), getNameValidator(),
                ivrScriptService.getIvrChannelConfig());
    }

    private JPanel createIVRPanel()
    {
        return createTabPanel(new IvrPanelController(getCampaignHolder(), ivrScriptService));
    }

    private JPanel createDNISPanel()
    {
        String vivrURI = "";
        try {
            // If the remote call fails, the error is logged and vivrURI stays empty, so the DNIS
            // tab is still built.
            vivrURI = getCCAdministrator().getVivrURL(getCampaignHolder().getCampaignValue().getId());
        } catch(RemoteException re) {
            LOG.error("Failed to get vivr uri", re);
        }
        // With SMS routing enabled the extended controller is used, which also receives the
        // administrator and the shared UIUtils callback.
        if (getCCAdministrator().isSmsRoutingEnabled())
            return createTabPanel(new DnisPanelControllerEx(getCCAdministrator(), getCampaignHolder(),
                    vivrURI, ivrScriptService.getIvrChannelConfig().isVisualChannelEnabled(), this,
                    UIUtilsCallbackImpl.getSingleton()));
        return createTabPanel(new DnisPanelController(getCampaignHolder(),
                vivrURI, ivrScriptService.getIvrChannelConfig().isVisualChannelEnabled(), this));
    }

    protected SkillPanelController createSkillPanelController()
    {
        // Required skills are listed in alphabetical order.
        return new SkillPanelController(getCampaignHolder(),
                UIConstants.LABEL_REQUIRED_SKILL_ASSOCIATE, SkillPanelController.Order.ALPHABETICAL);
    }
}
