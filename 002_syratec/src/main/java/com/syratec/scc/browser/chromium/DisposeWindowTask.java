/*
 * Runnable that disposes a window only if it exists and is still displayable, so running it again
 * does nothing.
 */
package com.syratec.scc.browser.chromium;

import java.awt.Window;

class DisposeWindowTask implements Runnable {

	private final Window window;

	public DisposeWindowTask(Window window) {
		this.window = window;
	}

	@Override
	public void run() {
		if (window != null && window.isDisplayable()) {
			window.dispose();
		}
	}

}
