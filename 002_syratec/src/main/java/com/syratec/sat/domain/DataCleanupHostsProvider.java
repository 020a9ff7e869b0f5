/*
 * Given a domain id, finds the domain and takes the provider of its core host, treating any
 * missing link in that chain as no provider. Each configured host name is trimmed, looked up and
 * kept only if its provider has the same id; names without a host are skipped. An empty result
 * throws ProviderHasNoDataCleanupHostException with the provider's name, or null without a
 * provider.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.ejb.LocalHomes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Finds the hosts that run the data cleanup service for a domain: the hosts named in the VCC
 * config property PROPERTY_HOSTS of this class that belong to the provider of the domain's core
 * host.
 */
@Name("dataCleanupHostsProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DataCleanupHostsProvider {

    /**
     * Key read afresh on every call from the VCC config named after this class.
     */
    static final String PROPERTY_HOSTS = "dataCleanupHosts";

    public List<HostLocal> getDomainCleanupHosts(Long domainId) throws DBObjectNotFoundException, ProviderHasNoDataCleanupHostException {
        DomainLocal domain = Entity.DOMAIN.find(domainId);
        ProviderLocal provider = domain.getDomainHost() == null || domain.getDomainHost().getHost() == null
                ? null : domain.getDomainHost().getHost().getProvider();
        List<HostLocal> result = new ArrayList<>();
        if (provider != null) {
            HostLocalHome hosts = LocalHomes.getHome(HostLocalHome.class, true);
            for (String name : new VccConfig(DataCleanupHostsProvider.class.getName()).getMultiStringProperty(PROPERTY_HOSTS)) {
                HostLocal host = findHost(hosts, name.trim());
                if (host != null && host.getProvider() != null && Objects.equals(host.getProvider().getId(), provider.getId())) {
                    result.add(host);
                }
            }
        }
        // Reached both without a provider and when no configured host matches, e.g. when every
        // listed host belongs to other providers.
        if (result.isEmpty()) {
            throw new ProviderHasNoDataCleanupHostException(provider == null ? null : provider.getName());
        }
        return result;
    }

    private static HostLocal findHost(HostLocalHome hosts, String name) {
        try {
            return hosts.findByName(name);
        } catch (FinderException e) {
            // A FinderException means no host of that name; returning null lets the loop go on
            // with the other names.
            return null;
        }
    }
}
