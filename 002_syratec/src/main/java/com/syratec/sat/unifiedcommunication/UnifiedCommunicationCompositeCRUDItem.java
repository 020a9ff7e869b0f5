/*
 * Joins the general attributes of a unified communication and its change-tracked list of fields
 * into one editable item. The id and trimming are handed to the general part, so the composite
 * keeps no id of its own. When built from a stored entity, the fields are converted, sorted and
 * placed in the list's original contents, the baseline against which later changes are tracked.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class UnifiedCommunicationCompositeCRUDItem implements CRUDItem<Long> {
    private UnifiedCommunicationGeneralCRUDItem generalItem;
    /**
     * Final, so the field editor that receives this list through the getter always works on the
     * same list.
     */
    private final ChangeLogList<UnifiedCommunicationFieldCRUDItem> fields = ChangeLogList.create();

    UnifiedCommunicationCompositeCRUDItem() {
        generalItem = new UnifiedCommunicationGeneralCRUDItem();
    }

    UnifiedCommunicationCompositeCRUDItem(UnifiedCommunicationLocal local) {
        generalItem = new UnifiedCommunicationGeneralCRUDItem(local);
        fields.getOriginal().addAll(extractFields(local));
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
        generalItem.trimStringFields();
    }

    private static Collection<UnifiedCommunicationFieldCRUDItem> extractFields(UnifiedCommunicationLocal local) {
        // Sorting by meta name gives the list a stable order whatever order the entity returns.
        Collection<UnifiedCommunicationFieldLocal> fields = local.getFields();
        return fields.stream()
                .map(UnifiedCommunicationFieldCRUDItem::new)
                .sorted(UnifiedCommunicationFieldCRUDItem.COMPARATOR)
                .collect(Collectors.toList());
    }
}
