/*
 * Opens the editing dialog for an answering-machine module. Each constructor casts the given
 * Module to AnswerMachine and wraps it, with the script model, in a new AnswerMachineDialogModel
 * that the base dialog receives. createSpecificTabControllers then adds one general tab bound to
 * that same model, so the dialog and its tab share one data object.
 */
package com.syratec.cc.ui.ivr.modules.answermachine;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class AnswerMachineDialog extends ModuleDialog<AnswerMachineDialogModel> {
    private static final Logger LOG = new Logger(AnswerMachineDialog.class);

    public AnswerMachineDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // The cast runs while the super arguments are evaluated, so a module that is not an
        // AnswerMachine throws ClassCastException before the base dialog is built.
        super(owner, new AnswerMachineDialogModel((AnswerMachine) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    public AnswerMachineDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new AnswerMachineDialogModel((AnswerMachine) module, scriptModel));
        LOG.entering("<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers");
        // getModel() returns the model built in the constructor, so the tab edits the same state
        // the dialog saves.
        addTabController(new GeneralTabController(getModel()));
    }

}
