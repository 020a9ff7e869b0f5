/*
 * Editable copy of one field of a unified communication, whose names and owner id must be present
 * for validation to pass. It is built empty or from a stored field entity, and it can be trimmed
 * and cloned.
 */
package com.syratec.sat.unifiedcommunication.field;

import com.syratec.cc.utils.StringComparator;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.util.Comparator;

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
public class UnifiedCommunicationFieldCRUDItem implements CRUDItem<Long>, Cloneable {
    /**
     * Orders by metaName using the shared string comparator; the composite item uses it to sort
     * fields when it loads them.
     */
    public static final Comparator<UnifiedCommunicationFieldCRUDItem> COMPARATOR =
            Comparator.comparing(UnifiedCommunicationFieldCRUDItem::getMetaName, StringComparator.comparator());

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String metaName;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String uiName;

    /**
     * Must be set before validation will accept the item.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long unifiedCommunicationId;

    public UnifiedCommunicationFieldCRUDItem(UnifiedCommunicationFieldLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.metaName = local.getName();
        this.uiName = local.getUiName();
        // A field entity with no parent gives a null owner id rather than a NullPointerException.
        this.unifiedCommunicationId = local.getUnifiedCommunication()
                == null ? null : local.getUnifiedCommunication().getId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public UnifiedCommunicationFieldCRUDItem clone() {
        try {
            // Shallow copy; the fields are immutable String and Long values, so changing the
            // copy's fields leaves the original unchanged.
            return (UnifiedCommunicationFieldCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this cannot be reached; wrapping it unchecked
            // spares callers a catch.
            throw new RuntimeException(e);
        }
    }
}
