/*
 * Dialog for editing an Iterator module. Each constructor wraps the module in an
 * IteratorDialogModel bound to the script model and passes it to ModuleDialog, and the General tab
 * is the only tab controller added here.
 */
package com.syratec.cc.ui.ivr.modules.iterator;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Iterator;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class IteratorDialog extends ModuleDialog<IteratorDialogModel>
{
    private static final Logger LOG = Logger.getLogger(IteratorDialog.class);
    private static final String CLASSNAME = IteratorDialog.class.getSimpleName();


    public IteratorDialog(Frame owner, Module module, IVRScriptModel scriptModel)
        throws ModelException
    {
        // The module must be an Iterator, or the cast throws ClassCastException. The model's
        // constructor loads the module's data before the dialog itself is built.
        super(owner, new IteratorDialogModel((Iterator) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { owner, module, scriptModel });
    }

    public IteratorDialog(Dialog owner, Module module, IVRScriptModel scriptModel)
        throws ModelException
    {
        super(owner, new IteratorDialogModel((Iterator) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { owner, module, scriptModel });
    }


    protected void createSpecificTabControllers()
    {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers", new Object[0]);
        addTabController(new GeneralTabController(getModel()));
    }
}
