package com.syratec.inf.ejb;

import com.syratec.ha.interfaces.HAStatusLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.interfaces.VccConfigLocalHome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds the local homes of the server's entities in JNDI, where each is bound under the fully
 * qualified name of its home interface. A home found once is kept and given again when the caller
 * asks for a cached one.
 */
public class LocalHomes {

    /**
     * Shared by all callers and threads, hence a concurrent map. It is keyed by home interface,
     * and entries are never removed.
     */
    private static final Map<Class<?>, EJBLocalHome> CACHE = new ConcurrentHashMap<Class<?>, EJBLocalHome>();

    /**
     * Protected so subclasses may add accessors; every member here is static.
     */
    protected LocalHomes() {
    }

    /**
     * The local home of the given interface.
     *
     * @param cached whether a home found before may be given instead of a new lookup
     * @throws IllegalStateException when no such home is bound
     */
    public static <T extends EJBLocalHome> T getHome(Class<T> homeInterface, boolean cached) {
        // With cached false the lookup always runs, and its result replaces any cached home, so
        // later cached calls see the fresh one.
        if (cached) {
            EJBLocalHome home = CACHE.get(homeInterface);
            if (home != null) {
                return homeInterface.cast(home);
            }
        }
        try {
            // A new context for each lookup, closed in finally even when the lookup or the cast
            // fails.
            InitialContext context = new InitialContext();
            try {
                // The JNDI name is the interface's fully qualified name. A bound object of another
                // type makes cast throw ClassCastException, which is not turned into
                // IllegalStateException.
                T home = homeInterface.cast(context.lookup(homeInterface.getName()));
                CACHE.put(homeInterface, home);
                return home;
            } finally {
                context.close();
            }
        } catch (NamingException e) {
            throw new IllegalStateException("No local home " + homeInterface.getName(), e);
        }
    }

    public static DomainLocalHome getDomainHome(boolean cached) {
        return getHome(DomainLocalHome.class, cached);
    }

    public static PartitionLocalHome getPartitionHome(boolean cached) {
        return getHome(PartitionLocalHome.class, cached);
    }

    public static UserMainLocalHome getUserMainHome(boolean cached) {
        return getHome(UserMainLocalHome.class, cached);
    }

    public static ClusterMemberLocalHome getClusterMemberHome(boolean cached) {
        return getHome(ClusterMemberLocalHome.class, cached);
    }

    public static CountryCodeLocalHome getCountryCodeHome(boolean cached) {
        return getHome(CountryCodeLocalHome.class, cached);
    }

    public static DomainWSLimitLocalHome getDomainWSLimitHome(boolean cached) {
        return getHome(DomainWSLimitLocalHome.class, cached);
    }

    public static SipEntityRankLocalHome getSipEntityRankHome(boolean cached) {
        return getHome(SipEntityRankLocalHome.class, cached);
    }

    public static VccConfigLocalHome getVccConfigHome(boolean cached) {
        return getHome(VccConfigLocalHome.class, cached);
    }

    /** The home of the high availability status, looked up once and kept. */
    public static HAStatusLocalHome getHAStatusHome() {
        return getHome(HAStatusLocalHome.class, true);
    }
}
