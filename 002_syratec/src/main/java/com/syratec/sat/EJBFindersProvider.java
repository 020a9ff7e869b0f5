/*
 * Looks up single users, hosts, tenant features and number categories, turning a failed lookup
 * into DBObjectNotFoundException that names the kind of object. Lookups by name call the local
 * homes' findByName, lookups by id go through Entity.find, and the host lookup by role adds a role
 * check on top of a found host.
 */
package com.syratec.sat;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NumberCategoryLocal;
import com.syratec.inf.interfaces.NumberCategoryLocalHome;
import com.syratec.inf.interfaces.TenantFeatureLocal;
import com.syratec.inf.interfaces.TenantFeatureLocalHome;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.sat.ejb.LocalHomes;

import javax.ejb.FinderException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Finders of single entities that fail with {@link DBObjectNotFoundException}; a component, so
 * tests can put another in its place.
 */
@Name("finders")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class EJBFindersProvider {

    /**
     * Private entities for two kinds that have no constant in Entity; they reuse Entity.find and
     * its not-found handling.
     */
    private static final Entity<TenantFeatureLocalHome, TenantFeatureLocal, Long> TENANT_FEATURE =
            new Entity<>("Tenant Feature", "TenantFeature", TenantFeatureLocalHome.class);
    private static final Entity<NumberCategoryLocalHome, NumberCategoryLocal, Long> NUMBER_CATEGORY =
            new Entity<>("Number Category", "NumberCategory", NumberCategoryLocalHome.class);

    public UserMainLocal findUserByName(String name) throws DBObjectNotFoundException {
        try {
            return LocalHomes.getUserMainHome(true).findByName(name);
        } catch (FinderException e) {
            // The name is reported as the id, so the message reads "User with id <name> not
            // found".
            throw new DBObjectNotFoundException(name, "User", e);
        }
    }

    public HostLocal findHostByName(String name) throws DBObjectNotFoundException {
        try {
            return LocalHomes.getHome(HostLocalHome.class, true).findByName(name);
        } catch (FinderException e) {
            throw new DBObjectNotFoundException(name, Entity.SERVER.getObjectType(), e);
        }
    }

    /** The host of that id, when it has the role. */
    public HostLocal findHostByIdAndRole(Long id, HostRole role) throws DBObjectNotFoundException {
        // Entity.find already fails for a null or unknown id; a host that exists but lacks the
        // role is reported as not found too, with the role's text put before the object type.
        HostLocal host = Entity.SERVER.find(id);
        if (!host.getRoleEnums().contains(role)) {
            throw new DBObjectNotFoundException(id, role + " " + Entity.SERVER.getObjectType());
        }
        return host;
    }

    public TenantFeatureLocal findTenantFeatureById(Long id) throws DBObjectNotFoundException {
        return TENANT_FEATURE.find(id);
    }

    public NumberCategoryLocal findNumberCategoryById(Long id) throws DBObjectNotFoundException {
        // A null id gives null here, rather than the exception Entity.find throws for it.
        return id == null ? null : NUMBER_CATEGORY.find(id);
    }
}
