/*
 * Converts one account log entry into a flat item, turning the numeric action code into a label
 * that drives the sign of its total. The static converters map between codes and labels in both
 * directions, and the statement summary sums the signed totals into credits and debits.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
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
public class TenantStmtLogEntryCRUDItem implements CRUDItem<Long> {

    private Long id;
    private Long statementId;
    private Long tenantId;
    private long time;
    private String comment;
    private String action;
    private double amount;

    public TenantStmtLogEntryCRUDItem(AcctLogEntryLocal local) {
        this.id = local.getId();
        AcctStmtLocal acctStmt = local.getAccountStatement();
        this.statementId = acctStmt == null ? null : acctStmt.getId();
        AccountLocal account = acctStmt == null ? null : acctStmt.getAccount();
        PartitionLocal partition = account == null ? null : account.getPartition();
        this.tenantId = partition == null ? null : partition.getId();
        this.time = local.getTime();
        this.comment = local.getComment();
        // Only the label is kept, so any code other than 1 or 2 becomes "Unknown" and cannot be
        // recovered later.
        this.action = actionToString(local.getAction());
        this.amount = local.getAmount();
    }

    // debits count positive, everything else negative
    public double getTotal() {
        return amount * ("Debit".equals(action) ? 1 : -1);
    }

    /**
     * Code 1 maps to "Credit", 2 to "Debit", and every other value to "Unknown".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "Credit";
            case 2:
                return "Debit";
            default:
                return "Unknown";
        }
    }

    /**
     * Reverse mapping: "Unknown" or any other label gives null, and a null argument throws, since
     * a String switch dereferences its value.
     */
    public static Integer stringtoAction(String action) {
        switch (action) {
            case "Debit":
                return 2;
            case "Credit":
                return 1;
            default:
                return null;
        }
    }

    @Override
    public void trimStringFields() {
        // nothing to trim
    }

}
