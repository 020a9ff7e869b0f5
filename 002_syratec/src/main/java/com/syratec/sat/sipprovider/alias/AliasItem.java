/*
 * Holds a SIP provider alias as an editable CRUD item. The entity constructor copies a
 * SipProviderAliasesLocal into plain fields, storing the alias host as name. The Hibernate
 * validator annotations then check that copy before it is saved, and clone gives an editable
 * duplicate that leaves the original untouched.
 */
package com.syratec.sat.sipprovider.alias;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipProviderAliasesLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

public class AliasItem implements CRUDItem<Long>, NamedObject, Cloneable {

    private String entityVersion;

    private Long id;

    /**
     * The regex only accepts a value with at least one non-whitespace character, so "   " fails
     * even though it is not null.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(message = "{0} {validator.length}", min = 1)
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    public AliasItem () {

    }

    public AliasItem(SipProviderAliasesLocal alias) {
        entityVersion = alias.getEntityVersion();
        id = alias.getId();
        name = alias.getHost();
        // A missing provider leaves sipProviderId null, which fails its @NotNull check later
        // instead of throwing here.
        sipProviderId = (alias.getSipProvider() == null) ? null : alias.getSipProvider().getId();
    }

    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
    }

    @Override
    public AliasItem clone() {
        try {
            // super.clone copies fields shallowly, but every field is an immutable String or Long,
            // so editing the copy never changes the original.
            return (AliasItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getSipProviderId() {
        return sipProviderId;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSipProviderId(Long sipProviderId) {
        this.sipProviderId = sipProviderId;
    }

    public String toString() {
        return "AliasItem(entityVersion=" + getEntityVersion() + ", id=" + getId() + ", name=" + getName() + ", sipProviderId=" + getSipProviderId() + ")";
    }
}
