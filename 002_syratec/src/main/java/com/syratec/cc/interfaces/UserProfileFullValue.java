package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.nice.NiceFeature;
import com.syratec.util.DiffCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Value object of the contact-centre server: user profile full value.
 */
public class UserProfileFullValue extends UserProfileKeyValue {

    private static final long serialVersionUID = 1L;

    private Collection<? extends NamedIdObject> userGroups = new ArrayList<>();
    private DiffCollection<RoleValue> roles = new DiffCollection<>();
    private EnumSet<NiceFeature> niceFeatures;
    private boolean[] flags;
    private SccUserConfigValue sccConfig;
    private Map<Integer, Boolean> verintPackages = new HashMap<>();
    private Collection<? extends NamedIdObject> users = new ArrayList<>();
    private long id;
    private DiffCollection<FieldViewFullValue> fieldViews = new DiffCollection<>();
    private String name;
    private boolean canPerformCRMLookup;
    private String description;
    private NamedIdObject localeId;
    private Collection<RoleValue> vccRoles = new ArrayList<>();
    private String crmCriteria;
    private boolean canSeeOtherSessions;
    private boolean useFieldViews;
    private UserTimeZone userTimeZone;
    private UserProfileFullValue arg0;

    public UserProfileFullValue() {
    }

    public UserProfileFullValue(UserProfileFullValue arg0) {
        this.arg0 = arg0;
    }

    public Collection<? extends NamedIdObject> getUserGroups() {
        return userGroups;
    }

    public DiffCollection<RoleValue> getRoles() {
        return roles;
    }

    public EnumSet<NiceFeature> getNiceFeatures() {
        return niceFeatures;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public SccUserConfigValue getSccConfig() {
        return sccConfig;
    }

    public Map<Integer, Boolean> getVerintPackages() {
        return verintPackages;
    }

    public Collection<? extends NamedIdObject> getUsers() {
        return users;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DiffCollection<FieldViewFullValue> getFieldViews() {
        return fieldViews;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCanPerformCRMLookup(boolean canPerformCRMLookup) {
        this.canPerformCRMLookup = canPerformCRMLookup;
    }

    public String getDescription() {
        return description;
    }

    public void setSccConfig(SccUserConfigValue sccConfig) {
        this.sccConfig = sccConfig;
    }

    public void setNiceFeatures(EnumSet<NiceFeature> niceFeatures) {
        this.niceFeatures = niceFeatures;
    }

    public void setFlags(boolean[] flags) {
        this.flags = flags;
    }

    public NamedIdObject getLocaleId() {
        return localeId;
    }

    public Collection<RoleValue> getVccRoles() {
        return vccRoles;
    }

    public String getCrmCriteria() {
        return crmCriteria;
    }

    public boolean getCanSeeOtherSessions() {
        return canSeeOtherSessions;
    }

    public boolean getCanPerformCRMLookup() {
        return canPerformCRMLookup;
    }

    public boolean getUseFieldViews() {
        return useFieldViews;
    }

    public UserTimeZone getUserTimeZone() {
        return userTimeZone;
    }

    public void setVerintPackages(Map<Integer, Boolean> verintPackages) {
        this.verintPackages = verintPackages;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocaleId(NamedIdObject localeId) {
        this.localeId = localeId;
    }
}
