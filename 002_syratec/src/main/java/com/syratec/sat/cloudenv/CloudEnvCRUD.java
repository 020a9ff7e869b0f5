/*
 * Seam conversation-scoped bean that searches and edits cloud environments through the generic
 * CRUDBean, using a handler obtained from CRUDHandlerFactory.auditable. It also owns two child
 * CRUD beans, one for the environment's properties and one for its clients. It registers itself as
 * its own listener, so these children are rebuilt from the item in onBegin and replaced by
 * item-less beans in onFinalize.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.cloudclient.CloudClientCRUD;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUD;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("cloudEnvCRUD")
@Scope(ScopeType.CONVERSATION)
public class CloudEnvCRUD extends CRUDBean<CloudEnvCompositeCRUDItem, CloudEnvSearchItem, CloudEnvSearchItem, Long> implements CRUDBeanListener<CloudEnvCompositeCRUDItem> {

    private static final UIIds UI_IDS = UIIds.create(SatEntity.CLOUD_ENV);

    @Getter
    private CloudEnvPropertyCRUD cloudEnvPropertyCRUD;
    @Getter
    private CloudClientCRUD cloudClientCRUD;

    public CloudEnvCRUD() {
        super(
                new CloudEnvSearcher(),
                new CloudEnvSearchItem(),
                CRUDHandlerFactory.auditable(CloudEnvCompositeCRUDHandler.class),
                SatPermissionTarget.CLOUD_ENV,
                UI_IDS,
                CloudEnvLocal.class
        );
        // Ids given as strings are parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
        // Creates both child beans before any item is loaded, so their getters return objects from
        // construction on.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(CloudEnvCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(CloudEnvCompositeCRUDItem item) {
        // The first argument is true when there is no item or its id is null, meaning an unsaved
        // environment. Otherwise the item's own ChangeLogLists are handed over, so both child
        // beans work on the lists held inside the composite item.
        cloudEnvPropertyCRUD = item == null ? new CloudEnvPropertyCRUD(true, null) : new CloudEnvPropertyCRUD(item.getId() == null, item.getProperties());
        cloudClientCRUD = item == null ? new CloudClientCRUD(true, null) : new CloudClientCRUD(item.getId() == null, item.getClients());
    }

}
