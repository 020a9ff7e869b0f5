/*
 * Per-domain row for the migration dialog: id and name are copied once from a DomainSearchItem,
 * and operationStatus stays null until MigrateDomains.processMigrationResult sets a success or
 * failure.
 */
package com.syratec.sat.domain;

public class MigrateDomainItem {

    private final Long id;
    private final String name;

    /**
     * Null until a migration result has been processed.
     */
    private MigrateDomainOperationStatus operationStatus;

    public MigrateDomainItem(DomainSearchItem domainItem) {
        this.id = domainItem.getId();
        this.name = domainItem.getName();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MigrateDomainOperationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(MigrateDomainOperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public String toString() {
        return "MigrateDomainItem(id=" + this.getId() + ", name=" + this.getName() + ", operationStatus=" + this.getOperationStatus() + ")";
    }
}
