package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.interfaces.PartitionLocal;

import java.io.Serializable;

/**
 * The call charges of an account as they stood when the account was read: its balance, the most
 * it may reach and the day of the month its bill is made.
 */
public class CallChargesSnapshotItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String accountNumber;
    private final Double balance;
    private final Double maxBalance;
    private final int billDay;

    public CallChargesSnapshotItem(PartitionLocal partition) {
        // The values are copied now, so later changes to the account are not seen.
        AccountLocal account = partition.getAccount();
        // With no account, the number, balance and maximum are null.
        this.accountNumber = account == null ? null : account.getNum();
        this.balance = account == null ? null : account.getBalance();
        this.maxBalance = account == null ? null : account.getMaxBalance();
        // With no account, the bill day is 0.
        this.billDay = account == null ? 0 : account.getBillDay();
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getMaxBalance() {
        return maxBalance;
    }

    public int getBillDay() {
        return billDay;
    }

    @Override
    public String toString() {
        return "CallChargesSnapshotItem(accountNumber=" + accountNumber + ", balance=" + balance + ", maxBalance="
                + maxBalance + ", billDay=" + billDay + ")";
    }
}
