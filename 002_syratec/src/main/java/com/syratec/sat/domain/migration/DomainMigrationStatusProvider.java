package com.syratec.sat.domain.migration;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The migration statuses of domains, by domain id.
 */
@Name("domainMigrationStatusProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainMigrationStatusProvider extends MigrationStatusProvider {
}
