/*
 * Holds one editable name/value property of a cloud environment, either copied from a stored row
 * or made empty for a new one. Its validation rules apply to the trimmed text, and clone gives a
 * separate copy to edit.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

/**
 * One name/value property of a cloud environment.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class CloudEnvPropertyCRUDItem implements CRUDItem<Long>, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Null for a property not yet stored; the environment handler skips removing such items.
     */
    private Long id;

    /**
     * The stored version when the item was read, compared on update to detect a concurrent change.
     */
    private String entityVersion;

    /**
     * Required; once trimmed, it must have between 1 and 255 characters.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    private String name;

    /**
     * Optional, up to 65535 characters once trimmed.
     */
    @LengthTrim(max = 65535, message = "{0} {validator.length}")
    private String value;

    private Long cloudEnvId;

    public CloudEnvPropertyCRUDItem(CloudEnvPropertyLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        name = dbItem.getName();
        value = dbItem.getValue();
        // A row without an environment gives a null id instead of failing.
        cloudEnvId = dbItem.getCloudEnv() == null ? null : dbItem.getCloudEnv().getId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    /**
     * A shallow copy is enough here: every field is a Long or a String, and these cannot be
     * changed in place.
     */
    @Override
    public CloudEnvPropertyCRUDItem clone() {
        try {
            return (CloudEnvPropertyCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not expected to happen, since the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }
}
