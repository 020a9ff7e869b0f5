package com.syratec.sat;

import com.syratec.sat.audit.LoggerDefinition;

/**
 * A kind of entity that the console edits: its local home, how it is found by id, its name as
 * shown to users and in QL, and the operation log actions of its changes.
 *
 * @param <H> the local home
 * @param <L> the local (entity) interface
 * @param <K> the id type
 */
public interface IEntity<H, L, K> {

    /**
     * Entity fails here with IllegalStateException for a kind made without a home class, and so
     * its find does too.
     */
    H getHome();

    /** The entity of that id; fails when there is none. */
    L find(K id) throws DBObjectNotFoundException;

    /** The name of the kind of entity as users read it, e.g. "Domain". */
    String getObjectType();

    /** The abstract schema name of the entity in QL. */
    String getBeanName();

    LoggerDefinition getLoggerDefinition();
}
