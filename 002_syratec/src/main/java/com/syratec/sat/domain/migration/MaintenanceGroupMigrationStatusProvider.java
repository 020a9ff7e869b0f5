package com.syratec.sat.domain.migration;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The migration statuses of maintenance groups, by group id.
 */
@Name("maintenanceGroupMigrationStatusProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupMigrationStatusProvider extends MigrationStatusProvider {
}
