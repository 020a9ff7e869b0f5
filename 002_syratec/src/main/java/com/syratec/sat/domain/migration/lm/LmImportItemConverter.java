/*
 * Resolves each parsed local-migration row into an LmItem, all inside one transaction. The domain
 * is found either by id or by account number, the PDC and BDC hosts by name through the finders,
 * and the PDC and BDC farms by name through a query. Any row that cannot be resolved throws
 * KnownException, which ends the conversion without returning a partial list. refreshHosts runs
 * over items built earlier and replaces each stored host with the host now found under the same
 * name.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ejb.LocalHomes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Turns the items read from a local migration import file into domains with their target hosts
 * and farms, found by the ids, account numbers and names the file gives.
 */
@Name("lmImportItemConverter")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class LmImportItemConverter {

    /**
     * Each takes one %s: the account number or the farm name that matched nothing.
     */
    static final String MSG_NO_DOMAIN_OF_ACCOUNT = "No domain has the account number \"%s\"";
    static final String MSG_NO_FARM = "No farm is named \"%s\"";

    @In
    private TransactionManager transactionManager;

    @In
    private EJBFindersProvider finders;

    /**
     * @param domainIds whether the items name domains by id; otherwise by account number
     */
    public Collection<LmItem> convert(Collection<LmImportItem> importedItems, boolean domainIds) throws KnownException {
        List<LmItem> items = new ArrayList<>();
        // Every lookup for every row runs within this one transaction, which try-with-resources
        // closes even when a lookup throws.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            for (LmImportItem imported : importedItems) {
                // With domainIds true, the row's domain id is looked up directly; otherwise the
                // first domain whose partition's account has the row's account number is used.
                DomainLocal domain = domainIds
                        ? Entity.DOMAIN.find(imported.getItemId().getDomainId())
                        : findDomainByAccountNum(imported.getItemId().getAccountNum());
                // A null host or farm name leaves that target null; the domain is kept only as its
                // id and name.
                items.add(new LmItem(NamedIdObject.Factory.create(domain.getId(), domain.getName()),
                        findHost(imported.getTargetPDCHostName()), findHost(imported.getTargetBDCHostName()),
                        findFarm(imported.getTargetPDCFarmName()), findFarm(imported.getTargetBDCFarmName())));
            }
        }
        // An empty input gives an empty list.
        return items;
    }

    /** Finds the target hosts of the items anew by their names, as the hosts are now. */
    public void refreshHosts(Collection<LmItem> items) throws FinderException {
        HostLocalHome hosts = LocalHomes.getHome(HostLocalHome.class, true);
        for (LmItem item : items) {
            // Items are changed in place, so if a lookup throws partway, the earlier items keep
            // their refreshed hosts and the later ones keep their old ones.
            item.setTargetPDCHost(refresh(hosts, item.getTargetPDCHost()));
            item.setTargetBDCHost(refresh(hosts, item.getTargetBDCHost()));
        }
    }

    private static NamedIdObject<Long> refresh(HostLocalHome hosts, NamedIdObject<Long> host) throws FinderException {
        // A missing host, or one without a name, is returned unchanged.
        if (host == null || host.getName() == null) {
            return host;
        }
        HostLocal local = hosts.findByName(host.getName());
        return NamedIdObject.Factory.create(local.getId(), local.getName());
    }

    private NamedIdObject<Long> findHost(String name) throws KnownException {
        if (name == null) {
            return null;
        }
        HostLocal host = finders.findHostByName(name);
        return NamedIdObject.Factory.create(host.getId(), host.getName());
    }

    private static NamedIdObject<Long> findFarm(String name) throws KnownException {
        if (name == null) {
            return null;
        }
        // If several farms share the name, the first one the query returns is used; with none, the
        // message reads e.g. No farm is named "f1" for the name f1.
        Collection<FarmLocal> farms = Entity.FARM.executeQL("SELECT OBJECT(f) FROM Farm f WHERE f.name = ?1", name);
        if (farms.isEmpty()) {
            throw new KnownException(String.format(MSG_NO_FARM, name));
        }
        FarmLocal farm = farms.iterator().next();
        return NamedIdObject.Factory.create(farm.getId(), farm.getName());
    }

    private static DomainLocal findDomainByAccountNum(String accountNum) throws KnownException {
        // The account number is matched through the domain's partition's account, and the first
        // domain returned wins when the account has several.
        Collection<DomainLocal> domains = Entity.DOMAIN.executeQL(
                "SELECT OBJECT(d) FROM Domain d WHERE d.partition.account.num = ?1", accountNum);
        if (domains.isEmpty()) {
            throw new KnownException(String.format(MSG_NO_DOMAIN_OF_ACCOUNT, accountNum));
        }
        return domains.iterator().next();
    }
}
