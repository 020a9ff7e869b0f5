/*
 * Sends typed requests, one variant waiting up to a millisecond timeout and returning a boolean,
 * and manages a URL, a Swing view and disposal.
 */
package com.syratec.scc;

import com.syratec.scc.request.SccRequest;

import javax.swing.JComponent;

public interface SccController {
	<T> void sendRequest(SccRequest<T> request);
	<T> boolean sendRequestSynchronously(SccRequest<T> request, long timeoutMillis);
	String getSccURL();
	void setSccURL(String newURL);
	void dispose();
	JComponent getView();
}
