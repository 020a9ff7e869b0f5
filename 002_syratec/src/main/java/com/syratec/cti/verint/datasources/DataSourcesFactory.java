package com.syratec.cti.verint.datasources;

import java.net.URISyntaxException;

/**
 * Data sources factory
 */
public interface DataSourcesFactory {

    /**
     * Get new data sources with default session key. If missing default key create session will fail.
     *
     * @param isHttps Does service use https or not.
     * @param address Data sources service address.
     * @param port    Data sources service port.
     * @return New data sources.
     * @throws URISyntaxException If bad service address and port, base service uri can't be build.
     */
    DataSources getDataSources(boolean isHttps, String address, int port)
            throws URISyntaxException;

    /**
     * Get new data sources with custom authentication key.
     *
     * @param apiKey  Custom authorization key.
     * @param isHttps Does service use https or not.
     * @param address Data sources service address.
     * @param port    Data sources service port.
     * @return New data sources.
     * @throws URISyntaxException If bad service address and port, base service uri can't be build.
     */
    DataSources getDataSources(ApiKey apiKey, boolean isHttps, String address, int port)
            throws URISyntaxException;
}
