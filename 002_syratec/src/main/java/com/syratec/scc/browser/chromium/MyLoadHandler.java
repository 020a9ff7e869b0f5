/*
 * Lets every ordinary page load proceed and answers true to every certificate error, logging both
 * decisions against the browser given at construction.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.CertificateErrorParams;
import com.teamdev.jxbrowser.chromium.LoadHandler;
import com.teamdev.jxbrowser.chromium.LoadParams;

import org.slf4j.Logger;

class MyLoadHandler implements LoadHandler {
	private final Logger log;

	public MyLoadHandler(Browser browser) {
		this.log = LogUtils.log(browser);
	}

	public boolean onLoad(LoadParams lp) {
		boolean cancel = false;
		log.info("LoadHandler.onLoad({}): {}", lp, cancel);
		return cancel;
	}

	public boolean onCertificateError(CertificateErrorParams cep) {
		// True is returned for every certificate error, whatever its details.
		boolean cancel = true;
		log.info("LoadHandler.onCertificateError({}): {}", cep, cancel);
		return cancel;
	}
}
