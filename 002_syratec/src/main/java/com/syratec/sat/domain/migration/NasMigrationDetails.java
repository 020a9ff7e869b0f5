/*
 * Pairs a domain name with the NAS migration status for that domain.
 */
package com.syratec.sat.domain.migration;

import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
@AutoCoverage
public class NasMigrationDetails {
    private final String domainName;
    private final NasDomainMigrationStatus details;
}
