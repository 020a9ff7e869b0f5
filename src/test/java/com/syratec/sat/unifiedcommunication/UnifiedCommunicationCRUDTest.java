package com.syratec.sat.unifiedcommunication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.interfaces.SatPermissionLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.LoggedInUser;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.security.Identity;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Does the host's part for the console's unified communication page: a record is created through
 * the page component, and an edit of a record that someone else changed meanwhile is refused.
 */
class UnifiedCommunicationCRUDTest {

    private static final Map<String, Object> JNDI = new HashMap<>();
    private static final Map<Long, Map<String, Object>> ROWS = new HashMap<>();

    /** The naming service of the test: the objects bound in {@link #JNDI}. */
    public static final class Naming implements InitialContextFactory {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            return fake(Context.class, Map.of("lookup", (Function<Object[], Object>) a -> JNDI.get(a[0])));
        }
    }

    @BeforeAll
    static void deploy() {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
        JNDI.put("java:comp/UserTransaction", fake(UserTransaction.class, Map.of("Status", Status.STATUS_NO_TRANSACTION)));
        Map<String, Object> user = new HashMap<>(Map.of("Id", 7L, "Name", "operator", "IndividualRoles", List.of(),
                "SatSpecialPermissions", List.of()));
        user.put("SatPermissions", List.of(permission("CREATE"), permission("UPDATE")));
        JNDI.put(UserMainLocalHome.class.getName(), fake(UserMainLocalHome.class,
                Map.of("findByName", (Function<Object[], Object>) a -> fake(UserMainLocal.class, user))));
        Map<String, Object> home = new HashMap<>();
        home.put("create", (Function<Object[], Object>) a -> {
            Map<String, Object> row = new HashMap<>(Map.of("Id", ROWS.size() + 1L, "EntityVersion", "1", "Fields", List.of()));
            row.put("Name", a[0]);
            row.put("UiName", a[1]);
            ROWS.put((Long) row.get("Id"), row);
            return fake(UnifiedCommunicationLocal.class, row);
        });
        home.put("findByPrimaryKey", (Function<Object[], Object>) a -> fake(UnifiedCommunicationLocal.class, ROWS.get(a[0])));
        JNDI.put(UnifiedCommunicationLocalHome.class.getName(), fake(UnifiedCommunicationLocalHome.class, home));

        // In place of Seam's deployment scan and its login.
        Component.register(UnifiedCommunicationCRUD.class);
        Component.register(LoggedInUser.class);
        Component.register(TransactionManager.class);
        Component.register(FacesMessagesImpl.class);
        Identity.instance().acceptExternallyAuthenticatedPrincipal(() -> "operator");
    }

    @AfterAll
    static void undeploy() {
        for (ScopeType scope : ScopeType.values()) {
            Component.endScope(scope);
        }
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    }

    @Test
    void createsARecordAndRefusesAStaleEdit() {
        UnifiedCommunicationCRUD page = (UnifiedCommunicationCRUD) Component.getInstance("unifiedCommunicationCRUD");
        page.beginCreate();
        assertTrue(page.isEditing(), () -> messages().toString());
        page.getEditingItem().getGeneralItem().setMetaName("  crm ");
        page.getEditingItem().getGeneralItem().setUiName("CRM");
        assertTrue(page.save(), () -> messages().toString());
        assertFalse(page.isEditing());
        Map<String, Object> row = ROWS.get(1L);
        assertEquals("crm", row.get("Name"));
        assertEquals("CRM", row.get("UiName"));

        page.beginEdit("1");
        page.getEditingItem().getGeneralItem().setUiName("Customer records");
        row.put("EntityVersion", "2"); // another operator saved the record meanwhile
        assertFalse(page.save());
        assertEquals("CRM", row.get("UiName"));
        assertEquals(List.of("Unified Communication has been modified by another user. Reload it and apply your changes again."),
                messages());
    }

    private static List<String> messages() {
        return ((FacesMessagesImpl) Component.getInstance("jsfMessages")).getMessages().stream()
                .map(FacesMessage::getSummary).collect(Collectors.toList());
    }

    private static SatPermissionLocal permission(String action) {
        return fake(SatPermissionLocal.class, Map.of("Target", "UNIFIED_COMMUNICATION", "Action", action));
    }

    /** An object of the interface over the state: getX/setX read and write X; other calls run the function of their name. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> state) {
        return type.cast(Proxy.newProxyInstance(UnifiedCommunicationCRUDTest.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            switch (name) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return type.getSimpleName() + state;
            default: break;
            }
            if (name.startsWith("set") && args != null && args.length == 1) {
                state.put(name.substring(3), args[0]);
                return null;
            }
            Object value = state.get(name.startsWith("get") ? name.substring(3) : name);
            return value instanceof Function ? ((Function<Object[], Object>) value).apply(args) : value;
        }));
    }
}
