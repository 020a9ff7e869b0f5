/*
 * Turns a before-and-after snapshot of VoIP farms into per-data-center notifications. Each farm
 * expands to one map entry per data center, keyed by (farmId, dataCenterId), and the two maps are
 * compared by key. A key present only before yields deleteFarm, only after yields addFarm, and
 * present in both but changed yields updateFarm. Each notification targets a single data center
 * and defers its API call until notify runs. The result lists every deletion, then every addition,
 * then every update.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.Value;

import org.apache.log4j.Level;

public final class FarmsUpdatedVoipNotification {
    private static final Logger LOG = new Logger(FarmsUpdatedVoipNotification.class);

    /**
     * A null farm becomes an empty set, so a null "before" yields only additions and a null
     * "after" yields only deletions.
     */
    public static Collection<VoipFrontEndNotification> create(VoipFarm voipFarmBeforeUpdate, VoipFarm voipFarmAfterUpdate) {
        return create(toSet(voipFarmBeforeUpdate), toSet(voipFarmAfterUpdate));
    }

    public static Collection<VoipFrontEndNotification> create(Set<VoipFarm> voipFarmsBeforeUpdate, Set<VoipFarm> voipFarmsAfterUpdate) {
        LOG.entering(Level.INFO, "create", new Object[]{voipFarmsBeforeUpdate, voipFarmsAfterUpdate});
        Map<FarmKey, VoipFarm> beforeUpdate = createMap(voipFarmsBeforeUpdate);
        Map<FarmKey, VoipFarm> afterUpdate  = createMap(voipFarmsAfterUpdate);
        return create(beforeUpdate, afterUpdate);
    }

    public static Collection<VoipFrontEndNotification> create(Map<FarmKey, VoipFarm> beforeUpdate, Map<FarmKey, VoipFarm> afterUpdate) {
        Collection<VoipFrontEndNotification> result = new ArrayList<>();
        for (FarmKey farmKey : getRemovedFarms(beforeUpdate, afterUpdate)) {
            // The lambda captures farmKey, and deleteFarm runs only when the notification's notify
            // is called.
            result.add(createNotification(farmKey.getDataCenterId(), (api) -> api.deleteFarm(farmKey.getFarmId())));
        }
        for (Map.Entry<FarmKey, VoipFarm> entry : getCreatedFarms(beforeUpdate, afterUpdate).entrySet()) {
            result.add(createNotification(entry.getKey().getDataCenterId(), (api) -> api.addFarm(entry.getValue())));
        }
        for (Map.Entry<FarmKey, VoipFarm> entry : getUpdatedFarms(beforeUpdate, afterUpdate).entrySet()) {
            result.add(createNotification(entry.getKey().getDataCenterId(), (api) -> api.updateFarm(entry.getValue())));
        }
        return result;
    }

    private static Set<FarmKey> getRemovedFarms(Map<FarmKey, VoipFarm> voipFarmsMapBeforeUpdate, Map<FarmKey, VoipFarm> voipFarmsMapAfterUpdate) {
        // Works on a copy so the caller's map is untouched. For example, before keys
        // {(1,10),(1,20)} and after keys {(1,10)} give removed = {(1,20)}.
        Set<FarmKey> removedFarms = new HashSet<>(voipFarmsMapBeforeUpdate.keySet());
        removedFarms.removeAll(voipFarmsMapAfterUpdate.keySet());
        return LOG.exitAndReturn("getRemovedFarms", removedFarms);
    }

    private static Map<FarmKey, VoipFarm> getCreatedFarms(Map<FarmKey, VoipFarm> voipFarmsMapBeforeUpdate, Map<FarmKey, VoipFarm> voipFarmsMapAfterUpdate) {
        // Keeps keys found only after the update. For example, before {(1,10)} and after
        // {(1,10),(1,30)} give created = {(1,30)} with its farm.
        Map<FarmKey, VoipFarm> createdFarms = new HashMap<>(voipFarmsMapAfterUpdate);
        createdFarms.keySet().removeAll(voipFarmsMapBeforeUpdate.keySet());
        return LOG.exitAndReturn("getCreatedFarms", createdFarms);
    }

    private static Map<FarmKey, VoipFarm> getUpdatedFarms(Map<FarmKey, VoipFarm> beforeUpdate, Map<FarmKey, VoipFarm> afterUpdate) {
        // Starts from the after-update farms for keys found in both maps. It then drops any entry
        // whose farm equals the before-update one, so only changed farms remain.
        Map<FarmKey, VoipFarm> result = new HashMap<>(afterUpdate);
        result.keySet().retainAll(beforeUpdate.keySet());
        result.entrySet().removeIf(entry ->
                equals(entry.getValue(), beforeUpdate.get(entry.getKey()))
        );
        return LOG.exitAndReturn("getUpdatedFarms", result);
    }

    // Farms count as unchanged when id and both cluster sets match
    private static boolean equals(VoipFarm f1, VoipFarm f2) {
        // Changes to any other farm field produce no update notification.
        return f1.getId() == f2.getId()
                && Objects.equals(f1.getUsaClustersSet(), f2.getUsaClustersSet())
                && Objects.equals(f1.getClustersSets(), f2.getClustersSets());
    }

    private static VoipFrontEndNotification createNotification(long dataCenterId, FarmAction farmAction) {
        return new VoipFarmsNotification(dataCenterId, farmAction);
    }

    private static Set<VoipFarm> toSet(VoipFarm farm) {
        // Collections.emptySet and Collections.singleton are both immutable.
        return farm == null ? Collections.emptySet() : Collections.singleton(farm);
    }

    public static Map<FarmKey, VoipFarm> createMap(VoipFarm farm) {
        return createMap(toSet(farm));
    }

    public static Map<FarmKey, VoipFarm> createMap(Set<VoipFarm> farms) {
        // A farm with no data centers adds no keys. A repeated (farmId, dataCenterId) pair is
        // overwritten by put, so the farm iterated last wins.
        Map<FarmKey, VoipFarm> result = new HashMap<FarmKey, VoipFarm>();
        farms.forEach(farm ->
                farm.getDataCenters().forEach(dc -> {
                    VoipFarm farm2 = result.put(new FarmKey(farm.getId(), dc), farm);
                })
        );
        return result;
    }

    @Value
    public static class FarmKey {
        private long farmId;
        private long dataCenterId;
    }

    @FunctionalInterface
    private interface FarmAction {
        void perform(VoipFrontEndApi service) throws KnownException;
    }

    /**
     * Notification bound to exactly one data center, holding the action to run there.
     */
    private static class VoipFarmsNotification implements VoipFrontEndNotification {
        private final long dataCenterId;
        private final FarmAction farmAction;

        public VoipFarmsNotification(long dataCenterId, FarmAction farmAction) {
            this.dataCenterId = dataCenterId;
            this.farmAction = farmAction;
        }

        @Override
        public Set<Long> getDataCenters() {
            // Immutable one-element set with this notification's data center.
            return Collections.singleton(dataCenterId);
        }

        @Override
        public void notify(VoipFrontEndApi service) throws KnownException {
            farmAction.perform(service);
        }
    }

}
