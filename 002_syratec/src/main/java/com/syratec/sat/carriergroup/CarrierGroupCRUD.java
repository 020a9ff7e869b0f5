/*
 * Conversation-scoped Seam bean that configures the generic CRUDBean for carrier groups, using a
 * search item, an auditable composite handler, a permission target and UI ids. It registers itself
 * as its own listener so the nested PstnNetCauseMappingCRUD always matches the item being edited:
 * onBegin rebuilds it from that item, and onFinalize replaces it with an empty one.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUD;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("carrierGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class CarrierGroupCRUD extends CRUDBean<CarrierGroupCompositeCRUDItem, CarrierGroupSearchItem, CarrierGroupSearchItem, Long>
        implements CRUDBeanListener<CarrierGroupCompositeCRUDItem> {

    private PstnNetCauseMappingCRUD pstnNetCauseMappingCRUD;

    public CarrierGroupCRUD() {
        super(new CarrierGroupSearcher(), new CarrierGroupSearchItem(), CRUDHandlerFactory.auditable(CarrierGroupCompositeCRUDHandler.class),
                SatPermissionTarget.CARRIER_GROUP, CRUDBean.UIIds.create(SatEntity.CARRIER_GROUP));

        registerSearchParams("carrierId");
        // This runs before any item is begun, so the getter never returns null.
        initRelationsCRUD(null);
        // Ids that arrive as strings are parsed with Long.valueOf, so non-numeric text throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(CarrierGroupCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }
    
    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(CarrierGroupCompositeCRUDItem item) {
        // With a null item the child gets true and no mappings; with an unsaved item (id null) it
        // gets true plus that item's list; with a saved item it gets false.
        pstnNetCauseMappingCRUD = item == null ? new PstnNetCauseMappingCRUD(true, null) : new PstnNetCauseMappingCRUD(item.getId() == null, item.getPstnNetCauseMappings());
    }

    public PstnNetCauseMappingCRUD getPstnNetCauseMappingCRUD() {
        return pstnNetCauseMappingCRUD;
    }
}
