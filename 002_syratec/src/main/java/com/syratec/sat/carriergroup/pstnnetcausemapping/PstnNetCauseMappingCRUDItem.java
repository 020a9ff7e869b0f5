/*
 * Editing model for one mapping from a PSTN net cause number to a dial result within a carrier
 * group, built from a PstnNetCauseLocal. Lombok @Data generates accessors, equals and hashCode
 * over all five fields, and clone gives a shallow copy.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@Data
@NoArgsConstructor
public class PstnNetCauseMappingCRUDItem implements CRUDItem<Long>, Cloneable {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @Range(min = 1, max = 512, message = "{0} {validator.range}")
    private Integer pstnNetCause;

    @NotNull(message = "{0} {validator.notNull}")
    private PstnNetCauseDialResult dialResult;

    @NotNull(message = "{0} {validator.notNull}")
    private Long carrierGroupId;

    @Override
    public void trimStringFields() {
        // there are no string fields for trim
    }

    public PstnNetCauseMappingCRUDItem(PstnNetCauseLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        pstnNetCause = local.getNetCause();
        // The stored dial event is turned into a dial result by the lookup on
        // PstnNetCauseDialResult.
        dialResult = PstnNetCauseDialResult.getDialResultByDialEvent(local.getDialEvent());
        // A mapping without a carrier group gets a null id, which the NotNull on carrierGroupId
        // then reports during validation.
        carrierGroupId = local.getCarrierGroup() == null ? null : local.getCarrierGroup().getId();
    }

    @Override
    public PstnNetCauseMappingCRUDItem clone() {
        try {
            // Object.clone copies the field references, so the copy shares the same objects as the
            // original.
            return (PstnNetCauseMappingCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable this branch cannot run; it only converts the
            // checked exception.
            throw new RuntimeException(e);
        }
    }
}
