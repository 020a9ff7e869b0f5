/*
 * Mutable, serializable user value that extends UserKeyValue without overriding equality, so two
 * users compare by id. Besides profile fields, permission flags, time zone, feature settings and
 * group keys, it keeps roles and skill levels in lists that record changes: each add or remove
 * goes into an added or removed collection, and an add after a remove of the same item, or the
 * reverse, cancels out instead of being recorded twice. getRemovedRoles, getAddedUserSkillLevels
 * and getRemovedUserSkillLevels expose the recorded changes; cleanRole and
 * cleanUserSkillLevelsDiff empty them.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.UserAttributes;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A user of a domain with its properties, roles, skills and groups. Roles and skill levels keep
 * what was added and removed since the last clean, so that a save sends only the changes.
 */
public class UserValue extends UserKeyValue implements NiceUser {
    private static final long serialVersionUID = 1L;

    /** pk mirrors id: setId and setPrimaryKey both write the two fields. */
    private Long pk;
    private String firstName;
    private String lastName;
    private String fullName;
    private String eMail;
    private String vmCcEmail;
    private String extension;
    private String osLogin;
    private String phoneNumber;
    private String unifiedId;
    /**
     * One entry per permission flag, sized by UserAttributes.PERMISSION_FLAG_COUNT and all false
     * at first; setFlags replaces the whole array with whatever length it is given.
     */
    private boolean[] flags = new boolean[UserAttributes.PERMISSION_FLAG_COUNT];
    private Long startDate;
    private Long localeId;
    private Long dnisId;
    private Long avatarResourceId;
    private UserTimeZone userTimeZone;
    private UserProfileKeyValue userProfileKey;
    private SccUserConfigValue sccConfig;
    /**
     * Starts as an empty set rather than null, so a new value reports no NiceFeature until
     * setNiceFeatures replaces it.
     */
    private EnumSet<NiceFeature> niceFeatures = EnumSet.noneOf(NiceFeature.class);
    private Map<Integer, Boolean> verintPackages;
    private PhoenixMigrationState phoenixMigrationState;

    /**
     * Current roles in the order they were added; addRole keeps the list free of duplicates by
     * equals.
     */
    private final List<RoleValue> roles = new ArrayList<RoleValue>();
    /**
     * Roles added since the last cleanRole that were not removed earlier in that span; removing
     * such a role drops it from here instead of recording a removal.
     */
    private final Collection<RoleValue> addedRoles = new ArrayList<RoleValue>();
    /**
     * Roles removed since the last cleanRole that were present before it; adding one back drops it
     * from here instead of recording an addition.
     */
    private final Collection<RoleValue> removedRoles = new ArrayList<RoleValue>();

    /**
     * Starts as an empty array, so getUserGroups and removeUserGroup work before any groups are
     * set.
     */
    private UserGroupKeyValue[] userGroups = new UserGroupKeyValue[0];

    /**
     * Current skill levels; unlike roles, the same level can appear more than once.
     */
    private final List<UserSkillLevelValue> userSkillLevels = new ArrayList<UserSkillLevelValue>();
    /**
     * Levels added or updated since the last cleanUserSkillLevelsDiff.
     */
    private final Collection<UserSkillLevelValue> addedUserSkillLevels = new ArrayList<UserSkillLevelValue>();
    /**
     * Levels removed since the last cleanUserSkillLevelsDiff that were present before it.
     */
    private final Collection<UserSkillLevelValue> removedUserSkillLevels = new ArrayList<UserSkillLevelValue>();

    public UserValue() {
    }

    @Override
    public void setId(Long id) {
        super.setId(id);
        // Keeps pk in step with the inherited id, so getPrimaryKey and getId agree whichever
        // setter was called last.
        this.pk = id;
    }

    public Long getPrimaryKey() {
        return pk;
    }

    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        super.setId(pk);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getVmCcEmail() {
        return vmCcEmail;
    }

