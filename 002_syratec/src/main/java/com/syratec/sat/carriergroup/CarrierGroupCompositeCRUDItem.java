/*
 * Editing model for a whole carrier group, made of the general fields and a change-tracked list of
 * PSTN net cause mappings. The id and the string trimming both pass through to generalItem. The
 * entity-based constructor places each existing mapping, converted and sorted, into the list's
 * original collection.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingComparator;
import com.syratec.sat.crud.CRUDItem;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter @Setter
@ToString
public class CarrierGroupCompositeCRUDItem implements CRUDItem<Long> {

    private CarrierGroupGeneralCRUDItem generalItem;
    /**
     * Each instance starts with its own empty list, so a new group built by the default
     * constructor has no mappings.
     */
    private ChangeLogList<PstnNetCauseMappingCRUDItem> pstnNetCauseMappings = ChangeLogList.create();

    CarrierGroupCompositeCRUDItem() {
        generalItem = new CarrierGroupGeneralCRUDItem();
    }

    CarrierGroupCompositeCRUDItem(CarrierGroupLocal local) {
        generalItem = new CarrierGroupGeneralCRUDItem(local);
        // The loaded mappings go into getOriginal() rather than the list itself, which keeps them
        // separate from later edits.
        pstnNetCauseMappings.getOriginal().addAll(extractPstnNetCauseMappings(local));
    }

    private static Collection<PstnNetCauseMappingCRUDItem> extractPstnNetCauseMappings(CarrierGroupLocal local) {
        Collection<PstnNetCauseLocal> mappings = local.getPstnNetCauses();
        // Each entity becomes a CRUD item, and the items are then sorted with the shared
        // comparator, so the order does not depend on the entity collection; a null collection
        // throws NullPointerException.
        return mappings.stream().map(PstnNetCauseMappingCRUDItem::new).sorted(PstnNetCauseMappingComparator.COMPARATOR).collect(Collectors.toList());
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        // Only the general item is trimmed, because the mapping items have no string fields and
        // their trim method does nothing.
        generalItem.trimStringFields();
    }
}
