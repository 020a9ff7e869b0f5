/*
 * Dialog for a conference module. It builds a ConferenceDialogModel from the module, which is cast
 * to Conference, so any other module type fails with ClassCastException, and it adds general,
 * participant and prompt tabs that all share that model. The two constructors differ only in the
 * owner window type.
 */
package com.syratec.cc.ui.ivr.modules.speech.conference;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Conference;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class ConferenceDialog extends ModuleDialog<ConferenceDialogModel> {
    private static final Logger LOG = new Logger(ConferenceDialog.class);

    public ConferenceDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new ConferenceDialogModel((Conference) module, scriptModel));
        // Logging comes after super because the superclass constructor call must be the first
        // statement.
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});

    }

    public ConferenceDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new ConferenceDialogModel((Conference) module, scriptModel));
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers", new Object[]{});

        addTabController(new GeneralTabController(getModel()));
        addTabController(new ParticipantTabController(getModel()));
        addTabController(new PromptTabController(getModel()));
    }


}
