/*
 * Pairs a composite domain-and-retention-type key with a retention period length in days, which
 * validation requires to be present.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DomainRetentionPeriodCRUDItem implements CRUDItem<DomainRetentionPeriodId> {

    private DomainRetentionPeriodId id;

    @NotNull(message = "{0} {validator.notNull}")
    private Integer retentionPeriodDays;

    @Override
    public void trimStringFields() {

    }
}
