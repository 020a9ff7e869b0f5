/*
 * Contract for a model that holds an ordered list of recognition prompts, letting callers list
 * them, add one, replace one by index, remove several and move one up or down, along with access
 * to the script model and a factory for new compound prompts of a given type.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ui.mvc.Model;

import java.util.List;

public interface RecognitionPromptsModel extends Model {
    IVRScriptModel getScriptModel();

    CompoundPrompt createRecognitionCompoundPrompt(Object promptType);

    List<RecognitionPrompt> getRecognitionPrompts();

    void addRecognitionPrompt(RecognitionPrompt recognitionPrompt);

    void updateRecognitionPrompt(int i, RecognitionPrompt recognitionPrompt);

    void removeRecognitionPrompt(RecognitionPrompt... recognitionPrompt);

    void moveDown(RecognitionPrompt prompt);

    void moveUp(RecognitionPrompt prompt);
}
