/*
 * Serves two roles. As the JAXB root it is the parsed XML list of data sources; built with an HTTP
 * client and host, it fetches data sources from the server. Each fetch builds a URL from the host
 * and the fixed paths, then sends it through DSUtils.request with this class as the response type.
 * It takes the list from the parsed instance and injects this client's connection state into every
 * DataSourceImpl. The client is shared with every source it hands out, so close() stops their
 * requests too.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.ApiKey;
import com.syratec.cti.verint.datasources.DataSource;
import com.syratec.cti.verint.datasources.DataSourceError;
import com.syratec.cti.verint.datasources.DataSourceTransportException;
import com.syratec.cti.verint.datasources.DataSources;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;

@XmlRootElement(name = "DataSources")
@XmlType(name = "DataSources")
@XmlAccessorType(XmlAccessType.NONE)
final class DataSourcesImpl implements DataSources {
	/**
	 * Set by unmarshalling or by the collection constructor; left null on client instances.
	 */
	@XmlElement(name = "DataSource", type = DataSourceImpl.class, required = true)
	private List<DataSource> dataSources;
	/**
	 * Prefix of every REST path, appended directly after the host URI; DataSourceImpl uses it too.
	 */
	public static final String PATH_11_2_PLUS = "/wfo/rest/em-api/v1";
	public static final String DATASOURCES_PATH = "/datasources";
	
	private final CloseableHttpClient httpClient;
	private final HttpHost targetHost;
	private final Optional<ApiKey> apiKey;
	private final String toString;
	
	// Used by JAXB.
	private DataSourcesImpl() {
		// The final fields must be assigned, so the JAXB instance carries no connection state and
		// its toString reads "DataSources: null".
		this.httpClient = null;
		this.targetHost = null;
		this.apiKey = null;
		this.toString = this.asString();
	}
	
	/**
	 * Builds a list-only instance with no client, holding a copy of the caller's collection.
	 */
	DataSourcesImpl(final Collection<? extends DataSource> dataSources) {
		this();
		this.dataSources = new ArrayList<>(Preconditions.checkNotNull(dataSources));
	}
	
	public DataSourcesImpl(final CloseableHttpClient httpClient, final HttpHost targetHost) {
		this(httpClient, targetHost, Optional.empty());
	}
	
	/**
	 * Optional.of throws NullPointerException for a null key; the two-argument constructor covers
	 * the case with no key.
	 */
	public DataSourcesImpl(final CloseableHttpClient httpClient, final HttpHost targetHost, final ApiKey apiKey) {
		this(httpClient, targetHost, Optional.of(apiKey));
	}
	
	private DataSourcesImpl(final CloseableHttpClient httpClient, final HttpHost targetHost, final Optional<ApiKey> apiKey) {
		this.httpClient = Preconditions.checkNotNull(httpClient);
		this.targetHost = Preconditions.checkNotNull(targetHost);
		this.apiKey = Preconditions.checkNotNull(apiKey);
		this.toString = this.asString();
	}

	@Override
	public List<DataSource> getAll() throws DataSourceError, DataSourceTransportException {
		return this.getAll(0, -1);
	}
	
	@Override
	public List<DataSource> getAll(final long start, final long amount) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(start >= 0);
		// Amount must be non-zero; a negative value leaves out the max parameter.
		Preconditions.checkArgument(amount != 0);
		
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH).toString())
					.setParameter("start", Long.toString(start));
			if (amount > 0) {
				uriBuilder.setParameter("max", Long.toString(amount));
			}
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			// The parsed DataSourcesImpl is used only for its list; its own null client is never
			// touched.
			return this.setUp(DSUtils.request(this.httpClient, getRequest, this.apiKey, DataSourcesImpl.class).getDataSources());
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public DataSource getByName(final String dataSourceName) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(dataSourceName != null && !dataSourceName.isEmpty());
		
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH).toString()).setParameter("name", dataSourceName);
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			final List<DataSource> dataSources = this.setUp(DSUtils.request(this.httpClient, getRequest, this.apiKey, DataSourcesImpl.class).getDataSources());
			if (dataSources.isEmpty()) {
				throw new DataSourceError("Unknown", 0);
			} else {
				return dataSources.get(0);
			}
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public DataSource getById(final long dataSourceId) throws DataSourceError, DataSourceTransportException {
		// Ids must be positive. The response for /datasources/{id} is still parsed as a list, and
		// its first entry is returned.
		Preconditions.checkArgument(dataSourceId > 0);
		
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(dataSourceId).toString());
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			final List<DataSource> dataSources = this.setUp(DSUtils.request(this.httpClient, getRequest, this.apiKey, DataSourcesImpl.class).getDataSources());
			if (dataSources.isEmpty()) {
				throw new DataSourceError("Unknown", 0);
			} else {
				return dataSources.get(0);
			}
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public void close() throws DataSourceTransportException {
		try {
			// Every DataSourceImpl and member group set up by this instance holds this same
			// client, so they are affected as well.
			this.httpClient.close();
		} catch (final IOException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public String toString() {
		return this.toString;
	}
	
	private List<DataSource> getDataSources() {
		// Returns a copy, or an empty list when the XML had no DataSource elements.
		return this.dataSources != null ? new ArrayList<>(this.dataSources) : Collections.<DataSource> emptyList();
	}
	
	private String asString() {
		return new StringBuilder("DataSources: ").append(this.targetHost).toString();
	}
	
	private <T extends DataSource> List<T> setUp(final List<T> dataSources) {
		for (final DataSource ds : dataSources) {
			// The cast holds for unmarshalled lists, because the @XmlElement type makes JAXB
			// create DataSourceImpl entries.
			final DataSourceImpl dsImpl = (DataSourceImpl) ds;
			dsImpl.setHttpClient(this.httpClient);
			dsImpl.setTargetHost(this.targetHost);
			dsImpl.setApiKey(this.apiKey);
		}
		return dataSources;
	}
}
