package com.syratec.sat.domainswitchover;

import com.syratec.dccom.DCComProvider;
import com.syratec.sat.dccom.DCComController;
import com.syratec.sat.sccadminserver.PartitionSccResources;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The application component through which the pages get the switchover information of domains;
 * the dynamic information provider hands it to them. It keeps the SCC resources of accounts as
 * the hosts last reported them, and asks the hosts for them anew.
 */
@Name("domainSwitchoverInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainSwitchoverInfoProvider {

    /** The keys of the request sent to the hosts. */
    public static final String KEY_REQUEST = "request";
    public static final String KEY_PARTITION_IDS = "partitionIds";
    public static final String REQUEST_SCC_RESOURCES = "sccResources";

    @In
    private DCComController dccomController;

    /**
     * Concurrent map, because host reports write it while pages read it. It takes no null keys, so
     * a report without a partition id throws in update.
     */
    private final Map<Long, PartitionSccResources> sccResources = new ConcurrentHashMap<>();

    /** The account's SCC resources as last reported; null when none were reported. */
    public PartitionSccResources getSccResources(Long partitionId) {
        return partitionId == null ? null : sccResources.get(partitionId);
    }

    /** Records the SCC resources that a host reported for an account. */
    public void update(PartitionSccResources resources) {
        // A newer report replaces the older one for the same account.
        sccResources.put(resources.getPartitionId(), resources);
    }

    /** Asks the hosts to report the SCC resources of the accounts; they come in through {@link #update}. */
    public void requestSccResources(Set<Long> partitionIds) {
        HashMap<String, Serializable> request = new HashMap<>();
        request.put(KEY_REQUEST, REQUEST_SCC_RESOURCES);
        // Copied into a HashSet because request values must be Serializable, which the given Set
        // need not be. An empty set still sends a request.
        request.put(KEY_PARTITION_IDS, new HashSet<>(partitionIds));
        // Goes to every host of every data center. Answers arrive later and asynchronously through
        // update.
        dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, request);
    }
}
