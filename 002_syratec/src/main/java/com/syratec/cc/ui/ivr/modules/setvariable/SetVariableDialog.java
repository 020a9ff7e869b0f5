/*
 * Opens the module-editing dialog for a SetVariable module, with either a Frame or a Dialog as
 * owner. Both constructors cast the module to SetVariable and wrap it with the script model in a
 * SetVariableDialogModel. The only module-specific tab is the general tab holding the assignment
 * list.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

/**
 * Module dialog for {@link SetVariable}
 */
public class SetVariableDialog extends ModuleDialog<SetVariableDialogModel> {

    private static final Logger LOG = Logger.getLogger(SetVariableDialog.class);
    private static final String CLASSNAME = SetVariableDialog.class.getSimpleName();

    public SetVariableDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // A module that is not a SetVariable fails here with ClassCastException, since the
        // argument is built before the superclass constructor runs.
        super(owner, new SetVariableDialogModel((SetVariable) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    public SetVariableDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new SetVariableDialogModel((SetVariable) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
        addTabController(new GeneralTabController(getModel()));
    }

}
