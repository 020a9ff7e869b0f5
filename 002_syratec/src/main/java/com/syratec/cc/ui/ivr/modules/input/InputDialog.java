/*
 * Dialog for an Input module of an IVR script. Each constructor casts the module to Input, wraps
 * it with the script model in a new InputDialogModel, and passes that to ModuleDialog; the two
 * differ only in the kind of owner window, and a module that is not an Input fails the cast with
 * ClassCastException. createSpecificTabControllers adds a general tab and three speech-recognition
 * tabs.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionEventTabController;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionConfirmTabController;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptTabController;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Input;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

public class InputDialog extends ModuleDialog<InputDialogModel> {
    private static final Logger LOG = new Logger(InputDialog.class);

    public InputDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new InputDialogModel((Input) module, scriptModel));

        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    public InputDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
        super(owner, new InputDialogModel((Input) module, scriptModel));

        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    /**
     * The advanced speech server flag is set on the recognition model before any tab receives it.
     * The three recognition tabs are given the same model instance, so a change made in one tab is
     * seen by the others.
     */
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers", new Object[0]);

        final ExtRecognitionModel recognitionModel = getModel().getRecognitionModel();
        recognitionModel.setUseAdvancedSpeechServerConfigParams(true);

        addTabController(new GeneralTabController(this, getModel()));
        addTabController(new RecognitionPromptTabController(recognitionModel));
        addTabController(new ExtRecognitionEventTabController(recognitionModel));
        addTabController(new RecognitionConfirmTabController(this, recognitionModel));
    }

}
