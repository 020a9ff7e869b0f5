package com.syratec.cti.verint.datasources;

/**
 * The id and secret of an API key that signs the requests to the recorder's data sources.
 */
public final class ApiKey {
	private final String id;
	/**
	 * The secret; only getValue gives it out.
	 */
	private final String value;

	public ApiKey(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// The secret stays out of logs.
		return "ApiKey[" + id + "]";
	}
}
