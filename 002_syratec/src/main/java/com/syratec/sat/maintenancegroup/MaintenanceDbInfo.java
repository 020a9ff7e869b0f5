/*
 * An immutable value that carries either an error message or the primary and maintenance hosts and
 * farms read from a MaintenanceGroupLocal. Each of the three constructors picks one of these
 * shapes, and the fields never change afterwards. equals and hashCode cover all five fields, so a
 * populated instance and an error instance are never equal unless their fields match. The canEqual
 * hook keeps equality symmetric if a subclass narrows it.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

@AutoCoverage
public class MaintenanceDbInfo implements Serializable {
    private final String errorMessage;
    private final HostItem primaryHost;
    private final HostItem maintenanceHost;
    private final NamedLongIdValue primaryFarm;
    private final NamedLongIdValue maintenanceFarm;

    /**
     * Leaves every field null. The result matches the error constructor called with a null
     * message, so it equals that instance.
     */
    MaintenanceDbInfo() {
        errorMessage = null;
        primaryHost = null;
        maintenanceHost = null;
        primaryFarm = null;
        maintenanceFarm = null;
    }

    /**
     * This is the error form: only the message is set. Callers must check getErrorMessage before
     * using the host or farm getters, because those return null here.
     */
    MaintenanceDbInfo(String errorMessage) {
        this.errorMessage = errorMessage;
        primaryHost = null;
        maintenanceHost = null;
        primaryFarm = null;
        maintenanceFarm = null;
    }

    /**
     * mgl itself is dereferenced, so it must not be null. A missing core host still produces a
     * HostItem with null fields, so on this path both host getters return non-null objects.
     */
    MaintenanceDbInfo(MaintenanceGroupLocal mgl) {
        errorMessage = null;

        primaryHost = new HostItem(mgl.getPrimaryCoreHost());
        maintenanceHost = new HostItem(mgl.getMaintenanceCoreHost());

        primaryFarm = NamedLongIdValue.create(mgl.getPrimaryFarm());
        maintenanceFarm = NamedLongIdValue.create(mgl.getMaintenanceFarm());
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public HostItem getPrimaryHost() {
        return primaryHost;
    }

    public HostItem getMaintenanceHost() {
        return maintenanceHost;
    }

    public NamedLongIdValue getPrimaryFarm() {
        return primaryFarm;
    }

    public NamedLongIdValue getMaintenanceFarm() {
        return maintenanceFarm;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MaintenanceDbInfo)) return false;
        MaintenanceDbInfo other = (MaintenanceDbInfo) o;
        // The other object is asked too. A subclass that overrides canEqual to reject the base
        // class is then treated the same from both sides.
        if (!other.canEqual(this)) return false;
        Object this$errorMessage = this.getErrorMessage();
        Object other$errorMessage = other.getErrorMessage();
        if (this$errorMessage == null ? other$errorMessage != null : !this$errorMessage.equals(other$errorMessage))
            return false;
        // HostItem defines no equals of its own, so the host fields compare by reference. Two
        // infos built separately from the same group therefore differ here.
        Object this$primaryHost = this.getPrimaryHost();
        Object other$primaryHost = other.getPrimaryHost();
        if (this$primaryHost == null ? other$primaryHost != null : !this$primaryHost.equals(other$primaryHost))
            return false;
        Object this$maintenanceHost = this.getMaintenanceHost();
        Object other$maintenanceHost = other.getMaintenanceHost();
        if (this$maintenanceHost == null ? other$maintenanceHost != null : !this$maintenanceHost.equals(other$maintenanceHost))
            return false;
        Object this$primaryFarm = this.getPrimaryFarm();
        Object other$primaryFarm = other.getPrimaryFarm();
        if (this$primaryFarm == null ? other$primaryFarm != null : !this$primaryFarm.equals(other$primaryFarm))
            return false;
        Object this$maintenanceFarm = this.getMaintenanceFarm();
        Object other$maintenanceFarm = other.getMaintenanceFarm();
        if (this$maintenanceFarm == null ? other$maintenanceFarm != null : !this$maintenanceFarm.equals(other$maintenanceFarm))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MaintenanceDbInfo;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + hash, and a null field counts as 43. With all
        // five fields null, the steps run 102, 6061, 357642, 21100921 and give 1244954382.
        // Non-null hashes can overflow, and int arithmetic simply wraps.
        int PRIME = 59;
        int result = 1;
        Object $errorMessage = this.getErrorMessage();
        result = result * PRIME + ($errorMessage == null ? 43 : $errorMessage.hashCode());
        Object $primaryHost = this.getPrimaryHost();
        result = result * PRIME + ($primaryHost == null ? 43 : $primaryHost.hashCode());
        Object $maintenanceHost = this.getMaintenanceHost();
        result = result * PRIME + ($maintenanceHost == null ? 43 : $maintenanceHost.hashCode());
        Object $primaryFarm = this.getPrimaryFarm();
        result = result * PRIME + ($primaryFarm == null ? 43 : $primaryFarm.hashCode());
        Object $maintenanceFarm = this.getMaintenanceFarm();
        result = result * PRIME + ($maintenanceFarm == null ? 43 : $maintenanceFarm.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MaintenanceDbInfo(errorMessage=" + this.getErrorMessage() + ", primaryHost=" + this.getPrimaryHost() + ", maintenanceHost=" + this.getMaintenanceHost() + ", primaryFarm=" + this.getPrimaryFarm() + ", maintenanceFarm=" + this.getMaintenanceFarm() + ")";
    }
}
