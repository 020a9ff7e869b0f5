/*
 * An application-scoped Seam component that tells VOIP Front-End clusters about changes and
 * reports each outcome as a JSF message. notifyVoip collects the data centers named by the
 * notifications. It looks up the enabled USA front-end clusters serving each data center, groups
 * the notifications per cluster and runs one task per cluster on a shared thread pool. It then
 * reports every cluster's result and names the data centers that had no cluster. The pool is built
 * in create and shut down in destroy, so notifyVoip depends on create having run. The remaining
 * methods turn enabled VOIP farms into VoipFarm values.
 */
package com.syratec.sat.voip;

import static com.syratec.sat.FreedomState.ENABLED;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.FieldAppender;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.Value;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name(value = "voipUtils")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class VoipUtils implements IDumpState {

    private static final Logger LOG = new Logger(VoipUtils.class);

    private static final String MSG_VOIP_NOTIFICATION_SUCCESS = "VOIP Front-End cluster %1$s has been successfully notified about changes.";
    private static final String MSG_VOIP_NOTIFICATION_FAILURE = "Can't notify VOIP Front-End cluster %1$s about changes. %2$s";
    private static final String MSG_NO_VOIP_FRONT_END = "Can't notify about changes the following Data Centers: %1$s. These Data Centers have no enabled VOIP Front-End "
            + "cluster assigned to USA region.";
    private static final String MSG_INTERRUPTED = "SAT failed to notify VOIP Front-End clusters about changes. Process was interrupted.";

    private static final String PROPERTY_ROOT = VoipUtils.class.getName();
    public static final int DEF_VFE_PORT = 8080; // default VOIP Front-End port (used if port in SAT is undefined)

    private static final int DEFAULT_MAX_POOL_SIZE = 25; // maximum amount of threads used for sending notifications
    private static final int DEFAULT_THREAD_KEEP_ALIVE_SEC = 5; // keep-alive time of extra pool threads

    @In private SatThreadFactory satThreadFactory;
    @In private IFacesMessages jsfMessages;
    @In private TransactionManager transactionManager;

    /**
     * Built in create and shared by every notifyVoip call; it stays unset if create throws,
     * because create only logs the error.
     */
    private AdvancedThreadPool executor;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        try {
            // Keys are read through getIntProperty, so a configured value under this class name
            // replaces the default.
            int maxPoolSize = getIntProperty("maxPoolSize", DEFAULT_MAX_POOL_SIZE);
            int threadKeepAliveSec = getIntProperty("threadKeepAliveSec", DEFAULT_THREAD_KEEP_ALIVE_SEC);
            executor = new AdvancedThreadPool(maxPoolSize, threadKeepAliveSec, satThreadFactory.newThreadFactory("VoipUtils"));
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        executor.shutdownNow();
    }

    @Override
    protected void finalize() throws Throwable {
        LOG.entering(Level.INFO, "finalize");
        executor.shutdownNow();
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("executor", executor.toJson());
        return json;
    }

    public void notifyVoip(VoipFrontEndNotification notification) {
        notifyVoip(Collections.singleton(notification));
    }

    public void notifyVoip(Collection<VoipFrontEndNotification> notifications) {
        LOG.entering(Level.INFO, "notifyVoip", notifications);
        // A set, so a data center named by several notifications is queried only once.
        final Set<Long> affectedDataCenters = new HashSet<>();
        notifications.forEach(n -> affectedDataCenters.addAll(n.getDataCenters()));
        LOG.debug("affected data centers: " + affectedDataCenters);

        final Multimap<Long, VoipFrontEndCluster> dataCenterToFrontEnds = HashMultimap.create();
        // For example, if data center 1 has clusters A and B and data center 2 has none, the map
        // gets entries only for key 1. Later, keySet shows that data center 2 has no front end.
        affectedDataCenters.forEach(id -> dataCenterToFrontEnds.putAll(id, getVoipFrontEndUsaClusters(id)));
        LOG.debug("data center to front ends map: " + dataCenterToFrontEnds);

        final Multimap<VoipFrontEndCluster, VoipFrontEndNotification> notificationsMap = HashMultimap.create();
        // Clusters compare by id, address and port, so a cluster that serves two affected data
        // centers becomes one key. Because the multimap holds sets, a notification reaching that
        // cluster through both data centers is stored once.
        notifications.forEach(n -> n.getDataCenters().forEach(dc -> dataCenterToFrontEnds.get(dc).forEach(c -> notificationsMap.put(c, n))));

        final List<NotificationTask> tasks = new ArrayList<>();
        // One task per cluster, carrying all of that cluster's notifications; the list order is
        // what the result loop below uses to pair futures with clusters.
        notificationsMap.asMap().forEach((c, n) -> tasks.add(new NotificationTask(c, n)));
        LOG.debug("tasks: " + tasks);
        try {
            int i = 0;
            // Waits for every task to finish, then walks the futures by position and uses
            // tasks.get(i) to find each cluster, so it relies on the futures coming back in
            // task-list order.
            for (final Future<Void> future : executor.invokeAll(tasks)) {
                final VoipFrontEndCluster voipFrontEndCluster = tasks.get(i++).getVoipFrontEndCluster();
                try {
                    // A task's exception comes back wrapped in ExecutionException; catching it per
                    // future means one failed cluster still lets the others be reported.
                    future.get();
                    jsfMessages.addInfo(MSG_VOIP_NOTIFICATION_SUCCESS, voipFrontEndCluster.getAddress());
                } catch (final ExecutionException e) {
                    LOG.error(e);
                    final Throwable cause = e.getCause();
                    // The failure message names the cluster as address:port and uses the cause's
                    // class name when the cause has no message.
                    jsfMessages.addWarn(MSG_VOIP_NOTIFICATION_FAILURE, voipFrontEndCluster.getAddress() + ":" + voipFrontEndCluster.getPort(),
                            cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName());
                }
            }
        } catch (final InterruptedException e) {
            // Interruption ends the loop, so clusters not yet reported get no message, while the
            // check for data centers without a front end below still runs.
            LOG.warn(e);
            jsfMessages.addWarn(MSG_INTERRUPTED);
        }

        // Affected data centers minus those with at least one cluster; for example {1, 2} minus
        // {1} leaves {2} to be reported by name.
        final Set<Long> dataCentersWithoutFrontEnd = new HashSet<>(affectedDataCenters);
        dataCentersWithoutFrontEnd.removeAll(dataCenterToFrontEnds.keySet());
        if (!dataCentersWithoutFrontEnd.isEmpty()) {
            jsfMessages.addWarn(MSG_NO_VOIP_FRONT_END, StringUtils.join(getDataCentersNames(dataCentersWithoutFrontEnd), ", "));
        }
    }

    /**
     * Resolves names inside a joinable transaction that the try-with-resources closes; an id with
     * no matching row is shown as "id=<n>" instead of failing the whole message.
     */
    private static Set<String> getDataCentersNames(Set<Long> dataCenters) {
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            final Set<String> result = new HashSet<>();
            for (final Long dataCenterId : dataCenters) {
                try {
                    result.add(Entity.DATA_CENTER.find(dataCenterId).getName());
                } catch (DBObjectNotFoundException e) {
                    LOG.warn(e);
                    result.add("id=" + dataCenterId);
                }
            }
            return result;
        }
    }

    /**
     * Returns an empty set for a null cluster, a cluster that is not enabled, or a role not
     * required by FIVE9_VOICE farms. Otherwise it returns the cluster's enabled VOIP farms, which
     * the filter ensures are never null.
     */
    public Set<VoipFarm> getVoipFarms(ClusterLocal cluster) {
        final Set<VoipFarm> result = new HashSet<>();
        if (cluster == null) {
            return result;
        }
        final ClusterRole clusterRole = ClusterRole.getById(cluster.getClusterRole().getId());
        if (!ENABLED.isOf(cluster.getState()) || !clusterRole.requiredBy(FarmType.FIVE9_VOICE)) {
            return result;
        }
        final Collection<FarmLocal> farms = cluster.getFarms();
        return farms.stream().filter(VoipUtils::isVoipFarm).map(VoipUtils::getVoipFarm).collect(Collectors.toSet());
    }

    /**
     * Returns null for a farm that is not an enabled VOIP farm.
     */
    public static VoipFarm getVoipFarm(FarmLocal farm) {
        if (!isVoipFarm(farm)) {
            return null;
        }
        return new VoipFarm(farm);
    }

    /**
     * Returns null when no farm has this id; the transaction is committed in every case.
     */
    public VoipFarm getVoipFarm(long farmId) {
        Transaction t = transactionManager.beginJoinableTransaction();
        try {
            return getVoipFarm(EJBFinders.findFarmById(farmId));
        } catch (DBObjectNotFoundException e) {
            LOG.warn(e);
        } finally {
            t.commit();
        }
        return null;
    }

    /**
     * Finds enabled clusters with the VFE role in a USA region that have a member in the given
     * data center. A FinderException is rethrown as an EJBException.
     */
    private static Set<VoipFrontEndCluster> getVoipFrontEndUsaClusters(long dataCenterId) {
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.state", ENABLED.getDbValue());
            ql.addEqualsCondition("c.clusterRole.id", ClusterRole.VFE.getId());
            ql.addEqualsCondition("c.region.isUsa", true);
            ql.addFromTerm("IN (c.clusterMembers) AS cm");
            ql.addEqualsCondition("cm.dataCenter.id", dataCenterId);
            String query = QLUtils.getSelectQuery("Cluster", "c", ql.getQLCondition(), null, null, null, true);
            Collection<ClusterLocal> clusters = Entity.CLUSTER.getHome().executeQL(query, ql.getParamsArray());
            // Clusters with an empty virtual address are dropped, since the address is what the
            // notification task connects to.
            return clusters.stream().filter(c -> !StringUtils.isEmpty(c.getVirtualAddress())).map(VoipFrontEndCluster::new).collect(Collectors.toSet());
        } catch (FinderException e) {
            throw new EJBException(e);
        } finally {
            t.commit();
        }
    }

    private static boolean isVoipFarm(FarmLocal farm) {
        return isVoipFarm(FarmType.getByDBValue(farm.getType()), FreedomState.getByDbValue(farm.getState()));
    }

    /**
     * A farm counts only when its type is VOIP and its state is exactly ENABLED.
     */
    private static boolean isVoipFarm(FarmType farmType, FreedomState farmState) {
        return farmType.isVoip() && farmState == ENABLED;
    }

    private static int getIntProperty(String propertyName, int defaultValue) {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome(true);
        // Keys are the class name plus the property name, for example
        // com.syratec.sat.voip.VoipUtils.maxPoolSize; the default is used when the key is not
        // configured.
        int value = config.getIntValue(PROPERTY_ROOT + '.' + propertyName, defaultValue);
        LOG.debug("property " + propertyName + " = " + value);
        return value;
    }

        /**
         * Value type used as the key for grouping notifications, so equality over id, address and
         * port decides which clusters are merged.
         */
        @Value
        @lombok.experimental.NonFinal
        @EqualsAndHashCode
        @ToString
        private static final class VoipFrontEndCluster {
            private final long clusterId;
            private final String address;
            private final int port;

            public VoipFrontEndCluster(ClusterLocal cluster) {
                this.clusterId = cluster.getId();
                this.address = cluster.getVirtualAddress();
                // A cluster with no stored port falls back to DEF_VFE_PORT, for example
                // address:8080.
                this.port = cluster.getPort() == null ? DEF_VFE_PORT : cluster.getPort();
            }
        }

        /**
         * Sends its notifications one after another through a single client for one cluster; the
         * first failure stops the rest for that cluster.
         */
        private static final class NotificationTask implements Callable<Void> {
            private final Collection<VoipFrontEndNotification> notifications;
            @Getter
            private final VoipFrontEndCluster voipFrontEndCluster;

            public NotificationTask(VoipFrontEndCluster voipFrontEndCluster, Collection<VoipFrontEndNotification> notifications) {
                this.notifications = notifications;
                this.voipFrontEndCluster = voipFrontEndCluster;
            }

            @Override
            public Void call() throws Exception {
                try {
                    LOG.info("going to notify VOIP front end: " + voipFrontEndCluster);
                    VoipFrontEndApi service = new VoipFrontEndApiImpl(voipFrontEndCluster.getAddress(), voipFrontEndCluster.getPort());
                    // Wraps the client so that each call on the VoipFrontEndApi interface is
                    // logged at INFO.
                    service = LoggedProxyFactory.createLoggedProxy(service, VoipFrontEndApi.class, Level.INFO);
                    for (VoipFrontEndNotification notification : notifications) {
                       notification.notify(service);
                    }
                    return null;
                } catch (Exception e) {
                    LOG.error("Can't notify VOIP Front-End " + voipFrontEndCluster, e);
                    // Rethrown after logging so that the future fails and notifyVoip reports a
                    // warning for this cluster.
                    throw e;
                }
            }

            @Override
            public String toString() {
                return FieldAppender.objectToString(this);
            }
        }

}
