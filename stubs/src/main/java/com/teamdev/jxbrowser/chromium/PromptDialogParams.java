/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A prompt that a page asks to show; the text entered is handed back through it. */
public class PromptDialogParams extends DialogParams {

    private final String defaultValue;
    private String promptText;

    public PromptDialogParams(Browser browser, String url, String title, String message, String defaultValue) {
        super(browser, url, title, message);
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }
}
