/*
 * Opens the editor for an IVA transfer module: each constructor wraps the module in a new dialog
 * model for the given owner window, and the tab hook adds a General tab followed by an
 * Authorization tab. Both tabs share that one model, so edits made in either tab end up in the
 * same place before saving.
 */
package com.syratec.cc.ui.ivr.modules.ivatransfer;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.config.authprofile.service.AdminAuthProfileServiceFactory;
import com.syratec.cc.ui.admin.config.authprofile.service.AuthProfileService;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;

import org.apache.log4j.Logger;

public class IvaTransferDialog extends ModuleDialog<IvaTransferDialogModel> {
    private static final Logger LOG = Logger.getLogger(IvaTransferDialog.class);
    private static final String CLASSNAME = IvaTransferDialog.class.getSimpleName();

    public IvaTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        // The module is cast to IvaTransfer, so any other module type fails with a
        // ClassCastException before the dialog is built.
        super(owner, new IvaTransferDialogModel((IvaTransfer) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    public IvaTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new IvaTransferDialogModel((IvaTransfer) module, scriptModel));
        Log.entering(LOG, CLASSNAME, "<init>", owner, module, scriptModel);
    }

    @Override
    protected void createSpecificTabControllers() {
        Log.entering(LOG, CLASSNAME, "createSpecificTabControllers");
        // A cached auth profile service is created here and passed only to the authorization tab,
        // which uses it when mapping profiles.
        final AuthProfileService authProfileService =
                AdminAuthProfileServiceFactory.createCached(CCAdministratorSPIImpl.getInstance());

        // Tabs appear in the order they are added: General first, then Authorization.
        addTabController(new GeneralTabController(getModel()));
        addTabController(new AuthProfileTabController(getModel(), authProfileService));
    }
}
