/*
 * Provides host-name autocomplete: this application-scoped component builds HostSuggestion objects
 * that carry the injected homes, the transaction manager, an optional provider filter and the
 * shared cached limit. getSuggestions turns the typed text into a prefix pattern and, inside a
 * joinable transaction, queries at most the configured number of domain hosts. It then loads the
 * maintenance groups whose maintenance core host is one of those hosts. Each host becomes a
 * HostItem named after its host, marked primary unless it is such a core host, and the list is
 * sorted by name; a finder failure is logged and yields an empty list.
 */
package com.syratec.sat.host;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.TransactionManager;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("coreHostSuggestion")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class HostSuggestionFactory {
    /**
     * Used when the configuration has no hostSuggestionsLimit property.
     */
    private static final int DEFAULT_HOST_SUGGESTIONS_LIMIT = 64;
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

    @In
    private DomainHostLocalHome domainHostHome;

    @In
    private MaintenanceGroupLocalHome maintenanceGroupHome;

    @In
    private TransactionManager transactionManager;

    /**
     * CachedValue is given a one-minute TTL and a loader that reads hostSuggestionsLimit from
     * VccConfig, falling back to the default.
     */
    private final CachedValue<Integer> hostSuggestionsLimit = new CachedValue<>(CONFIG_CACHE_TTL_MSEC,
            () -> new VccConfig("com.syratec.sat.host.HostSuggestionFactory")
                    .getIntProperty("hostSuggestionsLimit", DEFAULT_HOST_SUGGESTIONS_LIMIT));

    public static final String ITEMS_SEPARATOR = ";";

    public String getItemsSeparator() {
        return ITEMS_SEPARATOR;
    }

    public HostSuggestion getSuggestion() {
        return getSuggestion(null);
    }

    /**
     * A null providerId means getSuggestions applies no provider filter; each call creates a new
     * HostSuggestion, but all of them share this factory's cached limit.
     */
    public HostSuggestion getSuggestion(Long providerId) {
        return new HostSuggestion(providerId, domainHostHome, maintenanceGroupHome, transactionManager, hostSuggestionsLimit);
    }

    /**
     * isPrimary is false when the host is the maintenance core host of some maintenance group.
     */
    public static final class HostItem {
        private final String name;
        private final boolean isPrimary;

        public String getName() {
            return name;
        }

        public boolean isPrimary() {
            return isPrimary;
        }

        public HostItem(String name, boolean isPrimary) {
            this.name = name;
            this.isPrimary = isPrimary;
        }
    }

    public static final class HostSuggestion {
        private static final Logger LOG = new Logger(HostSuggestion.class);
        private final CachedValue<Integer> hostSuggestionsLimit;
        private final Long providerId;
        private final DomainHostLocalHome domainHostHome;
        private final MaintenanceGroupLocalHome maintenanceGroupHome;
        private final TransactionManager transactionManager;

        public HostSuggestion(Long providerId, DomainHostLocalHome domainHostHome, MaintenanceGroupLocalHome maintenanceGroupHome,
                              TransactionManager transactionManager, CachedValue<Integer> hostSuggestionsLimit) {
            this.providerId = providerId;
            this.domainHostHome = domainHostHome;
            this.maintenanceGroupHome = maintenanceGroupHome;
            this.transactionManager = transactionManager;
            this.hostSuggestionsLimit = hostSuggestionsLimit;
        }

        public List<HostItem> getSuggestions(Object selector) {
            LOG.entering("getSuggestions", new Object[]{selector, providerId});

            // selector must be a String or null, since any other type fails the cast. Example:
            // "web" becomes "web%", a prefix match, while "web%" is kept as it is.
            String hostName = StrUtils.nullTrimStr((String) selector);
            if (hostName != null && !hostName.endsWith("%")) {
                hostName = hostName + "%";
            }

            QLBuilder hostQl = new QLBuilder();
            hostQl.addCaseInsensitiveLikeCondition("dh.host.name", hostName);
            if (providerId != null) {
                hostQl.addEqualsCondition("dh.host.provider.id", providerId);
            }
            // The limit caps the host rows, so at most that many suggestions come back.
            String hostQuery = QLUtils.getSelectQuery("DomainHost", "dh",
                    hostQl.getQLCondition(), null, null, hostSuggestionsLimit.get(), false);
            // The transaction is closed however the block exits, including the early return on no
            // hosts.
            try (Transaction tx = transactionManager.beginJoinableTransaction()) {
                Collection<DomainHostLocal> hosts = domainHostHome.executeQL(hostQuery, hostQl.getParamsArray());
                // Returning here skips the maintenance-group query, which would otherwise be built
                // from an empty id list.
                if (hosts.isEmpty()) {
                    return Collections.emptyList();
                }
                QLBuilder mgQl = new QLBuilder();
                // A single query matches every group whose core host id equals any of the found
                // hosts' ids.
                mgQl.addEqualsToAnyCondition("mg.maintenanceCoreHost.id", hosts.stream()
                        .map(DomainHostLocal::getId).collect(Collectors.toList()));
                String mgQuery = QLUtils.getSelectQuery("MaintenanceGroup",
                        "mg", mgQl.getQLCondition());
                Collection<MaintenanceGroupLocal> maintenanceGroups = maintenanceGroupHome.executeQL(mgQuery, mgQl.getParamsArray());
                // Holds the ids of domain hosts that act as maintenance core hosts. Example: with
                // hosts 5 and 7 and a group on 7, host 5 is primary and host 7 is not.
                Set<Long> mgIds = maintenanceGroups.stream()
                        .map(mg -> mg.getMaintenanceCoreHost().getId()).collect(Collectors.toSet());

                List<HostItem> items = hosts.stream()
                        .map(h -> new HostItem(h.getHost().getName(), !mgIds.contains(h.getId())))
                        .sorted(Comparator.comparing(HostItem::getName))
                        .collect(Collectors.toList());

                return items;
            } catch (FinderException ex) {
                LOG.warn(ex);

            }
            return Collections.emptyList();
        }
    }
}
