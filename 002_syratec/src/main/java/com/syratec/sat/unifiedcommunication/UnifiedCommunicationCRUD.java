/*
 * Seam conversation-scoped bean that runs search, create and edit of unified communication records
 * through the shared CRUD base and keeps a field editor in step with the item being edited. The
 * constructor passes a searcher, an auditable handler, a permission target and dialog ids to the
 * base, then registers itself as listener. onBegin and onFinalize then rebuild the field editor
 * around each edit session.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("unifiedCommunicationCRUD")
@Scope(ScopeType.CONVERSATION)
public class UnifiedCommunicationCRUD extends CRUDBean<UnifiedCommunicationCompositeCRUDItem, UnifiedCommunicationSearchItem,
        UnifiedCommunicationSearchItem, Long> implements CRUDBeanListener<UnifiedCommunicationCompositeCRUDItem> {
    private static final UIIds UI_IDS = new UIIds("mpEditUnifiedCommunication", "mpCreateUnifiedCommunication");
    private UnifiedCommunicationFieldCRUD unifiedCommunicationFieldCRUD;

    public UnifiedCommunicationCRUD() {
        super(new UnifiedCommunicationSearcher(), new UnifiedCommunicationSearchItem(),
                CRUDHandlerFactory.auditable(UnifiedCommunicationCompositeCRUDHandler.class),
                SatPermissionTarget.UNIFIED_COMMUNICATION, UI_IDS, UnifiedCommunicationLocal.class);
        // Gives the getter a non-null field editor before any session has begun.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
        // Ids that arrive as strings are parsed to Long, so "42" becomes 42L.
        setStringToCrudIdConverter(Long::valueOf);
    }

    @Override
    public void onBegin(UnifiedCommunicationCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(UnifiedCommunicationCompositeCRUDItem item) {
        // A null item, or one whose id is still null, builds the editor in create mode. A saved
        // item also passes in its own change-tracked field list.
        unifiedCommunicationFieldCRUD = item == null
                ? new UnifiedCommunicationFieldCRUD(true, null)
                : new UnifiedCommunicationFieldCRUD(item.getId() == null, item.getFields());
    }

    public UnifiedCommunicationFieldCRUD getUnifiedCommunicationFieldCRUD() {
        return unifiedCommunicationFieldCRUD;
    }
}
