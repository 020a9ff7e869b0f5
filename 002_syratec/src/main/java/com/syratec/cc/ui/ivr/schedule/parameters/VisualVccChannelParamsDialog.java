/*
 * Shows the visual channel parameters of a schedule entry in a dialog built around a
 * VisualVccChannelParamsPanel. Instances come only from the static create method, which builds the
 * dialog, runs init and update, packs it, centres it on the parent and fixes its minimum size at
 * the packed size. The private constructor does none of that. The panel is built lazily on first
 * request and reused after that, and update forwards to it once it exists.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.ui.mvc.AbstractDialog;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.Dialog;

import org.apache.log4j.Logger;

public class VisualVccChannelParamsDialog extends AbstractDialog<VisualVccChannelModel> {

    private static final Logger LOG = Logger.getLogger(VisualVccChannelParamsDialog.class);
    private static final String CLASSNAME = VisualVccChannelParamsDialog.class.getSimpleName();

    /**
     * Passed on unchanged to the panel when the panel is first built.
     */
    private final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;
    private VisualVccChannelParamsPanel visualVccChannelParamsPanel;

    private VisualVccChannelParamsDialog(Dialog parent, VisualVccChannelModel visualVccChannelModel,
            final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor) {
        super(parent, Strings.CAPTION_PARAMETERS, visualVccChannelModel);
        this.customResourceProcessor = customResourceProcessor;
    }

    public static VisualVccChannelParamsDialog create(Dialog parent, VisualVccChannelModel visualVccChannelModel,
            final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor) {
        Log.entering(LOG, CLASSNAME, "create", new Object[] { parent, visualVccChannelModel });
        VisualVccChannelParamsDialog dlg = new VisualVccChannelParamsDialog(parent, visualVccChannelModel,
                customResourceProcessor);
        dlg.init();
        dlg.update();
        dlg.pack();
        dlg.setLocationRelativeTo(parent);
        // The minimum size equals the packed preferred size, so the window cannot be shrunk below
        // its initial layout.
        dlg.setMinimumSize(dlg.getPreferredSize());
        return dlg;
    }

    @Override
    protected void init() {
        // The title joins the parameters caption and the channel caption. It is set here, before
        // the base class's init runs.
        setTitle(Strings.CAPTION_PARAMETERS + ": " + XStrings.COLUMN_FIVE9_VCC_CHANNELS);
        super.init();
    }

    protected Component createContentsComponent() {
        // The panel is built only once, so later calls return the same panel with its state
        // intact.
        if (visualVccChannelParamsPanel == null) {
            visualVccChannelParamsPanel = new VisualVccChannelParamsPanel(getModel(),
                    customResourceProcessor, (Dialog) getParent());
        }
        return visualVccChannelParamsPanel;
    }

    protected void handle(ModelException e) {
    }

    protected void update() {
        // Before the panel exists there is nothing to refresh, so update does nothing.
        if (visualVccChannelParamsPanel != null) {
            visualVccChannelParamsPanel.update();
        }
    }
}
