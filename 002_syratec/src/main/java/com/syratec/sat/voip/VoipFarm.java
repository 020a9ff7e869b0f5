/*
 * Turns a farm's clusters into per-region VoIP address sets. The constructor keeps only enabled
 * clusters, groups them by region and then by role, and builds one VoipClustersSet per region from
 * each role's virtual address. The USA region's set is kept apart in usaClustersSet, together with
 * the data center ids of its clusters. Every other region's set goes into clustersSets. Region and
 * Cluster are private snapshots used only during that build.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.FreedomState;
import com.syratec.util.FieldAppender;

import lombok.Data;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Data
public class VoipFarm {

    private final long id;
    private final VoipClustersSet usaClustersSet;
    private final Set<VoipClustersSet> clustersSets = new HashSet<>();
    private final Set<Long> dataCenters = new HashSet<>();


    VoipFarm(FarmLocal farm) {
        this.id = farm.getId();

        // Regions compare by id alone, so clusters whose RegionLocal objects share an id land in
        // one inner map. Within that map, a later enabled cluster with the same role replaces the
        // earlier one.
        Map<Region, Map<ClusterRole, Cluster>> regionClusters = new HashMap();
        for (ClusterLocal cluster : farm.getClusters()) {
            if (FreedomState.ENABLED.isOf(cluster.getState())) {
                Region region = new Region(cluster.getRegion());
                Map<ClusterRole, Cluster> clusters = regionClusters.get(region);
                if (clusters == null) {
                    clusters = new HashMap<>();
                    regionClusters.put(region, clusters);
                }

                Cluster c = new Cluster(cluster);
                clusters.put(c.getRole(), c);
            }
        }
        // This stays null when no enabled cluster sits in a USA region. If several USA regions
        // exist, the last one met in HashMap order wins, but the data centers of all of them are
        // added.
        VoipClustersSet tmpUsaClustersSet = null;
        for (Map.Entry<Region, Map<ClusterRole, Cluster>> entry : regionClusters.entrySet()) {
            Region region = entry.getKey();
            VoipClustersSet clustersSet = buildVoipClustersSet(region, entry.getValue());

            if (region.isUsa()) {
                tmpUsaClustersSet = clustersSet;
                //Collect all usa datacenters ids
                entry.getValue().values().forEach(cluster -> dataCenters.addAll(cluster.getDataCenters()));
            } else {
                clustersSets.add(clustersSet);
            }
        }

        usaClustersSet = tmpUsaClustersSet;
    }

    /**
     * Returns the field set itself rather than a copy, so callers see, and can change, the farm's
     * non-USA sets.
     */
    public Collection<VoipClustersSet> getClustersSets() {
        return clustersSets;
    }

    /**
     * A role with no enabled cluster in the region leaves the matching host null, through
     * getClusterVirtualAddress.
     */
    private static VoipClustersSet buildVoipClustersSet(Region region, Map<ClusterRole, Cluster> clusters) {
        VoipClustersSet clustersSet = new VoipClustersSet();
        clustersSet.setRegionName(region.getName());
        clustersSet.setFreeSwitchVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.FSW)));
        clustersSet.setBackendVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.VBE)));
        clustersSet.setFronEndVirtualHost(getClusterVirtualAddress(clusters.get(ClusterRole.VFE)));
        clustersSet.setOutboundProxy(getClusterVirtualAddress(clusters.get(ClusterRole.SBC)));
        clustersSet.setStationRegistrar(getClusterVirtualAddress(clusters.get(ClusterRole.REGISTER)));
        return clustersSet;
    }

    private static String getClusterVirtualAddress(Cluster cluster) {
        return cluster == null ? null : cluster.getVirtualAddress();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    private static class Region {
        private final long id;
        private final String name;
        private final boolean isUsa;

        Region(RegionLocal region) {
            this.id = region.getId();
            this.name = region.getName();
            this.isUsa = region.getIsUsa();
        }

        public String getName() {
            return name;
        }

        public boolean isUsa() {
            return isUsa;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Folds the 64-bit id into the hash, e.g. id 5 gives 5 ^ 0 = 5 and a result of 31 + 5
            // = 36. This agrees with equals, which also looks only at id.
            result = prime * result + (int) (id ^ (id >>> 32));
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Region other = (Region) obj;
            if (id != other.id)
                return false;
            return true;
        }

    }

    private static class Cluster {
        private final long id;
        private final String virtualAddress;
        private final ClusterRole role;
        private final Set<Long> dataCenters;

        Cluster(ClusterLocal cluster) {
            this.id = cluster.getId();
            this.virtualAddress = cluster.getVirtualAddress();
            // The role is resolved from the cluster role's id, and it becomes the key of the
            // per-region map built in the farm constructor.
            this.role = ClusterRole.getById(cluster.getClusterRole().getId());
            //Collect datacenters
            this.dataCenters = cluster.getDataCentersIds();
        }

        public String getVirtualAddress() {
            return virtualAddress;
        }

        public ClusterRole getRole() {
            return role;
        }

        public Set<Long> getDataCenters() {
            return dataCenters;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

    }

}
