/*
 * Opens each popup in a MyPopupContainer, logging against the parent browser. It hands the
 * container a fresh MyPopupHandler so popups of popups are handled the same way.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.PopupContainer;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.PopupParams;

public class MyPopupHandler implements PopupHandler {
	@Override
	public PopupContainer handlePopup(PopupParams pp) {
		LogUtils.log(pp.getParent()).info("PopupHandler.handlePopup({})", pp);
		return new MyPopupContainer(pp, new MyPopupHandler());
	}
}
