package com.syratec.sat.host;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@AutoCoverage
public class HostEntityVersion implements Serializable {
    private static final String MSG_INVALID_ENTITY_VERSIONS_COUNT = "Invalid entity versions count: expetced: %s, passed: %s";

    private final String hostEntityVersion;
    private final String domainHostEntityVersion;

    public HostEntityVersion() {
        hostEntityVersion = null;
        domainHostEntityVersion = null;
    }

    public HostEntityVersion(HostLocal host) {
        hostEntityVersion = host.getEntityVersion();
        domainHostEntityVersion = host.getDomainHost() == null
                ? null
                : host.getDomainHost().getEntityVersion();
    }

    public HostEntityVersion(List<String> entityVersions) {
        if (entityVersions.size() != 2) {
            throw KnownRuntimeException.createFmt(MSG_INVALID_ENTITY_VERSIONS_COUNT,
                    2, entityVersions.size());
        }
        hostEntityVersion = entityVersions.get(0);
        domainHostEntityVersion = entityVersions.get(1);
    }

    public List<String> getEntityVersions() {
        return Arrays.asList(
                hostEntityVersion, domainHostEntityVersion
        );
    }

    @lombok.Generated
    public String getHostEntityVersion() {
        return this.hostEntityVersion;
    }

    @lombok.Generated
    public String getDomainHostEntityVersion() {
        return this.domainHostEntityVersion;
    }

    @lombok.Generated
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HostEntityVersion)) {
            return false;
        }
        final HostEntityVersion other = (HostEntityVersion) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$hostEntityVersion = this.getHostEntityVersion();
        final Object other$hostEntityVersion = other.getHostEntityVersion();
        if (this$hostEntityVersion == null ? other$hostEntityVersion != null : !this$hostEntityVersion.equals(other$hostEntityVersion)) {
            return false;
        }
        final Object this$domainHostEntityVersion = this.getDomainHostEntityVersion();
        final Object other$domainHostEntityVersion = other.getDomainHostEntityVersion();
        if (this$domainHostEntityVersion == null ? other$domainHostEntityVersion != null : !this$domainHostEntityVersion.equals(other$domainHostEntityVersion)) {
            return false;
        }
        return true;
    }

    @lombok.Generated
    protected boolean canEqual(Object other) {
        return other instanceof HostEntityVersion;
    }

    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $hostEntityVersion = this.getHostEntityVersion();
        result = result * PRIME + ($hostEntityVersion == null ? 43 : $hostEntityVersion.hashCode());
        final Object $domainHostEntityVersion = this.getDomainHostEntityVersion();
        result = result * PRIME + ($domainHostEntityVersion == null ? 43 : $domainHostEntityVersion.hashCode());
        return result;
    }

    @lombok.Generated
    public String toString() {
        return "HostEntityVersion(hostEntityVersion=" + this.getHostEntityVersion() + ", domainHostEntityVersion=" + this.getDomainHostEntityVersion() + ")";
    }
}
