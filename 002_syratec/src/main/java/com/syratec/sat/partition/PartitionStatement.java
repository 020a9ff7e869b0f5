/*
 * Read-only view of one account statement. It copies the id, amounts and balances from the entity
 * and takes the tenant as the id of the partition that owns the statement's account.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
@NoArgsConstructor
public class PartitionStatement implements CRUDItem<Long> {

    private Long id;

    private Long tenantId;

    private long date;

    private double total;

    private double startBalance;

    private double endBalance;

    public PartitionStatement(final AcctStmtLocal entity) {
        id = entity.getId();
        // Null when the statement has no account or the account has no partition.
        tenantId = Optional.ofNullable(entity.getAccount())
                .map(AccountLocal::getPartition)
                .map(PartitionLocal::getId)
                .orElse(null);
        // The date field is filled from the entity's statement id value.
        date = entity.getStmtId();
        total = entity.getPeriodTotal();
        startBalance = entity.getStartingBalance();
        endBalance = entity.getEndingBalance();
    }

    // No string fields to trim.
    @Override
    public void trimStringFields() {
    }
}
