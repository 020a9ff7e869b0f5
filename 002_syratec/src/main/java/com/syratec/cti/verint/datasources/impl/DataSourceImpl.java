/*
 * Represents one data source from the XML list the server returns, and sends requests scoped to
 * it: listing and looking up member groups and devices, and adding, updating and deleting devices.
 * JAXB builds instances with name, id, type and subType. The package-private setters must then
 * supply the HTTP client, target host and optional API key before any request method runs. Each
 * request method builds a URL from the target host, the fixed API path and this id, and sends it
 * through DSUtils.request. URI errors become DataSourceTransportException. Member groups it
 * returns get the same connection state, so they can make their own calls.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.ApiKey;
import com.syratec.cti.verint.datasources.DataSource;
import com.syratec.cti.verint.datasources.DataSourceError;
import com.syratec.cti.verint.datasources.DataSourceTransportException;
import com.syratec.cti.verint.datasources.Device;
import com.syratec.cti.verint.datasources.Extension;
import com.syratec.cti.verint.datasources.Extension.RecordMode;
import com.syratec.cti.verint.datasources.MemberGroup;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;

@XmlType(name = "DataSource")
@XmlAccessorType(XmlAccessType.NONE)
final class DataSourceImpl implements DataSource {
	@XmlAttribute(name= "name", required = true)
	private String name;			// nullability of this field is handled in the main Constructor
	/**
	 * Used as the path segment in every nested URL, as in /datasources/7/devices for id 7.
	 */
	@XmlAttribute(name="id", required = true)
	private long id;
	@XmlAttribute(name="type", required = true)
	@XmlJavaTypeAdapter(DSTypeAdapter.class)
	private DSType type;				// nullability of this field is handled in the main Constructor
	@XmlAttribute(name = "subType", required = true)
	private String subType;			// nullability of this field is handled in the main Constructor

	/**
	 * Connection state is injected after unmarshalling. It is volatile so values set by
	 * DataSourcesImpl.setUp in one thread are visible to requests made in another. Each request
	 * method dereferences targetHost, so the setters must run first.
	 */
	private volatile CloseableHttpClient httpClient;
	private volatile HttpHost targetHost;
	private volatile Optional<ApiKey> apiKey;		// nullability of this field is handled in the setApiKey Setter
	
	// Used by JAXB.
	private DataSourceImpl() {
	}
	
	/**
	 * Rejects a null name, type or subType; id may take any value.
	 */
	DataSourceImpl(final String name, final long id, final DSType type, final String subType) {
		this.name = Preconditions.checkNotNull(name);
		this.id = id;
		this.type = Preconditions.checkNotNull(type);
		this.subType = Preconditions.checkNotNull(subType);
	}

	/**
	 * Called from DataSourcesImpl.setUp, so this source shares the client of the DataSourcesImpl
	 * that produced it.
	 */
	void setHttpClient(final CloseableHttpClient httpClient) {
		this.httpClient = Preconditions.checkNotNull(httpClient);
	}

	void setTargetHost(final HttpHost host) {
		this.targetHost = Preconditions.checkNotNull(host);
	}
	
	void setApiKey(final Optional<ApiKey> apiKey) {
		this.apiKey = Preconditions.checkNotNull(apiKey);
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public long getId() {
		return this.id;
	}
	
	@Override
	public DSType getType() {
		return this.type;
	}

	@Override
	public String getSubType() {
		return this.subType;
	}

	@Override
	public List<MemberGroup> getAllMemberGroups() throws DataSourceError, DataSourceTransportException {
		// Start 0 with amount -1 means from the first entry with no max parameter sent.
		return this.getAllMemberGroups(0, -1);
	}
	
	@Override
	public List<MemberGroup> getAllMemberGroups(final long start, final long amount) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(start >= 0);
		// Amount must be non-zero: a negative value leaves out the max parameter, and a positive
		// one caps the count.
		Preconditions.checkArgument(amount != 0);
		
		try {
			// For id 7, start 20 and amount 10, the URL is the host URI, then PATH_11_2_PLUS, then
			// /datasources/7/membergroups?start=20&max=10.
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/membergroups").toString()).setParameter("start", Long.toString(start));
			if (amount > 0) {
				uriBuilder.setParameter("max", Long.toString(amount));
			}
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			// The response is parsed as MemberGroupsImpl, and every group receives this source's
			// client, host and key before it is returned.
			return this.setUp(DSUtils.request(this.httpClient, getRequest, this.apiKey, MemberGroupsImpl.class).getMemberGroups());
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public MemberGroup getMemberGroupByName(final String memberGroupName) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(memberGroupName != null && !memberGroupName.isEmpty());
		
		try {
			// Filters by the name query parameter; if several groups match, only the first is
			// returned.
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/membergroups").toString()).setParameter("name", memberGroupName);
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			final List<MemberGroup> groups = this.setUp(DSUtils.request(this.httpClient, getRequest, this.apiKey, MemberGroupsImpl.class).getMemberGroups());
			if (groups.isEmpty()) {
				// An empty result is reported as a DataSourceError rather than as null.
				throw new DataSourceError("Unknown", 0);
			} else {
				return groups.get(0);
			}
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public List<Device> getAllDevices() throws DataSourceError, DataSourceTransportException {
		return this.getAllDevices(0, -1);
	}
	
	@Override
	public List<Device> getAllDevices(final long start, final long amount) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(start >= 0);
		Preconditions.checkArgument(amount != 0);
		
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/devices").toString()).setParameter("start", Long.toString(start));
			if (amount > 0) {
				uriBuilder.setParameter("max", Long.toString(amount));
			}
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			// The device list is read back as extensions, and ExtensionUtils.from turns them into
			// Device objects.
			final Extensions extensions = DSUtils.request(this.httpClient, getRequest, this.apiKey, Extensions.class);
			return ExtensionUtils.from(extensions.getExtensions());
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public Device getDeviceByExtension(final String primaryExtension) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkArgument(primaryExtension != null && !primaryExtension.isEmpty());
		
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/devices").toString()).setParameter("name", primaryExtension);
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			final Extensions extensions = DSUtils.request(this.httpClient, getRequest, this.apiKey, Extensions.class);
			final List<Device> devices = ExtensionUtils.from(extensions.getExtensions());
			if (devices.isEmpty()) {
				throw new DataSourceError("Unknown", 0);
			} else {
				return devices.get(0);
			}
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public Device getDeviceById(final long extensionId) throws DataSourceError, DataSourceTransportException {
		try {
			// This path is /devices/{extensionId} directly under PATH_11_2_PLUS, with no data
			// source segment.
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append("/devices").append('/').append(extensionId).toString());
			final HttpGet getRequest = new HttpGet(uriBuilder.build());
			final Extensions extensions = DSUtils.request(this.httpClient, getRequest, this.apiKey, Extensions.class);
			final List<Device> devices = ExtensionUtils.from(extensions.getExtensions());
			if (devices.isEmpty()) {
				throw new DataSourceError("Unknown", 0);
			} else {
				return devices.get(0);
			}
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public Device addDevice(final String primaryExtension, final RecordMode primaryRecordMode, final Map<String, RecordMode> secondaryExtensionRecordMode) throws DataSourceError, DataSourceTransportException {
		// A null map is treated as no secondary extensions.
		final Map<String, RecordMode> secExtensions = secondaryExtensionRecordMode == null ? new HashMap<String, RecordMode>() : secondaryExtensionRecordMode;
		try {
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/devices").toString());
			final HttpPost postRequest = new HttpPost(uriBuilder.build());
			// The primary extension is posted first, before any secondary that names it as its
			// primary.
			postRequest.setEntity(ExtensionUtils.from(new ExtensionImpl(primaryExtension, primaryRecordMode)));
			DSUtils.request(this.httpClient, postRequest, this.apiKey, null);
			for (final Entry<String, RecordMode> secondaryExt : secExtensions.entrySet()) {
				// The same POST object is reused with a new entity for each secondary, sent in the
				// map's iteration order. A failure partway through leaves the extensions already
				// posted in place.
				postRequest.setEntity(ExtensionUtils.from(new ExtensionImpl(secondaryExt.getKey(), primaryExtension, secondaryExt.getValue())));
				DSUtils.request(this.httpClient, postRequest, this.apiKey, null);	
			}
			// The device returned is the one read back by getDeviceByExtension, which throws
			// DataSourceError if it is not found.
			return this.getDeviceByExtension(primaryExtension);
		} catch (final URISyntaxException | JAXBException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public Device update(final String primaryExtension, final RecordMode primaryRecordMode, final Map<String, RecordMode> secondaryExtensionRecordMode) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkNotNull(primaryExtension);
		Preconditions.checkNotNull(primaryRecordMode);
		
		// The caller's map is copied because matched entries are removed from it below;
		// LinkedHashMap keeps the caller's order for the additions.
		final Map<String, RecordMode> copySecExtensions = secondaryExtensionRecordMode == null ? new HashMap<String, RecordMode>() : new LinkedHashMap<>(secondaryExtensionRecordMode);
		
		// Reading the current device first throws DataSourceError for an unknown primary extension
		// before any change is sent.
		final Device device = this.getDeviceByExtension(primaryExtension);
		try {
			boolean updated = false;
			final URI uri = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append(DataSourcesImpl.DATASOURCES_PATH)
					.append('/').append(this.id).append("/devices").toString()).build();
			final HttpPut updateRequest = new HttpPut(uri);
			// A PUT for the primary is sent only when its record mode differs from the one stored.
			if (device.getPrimaryExtension().getRecordMode() != primaryRecordMode) {
				updateRequest.setEntity(ExtensionUtils.from(new ExtensionImpl(primaryExtension, primaryRecordMode)));
				DSUtils.request(this.httpClient, updateRequest, this.apiKey, null);
				updated = true;
			}
			
			// Example: stored secondaries {A:m1, B:m2} and requested {B:m3, C:m1} give a delete
			// for A, a PUT for B with m3, and a POST for C after the loop.
			for (final Extension current : device.getSecondaryExtensions()) {
				final RecordMode updatedMode = copySecExtensions.remove(current.getExtension());
				if (updatedMode == null) {
					// A stored secondary that is absent from the requested map, or mapped to null,
					// is deleted by its id.
					this.delete(current);
					updated = true;
				} else if (updatedMode != current.getRecordMode()) {
					updateRequest.setEntity(ExtensionUtils.from(new ExtensionImpl(current.getExtension(), primaryExtension, updatedMode)));
					DSUtils.request(this.httpClient, updateRequest, this.apiKey, null);
					updated = true;
				}
			}
			
			// Entries still left in the copy are new secondaries and are created with POST to the
			// same URI.
			final HttpPost addRequest = new HttpPost(uri);
			for (final Entry<String, RecordMode> toAdd : copySecExtensions.entrySet()) {
				addRequest.setEntity(ExtensionUtils.from(new ExtensionImpl(toAdd.getKey(), primaryExtension, toAdd.getValue())));
				DSUtils.request(this.httpClient, addRequest, this.apiKey, null);
				updated = true;
			}
			// When nothing changed, the device read at the start is returned without a second
			// lookup.
			return updated ? this.getDeviceByExtension(primaryExtension) : device;
		} catch (final URISyntaxException| JAXBException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public void delete(final Device device) throws DataSourceError, DataSourceTransportException {
		// Sends a single delete, for the device's primary extension.
		this.delete(Preconditions.checkNotNull(device).getPrimaryExtension());
	}
	
	@Override
	public void delete(final Extension extension) throws DataSourceError, DataSourceTransportException {
		Preconditions.checkNotNull(extension);
		try {
			// Deletes by the extension's numeric id at /devices/{id} under PATH_11_2_PLUS, without
			// this data source's id.
			final URIBuilder uriBuilder = new URIBuilder(new StringBuilder(this.targetHost.toURI()).append(DataSourcesImpl.PATH_11_2_PLUS).append("/devices")
					.append('/').append(extension.getId()).toString());
			final HttpDelete deleteRequest = new HttpDelete(uriBuilder.build());
			DSUtils.request(this.httpClient, deleteRequest, this.apiKey, null);
		} catch (final URISyntaxException e) {
			throw new DataSourceTransportException(e);
		}
	}
	
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal sources hash alike.
		return Objects.hash(this.name, this.id, this.type, this.subType);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Accepts any DataSource implementation and compares through its getters. The null-aware
		// checks cover JAXB-built instances whose attributes were never set.
		if (!(obj instanceof DataSource)) {
			return false;
		}
		final DataSource other = (DataSource) obj;
		return ((this.name != null) ? this.name.equals(other.getName()) : other.getName() == null) && this.id == other.getId()
				&& ((this.type != null) ? this.type.equals(other.getType()) : other.getType() == null)
				&& ((this.subType != null) ? this.subType.equals(other.getSubType()) : other.getSubType() == null);
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder(128);
		// Produces text such as {DS id:7 name:N type:T subType:S}.
		return builder.append("{DS id:").append(this.id).append(" name:").append(this.name).append(" type:").append(this.type).append(" subType:").append(this.subType).append('}').toString();
	}
	
	/**
	 * Casts each group to MemberGroupImpl, so every element must be that class. It changes the
	 * groups in place and returns the same list.
	 */
	private <T extends MemberGroup> List<T> setUp(final List<T> groups) {
		for (final MemberGroup mg : groups) {
			final MemberGroupImpl mgImpl = (MemberGroupImpl) mg;
			mgImpl.setHttpClient(this.httpClient);
			mgImpl.setTargetHost(this.targetHost);
			mgImpl.setApiKey(this.apiKey);
		}
		return groups;
	}
}
