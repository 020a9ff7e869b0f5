/*
 * Dialog model for modules with no module-specific data: createData returns null and specificSave
 * does nothing, so all editing and saving relies on the common handling in ModuleDialogModel. The
 * type parameter only fixes which Module subclass is edited.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.util.Log;

import org.apache.log4j.Logger;

public class SimpleModuleDialogModel<TModule extends Module> extends ModuleDialogModel<TModule, ModuleData> {

    private static final Logger LOG = Logger.getLogger(SimpleModuleDialogModel.class);

    private static final String CLASSNAME = SimpleModuleDialogModel.class.getSimpleName();

    public SimpleModuleDialogModel(TModule module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { module, scriptModel });
    }

    @Override
    protected ModuleData createData() {
        // return null as there is no specific module data, only common one
        return null;
    }

    @Override
    protected void specificSave(ModuleData moduleData) {
        // no specific module data => do nothing
    }
}
