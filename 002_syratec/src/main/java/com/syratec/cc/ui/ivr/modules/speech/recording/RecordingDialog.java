/*
 * Opens the editor for a Recording module. Both constructors cast the module to Recording and wrap
 * it, together with the script model, in a RecordingDialogModel that they pass to ModuleDialog.
 * createSpecificTabControllers then adds the general tab followed by three recognition tabs, which
 * share the model's RecognitionModel.
 */
package com.syratec.cc.ui.ivr.modules.speech.recording;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionConfirmTabController;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionEventTabController;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptTabController;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Recording;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * dialog for the Recording module.
 *
 */
public class RecordingDialog extends ModuleDialog<RecordingDialogModel> {
  private static final Logger LOG = new Logger(RecordingDialog.class);


  /**
   * The cast throws ClassCastException for any module that is not a Recording.
   */
  public RecordingDialog(final Dialog owner, final Module module,
                         final IVRScriptModel scriptModel) throws ModelException {
    super(owner, new RecordingDialogModel((Recording) module, scriptModel));
    LOG.entering("<init>", new Object[]{owner, module, scriptModel});
  }


  public RecordingDialog(final Frame owner, final Module module,
                         final IVRScriptModel scriptModel) throws ModelException {
    super(owner, new RecordingDialogModel((Recording) module, scriptModel));
    LOG.entering("<init>", new Object[]{owner, module, scriptModel});
  }


  @Override
  protected void createSpecificTabControllers() {
    LOG.entering("createSpecificTabControllers", new Object[0]);
    // A single RecognitionModel is shared by the prompt, event and confirm tabs. The general tab
    // edits its max-attempts value too.
    final RecognitionModel recognitionModel = getModel().getRecognitionModel();
    addTabController(new GeneralTabController(getModel()));
    addTabController(new RecognitionPromptTabController(recognitionModel));
    addTabController(new RecognitionEventTabController(recognitionModel));
    // Only the confirm tab also receives this dialog.
    addTabController(new RecognitionConfirmTabController(this, recognitionModel));
  }
}