    public void setVmCcEmail(String vmCcEmail) {
        this.vmCcEmail = vmCcEmail;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOsLogin() {
        return osLogin;
    }

    public void setOsLogin(String osLogin) {
        this.osLogin = osLogin;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    /** The permission flags, indexed by flag number. */
    public boolean[] getFlags() {
        // Returns the array itself, so writing an entry changes this user's flags directly.
        return flags;
    }

    public void setFlags(boolean[] flags) {
        this.flags = flags;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getLocaleId() {
        return localeId;
    }

    public void setLocaleId(Long localeId) {
        this.localeId = localeId;
    }

    public Long getDnisId() {
        return dnisId;
    }

    public void setDnisId(Long dnisId) {
        this.dnisId = dnisId;
    }

    public Long getAvatarResourceId() {
        return avatarResourceId;
    }

    public void setAvatarResourceId(Long avatarResourceId) {
        this.avatarResourceId = avatarResourceId;
    }

    public UserTimeZone getUserTimeZone() {
        return userTimeZone;
    }

    public void setUserTimeZone(UserTimeZone userTimeZone) {
        this.userTimeZone = userTimeZone;
    }

    public UserProfileKeyValue getUserProfileKey() {
        return userProfileKey;
    }

    public void setUserProfileKey(UserProfileKeyValue userProfileKey) {
        this.userProfileKey = userProfileKey;
    }

    public SccUserConfigValue getSccConfig() {
        return sccConfig;
    }

    public void setSccConfig(SccUserConfigValue sccConfig) {
        this.sccConfig = sccConfig;
    }

    public EnumSet<NiceFeature> getNiceFeatures() {
        return niceFeatures;
    }

    public void setNiceFeatures(EnumSet<NiceFeature> niceFeatures) {
        this.niceFeatures = niceFeatures;
    }

    /** The recording and analytics packages by id, with whether each is on; null until loaded. */
    public Map<Integer, Boolean> getVerintPackages() {
        return verintPackages;
    }

    public void setVerintPackages(Map<Integer, Boolean> verintPackages) {
        this.verintPackages = verintPackages;
    }

    public PhoenixMigrationState getPhoenixMigrationState() {
        return phoenixMigrationState;
    }

    public void setPhoenixMigrationState(PhoenixMigrationState phoenixMigrationState) {
        this.phoenixMigrationState = phoenixMigrationState;
    }

    public RoleValue[] getRoles() {
        // Returns a fresh array; changing it does not touch the roles, which change only through
        // addRole, removeRole and the methods built on them.
        return roles.toArray(new RoleValue[roles.size()]);
    }

    /** Replaces the roles; the replaced ones count as removed. */
    public void setRoles(RoleValue[] newRoles) {
        // Clearing first marks every current role as removed or cancels its pending addition, then
        // each new role is added, so a role kept across the change ends with no record. Example:
        // roles {A, B} after a clean, then setRoles({B, C}), leaves removedRoles {A} and
        // addedRoles {C}; a null array throws only after the roles are already cleared.
        clearRoles();
        for (RoleValue role : newRoles) {
            addRole(role);
        }
    }

    public List<RoleValue> getRolesList() {
        // A copy, so changing the list does not change the roles.
        return new ArrayList<RoleValue>(roles);
    }

    /** The roles of the user in the contact centre. */
    public List<RoleValue> getVccRoles() {
        // The same copy that getRolesList returns.
        return getRolesList();
    }

    /** Whether the user has a role of the given name. */
    public boolean hasRole(String roleName) {
        for (RoleValue role : roles) {
            // Compares exact, case-sensitive names and skips roles without a name, so
            // hasRole(null) is always false.
            if (role.getName() != null && role.getName().equals(roleName)) {
                return true;
            }
        }
        return false;
    }

    public void addRole(RoleValue role) {
        // A role already present by equals is ignored, so re-adding it records nothing.
        if (roles.contains(role)) {
            return;
        }
        roles.add(role);
        // If the role was removed since the last clean, taking it back only cancels that removal;
        // otherwise it is recorded as added.
        if (!removedRoles.remove(role)) {
            addedRoles.add(role);
        }
    }

    public void removeRole(RoleValue role) {
        // A role that is not present is ignored and nothing is recorded.
        if (!roles.remove(role)) {
            return;
        }
        // Removing a role added since the last clean only cancels that addition; otherwise it is
        // recorded as removed.
        if (!addedRoles.remove(role)) {
            removedRoles.add(role);
        }
    }

    public void clearRoles() {
        // Iterates over a copy because removeRole changes roles during the loop.
        for (RoleValue role : new ArrayList<RoleValue>(roles)) {
            removeRole(role);
        }
    }

    public Collection<RoleValue> getRemovedRoles() {
        // Returns the live collection, not a copy, so cleanRole empties what a caller already
        // holds.
        return removedRoles;
    }

    /** Forgets which roles were added and removed, as after a save. */
    public void cleanRole() {
        addedRoles.clear();
        removedRoles.clear();
    }

    public UserGroupKeyValue[] getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(UserGroupKeyValue[] userGroups) {
        this.userGroups = userGroups;
    }

    public void removeUserGroup(UserGroupKeyValue group) {
        // Rebuilds the array from a list copy, dropping only the first entry equal to the group;
        // the field gets a new array and the change is not recorded as added or removed.
        List<UserGroupKeyValue> groups = new ArrayList<UserGroupKeyValue>(Arrays.asList(userGroups));
        groups.remove(group);
        userGroups = groups.toArray(new UserGroupKeyValue[groups.size()]);
    }

    public Collection<UserSkillLevelValue> getUserSkillLevels() {
        // Live list: changes made through it bypass the added and removed tracking.
        return userSkillLevels;
    }

    /** The ids of the skills of the user. */
    public Collection<Long> getSkills() {
        Collection<Long> ids = new ArrayList<Long>();
        for (UserSkillLevelValue level : userSkillLevels) {
            // Each skill id is taken from the level's user group id, so a level that appears twice
            // gives its id twice.
            ids.add(level.getUserGroupId());
        }
        return ids;
    }

    public void addUserSkillLevel(UserSkillLevelValue level) {
        // Unlike addRole this does not check for duplicates; a level removed since the last clean
        // only has that removal cancelled, any other is recorded as added.
        userSkillLevels.add(level);
        if (!removedUserSkillLevels.remove(level)) {
            addedUserSkillLevels.add(level);
        }
    }

    public void removeUserSkillLevel(UserSkillLevelValue level) {
        // A level that is not present is ignored and nothing is recorded.
        if (!userSkillLevels.remove(level)) {
            return;
        }
        // Removing a level added since the last clean only cancels that addition; otherwise it is
        // recorded as removed.
        if (!addedUserSkillLevels.remove(level)) {
            removedUserSkillLevels.add(level);
        }
    }

    /** Takes the changed level of a skill that the user already has. */
    public void updateUserSkillLevel(UserSkillLevelValue level) {
        // Replaces in place every level whose user group id matches (null matches null); if none
        // matches, nothing changes and nothing is recorded.
        for (int i = 0; i < userSkillLevels.size(); i++) {
            if (Objects.equals(userSkillLevels.get(i).getUserGroupId(), level.getUserGroupId())) {
                UserSkillLevelValue old = userSkillLevels.set(i, level);
                // The new level is recorded as added in place of the old one, and the old one is
                // not recorded as removed. Example: after a clean with level L1 for group 7,
                // updating with L2 for group 7 leaves addedUserSkillLevels {L2} and
                // removedUserSkillLevels empty.
                addedUserSkillLevels.remove(old);
                addedUserSkillLevels.add(level);
            }
        }
    }

    public void clearUserSkillLevels() {
        // Iterates over a copy because removeUserSkillLevel changes the list during the loop.
        for (UserSkillLevelValue level : new ArrayList<UserSkillLevelValue>(userSkillLevels)) {
            removeUserSkillLevel(level);
        }
    }

    public Collection<UserSkillLevelValue> getAddedUserSkillLevels() {
        // Returns the live collection, so cleanUserSkillLevelsDiff empties what a caller already
        // holds.
        return addedUserSkillLevels;
    }

    public Collection<UserSkillLevelValue> getRemovedUserSkillLevels() {
        // Returns the live collection, not a copy.
        return removedUserSkillLevels;
    }

    /** Forgets which skill levels were added and removed, as after a save. */
    public void cleanUserSkillLevelsDiff() {
        addedUserSkillLevels.clear();
        removedUserSkillLevels.clear();
    }
}
