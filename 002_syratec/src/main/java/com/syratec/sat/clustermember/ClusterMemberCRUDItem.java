/*
 * Carries one cluster member between the entity and the edit form. The entity constructor copies
 * the plain fields, flattens the optional cluster and data center into id and name pairs, and
 * works out once whether the cluster's role allows rolling upgrades. Validator and FreedomField
 * annotations describe the editable fields, trimStringFields delegates to StringFieldsTrimmer, and
 * memberState is filled in later by ClusterMemberCRUD from the Voice API.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.voip.VoipMemberState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * Represents data displayed to the user when browsing data in Cluster Member search.
 */
@AutoCoverage
@FreedomResource("clusterMember")
@Getter
@Setter
@ToString
public class ClusterMemberCRUDItem implements CRUDItem<Long> {
    /**
     * Built once at class load from seven cluster roles (FSW, WMS, WCS, WAS, WDB, TURN and STUN)
     * and wrapped as unmodifiable, so all instances share it read-only.
     */
    private static final Set<Long> ROLLING_UPGRADE_SUPPORTED = getClusterRolesSupportingRollingUpgrades();

    private String entityVersion;
    private Long id;
    @FreedomField("name")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;
    @FreedomField("host")
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 80, message = "{0} {validator.length}")
    private String host;
    @LengthTrim(min = 0, max = 80, message = "{0} {validator.length}")
    private String externalHost;
    /**
     * Accepts 0 to 65535, the full 16-bit port range, and the value must be present.
     */
    @FreedomField("port")
    @Range(min = 0L, max = 65535L, message = "{0} {validator.range}")
    @NotNull(message = "{0} {validator.notNull}")
    private Integer port;
    @FreedomField("state")
    @NotNull(message = "{0} {validator.notNull}")
    private String state;
    /**
     * Unlike dataCenterId, clusterId has no NotNull, so a member passes validation without a
     * cluster. The entity constructor likewise maps a missing cluster to a null id and a null
     * name.
     */
    @FreedomField("clusterId")
    private Long clusterId;
    private String clusterName;
    @FreedomField("dataCenterId")
    @NotNull(message = "{0} {validator.notNull}")
    private Long dataCenterId;
    private String dataCenterName;
    private VoipMemberState memberState;

    /**
     * Final and without a Lombok getter, and Lombok makes no setter for a final field, so the
     * value is fixed at construction. It is read only through getIsRollingUpgradeSupported.
     */
    @Getter(AccessLevel.NONE)
    private final boolean isRollingUpgradeSupported;

    public ClusterMemberCRUDItem() {
        // An item built for a new form has no cluster role to check, so rolling upgrade is
        // reported as unsupported.
        this.isRollingUpgradeSupported = false;
    }

    public ClusterMemberCRUDItem(ClusterMemberLocal clusterMemberLocal) {
        this.entityVersion = clusterMemberLocal.getEntityVersion();
        this.id = clusterMemberLocal.getId();
        this.name = clusterMemberLocal.getName();
        this.host = clusterMemberLocal.getHost();
        this.externalHost = clusterMemberLocal.getExternalHost();
        this.port = clusterMemberLocal.getPort();
        this.state = clusterMemberLocal.getState();
        this.clusterName = clusterMemberLocal.getCluster() == null ? null : clusterMemberLocal.getCluster().getName();
        this.clusterId = clusterMemberLocal.getCluster() == null ? null : clusterMemberLocal.getCluster().getId();
        this.dataCenterName = clusterMemberLocal.getDataCenter() == null ? null : clusterMemberLocal.getDataCenter().getName();
        this.dataCenterId = clusterMemberLocal.getDataCenter() == null ? null : clusterMemberLocal.getDataCenter().getId();
        // False when the member has no cluster or the cluster has no role. Otherwise it is true
        // only if the role id is in ROLLING_UPGRADE_SUPPORTED, so for example a TURN cluster gives
        // true.
        this.isRollingUpgradeSupported = clusterMemberLocal.getCluster() != null
                && clusterMemberLocal.getCluster().getClusterRole() != null
                && ROLLING_UPGRADE_SUPPORTED.contains(clusterMemberLocal.getCluster().getClusterRole().getId());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    /**
     * @return the external host if one is set, otherwise the host
     */
    public String getPoolMemberHost() {
        // Only null falls back to host. With externalHost null and host "hostA" this returns
        // "hostA", but any non-null externalHost wins, even an empty one.
        return externalHost == null ? host : externalHost;
    }

    public boolean getIsRollingUpgradeSupported() {
        return isRollingUpgradeSupported;
    }

    private static Set<Long> getClusterRolesSupportingRollingUpgrades() {
        HashSet<Long> result = new HashSet<>();
        result.add(ClusterRole.FSW.getId());
        result.add(ClusterRole.WMS.getId());
        result.add(ClusterRole.WCS.getId());
        result.add(ClusterRole.WAS.getId());
        result.add(ClusterRole.WDB.getId());
        result.add(ClusterRole.TURN.getId());
        result.add(ClusterRole.STUN.getId());
        return Collections.unmodifiableSet(result);
    }
}
