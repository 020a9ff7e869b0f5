/*
 * Describes one contact field: its name, value type, how it is displayed, an optional mapping,
 * restrictions and a system marker. Validation demands a non-empty name, and a type unless a
 * mapping is given; display, restrictions and system are never checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class ContactField implements Validatable {

    private String name;
    private ContactFieldType type;
    private ContactFieldDisplay displayAs;
    /**
     * When non-null, the mapping lets validate accept a missing type.
     */
    private ContactFieldMapping mapTo;
    private Collection<ContactFieldRestriction> restrictions;
    private Boolean system;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ContactFieldType getType() {
        return type;
    }

    public void setType(ContactFieldType type) {
        this.type = type;
    }

    public ContactFieldDisplay getDisplayAs() {
        return displayAs;
    }

    public void setDisplayAs(ContactFieldDisplay displayAs) {
        this.displayAs = displayAs;
    }

    public ContactFieldMapping getMapTo() {
        return mapTo;
    }

    public void setMapTo(ContactFieldMapping mapTo) {
        this.mapTo = mapTo;
    }

    public Collection<ContactFieldRestriction> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(final Collection<ContactFieldRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    public Boolean isSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    /**
     * The name is checked first, so a blank name fails before the type is looked at.
     */
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getName(), "ContactField.name");
        // Any non-null mapping, None included, waives the type requirement; only a null mapping
        // makes the type mandatory.
        if (getMapTo() == null) {
            CommonValidators.checkNotNull(getType(), "ContactField.type");
        }
    }
}
