/*
 * Holds the editable general attributes of a unified communication: version, id, and two names
 * that validation requires to be non-null and at least one character long. It is created either
 * empty or copied from a stored entity.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class UnifiedCommunicationGeneralCRUDItem implements CRUDItem<Long> {
    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String metaName;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String uiName;

    public UnifiedCommunicationGeneralCRUDItem(UnifiedCommunicationLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        // The entity's name is kept under metaName.
        this.metaName = local.getName();
        this.uiName = local.getUiName();
    }

    @Override
    public void trimStringFields() {
        // Passes the whole object to the shared trimmer.
        StringFieldsTrimmer.trim(this);
    }
}
