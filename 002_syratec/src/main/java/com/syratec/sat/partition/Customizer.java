/*
 * Every method here reaches its surroundings at call time: the logged-in user and the message
 * component are fetched from Seam anew on each call, entities are found through JNDI, and nothing
 * is cached between calls. The six find methods share one generic lookup that calls
 * findByPrimaryKey by reflection on the named local home. The auditing collector gathers property
 * changes one at a time and writes them as a single operation-log entry when logChanges is called.
 */
package com.syratec.sat.partition;

import com.syratec.inf.AccountUpdatedNotification;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.Application;
import com.syratec.logging.interfaces.ITransactionChangesCollector;
import com.syratec.logging.objectlogger.ObjectUpdateLogger;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.audit.LogAuditor;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * What the account properties page takes from its surroundings: the logged-in user's roles and
 * permissions, the page's messages, the change log and notifications of the account, and the
 * related objects that the page picks by id.
 */
class Customizer {

    /**
     * Shared by the object update logger and by every audit entry the collector writes, as the
     * object type.
     */
    static final String OBJECT_TYPE = "Account";
    /**
     * The audit action used when the update is not synced; ACTION_UPDATE_AND_SYNC is used when it
     * is.
     */
    static final String ACTION_UPDATE = "Update";
    static final String ACTION_UPDATE_AND_SYNC = "Update and Sync";

    PartitionPropertiesItem loadPartitionPropertiesItem(PartitionLocal partition) {
        return new PartitionPropertiesItem(partition);
    }

    boolean hasRole(String role) {
        return user().getRoles().contains(role);
    }

    boolean hasPermission(SatPermissionTarget target, SatPermissionAction action) {
        return user().hasPermission(target, action);
    }

    void addError(Exception e) {
        messages().addError(e);
    }

    void addError(String message, Object... args) {
        messages().addError(message, args);
    }

    void addInfo(String message, Object... args) {
        messages().addInfo(message, args);
    }

    AccountUpdatedNotification createAccountUpdatedNotification(Long partitionId) {
        return new AccountUpdatedNotification(partitionId);
    }

    ObjectUpdateLogger<PartitionLocal> createObjectUpdateLogger() {
        return new ObjectUpdateLogger<>(PartitionLocal.class, OBJECT_TYPE);
    }

    /** Collects the account's changes and writes them to the operation log of the user. */
    ITransactionChangesCollector createTransactionChangesCollector(Application app, boolean sync) {
        // The auditor takes the user name read at this call, and the sync flag picks the action
        // string: true gives "Update and Sync", false gives "Update".
        return new AuditingChangesCollector(new LogAuditor(user().getUserName()), app, sync ? ACTION_UPDATE_AND_SYNC : ACTION_UPDATE);
    }

    CompanyLocal findCompanyById(Long id) throws DBObjectNotFoundException {
        // Each finder passes the JNDI name of the home, and the object type that a not-found error
        // will name.
        return find("com.syratec.inf.interfaces.CompanyLocalHome", "Company", id, CompanyLocal.class);
    }

    PartitionGroupLocal findAccountGroupById(Long id) throws DBObjectNotFoundException {
        return find("com.syratec.inf.interfaces.PartitionGroupLocalHome", "Account Group", id, PartitionGroupLocal.class);
    }

    AnalyticsSpaceLocal findAnalyticsSpaceById(Long id) throws DBObjectNotFoundException {
        return find("com.syratec.inf.interfaces.AnalyticsSpaceLocalHome", "Analytics Space", id, AnalyticsSpaceLocal.class);
    }

    AccountProfileLocal findAccountProfileById(Long id) throws DBObjectNotFoundException {
        return find("com.syratec.inf.acct.interfaces.AccountProfileLocalHome", "Account Profile", id, AccountProfileLocal.class);
    }

    CodecProfileLocal findCodecProfileById(Long id) throws DBObjectNotFoundException {
        return find("com.syratec.inf.interfaces.CodecProfileLocalHome", "Codec Profile", id, CodecProfileLocal.class);
    }

    RegionLocal findRegionById(Long id) throws DBObjectNotFoundException {
        return find("com.syratec.inf.interfaces.RegionLocalHome", "Region", id, RegionLocal.class);
    }

    private static LoggedInUser user() {
        return SeamUtils.getLoggedInUser();
    }

    private static IFacesMessages messages() {
        // The component under "jsfMessages" is cast to IFacesMessages, so a component of another
        // type fails here with a ClassCastException.
        return (IFacesMessages) SeamUtils.getComponent("jsfMessages");
    }

    /**
     * The entity of that id, found by the findByPrimaryKey of its local home, which is bound in
     * JNDI under the home interface's name; a null id is no entity.
     */
    private static <L> L find(String homeName, String objectType, Long id, Class<L> localClass) throws DBObjectNotFoundException {
        // A null id returns null without any JNDI lookup, so callers must be ready for a null
        // result as well as for the exception.
        if (id == null) {
            return null;
        }
        try {
            InitialContext context = new InitialContext();
            try {
                Object home = context.lookup(homeName);
                // findByPrimaryKey(Long) is looked up on the home's runtime class, and its result
                // is cast to the requested local type.
                return localClass.cast(home.getClass().getMethod("findByPrimaryKey", Long.class).invoke(home, id));
            } finally {
                context.close();
            }
        } catch (InvocationTargetException e) {
            // The finder itself threw; whatever the cause was, it is reported as not found for
            // this id and object type.
            throw new DBObjectNotFoundException(id, objectType, e.getCause());
        } catch (NamingException | ReflectiveOperationException e) {
            throw new IllegalStateException("No local home " + homeName, e);
        }
    }

    /** Writes the collected changes as one entry of the operation log. */
    private static final class AuditingChangesCollector implements ITransactionChangesCollector {

        private final IAuditor auditor;
        private final Application app;
        private final String action;
        private final List<String> changes = new ArrayList<>();

        AuditingChangesCollector(IAuditor auditor, Application app, String action) {
            this.auditor = auditor;
            this.app = app;
            this.action = action;
        }

        @Override
        public void addChange(String objectName, String property, Object oldValue, Object newValue) {
            // Each change becomes one entry: for example, ("Account", "name", "a", "b") gives
            // Account.name: "a" -> "b", and null values print as null.
            changes.add(objectName + "." + property + ": \"" + oldValue + "\" -> \"" + newValue + "\"");
        }

        @Override
        public void logChanges() {
            // Nothing is written when no change was collected. The list is cleared after writing,
            // so a second call does not write the same entries again.
            if (!changes.isEmpty()) {
                auditor.audit(action, OBJECT_TYPE, null, app + ": " + String.join("; ", changes));
                changes.clear();
            }
        }
    }
}
