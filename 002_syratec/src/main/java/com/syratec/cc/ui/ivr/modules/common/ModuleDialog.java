/*
 * Base dialog for editing one IVR module's properties through tabs backed by a ModuleDialogModel.
 * Construction titles the window from the module's description and runs init, which installs Save
 * and Cancel buttons and marks the module as being edited in the script model while the window is
 * open. createTabControllers adds the subclass's own tabs first, then the shared prompt, page,
 * text and disposition tabs the model allows, then any trailing subclass tabs. Save disposes the
 * dialog only when saveDialog succeeds.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.ivr.IVRModuleMeta;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ui.UIController;
import com.syratec.ui.mvc.AbstractTabbedDialog;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public abstract class ModuleDialog<TModel extends ModuleDialogModel<? extends Module, ? extends ModuleData>>
        extends AbstractTabbedDialog<TModel> {
    private static final Logger LOG = Logger.getLogger(
            ModuleDialog.class);
    private static final String CLASSNAME = ModuleDialog.class.getSimpleName();

    protected static final String CMD_SAVE = "commandSave";

    protected UIController controller;

    protected ModuleDialog(final Dialog owner, final TModel model) {
        // createTitle is static because the title is needed in the this(...) call, before the
        // instance exists.
        this(owner, createTitle(model), model);
    }

    protected ModuleDialog(final Frame owner, final TModel model) {
        this(owner, createTitle(model), model);
    }

    protected ModuleDialog(final Window owner, final String title, final TModel model) {
        super(owner, title, model);
        init();
    }

    @Override
    protected void init() {
        Log.entering(LOG, CLASSNAME, "init");
        // Created before super.init() runs so getButtonController already has a value by then.
        this.controller = new ModuleDlgUIController();

        // Opening and closing the window bracket the edit session in the script model; dispose()
        // from Save or Cancel leads to windowClosed, so the session ends on either path.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                getModel().startModuleEditing();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                getModel().stopModuleEditing();
            }
        });

        super.init();
        // Taken after super.init() has laid out the tabs, so the window cannot shrink below its
        // initial content size.
        setMinimumSize(getPreferredSize());
    }

    @Override
    protected UIController getButtonController() {
        return controller;
    }

    protected void save() {
        // On a failed save the dialog stays open so the user can correct the input.
        if (saveDialog()) {
            dispose();
        }
    }

    @Override
    protected final void createTabControllers() {
        Log.entering(LOG, CLASSNAME, "createTabControllers");
        createSpecificTabControllers();
        
        // Common tabs sit between the two subclass hooks; the page and text tabs also need the
        // script model to show visual or text prompts.
        if (getModel().canHavePrompt()) {
            addTabController(new PromptTabController(getModel()));
        }
        if (getModel().canHaveVivrPrompt()) {
        	if (this.getModel().isPageTabVisible()) {
        		addTabController(new PageTabController(getModel()));
        	}
        	if (this.getModel().isTextTabVisible()) {      		        	
                addTabController(new TextTabController(getModel()));
        	}
        }
        if (getModel().isDispositionRequired()) {
            addTabController(new DispositionTabController<TModel>(getModel()));
        }
        
        createSpecificTabControllersAfterCommon();
    }

    protected void createSpecificTabControllers() {}
    
    protected void createSpecificTabControllersAfterCommon() {}

    private static String createTitle(final ModuleDialogModel<?, ?> model) {
        IVRModuleMeta moduleMeta = IVRScriptMeta.getModuleMeta(model.getModule());

        return MessageFormat.format(UIConstants.TITLE_MOD_PROP_PARAM,
                moduleMeta.getModuleDescription());
    }

    private class ModuleDlgUIController extends UIController {
        public ModuleDlgUIController() {
            createActions();
        }

        @Override
        protected void createActions() {
            // Both actions are built with this controller as their owner and are kept by no field
            // here.
            new UIControllerAction(this, CMD_SAVE, UIConstants.BUTTON_SAVE, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    save();
                }
            };
            new UIControllerAction(this, "CommandCancel", UIConstants.BUTTON_CANCEL) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Cancel closes without calling save(), so the module keeps its data.
                    dispose();
                }
            };
        }
    }
}
