/*
 * Describes one call variable for the admin client: its data type, default value, secure and CCF
 * flags, optional system id and owning group, plus collections of restrictions and disposition
 * CCFs. The group is held only as a NamedIdObject. getFullName and toString join that group's name
 * with the variable's own name. isTheSame compares the scalar settings of two values and matches
 * their groups only by id. CCAdminSession.createCAV and saveCAV take this value, and getCAVs
 * returns it.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.cav.CAVValue;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.Objects;

/**
 * A call variable (CAV) with its data type, restrictions, default value and the group it
 * belongs to; its full name is "group.name". System variables have a system id.
 */
public class CAVFullValue extends NamedValue implements Serializable, CAVValue {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private CRMFieldDataType type;
    private String defaultValue;
    private boolean secure;
    private boolean ccf;
    /**
     * A Boolean that starts false; setApplyToAllDispositions can set it to null, and isTheSame
     * then treats it as equal only to another null.
     */
    private Boolean applyToAllDispositions = false;
    private Long systemId;
    private NamedIdObject<Long> cavGroup;
    /**
     * Both collections start empty and have no setters, so edits go through the DiffCollection
     * that each getter returns.
     */
    private DiffCollection<CRMFieldRestrictionValue> fieldRestrictions = new DiffCollection<>();
    private DiffCollection<DispositionCCFFullValue> dispositionCCFs = new DiffCollection<>();

    public CAVFullValue() {
    }

    /**
     * Leaves ccf false, systemId null and applyToAllDispositions false; set them through their
     * setters afterwards.
     */
    public CAVFullValue(Long id, String name, String description, CRMFieldDataType type, String defaultValue,
                        boolean secure, NamedIdObject<Long> cavGroup) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.defaultValue = defaultValue;
        this.secure = secure;
        this.cavGroup = cavGroup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The id under which the call session keeps the variable's value. */
    public Long getCavId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        // With group name "Sales" and name "Region" the result is "Sales.Region". With no group,
        // or a group whose name is null, only the name comes back. A null name with a named group
        // gives "Sales.null".
        return cavGroup == null || cavGroup.getName() == null ? name : cavGroup.getName() + "." + name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CRMFieldDataType getType() {
        return type;
    }

    public void setType(CRMFieldDataType type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /** Whether the variable is a call-control field that dispositions may set. */
    public boolean isCCF() {
        return ccf;
    }

    public void setIsCCF(boolean ccf) {
        this.ccf = ccf;
    }

    public Boolean getApplyToAllDispositions() {
        return applyToAllDispositions;
    }

    public void setApplyToAllDispositions(Boolean applyToAllDispositions) {
        this.applyToAllDispositions = applyToAllDispositions;
    }

    public Long getSystemId() {
        return systemId;
    }

    public void setSystemId(Long systemId) {
        this.systemId = systemId;
    }

    /**
     * True for any non-null systemId; the constructors never set one.
     */
    public boolean isSystem() {
        return systemId != null;
    }

    public NamedIdObject<Long> getCavGroup() {
        return cavGroup;
    }

    public void setCavGroup(NamedIdObject<Long> cavGroup) {
        this.cavGroup = cavGroup;
    }

    public DiffCollection<CRMFieldRestrictionValue> getFieldRestrictions() {
        return fieldRestrictions;
    }

    public DiffCollection<DispositionCCFFullValue> getDispositionCCFs() {
        return dispositionCCFs;
    }

    /** Same variable with the same settings: compares everything but the restrictions and CCF links. */
    public boolean isTheSame(CAVFullValue other) {
        if (other == null) {
            return false;
        }
        // Groups are compared by id only. Two values whose group objects have different names but
        // the same id still match, and a missing group equals a group whose id is null.
        Long groupId = cavGroup == null ? null : cavGroup.getId();
        Long otherGroupId = other.cavGroup == null ? null : other.cavGroup.getId();
        // type is compared with ==, by reference, while name, description, defaultValue and the
        // Long and Boolean fields use Objects.equals, so two nulls count as equal.
        return Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(description, other.description) && type == other.type
                && Objects.equals(defaultValue, other.defaultValue) && secure == other.secure
                && ccf == other.ccf && Objects.equals(applyToAllDispositions, other.applyToAllDispositions)
                && Objects.equals(systemId, other.systemId) && Objects.equals(groupId, otherGroupId);
    }

    @Override
    public String toString() {
        return getFullName();
    }
}
