/*
 * Logs in with account read and update rights, creates server entities for every tenant feature
 * and for an account named Initech with its details, provider, domain and primary region, then
 * drives the properties page. The page loads the account, switches on external routing and saves.
 * A topic consumer opened before the save must receive one configuration update for that account
 * whose only event is externalRoutingFlagChanged. The page must then report success, and the
 * stored account found by name must have exactly that feature set.
 */
package com.syratec.sat.partition;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.inf.ConfigUpdateMessage;
import com.syratec.inf.ConfigUpdateUtils;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.TenantFeatureLocal;
import com.syratec.messenger.InvocationParams;
import com.syratec.sat.ConsoleSession;
import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An account's properties on the deployed console: a tenant feature switched on, stored and announced to the servers. */
class PartitionPropertiesBeanTest {

    /**
     * Shared by the test methods and set once in deploy; its id is what the page loads and what
     * the update message must carry.
     */
    static PartitionLocal account;

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("accounts", "ACCOUNT:READ,ACCOUNT:UPDATE");
        // Creates one feature entity per TenantFeature constant, keyed by its id, so any feature
        // the page switches on has a stored counterpart.
        for (TenantFeature feature : TenantFeature.values()) {
            ServerNaming.serverEntity(TenantFeatureLocal.class, Map.of("Id", feature.getId()));
        }
        ExtentsLocal extents = ServerNaming.serverEntity(ExtentsLocal.class, Map.of());
        AccountLocal details = ServerNaming.serverEntity(AccountLocal.class, Map.of("Extents", extents));
        ProviderLocal provider = ServerNaming.serverEntity(ProviderLocal.class, Map.of("Name", "Provider B"));
        DomainLocal domain = ServerNaming.serverEntity(DomainLocal.class, Map.of("Name", "initech"));
        // The account links the details with their extents, the provider, the domain and a US
        // region; its name is what the success message and the later findByName rely on.
        account = ServerNaming.serverEntity(PartitionLocal.class, Map.of("Name", "Initech", "Account", details, "Provider", provider,
                "Domain", domain, "PrimaryRegion", ServerNaming.serverEntity(RegionLocal.class, Map.of("Name", "US"))));
    }

    @Test
    void switchesOnATenantFeature() throws Exception {
        PartitionPropertiesBean page = page("partitionPropertiesBean");
        page.loadData(account.getId());
        // The feature map is keyed by the enum constant's name, so EXTERNAL_ROUTING goes in as a
        // string mapped to true.
        page.getPartitionPropertiesItem().getTenantFeatures().put(TenantFeature.EXTERNAL_ROUTING.name(), true);
        // The servers subscribe to the configuration updates.
        InitialContext naming = new InitialContext();
        // try-with-resources closes the connection, and with it the session and consumer, whether
        // or not an assertion inside fails.
        try (Connection connection = ((ConnectionFactory) naming.lookup(ConfigUpdateUtils.CONNECTION_FACTORY)).createConnection()) {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer server = session.createConsumer((Topic) naming.lookup(ConfigUpdateUtils.CONFIG_UPDATE_TOPIC));
            // The consumer exists and the connection is started before save, since a non-durable
            // topic subscriber only gets messages published while it is active; a consumer made
            // afterwards would miss the update.
            connection.start();
            page.save(false);
            // Waits at most 10000 ms; receive returns null on timeout, so a missing update fails
            // here with a NullPointerException rather than with an assertion message.
            ConfigUpdateMessage update = (ConfigUpdateMessage) ((ObjectMessage) server.receive(10000)).getObject();
            assertEquals(account.getId(), update.getObjectId());
            // Maps each event to its method name and compares whole lists, so an extra event or a
            // different order also fails.
            assertEquals(List.of("externalRoutingFlagChanged"), update.getEvents().stream().map(InvocationParams::getMethodName).collect(Collectors.toList()));
        }
        assertEquals(List.of("Account \"Initech\" has been successfully updated"), messages());
        // Reloads the account by name through the home instead of trusting the page, and compares
        // as a Set, so EXTERNAL_ROUTING must be the only stored feature.
        assertEquals(Set.of(TenantFeature.EXTERNAL_ROUTING), home(PartitionLocalHome.class).findByName("Initech").getTenantFeaturesSet());
    }
}
