/*
 * Opens RecognitionPromptDialog on a prompt whose count is one above the model's getMaxCount and
 * checks that the dialog's count combo selects that value and that the dialog model keeps it. The
 * first combo found in the content pane is taken as the count selector, and the dialog is disposed
 * in finally whether or not the asserts pass.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.SimpleListenable;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * The dialog that edits one recognition prompt of a speech module.
 */
class RecognitionPromptDialogTest {

    @Test
    void countAboveTheUsualRangeIsShownAsStored() {
        InputModuleData data = new InputModuleData();
        data.maxAttempts = 3;
        // notifyListeners is overridden to do nothing, so no listener is called while the test
        // builds the prompt.
        RecognitionModelBase model = new RecognitionModelBase(null, data, new SimpleListenable<ModelListener>()) {
            @Override
            protected void notifyListeners() {
            }
        };
        // With counts up to getMaxCount() taken, the next prompt's count is one more.
        RecognitionPrompt prompt = new RecognitionPrompt((CompoundPrompt) model.createRecognitionCompoundPrompt(null));
        prompt.setCount(model.getMaxCount() + 1);
        RecognitionPromptDialogModel dialogModel = new RecognitionPromptDialogModel(prompt);
        RecognitionPromptDialog dialog = new RecognitionPromptDialog(null, dialogModel, model);
        try {
            JComboBox<?> counts = findCombo(dialog.getContentPane());
            assertEquals(dialogModel.getValue().getCount(), counts.getSelectedItem());
            assertEquals(model.getMaxCount() + 1, dialogModel.getValue().getCount());
        } finally {
            dialog.dispose();
        }
    }

    /**
     * Depth-first search through nested containers; returns the first combo box in component
     * order, or null when there is none.
     */
    private static JComboBox<?> findCombo(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JComboBox) {
                return (JComboBox<?>) child;
            }
            if (child instanceof Container) {
                JComboBox<?> found = findCombo((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
