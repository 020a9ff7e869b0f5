/*
 * Drives the Cluster Member pages as a conversation-scoped Seam component. The base CRUD bean
 * handles search and editing through the nested searcher and an auditable handler, and this class
 * adds bulk actions and Voice API state calls. A bulk action needs a fixed order: the page sets
 * action, then openActionConfirmationPanel collects and sorts the checked rows from the shared
 * selector into selectedItems, then performActionOnSelected hands their ids to freedomUtils. The
 * state methods forward the edited member's id and host to voipService, and their failures are
 * logged and shown as faces messages instead of being thrown.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;

@Name("clusterMemberCRUD")
@Scope(ScopeType.CONVERSATION)
public class ClusterMemberCRUD extends
        CRUDBeanLongKey<ClusterMemberCRUDItem, ClusterMemberSearchItem, ClusterMemberSearchCriteria> {
    private static final Logger LOG = new Logger(ClusterMemberCRUD.class);

    /**
     * Package-visible format string whose %1$s takes the first argument. For example, formatting
     * it with "node1" yields: Can't notify Load Balancers about changes in Cluster Member "node1".
     */
    static final String MSG_CANT_NOTIFY_BALANCER_ABOUT_MEMBER = "Can't notify Load Balancers about changes in Cluster Member \"%1$s\".";
    private static final String MSG_SELECT_CLUSTER_MEMBERS = "Select Cluster Members to perform action on";
    private static final String MSG_SELECT_ACTION = "Select action to perform on selected Cluster Members";
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditClusterMember", "mpNewClusterMember");

    @In
    private IFacesMessages jsfMessages;
    @In
    private FreedomUtils freedomUtils;
    @In
    @Out
    private Selector<Long> selector;
    @In
    private LoggedInUser loggedInUser;
    @In
    private VoipService voipService;

    private List<ClusterMemberSearchItem> selectedItems;

    private ClusterMemberAction action;
    private Long migrateToClusterId;
    private Long maintenanceTimeout;

    public ClusterMemberCRUD() {
        // The searcher, criteria, auditable handler, permission target, panel ids and entity class
        // are fixed here, so every instance searches and edits ClusterMemberLocal under the
        // CLUSTER_MEMBER permission.
        super(new ClusterMemberSearcher(), new ClusterMemberSearchCriteria(),
                CRUDHandlerFactory.auditable(ClusterMemberCRUDHandler.class), SatPermissionTarget.CLUSTER_MEMBER,
                UI_IDS, ClusterMemberLocal.class);
        registerSearchParams("clusterId");
    }

    public Long getMigrateToClusterId() {
        return migrateToClusterId;
    }

    public void setMigrateToClusterId(Long migrateToClusterId) {
        this.migrateToClusterId = migrateToClusterId;
    }

    public List<ClusterMemberSearchItem> getSelectedItems() {
        return selectedItems;
    }

    public ClusterMemberAction getAction() {
        return action;
    }

    public void setAction(ClusterMemberAction action) {
        this.action = action;
    }

    /**
     * Builds the action drop-down from every ClusterMemberAction constant, using getId for the
     * value and getName for the label.
     */
    public List<NamedIdObject<ClusterMemberAction>> getAllActions() {
        return NamedIdObjectFactory.create(ClusterMemberAction.values(), ClusterMemberAction::getId,
                ClusterMemberAction::getName);
    }

    public void openActionConfirmationPanel() {
        LOG.entering(Level.INFO, "openActionConfirmationPanel");
        try {
            // Checked first, so no selection work happens until an action has been chosen. The
            // KnownException is caught below and becomes a page error.
            if (action == null) {
                throw new KnownException(MSG_SELECT_ACTION);
            }

            // Resolves the selector's state against the current search result, using each item's
            // id as the key. The sort then orders the confirmation list through
            // NamedObjectComparator.
            selectedItems = SeamUtils.getSelectedItems(selector, getCRUDSearchResult(),
                    item -> ((ClusterMemberSearchItem) item).getId());
            Collections.sort(selectedItems, NamedObjectComparator.getInstance());
            if (selectedItems.isEmpty()) {
                throw new KnownException(MSG_SELECT_CLUSTER_MEMBERS);
            }
        } catch (RuntimeException | KnownException e) {
            // Both KnownException and runtime errors are reported to the user through jsfMessages
            // instead of propagating out of the action method.
            LOG.error(e);
            jsfMessages.addError(e);
        }

    }

    public void performActionOnSelected() {
        LOG.entering(Level.INFO, "performActionOnSelected", new Object[] { action, selectedItems });
        // Relies on openActionConfirmationPanel having filled selectedItems, and on action having
        // been set; both are dereferenced here.
        Collection<Long> ids = selectedItems.stream().map(ClusterMemberSearchItem::getId)
                .collect(Collectors.toList());

        freedomUtils.performActionOnSelectedItems(action.createActionHandler(this), ids);
        // Selects the same ids again after the action, so the rows stay checked. Because selector
        // is also @Out, the updated selection is published back to the Seam context.
        selector.setSelected(ids);
    }

    public void loadMemberState() {
        try {
            // Fetches the state from voipService using the edited member's id and host, then
            // stores it on the editing item, where the page reads memberState.
            getEditingItem().setMemberState(voipService.loadMemberState(getEditingItem().getId(), getEditingItem().getHost()));
        } catch (RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void switchToMaintenanceState() {
        try {
            // maintenanceTimeout is passed exactly as set through setMaintenanceTimeout, and it
            // may be null if the page never set it. The info message only confirms that the
            // request was sent.
            voipService.switchToMaintenanceState(getEditingItem().getId(), getEditingItem().getHost(), maintenanceTimeout);
            jsfMessages.addInfo("Request to switch Cluster Member to Maintenance state has been successfully sent to Voice API");
        } catch (RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void switchToInServiceState() {
        try {
            voipService.switchToInServiceState(getEditingItem().getId(), getEditingItem().getHost());
            jsfMessages.addInfo("Request to switch Cluster Member to In-Service state has been successfully sent to Voice API");
        } catch (RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public Long getMaintenanceTimeout() {
        return maintenanceTimeout;
    }

    public void setMaintenanceTimeout(final Long maintenanceTimeout) {
        this.maintenanceTimeout = maintenanceTimeout;
    }

    private static final class ClusterMemberSearcher extends
            QLSearcherLongKey<ClusterMemberLocalHome, ClusterMemberLocal, ClusterMemberSearchItem,
                    ClusterMemberSearchCriteria> {

        public ClusterMemberSearcher() {
            // Uses cm as the alias for the member entity, which every path built in createQL below
            // depends on.
            super(Entity.CLUSTER_MEMBER, "cm", "cm.name", ClusterMemberSearchItem::new);
        }

        @Override
        public QLCondition createQL(ClusterMemberSearchCriteria searchCriteria) {
            QLBuilder ql = new QLBuilder();

            ql.addEqualsCondition("cm.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("cm.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("cm.host", searchCriteria.getHost());
            ql.addEqualsCondition("cm.port", searchCriteria.getPort());
            ql.addEqualsCondition("cm.state", searchCriteria.getState());
            ql.addEqualsCondition("cm.cluster.id", searchCriteria.getClusterId());
            ql.addEqualsCondition("cm.dataCenter.id", searchCriteria.getDataCenterId());
            // Guarded because getDbValue is called on the sync state. When no sync state is
            // chosen, no loadBalancerSynced condition is added.
            if (searchCriteria.getSyncState() != null) {
                ql.addEqualsOrNullCondition("cm.loadBalancerSynced", searchCriteria.getSyncState().getDbValue());
            }
            // Joins the cluster's farms collection as f, so a member matches when a farm of its
            // cluster has a name like the given farm name.
            ql.addCaseInsensitiveLikeCondition("IN (cm.cluster.farms) AS f",
                    "f.name", searchCriteria.getFarmName());

            return ql.getQLCondition();
        }
    }
}
