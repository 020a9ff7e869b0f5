/*
 * Supplies an HTTP client for the given target host.
 */
package com.syratec.cti.verint.datasources.impl;

import org.apache.http.HttpHost;
import org.apache.http.impl.client.CloseableHttpClient;

public interface HttpClientPool {


    public CloseableHttpClient get(HttpHost host);
}
