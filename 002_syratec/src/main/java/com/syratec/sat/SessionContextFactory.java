package com.syratec.sat;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Opens ORM sessions on the database of a domain (the one its core host's database info
 * names), with the session factory of the customer entities bound in JNDI.
 */
@Name("sessionContextFactory")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SessionContextFactory {

    /** The JNDI name of the session factory of the customer entities. */
    public static final String SESSION_FACTORY = "java:/CustomerSessionFactory";

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    public SessionContext create(Long domainId) throws DBObjectNotFoundException {
        // A missing domain fails here with DBObjectNotFoundException, before any connection is
        // opened.
        DomainLocal domain = domainEntity.find(domainId);
        Connection connection = null;
        try {
            connection = DBCon.getCustomerConnection(domain.getDomainHost().getDbInfo());
            // The session is given this connection rather than taking one from the factory;
            // SessionContext closes both.
            Session session = lookupSessionFactory().withOptions().connection(connection).openSession();
            return new SessionContext(session, connection);
        } catch (NamingException | SQLException | RuntimeException e) {
            // The caller gets no SessionContext on failure, so the connection would stay open
            // unless closed here.
            closeQuietly(connection);
            throw new IllegalStateException("cannot open a session on the database of domain " + domainId, e);
        }
    }

    private static SessionFactory lookupSessionFactory() throws NamingException {
        InitialContext context = new InitialContext();
        try {
            return (SessionFactory) context.lookup(SESSION_FACTORY);
        } finally {
            // Closes the naming context only; the looked-up session factory stays usable.
            context.close();
        }
    }

    private static void closeQuietly(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignored) {
                // the failure that led here is the one reported
            }
        }
    }
}
