/*
 * Shows the editing dialog for a menu module, built around one MenuDialogModel made from the given
 * module. Its tabs are a general tab and a branch tab over the menu model, plus prompt, event and
 * confirmation tabs over the shared recognition model, whose changes also notify the menu model's
 * listeners.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionEventTabController;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionConfirmTabController;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptTabController;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Menu;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class MenuModuleDialog extends ModuleDialog<MenuDialogModel> {
    
    private static final Logger LOG = new Logger(MenuModuleDialog.class);

    public MenuModuleDialog(Dialog owner, Module module, IVRScriptModel scriptModel) {
        // The cast throws ClassCastException if the module is not a Menu.
        super(owner, new MenuDialogModel((Menu)module, scriptModel));
        LOG.entering("<init>", new Object[] {owner, module, scriptModel});
    }
    
    public MenuModuleDialog(Frame owner, Module module, IVRScriptModel scriptModel) {
        super(owner, new MenuDialogModel((Menu)module, scriptModel));
        LOG.entering("<init>", new Object[] {owner, module, scriptModel});
    }
    
    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers", new Object[] {});
        // This call creates the recognition model, which must exist before the model's
        // specificSave reads it.
        ExtRecognitionModel recoModel = getModel().getRecognitionModel();
        // Set before the tabs are built, so the recognition tabs see the advanced setting from the
        // start.
        recoModel.setUseAdvancedSpeechServerConfigParams(true);
        // Tabs are added in this order: general, branches, prompts, events, confirmation.
        addTabController(new GeneralTabController(this, getModel()));
        addTabController(new BranchTabController(getModel()));
        addTabController(new RecognitionPromptTabController(recoModel));
        addTabController(new ExtRecognitionEventTabController(recoModel));
        addTabController(new RecognitionConfirmTabController(this, recoModel));
    }
}
