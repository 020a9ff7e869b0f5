/*
 * Converts one statement charge entity into a flat item, following statement, account and
 * partition links null-safely for the parent ids and computing the line total itself.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class TenantStmtChargeEntryCRUDItem implements CRUDItem<Long> {

    private Long id;
    private Long statementId;
    private Long tenantId;
    private String category;
    private double units;
    private double unitCost;
    private double total;

    public TenantStmtChargeEntryCRUDItem(AcctStmtEntryLocal local) {
        this.id = local.getId();
        // Each link may be absent; once one is null, every id after it is null too.
        AcctStmtLocal acctStmt = local.getAccountStatement();
        this.statementId = acctStmt == null ? null : acctStmt.getId();
        AccountLocal account = acctStmt == null ? null : acctStmt.getAccount();
        PartitionLocal partition = account == null ? null : account.getPartition();
        this.tenantId = partition == null ? null : partition.getId();

        this.category = local.getCategory();
        this.units = local.getUnits();
        this.unitCost = local.getUnitCost();
        // The total is always recomputed from units and unit cost rather than read from the
        // entity; 3 units at 2.5 gives 7.5.
        this.total = this.units * this.unitCost;
    }

    @Override
    public void trimStringFields() {
        // nothing to trim
    }

}
