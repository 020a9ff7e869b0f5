/*
 * A serializable snapshot of one core host. The package-private constructor reads the ids, name,
 * version and provider from a DomainHostLocal and the HostLocal behind it, and it tolerates null
 * at each level. After that, the getters, setters and toString use only the stored fields.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

@AutoCoverage
public class HostItem implements Serializable {
    private String coreHostName;
    private Long coreHostId;
    private Long coreHostHostId;
    private String vccVersion;
    private NamedLongIdValue provider;

    public HostItem() {
    }

    /**
     * A null dhl leaves every field null except provider. A dhl without a host keeps coreHostId
     * but leaves the host fields null. In both cases provider is whatever NamedLongIdValue.create
     * returns for a null provider.
     */
    HostItem(DomainHostLocal dhl) {
        // This is the domain host's own id. coreHostHostId below holds a separate id, the one from
        // the underlying HostLocal.
        coreHostId = dhl == null ? null : dhl.getId();

        HostLocal hl = dhl == null ? null : dhl.getHost();
        coreHostHostId = hl == null ? null : hl.getId();
        coreHostName = hl == null ? null : hl.getName();
        vccVersion = hl == null ? null : hl.getVccVersion();

        ProviderLocal pl = hl == null ? null : hl.getProvider();
        provider = NamedLongIdValue.create(pl);
    }

    public String getCoreHostName() {
        return coreHostName;
    }

    public Long getCoreHostId() {
        return coreHostId;
    }

    public Long getCoreHostHostId() {
        return coreHostHostId;
    }

    public String getVccVersion() {
        return vccVersion;
    }

    public NamedLongIdValue getProvider() {
        return provider;
    }

    public void setCoreHostName(String coreHostName) {
        this.coreHostName = coreHostName;
    }

    public void setCoreHostId(Long coreHostId) {
        this.coreHostId = coreHostId;
    }

    public void setCoreHostHostId(Long coreHostHostId) {
        this.coreHostHostId = coreHostHostId;
    }

    public void setVccVersion(String vccVersion) {
        this.vccVersion = vccVersion;
    }

    public void setProvider(NamedLongIdValue provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "HostItem(coreHostName=" + this.getCoreHostName() + ", coreHostId=" + this.getCoreHostId() + ", coreHostHostId=" + this.getCoreHostHostId() + ", vccVersion=" + this.getVccVersion() + ", provider=" + this.getProvider() + ")";
    }
}
