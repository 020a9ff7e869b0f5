/*
 * Opens the editor dialog for an agent transfer module. Either constructor casts the given module
 * to AgentTransfer, which throws ClassCastException for any other module type, and wraps it in an
 * AgentTransferDialogModel that the base dialog and every tab share. The base dialog calls
 * createSpecificTabControllers, which adds the General, Agents and Voice mail tabs in that order.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class AgentTransferDialog extends ModuleDialog<AgentTransferDialogModel> {

    private static final Logger LOG = Logger.getLogger(AgentTransferDialog.class);
    private static final String CLASSNAME = AgentTransferDialog.class.getSimpleName();

    public AgentTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new AgentTransferDialogModel((AgentTransfer) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    public AgentTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new AgentTransferDialogModel((AgentTransfer) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");

        // The three controllers get the same model instance, so a change made on one tab, such as
        // the transfer mode, is seen by the others.
        addTabController(new GeneralTabController(getModel()));
        addTabController(new AgentsTabController(getModel()));
        addTabController(new VoiceMailTabController(getModel()));
    }

}
