/*
 * Creates DataSources clients for one host. The secure flag picks https or http, and the pool
 * supplies the HTTP client for that target host. The result may carry an API key. toString is
 * fixed at construction from the pool's string.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.ApiKey;
import com.syratec.cti.verint.datasources.DataSources;
import com.syratec.cti.verint.datasources.DataSourcesFactory;
import com.google.common.base.Preconditions;

import java.net.URISyntaxException;

import org.apache.http.HttpHost;

public final class DataSourcesFactoryImpl implements DataSourcesFactory {
	private final HttpClientPool clientPool;
	private final String toString;
	
	public DataSourcesFactoryImpl(final HttpClientPool clientPool) {
		this.clientPool = Preconditions.checkNotNull(clientPool);
		this.toString = new StringBuilder(64).append("{DS Factory pool:").append(clientPool).append('}').toString();
	}

	@Override
	public DataSources getDataSources(final boolean secure, final String hostAddress, final int port) throws URISyntaxException {
		final HttpHost targetHost = new HttpHost(hostAddress, port, secure ? "https" : "http");
		return new DataSourcesImpl(this.clientPool.get(targetHost), targetHost);
	}
	
	@Override
	public DataSources getDataSources(final ApiKey key, final boolean secure, final String hostAddress, final int port) throws URISyntaxException {
		final HttpHost targetHost = new HttpHost(hostAddress, port, secure ? "https" : "http");
		// DataSourcesImpl wraps the key with Optional.of, so a null key throws
		// NullPointerException.
		return new DataSourcesImpl(this.clientPool.get(targetHost), targetHost, key);
	}
	
	@Override
	public String toString() {
		return this.toString;
	}
}
