/*
 * Opens the configuration dialog for a start-on-hangup module, wrapping the module and the script
 * model in a plain dialog model. Its only tab is a general tab that places a translated
 * explanatory label above whatever the base general tab adds.
 */
package com.syratec.cc.ui.ivr.modules;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.common.SimpleModuleDialogModel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class StartOnHangupDialog extends ModuleDialog<SimpleModuleDialogModel<StartOnHangup>> {
    private static final Logger LOG = Logger.getLogger(StartOnHangupDialog.class);
    private static final String CLASSNAME = StartOnHangupDialog.class.getSimpleName();

    public StartOnHangupDialog(Frame owner,
                               Module newModule,
                               IVRScriptModel scriptModel) throws ModelException {
        // The cast throws ClassCastException if the module is not a StartOnHangup. The
        // Dialog-owned constructor below does the same for nested dialogs.
        super(owner, new SimpleModuleDialogModel<StartOnHangup>((StartOnHangup) newModule, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, newModule, scriptModel);
    }

    public StartOnHangupDialog(Dialog owner,
                               Module newModule,
                               IVRScriptModel scriptModel) throws ModelException {
        super(owner, new SimpleModuleDialogModel<StartOnHangup>((StartOnHangup) newModule, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, newModule, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
        addTabController(new GeneralTabController(getModel()));
    }

    /**
     * Extends the base general tab only to put the info label before the base content.
     */
    private static class GeneralTabController extends BaseGeneralTabController<SimpleModuleDialogModel<StartOnHangup>> {
        GeneralTabController(SimpleModuleDialogModel<StartOnHangup> model) {
            super(model);
        }

        @Override
        protected void fillPanel(JPanel panel,
                                 GridBagLayout gridBag,
                                 GridBagConstraints c) {
            // The label takes a whole row, and with both weights at 1 and BOTH fill it absorbs
            // spare space in both directions.
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weighty = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.BOTH;

            JLabel label = new JLabel(Translator.html(Strings.LABEL_ON_HANGUP_MODULE_INFO));
            // A fixed preferred size of 300 by 50 pixels bounds the HTML label instead of letting
            // the length of its text set the size.
            label.setPreferredSize(new Dimension(300, 50));
            panel.add(label, c);

            // The base content is added after the label. The same constraints object is passed on,
            // with the settings above still applied.
            super.fillPanel(panel, gridBag, c);
        }
    }
}
