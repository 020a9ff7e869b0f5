/*
 * Supplies the add actions for the voice-choice TTS builder, offered only when the script model
 * has exactly one element selected.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.tts.elements.Element;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;

class MLMenuVoiceChoiceActionManager extends TTSActionManager {
    MLMenuVoiceChoiceActionManager(Component parent, TTSScriptModel model, IVRScriptModel scriptModel) {
        super(parent, model, scriptModel);
    }

    Collection<Action> getActions() {
        ArrayList<Action> list = new ArrayList<Action>();
        Collection<Element> elements = model.getSelectedElements();

        // With no selection or a multiple selection the list is empty, which the dialog uses to
        // disable its Add button.
        if (elements.size() == 1) {

            list.add(actionAddText);

            // The variable action is offered only when the base manager created it.
            if (actionAddVar != null)
                list.add(actionAddVar);
        }
        return list;
    }
}
