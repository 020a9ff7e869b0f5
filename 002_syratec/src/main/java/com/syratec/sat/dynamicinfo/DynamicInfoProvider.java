/*
 * Seam component in application scope, created on first lookup, that gathers the domain, agent
 * statistics, switchover, migration status and migration batch pause providers behind the single
 * name dynamicInfoProvider. Each field is filled by Seam injection, and Lombok generates only
 * getters, so callers reach each provider through this one object.
 */
package com.syratec.sat.dynamicinfo;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.DomainManager;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.MaintenanceGroupMigrationStatusProvider;
import com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider;
import com.syratec.sat.migrationbatch.MigrationBatchPauseStateProvider;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dynamicInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
@AutoCoverage
public class DynamicInfoProvider {
    @In
    @Getter
    private DomainManager domainManager;

    @In @Getter
    private AgentStatsProvider agentStatsProvider;

    @In @Getter
    private DomainSwitchoverInfoProvider domainSwitchoverInfoProvider;

    /**
     * Migration Status providers
     */
    @In
    @Getter
    private DomainMigrationStatusProvider domainMigrationStatusProvider;

    @In
    @Getter
    private MaintenanceGroupMigrationStatusProvider maintenanceGroupMigrationStatusProvider;

    /**
     * Migration State
     */
    @In
    @Getter
    private MigrationBatchPauseStateProvider migrationBatchPauseStateProvider;
    
}
