/*
 * Wraps another CRUD handler and passes every call to it. After a create, update or delete
 * returns, it writes an audit record with the action taken from the logger definition, the object
 * type, the id and the item's String form. prepareNewItem and read are passed through without an
 * audit record. If the wrapped call throws, no record is written.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.IEntity;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.audit.LoggerDefinition;

/**
 * A CRUD handler that writes each change made through another handler to the operation log.
 *
 * @param <T> the item
 * @param <K> the id type
 */
public class AuditableCRUDHandler<T, K> implements CRUDHandler<T, K> {

    private final String objectType;
    private final LoggerDefinition loggerDefinition;
    private final CRUDHandler<T, K> handler;
    private final IAuditor auditor;

    /**
     * Object type and logger definition both come from the entity.
     */
    public AuditableCRUDHandler(IEntity<?, ?, K> entity, CRUDHandler<T, K> handler, IAuditor auditor) {
        this(entity.getObjectType(), entity.getLoggerDefinition(), handler, auditor);
    }

    public AuditableCRUDHandler(String objectType, LoggerDefinition loggerDefinition, CRUDHandler<T, K> handler, IAuditor auditor) {
        this.objectType = objectType;
        this.loggerDefinition = loggerDefinition;
        this.handler = handler;
        this.auditor = auditor;
    }

    @Override
    public T prepareNewItem() throws KnownException {
        return handler.prepareNewItem();
    }

    @Override
    public K create(T item) throws KnownException {
        // The audit runs only after the wrapped create returns, and it logs the id that create
        // returned.
        K id = handler.create(item);
        auditor.audit(loggerDefinition.getCreateAction(), objectType, id, String.valueOf(item));
        return id;
    }

    @Override
    public T read(K id) throws KnownException {
        return handler.read(id);
    }

    @Override
    public T update(T item) throws KnownException {
        T updated = handler.update(item);
        // The id comes from the item passed in, while the text comes from the returned item. The
        // id is null when the item is not a CRUDItem.
        auditor.audit(loggerDefinition.getUpdateAction(), objectType, idOf(item), String.valueOf(updated));
        return updated;
    }

    @Override
    public T delete(K id) throws KnownException {
        T deleted = handler.delete(id);
        // Logs the item as delete returned it, which is its state before removal.
        auditor.audit(loggerDefinition.getDeleteAction(), objectType, id, String.valueOf(deleted));
        return deleted;
    }

    private static Object idOf(Object item) {
        // Any object that is not a CRUDItem, including null, yields a null id.
        return item instanceof CRUDItem ? ((CRUDItem<?>) item).getId() : null;
    }
}
