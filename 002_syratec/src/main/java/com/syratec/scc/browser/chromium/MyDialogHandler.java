/*
 * Wraps the stock Swing dialog handler so that every page prompt, confirmation, alert,
 * before-unload and file chooser dialog is still shown and answered by DefaultDialogHandler, then
 * logged through LogUtils against the browser that raised it. Each override calls super first, so
 * the log line records the CloseStatus the user chose, and it returns that status unchanged;
 * onAlert has no status, so it logs only the parameters.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.CloseStatus;
import com.teamdev.jxbrowser.chromium.DialogParams;
import com.teamdev.jxbrowser.chromium.FileChooserParams;
import com.teamdev.jxbrowser.chromium.PromptDialogParams;
import com.teamdev.jxbrowser.chromium.UnloadDialogParams;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.teamdev.jxbrowser.chromium.swing.DefaultDialogHandler;

class MyDialogHandler extends DefaultDialogHandler {
	public MyDialogHandler(BrowserView browserView) {
		super(browserView);
	}

	@Override
	public CloseStatus onPrompt(PromptDialogParams pdp) {
		CloseStatus status = super.onPrompt(pdp);
		log(pdp.getBrowser(),"DefaultDialogHandler.onPrompt({}): {}", pdp, status);
		return status;
	}

	@Override
	public CloseStatus onFileChooser(FileChooserParams fcp) {
		CloseStatus status = super.onFileChooser(fcp);
		log(fcp.getBrowser(), "DefaultDialogHandler.onFileChooser({}): {}", fcp, status);
		return status;
	}

	@Override
	public CloseStatus onConfirmation(DialogParams dp) {
		CloseStatus status = super.onConfirmation(dp);
		log(dp.getBrowser(), "DefaultDialogHandler.onConfirmation({}): {}", dp, status);
		return status;
	}

	@Override
	public CloseStatus onBeforeUnload(UnloadDialogParams udp) {
		CloseStatus status = super.onBeforeUnload(udp);
		log(udp.getBrowser(), "DefaultDialogHandler.onBeforeUnload({}): {}", udp, status);
		return status;
	}

	@Override
	public void onAlert(DialogParams dp) {
		super.onAlert(dp);
		log(dp.getBrowser(), "DefaultDialogHandler.onAlert({})", dp);
	}

	/**
	 * Logs against the dialog's own browser, so lines from several browsers stay attributed to the
	 * right one.
	 */
	private static void log(Browser browser, String format, Object... args) {
		LogUtils.log(browser, format, args);
	}
}
