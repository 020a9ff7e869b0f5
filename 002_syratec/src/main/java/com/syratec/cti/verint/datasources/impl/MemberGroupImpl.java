/*
 * Represents a member group read from a MemberGroups element that can list, add and remove its
 * devices over the REST API. The name, id and type come from XML attributes. The HTTP client,
 * target host and API key are not in the XML and must be set through the package-private setters
 * before any remote call; otherwise building the URL throws NullPointerException. Each remote call
 * builds a URL under /wfo/rest/em-api/v1/membergroups/{id}/members on the target host and passes
 * the request to DSUtils.request. URI syntax and JAXB errors are rethrown as
 * DataSourceTransportException.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.ApiKey;
import com.syratec.cti.verint.datasources.DataSourceError;
import com.syratec.cti.verint.datasources.DataSourceTransportException;
import com.syratec.cti.verint.datasources.Device;
import com.syratec.cti.verint.datasources.Extension;
import com.syratec.cti.verint.datasources.MemberGroup;
import com.google.common.base.Preconditions;

import java.net.URISyntaxException;
import java.util.List;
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
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;

@XmlType(name="MemberGroup")
@XmlAccessorType(XmlAccessType.NONE)
final class MemberGroupImpl implements MemberGroup {


    @XmlAttribute(name="name", required=true)
    private String name;

    @XmlAttribute(name="id", required=true)
    private long id;

    @XmlAttribute(name="type", required=true)
    @XmlJavaTypeAdapter(MGTypeAdapter.class)
    private MGType type;

    /**
     * Volatile so that a value set by one thread is seen by another thread that makes the remote
     * calls.
     */
    private volatile CloseableHttpClient httpClient;
    private volatile HttpHost targetHost;
    private volatile Optional<ApiKey> apiKey;

    @SuppressWarnings("unused")
    private MemberGroupImpl() {}

    MemberGroupImpl(String name, long id, MGType type) {
        this.name = Preconditions.checkNotNull(name);
        this.id = id;
        this.type = Preconditions.checkNotNull(type);
    }

    void setHttpClient(CloseableHttpClient client) {
        httpClient = Preconditions.checkNotNull(client);
    }

    void setTargetHost(HttpHost host) {
        targetHost = Preconditions.checkNotNull(host);
    }

    void setApiKey(Optional<ApiKey> apiKey) {
        this.apiKey = Preconditions.checkNotNull(apiKey);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public MGType getType() {
        return type;
    }

    @Override
    public List<Device> getAssignedDevices() throws DataSourceError, DataSourceTransportException {
        // Start 0 with amount -1 asks for every member and sends no max parameter.
        return getAssignedDevices(0L, -1L);
    }

    @Override
    public List<Device> getAssignedDevices(long start, long amount) throws DataSourceError, DataSourceTransportException {
        // Start must be non-negative and amount non-zero; any negative amount acts like -1.
        // Example: start 20 and amount 10 give the query start=20&max=10.
        Preconditions.checkArgument(start >= 0);
        Preconditions.checkArgument(amount != 0);

        try {
            URIBuilder uriBuilder =new URIBuilder(new StringBuilder().append(targetHost.toURI())
                    .append("/wfo/rest/em-api/v1")
                    .append(MemberGroupsImpl.MEMBERGROUPS_PATH)
                    .append("/")
                    .append(id)
                    .append(Extensions.MEMBERS_PATH).toString())
                    .setParameter("start", Long.toString(start));
                    // a negative amount means no upper limit
                    if(amount > 0) {
                        uriBuilder.setParameter("max", Long.toString(amount));
                    }

            HttpGet getRequest = new HttpGet(uriBuilder.build());

            // The reply is read as an Extensions element, and its flat list is grouped into
            // devices, so a secondary whose primary is not on the same page belongs to no device.
            Extensions extensions = DSUtils.request(httpClient, getRequest, apiKey, Extensions.class);

            return ExtensionUtils.from(extensions.getExtensions());
        }  catch (URISyntaxException e) {
            throw new DataSourceTransportException(e);
        }
    }

    @Override
    public void assign(Device device) throws DataSourceError, DataSourceTransportException {

        // Only the device's primary extension is sent; its secondaries are not posted. A null
        // device throws NullPointerException.
        Extension extension = Preconditions.checkNotNull(device).getPrimaryExtension();
        try {

            URIBuilder uriBuilder = new URIBuilder(new StringBuilder().append(targetHost.toURI())
                    .append("/wfo/rest/em-api/v1")
                    .append(MemberGroupsImpl.MEMBERGROUPS_PATH)
                    .append("/")
                    .append(id)
                    .append(Extensions.MEMBERS_PATH).toString());

            HttpPost postRequest = new HttpPost(uriBuilder.build());
            // The body is rebuilt from the extension's value, type, primary and record mode,
            // without its id.
            postRequest.setEntity(ExtensionUtils.from(extension));


            // Passes null as the result class and ignores the return value.
            DSUtils.request(httpClient, postRequest, apiKey, null);

        } catch (URISyntaxException | JAXBException e) {
            throw new DataSourceTransportException(e);
        }
    }

    @Override
    public void unassign(Device device) throws DataSourceError, DataSourceTransportException {

        Extension extension = Preconditions.checkNotNull(device).getPrimaryExtension();
        try {

            // The member is addressed by the primary extension's id; for an ExtensionImpl without
            // an id the path ends in /-1.
            URIBuilder uriBuilder = new URIBuilder(new StringBuilder().append(targetHost.toURI())
                    .append("/wfo/rest/em-api/v1")
                    .append(MemberGroupsImpl.MEMBERGROUPS_PATH)
                    .append("/")
                    .append(id)
                    .append(Extensions.MEMBERS_PATH)
                    .append("/")
                    .append(extension.getId()).toString());

            HttpDelete deleteRequest = new HttpDelete(uriBuilder.build());

            DSUtils.request(httpClient, deleteRequest, apiKey, null);

        } catch (URISyntaxException e) {
            throw new DataSourceTransportException(e);
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares; the transport fields play no part.
        return Objects.hash(name, id, type);
    }

    @Override
    public boolean equals(Object other) {

        if(this == other) {
            return true;
        }
        if(other == null) {
            return false;
        }

        // Accepts any MemberGroup implementation and compares through its getters.
        if(!(other instanceof MemberGroup)) {
            return false;
        }

        MemberGroup o = (MemberGroup) other;

        return (name != null ? name.equals(o.getName()) : o.getName() == null)
            && id == o.getId()
            && (type != null ? type.equals(o.getType()) : o.getType() == null);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);

        // Example: id 7 and name Sales print as {MG id:7 name:Sales type:...}, with the type in
        // its toString form.
        return builder.append("{MG id:").append(id)
                .append(" name:").append(name)
                .append(" type:").append(type)
                .append("}").toString();

    }
}
