/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Shows the dialogs that pages ask for. */
public interface DialogHandler {

    void onAlert(DialogParams params);

    CloseStatus onConfirmation(DialogParams params);

    CloseStatus onPrompt(PromptDialogParams params);

    CloseStatus onFileChooser(FileChooserParams params);

    CloseStatus onBeforeUnload(UnloadDialogParams params);
}
