/*
 * Extends the campaign dispositions tab with two more lists for outbound campaigns: dispositions
 * allowed for preview calls and dispositions for skipping a preview task. All three lists are
 * stacked vertically in one grid-bag panel that stretches in both directions. onCampaignUpdate
 * refreshes the two lists and switches visibility by dialing mode. It assumes
 * createDispositionsPanel has already created both list controllers.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class OutboundDispositionsPanelController extends DispositionsPanelController {
    private static final Logger LOG = new Logger(OutboundDispositionsPanelController.class);

    private DispositionsListController previewDispListController;
    private DispositionsListController skipDispListController;

    public OutboundDispositionsPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    protected JPanel createDispositionsPanel() {
        JPanel dispPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // REMAINDER puts each added panel on its own row, and the weights of 1.0 share extra space
        // equally among the three.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        dispPanel.add(super.createDispositionsPanel(), c);
        dispPanel.add(getPreviewDispositionsPanel(), c);
        dispPanel.add(getSkipDispositionsPanel(), c);
        //panel fills full width and height when host panel changes its size (horizontally/vertically)

        return dispPanel;
    }

    private JPanel getPreviewDispositionsPanel() {
        // Lazily creates the controller once, so repeated calls return the same panel instead of
        // building a new list.
        if (previewDispListController != null) {
            return previewDispListController.getPanel();
        }
        previewDispListController = new DispositionsListController(Translator.label(Strings.TEXT_CALL_DISPOSITIONS),
            new int[]{1, 0}, new int[]{1}, new int[]{1, 0, 2}, RestoreDefaultsAction.SHOW, SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_PREVIEW_CALL);

        return previewDispListController.getPanel();
    }

    private JPanel getSkipDispositionsPanel() {
        // Same lazy creation as the preview list, but with different column settings and the
        // skip-task default dispositions.
        if (skipDispListController != null) {
            return skipDispListController.getPanel();
        }
        skipDispListController = new DispositionsListController(Translator.label(Strings.TEXT_SKIP_DISPOSITIONS),
            new int[]{2}, new int[]{2}, new int[]{1, 0, 2}, RestoreDefaultsAction.SHOW, SystemDispositionAttributes.DEFAULT_ALLOWED_DISPOSITIONS_FOR_SKIP_PREVIEW_TASK);

        return skipDispListController.getPanel();
    }

    @Override
    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate");
        super.onCampaignUpdate();
        // Both controllers must already exist, so this method depends on createDispositionsPanel
        // having run first.
        previewDispListController.update();
        skipDispListController.update();
        boolean preview = EjbValueUtils.isCampaignInPreviewMode(getCampaignValue());
        boolean progressive = EjbValueUtils.isCampaignInProgressiveMode(getCampaignValue());
        // Predictive is inferred as neither preview nor progressive mode. For example, a preview
        // campaign gives preview=true, progressive=false and predictive=false.
        boolean predictive = !preview && !progressive;

        // In preview mode the base dispositions panel is hidden, the preview list is shown, and
        // the skip list is enabled. The skip list's visibility is never changed here; only its
        // enabled state follows the mode.
        getPredictiveDispositionsPanel().setVisible(predictive || progressive);
        previewDispListController.getPanel().setVisible(preview);
        skipDispListController.setEnabled(preview);
    }
}
