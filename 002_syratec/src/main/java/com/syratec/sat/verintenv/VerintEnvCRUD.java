/*
 * Conversation-scoped Seam component that drives search and editing of environment records through
 * the generic CRUDBean. It uses VerintEnvCompositeCRUDItem as the edited item and
 * VerintEnvSearchItem for search rows. It registers itself as its own listener, so onBegin and
 * onFinalize rebuild the RIS pair and transcript API child editors. These are built either from
 * the item being edited or as empty create-mode editors, and pages reach them through the two
 * getters.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.SearchColumns;
import com.syratec.sat.verintenv.rispair.RisPairCRUD;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("verintEnvCRUD")
@Scope(ScopeType.CONVERSATION)
public class VerintEnvCRUD extends CRUDBean<VerintEnvCompositeCRUDItem, VerintEnvSearchItem, VerintEnvSearchItem, Long>
        implements CRUDBeanListener<VerintEnvCompositeCRUDItem> {

    /**
     * Builds the search column set in createBean; by default it is the SearchColumns constructor.
     */
    private SearchColumns.SearchColumnsFactory searchColumnsFactory = SearchColumns::new;

    private RisPairCRUD risPairCRUD;
    private TranscriptApiCRUD transcriptApiCRUD;

    public VerintEnvCRUD() {
        super(new VerintEnvSearcher(), new VerintEnvSearchItem(), CRUDHandlerFactory.auditable(VerintEnvCompositeCRUDHandler.class),
                SatPermissionTarget.VERINT_ENV, UIIds.create(SatEntity.VERINT_ENV), VerintEnvLocal.class);
        // String ids are parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
        // Gives both child editors a create-mode state right away, so their getters return
        // non-null objects before any item is begun.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Create
    @Override
    public void createBean() {
        // The columns are set before the base createBean runs.
        SearchColumns searchColumns = searchColumnsFactory.create("verint-env", true, VerintEnvColumns.createColumns());
        setColumns(searchColumns);
        super.createBean();
    }

    @Override
    public void onBegin(VerintEnvCompositeCRUDItem crudItem) {
        initRelationsCRUD(crudItem);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(VerintEnvCompositeCRUDItem crudItem) {
        // An item without an id, such as a new unsaved environment, counts as create. With a null
        // item, both editors also get null lists.
        boolean isCreate = (crudItem == null) || (crudItem.getId() == null);
        risPairCRUD = new RisPairCRUD(isCreate, crudItem == null ? null : crudItem.getRisPairs());
        transcriptApiCRUD = new TranscriptApiCRUD(isCreate, crudItem == null ? null : crudItem.getTranscriptApis());
    }

    public RisPairCRUD getRisPairCRUD() {
        return risPairCRUD;
    }

    public TranscriptApiCRUD getTranscriptApiCRUD() {
        return transcriptApiCRUD;
    }
}
