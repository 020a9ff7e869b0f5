/*
 * Resolves the VOIP front end for a farm and hands out a client for it, as a Seam component whose
 * TransactionManager is injected. getVoipFarm maps a cluster member to the first enabled voice
 * farm of its cluster. getVoipApi takes such a farm and looks up an enabled USA cluster in the VFE
 * role attached to it. It then returns a logged VoipFrontEndApiImpl built on that cluster's
 * virtual address and port. Lookups run in joinable transactions closed by try-with-resources,
 * while getVoipApi itself must be called outside any transaction.
 */
package com.syratec.sat.clustermember;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.voip.VoipFrontEndApi;
import com.syratec.sat.voip.VoipFrontEndApiImpl;
import com.syratec.util.LoggedProxyFactory;

import java.util.Collection;
import java.util.function.Supplier;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("voipFrontEndApiFactory")
@AutoCreate
public class VoipFrontEndApiFactory
{
    /**
     * Formatted with the farm name and the VFE role name when no matching cluster is found.
     */
    private static final String MSG_NO_USA_VFE_CLUSTER = "Farm \"%1$s\" has no enabled \"USA\" %2$s cluster to read NVOIP state from";


    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity = Entity.CLUSTER_MEMBER;
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    /**
     * Builders come from a supplier so each query starts from a fresh QLBuilder.
     */
    private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

    @In
    private TransactionManager transactionManager;

    public VoipFrontEndApi getVoipApi(NamedIdObject<Long> farm) throws KnownException
    {
        // The guard comes first, so a call inside an open DB transaction fails before any lookup;
        // the cluster lookup below opens and closes its own transaction before the client is
        // built.
        if (transactionManager.isInTransaction())
        {
            throw new RuntimeException("Can't use VOIP service within active DB transaction as we do long-running IO operations");
        }

        VoipFrontEndCluster frontEnd = getVoipFrontEndUsaCluster(farm);
        final VoipFrontEndApi impl = new VoipFrontEndApiImpl(frontEnd.getAddress(), frontEnd.getPort());
        // Callers get a proxy that logs calls on the VoipFrontEndApi interface at INFO, not the
        // bare implementation.
        return LoggedProxyFactory.createLoggedProxy(impl, VoipFrontEndApi.class, Level.INFO);
    }

    public NamedIdObject<Long> getVoipFarm(long clusterMemberId) throws KnownException
    {
        // Joins or begins a transaction that try-with-resources closes on every exit, including
        // the KnownException throws below.
        try (Transaction t = transactionManager.beginJoinableTransaction())
        {
            ClusterMemberLocal clusterMember = clusterMemberEntity.find(clusterMemberId);
            if (clusterMember.getCluster() == null)
            {
                throw new KnownException("Cluster Member doesn't belong to any Cluster.");
            }
            Collection<FarmLocal> clusterFarms = clusterMember.getCluster().getFarms();
            if (clusterFarms.isEmpty())
            {
                throw new KnownException("Cluster Member doesn't belong to any Farm.");
            }
            // Returns the first farm in collection order that is both a voice type and enabled;
            // when several farms qualify, which one wins depends on that order.
            for (FarmLocal farm : clusterFarms)
            {
                if (FarmType.getByDBValue(farm.getType()).isVoip() && FreedomState.ENABLED.isOf(farm.getState()))
                {
                    return NamedIdObject.Factory.create(farm.getId(), farm.getName());
                }
            }
            throw new KnownException("Cluster Member doesn't belong to any enabled Voice Farm.");
        }
    }

    private VoipFrontEndCluster getVoipFrontEndUsaCluster(NamedIdObject<Long> farm) throws KnownException
    {
        try (Transaction t = transactionManager.beginJoinableTransaction())
        {
            QLBuilder ql = qlBuilderFactory.get();
            // Joins each cluster c to its farms as f, then requires both to be enabled, the VFE
            // role, a USA region and the given farm id.
            ql.addFromTerm("IN (c.farms) AS f");
            ql.addEqualsCondition("f.state", FreedomState.ENABLED.getDbValue());
            ql.addEqualsCondition("c.state", FreedomState.ENABLED.getDbValue());
            ql.addEqualsCondition("c.clusterRole.id", ClusterRole.VFE.getId());
            ql.addEqualsCondition("c.region.isUsa", true);
            ql.addEqualsCondition("f.id", farm.getId());

            String query = QLUtils.getSelectQuery("Cluster", "c", ql.getQLCondition());
            // Parameters come from the same builder, so they line up with the placeholders in its
            // condition.
            Collection<ClusterLocal> frontEnds = clusterEntity.getHome().executeQL(query, ql.getParamsArray());
            // Clusters without a virtual address are dropped, since that address is what the
            // client connects to; findAny picks any remaining one, and an empty result throws the
            // formatted KnownException.
            return frontEnds.stream()
                    .filter(c -> !StringUtils.isEmpty(c.getVirtualAddress()))
                    .map(VoipFrontEndCluster::new)
                    .findAny().orElseThrow(() -> KnownException.createFmt(MSG_NO_USA_VFE_CLUSTER, farm.getName(), ClusterRole.VFE
                            .getName()));
        }
        catch (FinderException e)
        {
            // A query failure is rethrown unchecked as EJBException; only the case where no
            // cluster is found becomes a KnownException.
            throw new EJBException(e);
        }
    }


    /**
     * Holds the address and port read from a cluster; Lombok supplies the getters and toString.
     */
    @Getter
    @ToString
    @AutoCoverage
    private static final class VoipFrontEndCluster
    {
        private String address;
        private int port;

        public VoipFrontEndCluster(ClusterLocal cluster)
        {
            this.address = cluster.getVirtualAddress();
            // A null port on the cluster falls back to 8080, so a cluster with an address set and
            // no port yields that address on port 8080.
            this.port = cluster.getPort() == null ? 8080 : cluster.getPort();
        }
    }
}
