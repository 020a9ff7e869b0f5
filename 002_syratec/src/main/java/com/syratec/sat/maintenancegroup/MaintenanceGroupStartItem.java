/*
 * Wraps a MaintenanceGroupItem for the start action and exposes its id and name through
 * NamedIdObject by delegating to the item. The constructor takes the primary host as a named id
 * and the maintenance host name from the item's MaintenanceDbInfo. It also preselects a
 * maintenance farm. A form then sets the selected board from the offered boards, and can change
 * the farm and the action info.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import java.util.Collection;
import java.util.Objects;

@AutoCoverage
public class MaintenanceGroupStartItem implements NamedIdObject<Long> {
    private final NamedIdObject<Long> primaryCoreHost;
    private final String maintenanceCoreHostName;
    private NamedIdObject<Long> selectedBoard;
    private Long maintenanceFarmId;
    private ActionInfo actionInfo;
    private final Collection<NamedIdObject<Long>> boards;
    private final MaintenanceGroupItem item;

    /**
     * item is left null, but getId and getName dereference it, so both throw NullPointerException
     * on an instance built here. The primary host getters do the same.
     */
    MaintenanceGroupStartItem() {
        primaryCoreHost = null;
        maintenanceCoreHostName = null;
        boards = null;
        item = null;
    }

    /**
     * item must hold a populated MaintenanceDbInfo, not the error form, because both hosts and
     * their providers are dereferenced without checks.
     */
    MaintenanceGroupStartItem(MaintenanceGroupItem item, ActionInfo actionInfo, Collection<NamedIdObject<Long>> boards) {
        this.item = item;
        this.actionInfo = actionInfo;
        this.boards = boards;

        MaintenanceDbInfo dbInfo = item.getDbInfo();
        // Uses coreHostHostId, the underlying host id, not the domain-host id.
        primaryCoreHost = NamedIdObject.Factory.create(dbInfo.getPrimaryHost().getCoreHostHostId(), dbInfo.getPrimaryHost().getCoreHostName());

        maintenanceCoreHostName = dbInfo.getMaintenanceHost().getCoreHostName();
        // The farm is preset only when the two hosts' provider ids differ. Provider ids 5 and 7
        // take the maintenance farm's id, while 5 and 5, or null and null, leave it null.
        maintenanceFarmId = !Objects.equals(dbInfo.getPrimaryHost().getProvider().getId(), dbInfo.getMaintenanceHost().getProvider().getId())
                ? item.getDbInfo().getMaintenanceFarm().getId()
                : null;
    }

    @Override
    public Long getId() {
        return item.getId();
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    @Override
    public String getName() {
        return item.getName();
    }

    public Collection<NamedIdObject<Long>> getBoards() {
        return boards;
    }

    public Long getPrimaryCoreHostHostId() {
        return primaryCoreHost.getId();
    }

    public String getPrimaryCoreHostName() {
        return primaryCoreHost.getName();
    }

    public String getMaintenanceCoreHostName() {
        return maintenanceCoreHostName;
    }

    public NamedIdObject<Long> getSelectedBoard() {
        return selectedBoard;
    }

    public void setSelectedBoard(NamedIdObject<Long> selectedBoard) {
        this.selectedBoard = selectedBoard;
    }

    public Long getMaintenanceFarmId() {
        return maintenanceFarmId;
    }

    public void setMaintenanceFarmId(Long maintenanceFarmId) {
        this.maintenanceFarmId = maintenanceFarmId;
    }

    @Override
    public String toString() {
        return "MaintenanceGroupStartItem(primaryCoreHost=" + this.primaryCoreHost + ", maintenanceCoreHostName=" + this.getMaintenanceCoreHostName() + ", selectedBoard=" + this.getSelectedBoard() + ", maintenanceFarmId=" + this.getMaintenanceFarmId() + ", actionInfo=" + this.getActionInfo() + ", boards=" + this.getBoards() + ", item=" + this.item + ")";
    }
}
