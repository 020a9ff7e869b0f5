/*
 * Bundles a station's name, primary and backup proxy, password and nested CodecParameters into one
 * mutable bean. It can be filled by setters or by the full constructor, and toString delegates to
 * FieldAppender.
 */
package com.syratec.ws.supervisor.service;

import com.syratec.util.FieldAppender;

public class StationParameters {
	private String name;
	private String proxy;
	private String backupProxy;
	private String password;
	private CodecParameters codecParameters;

	public StationParameters() {
	}

	public StationParameters(String name, String proxy, String backupProxy,
			String password, CodecParameters codecParameters) {
		super();
		this.name = name;
		this.proxy = proxy;
		this.backupProxy = backupProxy;
		this.password = password;
		// Keeps a reference to the caller's CodecParameters, so any later changes to that object
		// are seen through this bean.
		this.codecParameters = codecParameters;
	}

	public String getName() {
		return name;
	}

	public String getProxy() {
		return proxy;
	}

	public String getBackupProxy() {
		return backupProxy;
	}

	public String getPassword() {
		return password;
	}

	public CodecParameters getCodecParameters() {
		return codecParameters;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setBackupProxy(String backupProxy) {
		this.backupProxy = backupProxy;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCodecParameters(CodecParameters codecParameters) {
		this.codecParameters = codecParameters;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
