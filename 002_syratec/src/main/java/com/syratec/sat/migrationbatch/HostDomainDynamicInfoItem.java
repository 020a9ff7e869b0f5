/*
 * Extends the host dynamic info item with the host's last known domain deployment state. load
 * clears that state when the host id changes, then lets the parent reset its stats and rebuild the
 * stats key. update refreshes the parent's agent stats first, then looks up the state holder by
 * the key's domain id and the host id.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.DomainStateHolder;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@ToString
public class HostDomainDynamicInfoItem extends HostDynamicInfoItem {
    //------------------
    // data
    //------------------
    @Getter
    private DomainStateHolder deploymentStateHolder;

    //------------------
    // constructors
    //------------------
    public HostDomainDynamicInfoItem() {
        // Resolves to the parent's (HostLocal, Long) constructor, which runs this class's load
        // override before this class's fields are initialised; deploymentStateHolder has no
        // initialiser, so nothing overwrites it afterwards.
        super(null, null);
    }

    public HostDomainDynamicInfoItem(HostLocal dbItem, Long domainId) {
        super(dbItem, domainId);
    }

    //------------------
    // public methods
    //------------------
    @Override
    public void load(NamedIdObject<Long> hostItem, Long domainId) {
        // The comparison must run before super.load replaces the id, otherwise the host change
        // would go unnoticed.
        if (!Objects.equals(getId(), hostItem == null ? null : hostItem.getId())) {
            //reset last state upon changing host
            deploymentStateHolder = null;
        }
        super.load(hostItem, domainId);
    }

    @Override
    public void update(DynamicInfoProvider dynamicInfoProvider) {
        super.update(dynamicInfoProvider);

        if (getStatsKey() != null) {
            DomainStateHolder domainStateHolder = dynamicInfoProvider.getDomainManager().getDomainStateHolder(getStatsKey().getDomainId(), getId());
            // A missing holder keeps the previous state instead of clearing it; only a change of
            // host resets it.
            if (domainStateHolder != null) {
                deploymentStateHolder = domainStateHolder;
            }
        }
    }

    //------------------
    // methods for unit tests
    //------------------
    @VisibleForTesting
    void setDeploymentStateHolder(DomainStateHolder deploymentStateHolder) {
        this.deploymentStateHolder = deploymentStateHolder;
    }
}
