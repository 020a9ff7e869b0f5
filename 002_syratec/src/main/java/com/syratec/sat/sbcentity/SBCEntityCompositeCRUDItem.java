/*
 * Editable form of an SBC entity that pairs its general fields with change-log lists of its
 * endpoints and trunk groups. Built from a database entity, it copies the general fields into a
 * new general item and wraps each stored endpoint and trunk group into the matching list's
 * original collection; the id and string trimming are delegated to the general item.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

import lombok.Data;

@Data
public class SBCEntityCompositeCRUDItem implements CRUDItem<Long> {

    private final SBCEntityGeneralCRUDItem generalItem;
    private final ChangeLogList<SBCEntityEndpointCRUDItem> endpoints;
    private final ChangeLogList<SBCEntityTrunkGroupCRUDItem> trunkGroups;

    public SBCEntityCompositeCRUDItem() {
        this.endpoints = ChangeLogList.create();
        this.trunkGroups = ChangeLogList.create();
        generalItem = new SBCEntityGeneralCRUDItem();
    }

    @VisibleForTesting
    SBCEntityCompositeCRUDItem(SBCEntityLocal dbItem, SBCEntityGeneralCRUDItem generalItem) {

        this.endpoints = ChangeLogList.create();
        this.trunkGroups = ChangeLogList.create();
        this.generalItem = generalItem;

        initSubItems(dbItem);
    }
    public SBCEntityCompositeCRUDItem(SBCEntityLocal dbItem) {
        this(dbItem, new SBCEntityGeneralCRUDItem(dbItem));
    }

    /**
     * A null endpoint or trunk-group collection would throw here; an entity with two endpoints and
     * one trunk group yields two and one items in the two original lists.
     */
    private void initSubItems(SBCEntityLocal dbItem) {
        Collection<SBCEntityEndpointLocal> dbEndpoints = dbItem.getEndpoints();
        dbEndpoints.stream()
            .map(SBCEntityEndpointCRUDItem::new)
            .forEach(this.endpoints.getOriginal()::add);

        Collection<SBCEntityTrunkGroupLocal> dbTrunkGroups = dbItem.getTrunkGroups();
        dbTrunkGroups.stream()
            .map(SBCEntityTrunkGroupCRUDItem::new)
            .forEach(this.trunkGroups.getOriginal()::add);
    }

    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }
}
