/*
 * Notification request data in which the event name and credentials are fixed at construction. The
 * addressing and content fields stay null until the caller assigns them. The same object is later
 * handed back through JSipNotificationResultListener.onResult.
 */
package com.syratec.telecom.jsip;

public class JSipNotificationData {
	public final String eventName;
	public final String username;
	public final String login;
	public final String password;
	
	public String destURI = null;
	public String toURI = null;
	public String fromURI = null;
	public String content = null;
	public String contentType = null;
	public String contentSubtype = null;
	
	public JSipNotificationData(String eventName, String username, String login, String password) {
		this.eventName = eventName;
		this.username = username;
		this.login = login;
		this.password = password;
	}
}
