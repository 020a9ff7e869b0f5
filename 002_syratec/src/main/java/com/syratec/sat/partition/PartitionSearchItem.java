/*
 * Flattens a partition, its account, extents and account profile, and the providers behind its
 * domain's primary and backup hosts into one serializable search row. Each @EjbFieldName gives the
 * entity property path that a field corresponds to. The entity constructor tolerates missing
 * links: an absent account, extents, profile, domain, host or provider leaves the dependent fields
 * null instead of failing.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;
import java.util.Date;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
@AutoCoverage
public class PartitionSearchItem implements LongIdObject, Serializable {

    private Long id;

    /**
     * Requires at least one non-whitespace character, so "  " fails while " a " passes.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    /**
     * Final and without a setter, so it is fixed at construction: 0 from the no-argument
     * constructor, otherwise the partition's flags.
     */
    private final long flags;

    @EjbFieldName("account.billDay")
    private Integer billDay;

    @EjbFieldName("account.num")
    private String accountNumber;

    @EjbFieldName("account.extents.numAgents")
    private Integer agentsCount;

    @EjbFieldName("account.profile.agentUnitCost")
    private Double agentUnitCost;

    @EjbFieldName("account.balance")
    private Double balance;

    @EjbFieldName("account.opened")
    private Date openedAt;

    private Long profileId;

    @EjbFieldName("account.profile.name")
    private String profileName;

    private Long pdcProviderId;

    @EjbFieldName("domain.domainHost.host.name")
    private String pdcProviderName;

    private Long bdcProviderId;

    @EjbFieldName("domain.backupDCDomainHost.host.name")
    private String bdcProviderName;

    public PartitionSearchItem() {
        this.flags = 0;
    }

    public PartitionSearchItem(final PartitionLocal partition) {
        final AccountLocal account = partition.getAccount();
        final ExtentsLocal extents = (account == null) ? null : account.getExtents();
        final AccountProfileLocal profile = (account == null) ? null : account.getProfile();

        this.id = partition.getId();
        this.name = partition.getName();
        this.flags = partition.getFlags();
        this.billDay = (account == null) ? null : account.getBillDay();
        this.accountNumber = (account == null) ? null : account.getNum();
        this.agentsCount = (extents == null) ? null : extents.getNumAgents();
        this.agentUnitCost = (profile == null) ? null : profile.getAgentUnitCost();
        this.balance = (account == null) ? null : account.getBalance();
        // Date interprets the opened value as milliseconds since the epoch.
        this.openedAt = (account == null) ? null : new Date(account.getOpened());
        this.profileId = (profile == null) ? null : profile.getId();
        this.profileName = (profile == null) ? null : profile.getName();

        // Each map step yields empty on a null result, so a missing domain, domain host, host or
        // provider all end in null here.
        final ProviderLocal pdcProvider =
                Optional.ofNullable(partition.getDomain()).map(DomainLocal::getDomainHost).map(DomainHostLocal::getHost)
                        .map(HostLocal::getProvider).orElse(null);

        this.pdcProviderId = (pdcProvider == null) ? null : pdcProvider.getId();
        this.pdcProviderName = (pdcProvider == null) ? null : pdcProvider.getName();

        // Same chain through the backup domain host, independent of the primary one. For example,
        // a domain with a primary but no backup host fills the pdc fields and leaves both bdc
        // fields null.
        final ProviderLocal bdcProvider =
                Optional.ofNullable(partition.getDomain()).map(DomainLocal::getBackupDCDomainHost).map(DomainHostLocal::getHost)
                        .map(HostLocal::getProvider).orElse(null);

        this.bdcProviderId = (bdcProvider == null) ? null : bdcProvider.getId();
        this.bdcProviderName = (bdcProvider == null) ? null : bdcProvider.getName();
    }
}
