/*
 * Reads a domain's three WFO adapter addresses in one transaction and tries a TCP connection to
 * each address that is set, giving one status line per adapter in a fixed order: primary RIS,
 * secondary RIS, enterprise manager. A blank address leaves its adapter out, so the caller always
 * gets at least one line: a note that no adapter is configured, or the lookup error when the
 * domain does not exist. A bit of the domain's WFM flags decides, for each address, the scheme
 * assumed when the address has none.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Finds out whether the WFO adapters that a domain is set up with (primary and secondary RIS,
 * enterprise manager) answer: each configured address is connected to, with the domain's HTTPS
 * setting choosing the default port.
 */
@Name("verintStatusProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class VerintStatusProvider {

    private static final Logger LOG = new Logger(VerintStatusProvider.class);

    static final String STATUS_AVAILABLE = "Available";
    /**
     * The %s takes the reason, either an invalid address or the message of the exception that made
     * the check fail.
     */
    static final String STATUS_UNAVAILABLE = "Unavailable: %s";
    static final String STATUS_NOT_CONFIGURED = "No WFO adapters are configured";
    /**
     * Bounds only the connect step of each check, so with three adapters that do not answer, the
     * call can wait about 15 seconds.
     */
    static final int CONNECT_TIMEOUT_MS = 5000;

    @In
    private TransactionManager transactionManager;

    private final IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    public List<VerintWfoStatusItem> getStatus(long domainId) {
        List<VerintWfoStatusItem> result = new ArrayList<>();
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            DomainLocal domain = domainEntity.find(domainId);
            long flags = domain.getWfmVerintFlags();
            // The flag bit goes in as the https argument, which matters only for an address
            // written without a scheme.
            addStatus(result, "Primary RIS", domain.getWfmPrimaryRisAddress(), FlagsUtil.isSet(flags, 60));
            addStatus(result, "Secondary RIS", domain.getWfmSecondaryRisAddress(), FlagsUtil.isSet(flags, 62));
            addStatus(result, "Enterprise Manager", domain.getWfmEmAddress(), FlagsUtil.isSet(flags, 61));
        } catch (DBObjectNotFoundException e) {
            // Not caught by the catch below: the list now has a line, so the not-configured note
            // is not added.
            result.add(new VerintWfoStatusItem(null, e.getMessage()));
        }
        if (result.isEmpty()) {
            result.add(new VerintWfoStatusItem(null, STATUS_NOT_CONFIGURED));
        }
        return result;
    }

    private static void addStatus(List<VerintWfoStatusItem> result, String adapter, String address, boolean https) {
        // A null, empty or whitespace-only address means the adapter is not set up, and it gets no
        // line.
        if (StringUtils.isBlank(address)) {
            return;
        }
        result.add(new VerintWfoStatusItem(adapter, check(address.trim(), https)));
    }

    static String check(String address, boolean https) {
        try {
            URI uri = URI.create(address.contains("://") ? address : (https ? "https://" : "http://") + address);
            if (uri.getHost() == null) {
                return String.format(STATUS_UNAVAILABLE, "invalid address " + address);
            }
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
            // Only a TCP connect is tried, with no HTTP request; try-with-resources closes the
            // socket on both success and failure.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
                return STATUS_AVAILABLE;
            }
        } catch (IOException | RuntimeException e) {
            LOG.debug("WFO adapter " + address + " does not answer: " + e);
            return String.format(STATUS_UNAVAILABLE, e.getMessage());
        }
    }
}
