/*
 * Conversation-scoped Seam bean that handles SBC entities through the generic long-key CRUD base
 * and keeps a nested CRUD for the entity's endpoints and one for its trunk groups. Being its own
 * listener, it rebuilds both nested CRUDs around an item's lists when work on that item begins,
 * and swaps in empty ones when work finishes.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUD;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sbcEntityCRUD")
@Scope(ScopeType.CONVERSATION)
public class SBCEntityCRUD extends CRUDBeanLongKey<SBCEntityCompositeCRUDItem, SBCEntitySearchItem, SBCEntitySearchItem>
    implements CRUDBeanListener<SBCEntityCompositeCRUDItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSBCEntity", "mpNewSBCEntity");

    private SBCEntityEndpointCRUD endpointCRUD;
    private SBCEntityTrunkGroupCRUD trunkGroupCRUD;

    public SBCEntityCRUD() {
        super(new SBCEntitySearcher(), new SBCEntitySearchItem(), CRUDHandlerFactory.auditable(SBCEntityCompositeCRUDHandler.class),
            SatPermissionTarget.SBC_ENTITY, UI_IDS, SBCEntityLocal.class);

        // Builds empty nested CRUDs so both getters return non-null before any item is begun.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(SBCEntityCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    /**
     * The first argument is true when there is no item or the item has no id yet; for an existing
     * item the nested CRUDs get its endpoint and trunk-group lists.
     */
    private void initRelationsCRUD(SBCEntityCompositeCRUDItem item) {
        endpointCRUD = item == null ?
            new SBCEntityEndpointCRUD(true, null) :
            new SBCEntityEndpointCRUD(item.getId() == null, item.getEndpoints());
        trunkGroupCRUD = item == null ?
            new SBCEntityTrunkGroupCRUD(true, null) :
            new SBCEntityTrunkGroupCRUD(item.getId() == null, item.getTrunkGroups());
    }

    public SBCEntityEndpointCRUD getEndpointCRUD() {
        return endpointCRUD;
    }
    public SBCEntityTrunkGroupCRUD getTrunkGroupCRUD() {
        return trunkGroupCRUD;
    }
}
