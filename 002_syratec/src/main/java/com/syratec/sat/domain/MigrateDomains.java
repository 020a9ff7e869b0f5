/*
 * Holds the domains chosen for migration in two forms: a set of ids to send to the HA manager and
 * MigrateDomainItem rows for display. The HA manager's rejections are then mapped onto those rows.
 */
package com.syratec.sat.domain;

import com.syratec.ha.migration.DomainMigrationRejectCause;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class MigrateDomains {

    private final Set<Long> ids;
    private final List<MigrateDomainItem> domains;

    public MigrateDomains(List<DomainSearchItem> domainItems) {
        // Duplicate ids collapse in the set, while domains keeps one row per input item, in input
        // order.
        this.ids = domainItems.stream().map(d -> d.getId()).collect(Collectors.toSet());
        this.domains = domainItems.stream().map(MigrateDomainItem::new).collect(Collectors.toList());
    }

    /**
     * Example: for domains 1 and 2 and a result holding only key 2, domain 1 gets a success and
     * domain 2 gets a failure built from the toString of its reject cause.
     */
    public void processMigrationResult(Map<Long, DomainMigrationRejectCause> result) {
        domains.forEach(d -> d.setOperationStatus(
                result.containsKey(d.getId())
                ? MigrateDomainOperationStatus.createFailure(result.get(d.getId()).toString())
                : MigrateDomainOperationStatus.createSuccess()
        ));
    }

    public Set<Long> getIds() {
        return ids;
    }

    public List<MigrateDomainItem> getDomains() {
        return domains;
    }

    @Override
    public String toString() {
        return "MigrateDomains(ids=" + this.getIds() + ")";
    }
}
