package com.syratec.cc.interfaces;

import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the entity homes that the server binds per partition: in JNDI under the home
 * interface's name followed by "/" and the partition id.
 */
final class PartitionHomes {

    private PartitionHomes() {
    }

    static <T extends EJBLocalHome> T lookup(Class<T> homeInterface, Long partitionId) {
        // For example, a home interface a.b.CHome in partition 7 is looked up as "a.b.CHome/7". A
        // null partition id gives "a.b.CHome/null".
        String name = homeInterface.getName() + "/" + partitionId;
        try {
            InitialContext context = new InitialContext();
            try {
                // Throws ClassCastException when the bound object is not of the requested home
                // type.
                return homeInterface.cast(context.lookup(name));
            } finally {
                // The context is closed whether or not the lookup succeeds; the returned home
                // stays usable.
                context.close();
            }
        } catch (NamingException e) {
            // Lookup failures become unchecked, so callers need no NamingException handling.
            throw new IllegalStateException("No local home " + name, e);
        }
    }
}
