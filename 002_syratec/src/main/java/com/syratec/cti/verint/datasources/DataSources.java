package com.syratec.cti.verint.datasources;

import java.util.List;

/**
 * Data sources collection. Allows close collection and release any obtained resources.
 */
public interface DataSources extends AutoCloseable {

    /**
     * Get a list of all data sources.
     *
     * @return All data sources list.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<DataSource> getAll()
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get a list of all data sources.
     *
     * @param offset Pagination offset.
     * @param limit  Pagination limit.
     * @return All data sources list.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<DataSource> getAll(long offset, long limit)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get data source by data source name.
     *
     * @param dataSourceName Data source name to search.
     * @return Data source.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    DataSource getByName(String dataSourceName)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get data source by data source id.
     *
     * @param dataSourceId Data source id to search.
     * @return Data source.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    DataSource getById(long dataSourceId)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Called when the data source will no longer be used.
     */
    @Override
    void close()
            throws DataSourceTransportException;
}
