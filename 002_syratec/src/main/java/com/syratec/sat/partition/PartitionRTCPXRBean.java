/*
 * Seam conversation-scoped component behind the editing of a partition's RTCPXR settings. init
 * must run first: it stores the partition, builds the editable config item from the partition's
 * stored config id and period, and asks the injected loader for the effective config at the level
 * of the partition's provider. The UI may then replace the editable item through its setter.
 * saveRTCPXRConfig then persists whichever item is current, through a partition-scoped DAO inside
 * a joinable transaction.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.stationgroup.PartitionRTCPXRConfigDAO;
import com.syratec.util.Logger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionRTCPXRBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionRTCPXRBean {

    private static final Logger LOG = new Logger(PartitionRTCPXRBean.class);

    private PartitionLocal partition;

    /**
     * Fixed to the provider entity; init passes it along with the provider id, so the effective
     * config is looked up by provider, not by partition.
     */
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    private RTCPXRConfigItem rtcpxrConfigItem;

    private RTCPXRConfigItem effectiveRTCPXRConfigItem;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    @In
    private TransactionManager transactionManager;

    @In
    private IFacesMessages jsfMessages;

    public void init(final PartitionLocal partition) {
        this.partition = partition;
        this.rtcpxrConfigItem = new RTCPXRConfigItem(
                RTCPXRConfig.getById(partition.getRTCPXRConfig()),
                partition.getRTCPXRPeriod());
        // Requires the partition to have a provider. The DAO constructor reference is handed to
        // the loader as a factory rather than as a ready instance.
        this.effectiveRTCPXRConfigItem = rtcpxrConfigLoader.loadEffectiveConfig(
                providerEntity, partition.getProvider().getId(),
                ProviderRTCPXRConfigDAO::new);
    }

    public RTCPXRConfigItem getEffectiveRTCPXRConfigItem() {
        return effectiveRTCPXRConfigItem;
    }

    public void saveRTCPXRConfig() {
        LOG.entering("saveRTCPXRConfig", rtcpxrConfigItem);
        // The commit runs only when save returns normally; a KnownException skips it and is shown
        // to the user as a JSF error instead of propagating.
        try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
            try {
                rtcpxrConfigLoader.save(new PartitionRTCPXRConfigDAO(partition), rtcpxrConfigItem);
                transaction.commit();
            } catch (KnownException e) {
                jsfMessages.addError(e);
            }
        }
    }

    public PartitionLocal getPartition() {
        return partition;
    }

    public IEntity<ProviderLocalHome, ProviderLocal, Long> getProviderEntity() {
        return providerEntity;
    }

    public RTCPXRConfigItem getRtcpxrConfigItem() {
        return rtcpxrConfigItem;
    }

    public RTCPXRConfigLoader getRtcpxrConfigLoader() {
        return rtcpxrConfigLoader;
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    public IFacesMessages getJsfMessages() {
        return jsfMessages;
    }

    public void setRtcpxrConfigItem(final RTCPXRConfigItem rtcpxrConfigItem) {
        this.rtcpxrConfigItem = rtcpxrConfigItem;
    }
}
