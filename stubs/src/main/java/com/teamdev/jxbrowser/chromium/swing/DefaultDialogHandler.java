/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.CloseStatus;
import com.teamdev.jxbrowser.chromium.DialogHandler;
import com.teamdev.jxbrowser.chromium.DialogParams;
import com.teamdev.jxbrowser.chromium.FileChooserParams;
import com.teamdev.jxbrowser.chromium.PromptDialogParams;
import com.teamdev.jxbrowser.chromium.UnloadDialogParams;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Shows the dialogs that pages ask for as Swing option panes over the browser view. */
public class DefaultDialogHandler implements DialogHandler {

    private final BrowserView view;

    public DefaultDialogHandler(BrowserView view) {
        this.view = view;
    }

    @Override
    public void onAlert(DialogParams params) {
        JOptionPane.showMessageDialog(view, params.getMessage(), params.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public CloseStatus onConfirmation(DialogParams params) {
        int answer = JOptionPane.showConfirmDialog(view, params.getMessage(), params.getTitle(),
                JOptionPane.OK_CANCEL_OPTION);
        return answer == JOptionPane.OK_OPTION ? CloseStatus.OK : CloseStatus.CANCEL;
    }

    @Override
    public CloseStatus onPrompt(PromptDialogParams params) {
        Object text = JOptionPane.showInputDialog(view, params.getMessage(), params.getTitle(),
                JOptionPane.QUESTION_MESSAGE, null, null, params.getDefaultValue());
        if (text == null) {
            return CloseStatus.CANCEL;
        }
        params.setPromptText(text.toString());
        return CloseStatus.OK;
    }

    @Override
    public CloseStatus onFileChooser(FileChooserParams params) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(params.getTitle());
        if (chooser.showOpenDialog(view) != JFileChooser.APPROVE_OPTION) {
            return CloseStatus.CANCEL;
        }
        params.setSelectedFiles(chooser.getSelectedFile().getAbsolutePath());
        return CloseStatus.OK;
    }

    @Override
    public CloseStatus onBeforeUnload(UnloadDialogParams params) {
        return onConfirmation(params);
    }
}
