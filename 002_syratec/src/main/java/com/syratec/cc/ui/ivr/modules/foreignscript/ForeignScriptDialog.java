/*
 * Opens the property editor for a Foreign Script module, with a general tab and a parameters tab
 * that share one ForeignScriptDialogModel. Each constructor casts the module to ForeignScript and
 * builds the model with a variables provider from CommonIvrScriptService.create(). It also
 * computes the window title from the module before the base dialog exists.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript;

import com.syratec.cc.ui.ivr.CommonIvrScriptService;
import com.syratec.cc.ui.ivr.IVRModuleMeta;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

import static com.syratec.util.CastUtils.cast;

/**
 * Dialog for 'Foreign Script' IVR module properties editing.
 */
public class ForeignScriptDialog extends ModuleDialog<ForeignScriptDialogModel> {
    private static final Logger LOG = Logger.getLogger(ForeignScriptDialog.class);
    private static final String CLASSNAME = ForeignScriptDialog.class.getSimpleName();

    public ForeignScriptDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, createTitle(module, scriptModel), new ForeignScriptDialogModel((ForeignScript) module, scriptModel, CommonIvrScriptService.create()));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    public ForeignScriptDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, createTitle(module, scriptModel), new ForeignScriptDialogModel((ForeignScript) module, scriptModel, CommonIvrScriptService.create()));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    /**
     * Static because it runs inside the super(...) argument list, before the instance exists. A
     * service script module takes its description from meta built for the script its data refers
     * to. Any other module uses the meta registered for it. The description is then formatted into
     * the title pattern.
     */
    private static String createTitle(Module module, IVRScriptModel scriptModel) {
        ForeignScript foreignScriptModule = cast(module);

        ExternalObject foreignScript = foreignScriptModule.getData().ivrScript;
        IVRModuleMeta moduleMeta = scriptModel.isServiceScriptModule(module)
                ? IVRScriptMeta.createServiceScriptMetaFor(foreignScript)
                : IVRScriptMeta.getModuleMeta(module);
        return MessageFormat.format(UIConstants.TITLE_MOD_PROP_PARAM, moduleMeta.getModuleDescription());
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
        addTabController(new GeneralTabController(getModel()));
        addTabController(new ParametersTabController(getModel()));
    }

}
