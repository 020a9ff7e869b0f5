/*
 * Serializable full user profile that builds on the id and name of UserProfileKeyValue and
 * implements NiceUser. It holds the profile's skills, roles, users and field views in
 * DiffCollections. It also holds a NiceFeature set, permission flags in a boolean array indexed by
 * flag number, and a verintPackages map. Single settings include the locale, crmCriteria, the time
 * zone and two on/off options. The copy constructor builds a copy whose collections and flags can
 * be changed without touching the source.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceUser;
import com.syratec.util.DiffCollection;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * User profile full value as the server and its clients exchange it.
 */
public class UserProfileFullValue extends UserProfileKeyValue implements NiceUser {

    private static final long serialVersionUID = 1L;

    private DiffCollection<UserGroupKeyValue> userGroups = new DiffCollection<>();
    private DiffCollection<RoleValue> roles = new DiffCollection<>();
    private EnumSet<NiceFeature> niceFeatures = EnumSet.noneOf(NiceFeature.class);
    /**
     * Sized PERMISSION_FLAG_COUNT, 256, so valid indexes run from 0 to 255 and every flag starts
     * false.
     */
    private boolean[] flags = new boolean[UserAttributes.PERMISSION_FLAG_COUNT];
    private SccUserConfigValue sccConfig;
    private Map<Integer, Boolean> verintPackages = new HashMap<>();
    private DiffCollection<UserKeyValue> users = new DiffCollection<>();
    private DiffCollection<FieldViewFullValue> fieldViews = new DiffCollection<>();
    /**
     * A Boolean that starts at false; the setter accepts null, so getCanPerformCRMLookup can
     * return null.
     */
    private Boolean canPerformCRMLookup = false;
    private String description;
    private Long localeId;
    private String crmCriteria;
    private boolean canSeeOtherSessions;
    private boolean useFieldViews;
    private UserTimeZone userTimeZone;

    public UserProfileFullValue() {
    }

    /**
     * A copy of other, with its id and name; collections are copied into new ones (the copied sets
     * record no changes yet), the objects in them are shared.
     */
    public UserProfileFullValue(UserProfileFullValue other) {
        // Only id and name go to the superclass; other's niceFeatures, flags, verintPackages and
        // DiffCollections must be non-null, or this throws NullPointerException.
        super(other.getId(), other.getName());
        this.userGroups = new DiffCollection<>(other.userGroups);
        this.roles = new DiffCollection<>(other.roles);
        // EnumSet.copyOf given an EnumSet also copies an empty set without error.
        this.niceFeatures = EnumSet.copyOf(other.niceFeatures);
        // clone gives a new array of the same length, and the values are primitives, so the two
        // profiles' flags are fully separate.
        this.flags = other.flags.clone();
        // sccConfig and userTimeZone are shared references, not copies.
        this.sccConfig = other.sccConfig;
        this.verintPackages = new HashMap<>(other.verintPackages);
        this.users = new DiffCollection<>(other.users);
        this.fieldViews = new DiffCollection<>(other.fieldViews);
        this.canPerformCRMLookup = other.canPerformCRMLookup;
        this.description = other.description;
        this.localeId = other.localeId;
        this.crmCriteria = other.crmCriteria;
        this.canSeeOtherSessions = other.canSeeOtherSessions;
        this.useFieldViews = other.useFieldViews;
        this.userTimeZone = other.userTimeZone;
    }

    public DiffCollection<UserGroupKeyValue> getUserGroups() {
        return userGroups;
    }

    public DiffCollection<RoleValue> getRoles() {
        return roles;
    }

    public EnumSet<NiceFeature> getNiceFeatures() {
        return niceFeatures;
    }

    /**
     * Returns the array itself, so setting an element changes this profile's flags.
     */
    public boolean[] getFlags() {
        return flags;
    }

    public SccUserConfigValue getSccConfig() {
        return sccConfig;
    }

    public Map<Integer, Boolean> getVerintPackages() {
        return verintPackages;
    }

    public DiffCollection<UserKeyValue> getUsers() {
        return users;
    }

    public DiffCollection<FieldViewFullValue> getFieldViews() {
        return fieldViews;
    }

    public void setCanPerformCRMLookup(Boolean canPerformCRMLookup) {
        this.canPerformCRMLookup = canPerformCRMLookup;
    }

    public String getDescription() {
        return description;
    }

    public void setSccConfig(SccUserConfigValue sccConfig) {
        this.sccConfig = sccConfig;
    }

    public void setNiceFeatures(EnumSet<NiceFeature> niceFeatures) {
        // Keeps the given set, not a copy.
        this.niceFeatures = niceFeatures;
    }

    public void setFlags(boolean[] flags) {
        // Keeps the given array as is; its length is not checked against PERMISSION_FLAG_COUNT.
        this.flags = flags;
    }

    public Long getLocaleId() {
        return localeId;
    }

    public Collection<RoleValue> getVccRoles() {
        // Returns the current role values only, not the recorded additions and removals.
        return roles.getValues();
    }

    public String getCrmCriteria() {
        return crmCriteria;
    }

    public boolean getCanSeeOtherSessions() {
        return canSeeOtherSessions;
    }

    public Boolean getCanPerformCRMLookup() {
        return canPerformCRMLookup;
    }

    public boolean getUseFieldViews() {
        return useFieldViews;
    }

    public UserTimeZone getUserTimeZone() {
        return userTimeZone;
    }

    public void setVerintPackages(Map<Integer, Boolean> verintPackages) {
        // Keeps the given map itself; the copy constructor is the only place in this class that
        // copies it.
        this.verintPackages = verintPackages;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocaleId(Long localeId) {
        this.localeId = localeId;
    }

    public void setCrmCriteria(String crmCriteria) {
        this.crmCriteria = crmCriteria;
    }

    /** A null (a REST request that leaves the flag out) clears it. */
    public void setCanSeeOtherSessions(Boolean canSeeOtherSessions) {
        // For example, TRUE sets true, while FALSE and null both set false.
        this.canSeeOtherSessions = Boolean.TRUE.equals(canSeeOtherSessions);
    }

    /** A null (a REST request that leaves the flag out) clears it. */
    public void setUseFieldViews(Boolean useFieldViews) {
        // Same mapping: only Boolean.TRUE turns field views on.
        this.useFieldViews = Boolean.TRUE.equals(useFieldViews);
    }

    public void setUserTimeZone(UserTimeZone userTimeZone) {
        this.userTimeZone = userTimeZone;
    }
}
