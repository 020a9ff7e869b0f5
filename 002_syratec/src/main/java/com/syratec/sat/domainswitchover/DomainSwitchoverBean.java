package com.syratec.sat.domainswitchover;

import com.syratec.sat.PushEventListenerHolder;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The switchover panels of the domain page: the geo details of one domain, and the domains
 * chosen for a switchover action. The panel's push listener is told when the switchover
 * parameters of a listed domain change.
 */
@Name("domainSwitchover")
@Scope(ScopeType.CONVERSATION)
public class DomainSwitchoverBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = new Logger(DomainSwitchoverBean.class);

    /**
     * Transient, so the listener is not written out when the conversation is serialized.
     */
    private final transient PushEventListenerHolder sccSwitchoverParamsUpdatedListener = new PushEventListenerHolder();

    private DomainAction domainAction;
    private List<DomainItem> items = new ArrayList<>();
    private DomainGeoDetails geoDetails;

    public PushEventListenerHolder getSccSwitchoverParamsUpdatedListener() {
        return sccSwitchoverParamsUpdatedListener;
    }

    public void addSccSwitchoverParamsUpdatedListener(EventListener listener) {
        // The listener must be a PushEventListener; any other type throws ClassCastException.
        sccSwitchoverParamsUpdatedListener.set((PushEventListener) listener);
    }

    public void openGeoDetailsPanel(Long domainId, PartitionSccResources sccResources, String partitionName) {
        LOG.entering(Level.INFO, "openGeoDetailsPanel", domainId, partitionName);
        // Opening replaces any earlier details, and a new empty DomainMgrDetails is attached every
        // time.
        geoDetails = new DomainGeoDetails(domainId, sccResources, partitionName, new DomainMgrDetails());
    }

    public void closeGeoDetailsPanel() {
        // After closing, getGeoDetails returns null until the panel is opened again.
        geoDetails = null;
    }

    public DomainGeoDetails getGeoDetails() {
        return geoDetails;
    }

    public DomainAction getDomainAction() {
        return domainAction;
    }

    public void setDomainAction(DomainAction domainAction) {
        this.domainAction = domainAction;
    }

    /** Lists the domains that the chosen action is about to be performed on. */
    public void prepareDomainAction(List<DomainItem> items) {
        LOG.entering(Level.INFO, "prepareDomainAction", domainAction, items.size());
        // Copied, so later changes to the caller's list do not reach the panel. A null list
        // already throws in the log call above.
        this.items = new ArrayList<>(items);
    }

    public List<DomainItem> getItems() {
        return items;
    }
}
