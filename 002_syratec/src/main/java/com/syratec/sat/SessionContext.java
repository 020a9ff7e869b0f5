/*
 * Pairs a Hibernate session with the JDBC connection it was opened on, passes named-query and
 * by-id lookups straight to the session, and closes both together, for example at the end of a
 * try-with-resources block.
 */
package com.syratec.sat;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * An ORM session on a domain's database, with the connection it runs on; closing it closes
 * both.
 */
public class SessionContext implements AutoCloseable {

    private final Session session;
    private final Connection connection;

    public SessionContext(Session session, Connection connection) {
        this.session = session;
        this.connection = connection;
    }

    public Session getSession() {
        return session;
    }

    @SuppressWarnings("rawtypes")
    public Query getNamedQuery(String queryName) {
        return session.getNamedQuery(queryName);
    }

    public <T> T get(Class<T> entityClass, Serializable id) {
        return session.get(entityClass, id);
    }

    @Override
    public void close() {
        // The connection is closed in finally, so it is released even when closing the session
        // throws; a null connection is skipped, and an SQLException from it is rethrown unchecked.
        try {
            session.close();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    throw new IllegalStateException("cannot close the connection", e);
                }
            }
        }
    }
}
