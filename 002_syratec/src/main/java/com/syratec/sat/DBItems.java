package com.syratec.sat;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.util.FlagsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The choices that the console's editors offer from the database (data centers, hosts, NASes),
 * as id-and-name values sorted by name.
 */
@Name("dbItems")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DBItems {

    public List<NamedIdObject<Long>> getDataCenters() {
        // Sorted by name; a data center found twice appears once.
        return sorted(Entity.DATA_CENTER.executeQL("SELECT OBJECT(dc) FROM DataCenter dc"), dc -> new NamedIdValue<>(dc.getId(), dc.getName()));
    }

    /** The core hosts of the other data centers than the one of the PDC core host. */
    public List<NamedIdObject<Long>> getBdcCoreHosts(Long pdcCoreHostId) {
        // Null when the id is null, no host has it, or the host has no provider or data center.
        Long pdcDataCenterId = dataCenterIdOf(pdcCoreHostId);
        // Hosts with the core role outside the PDC core host's data center.
        Collection<HostLocal> hosts = Entity.SERVER.executeQL(
                "SELECT OBJECT(h) FROM Host h, IN (h.roles) AS r WHERE r.id = ?1 AND h.provider.dataCenter.id <> ?2",
                HostRole.CORE.getDbPK(), pdcDataCenterId);
        return sorted(hosts, h -> new NamedIdValue<>(h.getId(), h.getName()));
    }

    /** The dynamic FTP choice, then the FTP hosts of the core host's data center. */
    public List<NamedIdObject<Long>> getFtpHosts2(Long coreHostId) {
        List<NamedIdObject<Long>> result = new ArrayList<>();
        // Always first, ahead of the sorted hosts, even when no FTP host is found.
        result.add(FtpUtils.DYNAMIC_FTP);
        Collection<HostLocal> hosts = Entity.SERVER.executeQL(
                "SELECT DISTINCT f.host FROM Ftp f WHERE f.host.provider.dataCenter.id = ?1", dataCenterIdOf(coreHostId));
        // The dynamic choice is added apart, so sorting by name never moves it.
        result.addAll(sorted(hosts, h -> new NamedIdValue<>(h.getId(), h.getName())));
        return result;
    }

    /** The hosts that serve web services in the core host's data center. */
    public List<NamedIdObject<Long>> getWsServers(Long coreHostId) {
        Collection<HostLocal> hosts = Entity.SERVER.executeQL(
                "SELECT DISTINCT w.host FROM WebServiceHost w WHERE w.host.provider.dataCenter.id = ?1", dataCenterIdOf(coreHostId));
        return sorted(hosts, h -> new NamedIdValue<>(h.getId(), h.getName()));
    }

    /** The NASes of the core host's data center that have the flag (a bit of the NAS flags). */
    public List<NamedIdObject<Long>> getNases(Long coreHostId, int flag) {
        Collection<NASLocal> nases = Entity.NAS.executeQL(
                "SELECT OBJECT(n) FROM NAS n WHERE n.dataCenter.id = ?1", dataCenterIdOf(coreHostId));
        List<NASLocal> flagged = new ArrayList<>();
        for (NASLocal nas : nases) {
            // Filtered here by the flag bit, not in the query.
            if (FlagsUtil.isSet(nas.getFlags(), flag)) {
                flagged.add(nas);
            }
        }
        return sorted(flagged, n -> new NamedIdValue<>(n.getId(), n.getName()));
    }

    /**
     * Null for a null id, a missing host, or a host without provider or data center; the queries
     * then get a null parameter.
     */
    private static Long dataCenterIdOf(Long hostId) {
        if (hostId == null) {
            return null;
        }
        try {
            HostLocal host = Entity.SERVER.find(hostId);
            return host.getProvider() == null || host.getProvider().getDataCenter() == null ? null
                    : host.getProvider().getDataCenter().getId();
        } catch (DBObjectNotFoundException e) {
            return null;
        }
    }

    private static <L> List<NamedIdObject<Long>> sorted(Collection<L> locals, java.util.function.Function<L, NamedIdObject<Long>> mapper) {
        // Keyed by id, so an entity found twice gives one value. LinkedHashMap keeps first-seen
        // order, which stays for equal names because List.sort is stable.
        Map<Long, NamedIdObject<Long>> byId = new LinkedHashMap<>();
        for (L local : locals) {
            NamedIdObject<Long> value = mapper.apply(local);
            byId.put(value.getId(), value);
        }
        List<NamedIdObject<Long>> result = new ArrayList<>(byId.values());
        result.sort(NamedObjectComparator.getInstance());
        return result;
    }
}
