/*
 * Static helpers for the admin UI that look up users, user profiles, campaigns, dial profiles,
 * dispositions, lists, prompts, agent groups, CAVs, skills and locales in one shared
 * AdminObjectsCache, plus a few queries derived from them. Every lookup goes through
 * getObjectsCache, which fetches the cache from the CCAdministratorSPIImpl singleton on first use
 * unless setObjectsCache installed one earlier; that cache reference is the only state the class
 * keeps. getUsersWhichHaveDifferentRolesPermsSkills compares each user against a user profile,
 * counting only the permission flags the user's roles can hold, and returns the users that differ.
 * The campaign helpers read disposition attributes and list states from a cached campaign and fall
 * back to an empty list or 1 when the campaign is unknown.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.node.userprofile.UserPermissionDescription;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.helper.Filter;
import com.syratec.inf.interfaces.Five9Roles;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class AdminObjectUtils {
    /**
     * Volatile because getObjectsCache reads this field outside the lock; without it a thread
     * could miss the reference another thread stored under the lock.
     */
    private static volatile AdminObjectsCache cache = null;

    /**
     * Returns true if either flag 64 or the requested flag is set on the cached user; the user is
     * dereferenced without a null check, so userId must resolve to a user in the user storage.
     */
    public static boolean checkUserPermissionFlag(Long userId, int userFlag) {
        UserValue user = getUserValue(userId);

        // flag 64 grants every permission
        if (FlagsUtil.isSet(user.getFlags(), 64)) {
            return true;
        }

        return FlagsUtil.isSet(user.getFlags(), userFlag);
    }

    /**
     * Get users which have different role, permision or skills
     */
    public static Collection<UserValue> getUsersWhichHaveDifferentRolesPermsSkills(final UserProfileFullValue profile,
            Collection<UserValue> users) {
        // Sorted copies of the profile's roles and groups are built once, outside the filter, so
        // each user's sorted lists can be compared with List.equals whatever order either side
        // stores them in; sorting copies leaves the profile's own collections untouched.
        final List<RoleValue> roles = new ArrayList<RoleValue>(profile.getRoles());
        final List<UserGroupKeyValue> groups = new ArrayList<UserGroupKeyValue>(profile.getUserGroups());
        final Comparator<NamedObject> comparator = NamedObjectComparator.getInstance();
        Collections.sort(roles, comparator);
        Collections.sort(groups, comparator);

        final EnumSet<NiceFeature> profileNiceFeatures = profile.getNiceFeatures();

        final Filter<UserValue> filter = new Filter<UserValue>() {

            public boolean verify(UserValue user) {
                // The masking loop below writes into these arrays, so it works on copies and the
                // arrays returned by getFlags stay unchanged.
                boolean flags2[] = copyFlags(user.getFlags());
                boolean flags1[] = copyFlags(profile.getFlags());

                // The loop below indexes both flag arrays up to this length, which comes from the
                // profile's flags, so a user's flag array must be at least as long as the
                // profile's.
                boolean userIntersectionMask[] = new boolean[flags1.length]; //implicit false filling

                RoleValue roles1[] = user.getRoles();
                // For each known role the user holds, every flag in that role's permission tree is
                // marked in the mask. Example: if the only held role yields flags {3, 5}, only
                // indexes 3 and 5 survive the masking, so a profile that also sets flag 7 still
                // matches that user.
                for (String role : Five9Roles.ROLES) {
                    if (CCUtilsLight.checkRoles(roles1, new String[]{role})) {
                        int[] f = getFlagsForRole(role);
                        if (f.length > 0) {
                            FlagsUtil.setFlags(userIntersectionMask, true, f);
                        }
                    }
                }

                // Flags that none of the user's roles can hold are cleared on both sides, so
                // differences there are not counted.
                for (int i = 0; i < userIntersectionMask.length; i++) {
                    flags1[i] = flags1[i] && userIntersectionMask[i];
                    flags2[i] = flags2[i] && userIntersectionMask[i];
                }

                //compare permissions
                if (!Arrays.equals(flags2, flags1)) {
                    return true;
                }

                // EnumSet equality compares the two feature sets by membership, so any feature
                // present on one side only counts as a difference.
                if (!user.getNiceFeatures().equals(profileNiceFeatures)) {
                    return true;
                }

                //compare roles
                List<RoleValue> roles2 = new ArrayList<RoleValue>(Arrays.asList(roles1));
                Collections.sort(roles2, comparator);
                if (!roles.equals(roles2)) {
                    return true;
                }

                //compare skills
                List<UserGroupKeyValue> groups2 = new ArrayList<UserGroupKeyValue>(Arrays.asList(user.getUserGroups()));
                Collections.sort(groups2, comparator);
                if (!groups.equals(groups2)) {
                    return true;
                }

                return false;
            }
        };

        // Users that match the profile are left out; the result keeps the input order and is empty
        // when users is empty.
        Collection<UserValue> c = new ArrayList<UserValue>();
        for (UserValue userValue : users) {
            if (filter.verify(userValue)) {
                c.add(userValue);
            }
        }

        return c;
    }

    /**
     * Flattens all permission descriptions of a role into one int array of flag indexes, filled
     * through getPermissionFlags for each description in list order.
     */
    private static final int[] getFlagsForRole(String role) {
        List<UserPermissionDescription> permissions = UserPermissionDescription.getPermissionDescriptions(role);
        List<Integer> flagList = new ArrayList<Integer>();
        for (int i = 0; i < permissions.size(); i++) {
            UserPermissionDescription pd = permissions.get(i);
            getPermissionFlags(pd, flagList);
        }
        int[] flags = new int[flagList.size()];
        for (int i = 0; i < flagList.size(); i++) {
            flags[i] = flagList.get(i);
        }
        return flags;
    }

    /**
     * Pre-order walk: a non-group node adds its own flag before its children are visited, while a
     * group node contributes only through its children. Example: a group with children A (flag 2)
     * and B (flag 9) adds [2, 9] to the list.
     */
    private static void getPermissionFlags(UserPermissionDescription pd, List<Integer> flags) {
        if (!pd.isGroup()) {
            int flag = pd.getFlag();
            flags.add(flag);
        }

        for (UserPermissionDescription c : pd.getChilds()) {
            getPermissionFlags(c, flags);
        }
    }

    private static boolean[] copyFlags(boolean[] flags) {
        boolean[] copy = new boolean[flags.length];
        System.arraycopy(flags, 0, copy, 0, flags.length);
        return copy;
    }

    public static UserValue getUserValue(Long userId) {
        return getUserStorage().findById(userId);
    }

    public static String getUserName(Long userId) {
        return getUserStorage().getName(userId);
    }

    public static Collection<UserValue> getUsers() {
        return getUserStorage().getValues();
    }

    public static ObjectStorage<UserValue> getUserStorage() {
        return getObjectsCache().getUsers();
    }

    public static Collection<UserProfileFullValue> getUserProfiles() {
        return getUserProfileStorage().getValues();
    }

    public static UserProfileFullValue getUserProfileValue(Long id) {
        return getUserProfileStorage().findById(id);
    }

    public static ObjectStorage<UserProfileFullValue> getUserProfileStorage() {
        return getObjectsCache().getUserProfiles();
    }

    public static PDCampaignValue getCampaignValue(Long campaignId) {
        return getCampaignStorage().findById(campaignId);
    }

    public static Collection<PDCampaignValue> getCampaigns() {
        return getCampaignStorage().getValues();
    }

    /**
     * Collects the ids of the campaign's disposition attributes that have any of the given flags
     * set, then reorders them against the cached disposition storage. An unknown campaign gives
     * Collections.emptyList(), which cannot be modified.
     */
    public static List<Long> getCampaignDispositions(Long campaignId, int... dispositionFlags) {
        final PDCampaignValue campaignValue = getCampaignValue(campaignId);
        if (campaignValue == null) {
            return Collections.emptyList();
        }

        final PDCampaignDispositionAttributeValue[] dispositions = campaignValue.getPDCampaignDispositionAttributes();

        List<Long> list = new ArrayList<Long>();
        for (PDCampaignDispositionAttributeValue av : dispositions) {
            if (FlagsUtil.isSetAny(av.getFlags(), dispositionFlags)) {
                list.add(av.getId());
            }
        }

        // Order comes from DispositionUtils.sortDispositionIds with PDDispositionValueComparator,
        // not from the order of the campaign's attributes.
        list = DispositionUtils.sortDispositionIds(getObjectsCache().getDispositions(), list, PDDispositionValueComparator.getInstance());

        return list;
    }

    public static ObjectStorage<PDCampaignValue> getCampaignStorage() {
        return getObjectsCache().getCampaigns();
    }

    public static String getCampaignName(Long campaignId) {
        return getCampaignStorage().getName(campaignId);
    }

    public static DialProfileValue getProfileValue(Long profileId) {
        return getProfileStorage().findById(profileId);
    }

    public static Collection<DialProfileValue> getProfiles() {
        return getProfileStorage().getValues();
    }

    public static ObjectStorage<DialProfileValue> getProfileStorage() {
        return getObjectsCache().getProfiles();
    }

    public static PDDispositionFullValue getDispositionValue(Long dispositionId) {
        return getDispositionStorage().findById(dispositionId);
    }

    public static Collection<PDDispositionFullValue> getDispositions() {
        return getDispositionStorage().getValues();
    }

    public static ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
        return getObjectsCache().getDispositions();
    }

    /**
     * Scans the campaign's list states for one whose list id equals listId and returns its dialing
     * priority; an unknown campaign or a list not attached to it yields 1.
     */
    public static int getListPriority(Long campaignId, Long listId) {
        final PDCampaignValue campaignValue = getCampaignValue(campaignId);

        if (campaignValue != null) {
            for (PDListStateValue listStateValue : campaignValue.getPDListStates()) {
                if (listStateValue.getPDListId().equals(listId)) {
                    return listStateValue.getDialingPriority();
                }
            }
        }

        return 1;
    }

    /**
     * Same lookup as getListPriority but returns the dialing ratio, again defaulting to 1.
     */
    public static int getListRatio(Long campaignId, Long listId) {
        final PDCampaignValue campaignValue = getCampaignValue(campaignId);

        if (campaignValue != null) {
            for (PDListStateValue listStateValue : campaignValue.getPDListStates()) {
                if (listStateValue.getPDListId().equals(listId)) {
                    return listStateValue.getDialingRatio();
                }
            }
        }

        return 1;
    }

    public static PDListValue getListValue(Long listId) {
        return getListStorage().findById(listId);
    }

    public static Collection<PDListValue> getLists() {
        return getListStorage().getValues();
    }

    public static ObjectStorage<PDListValue> getListStorage() {
        return getObjectsCache().getLists();
    }

    /**
     * Prompts are looked up by name, not by id as the other value lookups are.
     */
    public static PromptValue getPromptValue(String name) {
        return getPromptStorage().findByName(name);
    }

    public static ObjectStorage<PromptValue> getPromptStorage() {
        return getObjectsCache().getPrompts();
    }

    public static AgentGroupFullValue getAgentGroup(Long groupId) {
        return getAgentGroupsStorage().findById(groupId);
    }

    public static Collection<AgentGroupFullValue> getAgentGroups() {
        return getAgentGroupsStorage().getValues();
    }

    public static ObjectStorage<AgentGroupFullValue> getAgentGroupsStorage() {
        return getObjectsCache().getAgentGroups();
    }

    public static CAVFullValue getCavFullValue(Long cavId) {
        return getCavStorage().findById(cavId);
    }

    public static Collection<CAVFullValue> getCavs() {
        return getCavStorage().getValues();
    }

    public static ObjectStorage<CAVFullValue> getCavStorage() {
        return getObjectsCache().getCavs();
    }

    public static ObjectStorage<CAVGroupFullValue> getCavGroupsStorage() {
        return getObjectsCache().getCavGroups();
    }

    public static String getSkillName(Long skillId) {
        return getSkillStorage().getName(skillId);
    }

    public static Collection<UserGroupFullValue> getSkills() {
        return getSkillStorage().getValues();
    }

    public static ObjectStorage<UserGroupFullValue> getSkillStorage() {
        return getObjectsCache().getSkills();
    }

    public static ObjectStorage<LocaleValue> getLocalesStorage() {
        return getObjectsCache().getLocales();
    }

    /**
     * Returns the same storage as getDispositionStorage.
     */
    public static ObjectStorage<PDDispositionFullValue> getDispositionsStorage() {
        return getObjectsCache().getDispositions();
    }

    /**
     * Double-checked lazy initialization: the first caller fetches the cache under the class lock
     * and later callers read the volatile field without locking. Passing null to setObjectsCache
     * makes the next call fetch from the SPI again.
     */
    public static AdminObjectsCache getObjectsCache() {
        if (cache == null) {
            synchronized (AdminObjectUtils.class) {
                if (cache == null) {
                    cache = CCAdministratorSPIImpl.getInstance().getObjectsCache();
                }
            }
        }
        return cache;
    }

    /**
     * Locks the same monitor as the lazy fetch, and that fetch rechecks the field under the lock,
     * so a cache set here is never replaced by a fetch running at the same time.
     */
    public static void setObjectsCache(AdminObjectsCache cache) {
        synchronized (AdminObjectUtils.class) {
            AdminObjectUtils.cache = cache;
        }
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private AdminObjectUtils() {
    }
}
