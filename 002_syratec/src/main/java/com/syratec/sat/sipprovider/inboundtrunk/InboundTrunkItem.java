/*
 * Represents an inbound trunk of a SIP provider as a validated CRUD item. It can be built either
 * from the trunk entity or from just an id and a name. Lombok generates the accessors and
 * toString, while clone returns a shallow field copy.
 */
package com.syratec.sat.sipprovider.inboundtrunk;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocal;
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
public class InboundTrunkItem implements CRUDItemLongKey, NamedObject, Cloneable {
    private String entityVersion;
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    private String name;

    public InboundTrunkItem() {

    }

    public InboundTrunkItem(SipProviderInboundTrunksLocal sipProviderInboundTrunksLocal) {
        entityVersion = sipProviderInboundTrunksLocal.getEntityVersion();
        id = sipProviderInboundTrunksLocal.getId();
        name = sipProviderInboundTrunksLocal.getName();
        sipProviderId = (sipProviderInboundTrunksLocal.getSipProvider() == null) ? null : sipProviderInboundTrunksLocal.getSipProvider().getId();
    }

    public InboundTrunkItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public InboundTrunkItem clone() {
        try {
            // Every field is an immutable String or Long, so the shallow copy can be edited on its
            // own.
            return (InboundTrunkItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
