/*
 * Checks that the two variable element panels of the text-to-speech dialogs, ChoiceVarElementPanel
 * with a fixed variable list and VarElementPanel with variables from an IVRScriptModel, keep a
 * VariableElement's name on save when that name is not among the offered variables. Each test
 * loads a known name first, then an unknown one whose error box closeErrorAfter dismisses, then
 * saves on the event thread and reads the names back from the model's items.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Variable;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.VariableElement;

import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The element editors of the text-to-speech script dialogs. */
class TtsElementPanelsTest {

    @Test
    void choiceVariableWithUnknownNameKeepsItsNameOnSave() throws Exception {
        SpeakElement speak = new SpeakElement();
        speak.addItem(new VariableElement("City"));
        speak.addItem(new VariableElement("Country"));
        final TTSScriptModel model = new TTSScriptModel(speak, false);
        final List<com.syratec.tts.elements.Element> items = model.getRoot().getItems();
        // A one-element array lets the lambda on the event thread hand the panel back to the test
        // thread.
        final ChoiceVarElementPanel[] panel = new ChoiceVarElementPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new ChoiceVarElementPanel(model, Arrays.asList(
                    IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(new Variable("City", "", Type.STRING, 0)),
                    IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(new Variable("Zip", "", Type.STRING, 0))));
            // Loading the known element first means the unknown one replaces a valid selection;
            // the asserts then check that neither element ends up with the other's name.
            panel[0].setElement(items.get(0));
        });
        // "Country" is not a variable of the script: the panel says so in a box, closed here.
        closeErrorAfter(() -> panel[0].setElement(items.get(1)));
        SwingUtilities.invokeAndWait(() -> panel[0].save());
        assertEquals("Country", ((VariableElement) items.get(1)).getVariableName());
        assertEquals("City", ((VariableElement) items.get(0)).getVariableName());
    }

    @Test
    void variableWithUnknownNameKeepsItsNameOnSave() throws Exception {
        SpeakElement speak = new SpeakElement();
        speak.addItem(new VariableElement("City"));
        speak.addItem(new VariableElement("Country"));
        final TTSScriptModel model = new TTSScriptModel(speak, false);
        final List<com.syratec.tts.elements.Element> items = model.getRoot().getItems();
        final List<IVRVariable> variables = Arrays.asList(
                IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(new Variable("City", "", Type.STRING, 0)),
                IVRVariable.SCRIPT_VAR_TO_IVRVAR.get(new Variable("Zip", "", Type.STRING, 0)));
        // Proxy.newProxyInstance implements IVRScriptModel with one handler: getVariables answers
        // the two variables and any other method answers null.
        final IVRScriptModel ivrModel = (IVRScriptModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IVRScriptModel.class}, (proxy, method, args) -> method.getName().equals("getVariables") ? variables : null);
        final VarElementPanel[] panel = new VarElementPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new VarElementPanel(model, ivrModel);
            panel[0].setElement(items.get(0));
        });
        closeErrorAfter(() -> panel[0].setElement(items.get(1)));
        SwingUtilities.invokeAndWait(() -> panel[0].save());
        assertEquals("Country", ((VariableElement) items.get(1)).getVariableName());
    }

    /** Runs the action on the event thread and closes the error box that it shows. */
    private static void closeErrorAfter(Runnable action) throws Exception {
        // The windows open before the action are recorded so that the new dialog can be told apart
        // from windows left by earlier tests.
        List<Window> before = Arrays.asList(Window.getWindows());
        // invokeLater returns at once, so this thread can go on to find and close the box even
        // while showing it keeps the action from returning.
        SwingUtilities.invokeLater(action);
        JDialog error = null;
        // Polls every 100 ms for up to 100 rounds, about ten seconds, for a showing JDialog that
        // was not open before.
        for (int i = 0; i < 100 && error == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
                    error = (JDialog) w;
                }
            }
        }
        final JDialog shown = error;
        // Hiding the box on the event thread ends a modal wait if there is one, and invokeAndWait
        // makes the hide finish before the caller goes on to save.
        SwingUtilities.invokeAndWait(() -> shown.setVisible(false));
    }
}
