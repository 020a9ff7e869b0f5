/*
 * Writes a cloud environment and its properties and clients to the EJB layer in one step. On
 * create, the environment is made from its name, its general attributes are filled in, and every
 * current property and client is added. On update, the environment's version is checked and its
 * attributes are set. The change logs are then applied in the order property removals, property
 * updates, client removals, client updates, and last the added properties and clients. Child rows
 * are looked up only among the environment's own properties and clients, so an id that belongs to
 * another environment is not found.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
import com.syratec.sat.crud.ChildEntities;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes cloud environments together with their properties and
 * clients: the general attributes are written to the environment, and the properties and clients
 * added, changed or removed in the item's change logs are written to the environment's ones.
 */
public class CloudEnvCompositeCRUDHandler
        extends EJBCRUDHandler<CloudEnvLocalHome, CloudEnvLocal, CloudEnvCompositeCRUDItem, Long> {

    /**
     * Type names of the child rows, used for lookups, version checks and the texts of their
     * errors.
     */
    static final String PROPERTY = "Cloud Environment Property";
    static final String CLIENT = "Cloud Client";

    public CloudEnvCompositeCRUDHandler() {
        super(Entity.CLOUD_ENV, CloudEnvCompositeCRUDItem::new);
    }

    @Override
    public CloudEnvCompositeCRUDItem prepareNewItem() {
        return new CloudEnvCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(CloudEnvCompositeCRUDItem item) throws CreateException, KnownException {
        // Only the name goes to the home's create; the other general attributes are set by
        // fillGeneral right after.
        CloudEnvLocal local = getLocalHome().create(item.getGeneralItem().getName());
        fillGeneral(local, item.getGeneralItem());
        // A new environment has no stored children, so every current property and client is added
        // rather than replaying the change logs.
        for (CloudEnvPropertyCRUDItem property : item.getProperties().getCurrent()) {
            local.addProperty(property.getName(), property.getValue());
        }
        for (CloudClientCRUDItem client : item.getClients().getCurrent()) {
            local.addClient(idOf(client), client.getClientId(), client.getClientSecret());
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(CloudEnvLocal local, CloudEnvCompositeCRUDItem item) throws KnownException {
        CloudEnvGeneralCRUDItem general = item.getGeneralItem();
        // Runs before the name and attributes are written, so if the check fails the environment
        // has not been changed in this call.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        local.setName(general.getName());
        fillGeneral(local, general);

        for (CloudEnvPropertyCRUDItem property : item.getProperties().getRemoved()) {
            // An item without an id has no stored row, so there is nothing to remove for it.
            if (property.getId() != null) {
                // The property is found by id among this environment's properties, and then
                // removed.
                ChildEntities.remove(ChildEntities.find(local.getProperties(), CloudEnvPropertyLocal::getId, property.getId(), PROPERTY), PROPERTY);
            }
        }
        for (CloudEnvPropertyCRUDItem property : item.getProperties().getUpdated()) {
            CloudEnvPropertyLocal propertyLocal = ChildEntities.find(local.getProperties(), CloudEnvPropertyLocal::getId, property.getId(), PROPERTY);
            // Each property carries its own version, checked before its name and value are
            // overwritten.
            OptimisticLockException.check(PROPERTY, propertyLocal.getEntityVersion(), property.getEntityVersion());
            propertyLocal.setName(property.getName());
            propertyLocal.setValue(property.getValue());
        }
        for (CloudClientCRUDItem client : item.getClients().getRemoved()) {
            // Same rule as for properties: only clients with an id have a stored row to remove.
            if (client.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getClients(), CloudClientLocal::getId, client.getId(), CLIENT), CLIENT);
            }
        }
        for (CloudClientCRUDItem client : item.getClients().getUpdated()) {
            CloudClientLocal clientLocal = ChildEntities.find(local.getClients(), CloudClientLocal::getId, client.getId(), CLIENT);
            // Each client carries its own version, checked before its type, client id and secret
            // are overwritten.
            OptimisticLockException.check(CLIENT, clientLocal.getEntityVersion(), client.getEntityVersion());
            // The type is stored by id, and is null when no client type is chosen.
            clientLocal.setClientTypeId(idOf(client));
            clientLocal.setClientId(client.getClientId());
            clientLocal.setClientSecret(client.getClientSecret());
        }
        // Only the adds can raise CreateException, which doUpdate does not declare, so it is
        // rethrown as a KnownException.
        try {
            for (CloudEnvPropertyCRUDItem property : item.getProperties().getAdded()) {
                local.addProperty(property.getName(), property.getValue());
            }
            for (CloudClientCRUDItem client : item.getClients().getAdded()) {
                local.addClient(idOf(client), client.getClientId(), client.getClientSecret());
            }
        } catch (CreateException e) {
            // Gives, for example, "Cannot update <environment type>: <reason>" for a failed add of
            // either a property or a client.
            throw new KnownException("Cannot update " + getEntity().getObjectType() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Sets the attributes that create and update share; the name is not among them because create
     * passes it to the home. A missing auth type is stored as a null id.
     */
    private static void fillGeneral(CloudEnvLocal local, CloudEnvGeneralCRUDItem general) {
        local.setAuthTypeId(general.getAuthType() == null ? null : general.getAuthType().getId());
        local.setAuthUri(general.getAuthURI());
        local.setServiceUri(general.getServiceBaseURI());
    }

    /**
     * Client type id of the item, or null when no type is chosen; used both when adding and when
     * updating a client.
     */
    private static Long idOf(CloudClientCRUDItem client) {
        return client.getClientType() == null ? null : client.getClientType().getId();
    }
}
