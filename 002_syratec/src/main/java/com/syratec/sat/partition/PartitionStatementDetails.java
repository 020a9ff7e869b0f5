/*
 * Builds a flat statement view from an account statement entity: identifiers, balances and period
 * bounds are copied, the contact and every charge and log entry are converted to their item types,
 * and credit and debit totals are then summed from the converted log entries. The tenant id comes
 * from the statement's account partition and stays null when either link is missing.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class PartitionStatementDetails implements CRUDItem<Long> {

    private Long id;
    private Long tenantId;
    private long date;
    private String accountNum;
    private double startingBalance;
    private double endingBalance;
    private double periodTotal;
    private long periodStart;
    private long periodEnd;
    private TenantStatementContactCRUDItem contact;
    private List<TenantStmtChargeEntryCRUDItem> serviceCharges;
    private List<TenantStmtLogEntryCRUDItem> logEntries;
    private double totalCredits;
    private double totalDebits;

    public PartitionStatementDetails(AcctStmtLocal local) {
        this.id = local.getId();
        // Null-safe chain: a missing account or partition yields a null tenant id instead of an
        // exception.
        this.tenantId = Optional.ofNullable(local.getAccount()).map(AccountLocal::getPartition).map(PartitionLocal::getId).orElse(null);
        // The date field takes the statement id value, not one of the period bounds.
        this.date = local.getStmtId();
        this.accountNum = local.getNum();
        this.startingBalance = local.getStartingBalance();
        this.endingBalance = local.getEndingBalance();
        this.periodTotal = local.getPeriodTotal();
        this.periodStart = local.getPeriodStart();
        this.periodEnd = local.getPeriodEnd();
        // No contact leaves the field null rather than holding an empty contact item.
        this.contact = Optional.ofNullable(local.getContact()).map(TenantStatementContactCRUDItem::new).orElse(null);
        this.serviceCharges = new ArrayList<>();
        for (AcctStmtEntryLocal charge : local.getCharges()) {
            serviceCharges.add(new TenantStmtChargeEntryCRUDItem(charge));
        }
        this.logEntries = new ArrayList<>();
        for (AcctLogEntryLocal entry : local.getLogEntries()) {
            logEntries.add(new TenantStmtLogEntryCRUDItem(entry));
        }
        // Totals are derived from the signed log entry totals, so both sums end up non-negative;
        // for example a Debit of 10 adds 10 to debits and a Credit of 4 has total -4, which
        // subtracted adds 4 to credits.
        double tmpTotalCredits = 0, tmpTotalDebits = 0;
        for (TenantStmtLogEntryCRUDItem entry : this.logEntries) {
            if (entry.getTotal() > 0) {
                tmpTotalDebits += entry.getTotal();
            } else {
                tmpTotalCredits -= entry.getTotal();
            }
        }
        this.totalCredits = tmpTotalCredits;
        this.totalDebits = tmpTotalDebits;
    }

    @Override
    public void trimStringFields() {
        // nothing to trim
    }

}
