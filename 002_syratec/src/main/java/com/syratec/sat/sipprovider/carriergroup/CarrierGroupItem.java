/*
 * Wraps a SIP provider group for CRUD editing, copying the entity's group text into name and its
 * provider's id into sipProviderId. Lombok supplies the accessors and toString.
 */
package com.syratec.sat.sipprovider.carriergroup;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@Getter
@Setter
@ToString
public class CarrierGroupItem implements CRUDItemLongKey, NamedObject, Cloneable {
    private String entityVersion;
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    public CarrierGroupItem(){

    }

    public CarrierGroupItem(SipProviderGroupsLocal grp) {
        entityVersion = grp.getEntityVersion();
        id = grp.getId();
        name = grp.getGrp();
        // With no provider, the id stays null, so validation reports the item instead of the
        // constructor throwing.
        sipProviderId = (grp.getSipProvider() == null) ? null : grp.getSipProvider().getId();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public CarrierGroupItem clone() {
        try {
            return (CarrierGroupItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
