package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.UserProfileKeyValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CampaignType;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceLicense;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * The Admin permissions manager.
 */
public class AdminPermissionsUtils {

    private static final Logger LOG = new Logger(AdminPermissionsUtils.class);

    private static UserValue cachedLoggedUser = null; // Cache for optimization
    private static Collection<RoleValue> cachedAvailableRoles = null;

    /**
     * Checks if is logged in user.
     *
     * @param user the user
     * @return true, if is logged in user
     */
    public static boolean isLoggedInUser(UserValue user) {
        Long id = user.getId();
        // A user with no id yet is never the logged-in user. The null check also avoids unboxing a
        // null Long.
        return id == null ? false : getAdmin().getUserId().longValue() == user.getId().longValue();
    }

    /**
     * Gets the logged in user.
     *
     * @return the logged in user
     */
    private static UserValue getLoggedInUser() {
        try {
            return getAdmin().getLoggedInUserValue();
        } catch (RemoteException e) {
            LOG.error("", e);
            // Returns null on a remote failure. isMasterAdmin treats this as false, but
            // isProfileVisible dereferences the result directly.
            return null;
        }
    }

    /**
     * Whether Admin logged in as Master Admin. Master Admin is a user that has
     * either PartitionAdmin or Support roles.
     *
     * @return true, if logged in user has Master Admin rights
     */
    public static boolean isMasterAdmin() {
        return isMasterAdmin(getLoggedInUser());
    }

    /**
     * Checks if the userValue has PartitionAdmin or Support roles.
     *
     * @param userValue user
     * @return true, if is master admin
     */
    public static boolean isMasterAdmin(UserValue userValue) {
        if (userValue == null) {
            return false;
        } else {
            return CCUtilsLight.userHasRole(userValue, new String[]
            {
                "PartitionAdmin",
                "Support",
            });
        }
    }

    /**
     * Checks if is limited admin.
     *
     * @return true, if is limited admin
     */
    public static boolean isLimitedAdmin() {
        if (isMasterAdmin()) {
            return false;
        } else {
            // Reached only when the logged-in user is not a Master Admin, so a PartitionAdmin or
            // Support user is never limited even without permission flag 64.
            return CCUtilsLight.userHasRole(getLoggedInUser(), new String[]
            {
                "DomainAdmin"
            }) &&
                !getAdmin().checkPermissionFlag(64);
        }
    }

    /**
     * Data expected to shown in a role selector.
     */
    public static Collection<RoleValue> getAvailableRoles() {
        // Returns a fresh copy on every call, so removing from it here leaves the cached role list
        // intact.
        Collection<RoleValue> roles = getRolesOpt();
        if (isLimitedAdmin()) {
            for (RoleValue role : roles) {
                // Only the first role named "DomainAdmin" is removed. The loop breaks right after
                // remove, so the iterator is never advanced past a structural change and no
                // ConcurrentModificationException occurs.
                if (role.getName().equals("DomainAdmin")) {
                    roles.remove(role);
                    break;
                }
            }
        }
        return roles;
    }

    /**
     * Tries to retrieve available roles from cache if current User is equal to
     * previous User that were caused role list creation.
     */
    private static Collection<RoleValue> getRolesOpt() {
        // The cache key is the user's roles and flags, not identity. A different user with equal
        // role and flag arrays reuses the cached list.
        final UserValue currentUser = getAdmin().getObjectsCache().getUsers().findById(getAdmin().getUserId());
        boolean equalUserRoles = false;
        if (currentUser != null && cachedLoggedUser != null) {
            boolean lEquals = true;
            if (currentUser.getRoles() == null) {
                lEquals = lEquals && (cachedLoggedUser.getRoles() == null);
            } else {
                lEquals = lEquals && Arrays.equals(currentUser.getRoles(), cachedLoggedUser.getRoles());
            }
            if (currentUser.getFlags() == null) {
                lEquals = lEquals && (cachedLoggedUser.getFlags() == null);
            } else {
                lEquals = lEquals && Arrays.equals(currentUser.getFlags(), cachedLoggedUser.getFlags());
            }
            equalUserRoles = lEquals;
        }
        // The list is refetched when either user is null, or when the roles or flags differ. Two
        // null arrays count as equal.
        if (!equalUserRoles) {
            try {
                cachedAvailableRoles = getAdmin().getRoles();
                cachedLoggedUser = currentUser; // store user as a reason for
                // the roles list creation
            } catch (Exception e) {
                LOG.error(e);
                // On failure an empty list is cached and the user is cleared, so the next call
                // retries the fetch instead of serving the empty list.
                cachedAvailableRoles = Collections.emptyList();
                cachedLoggedUser = null;
            }
        }
        return new ArrayList<>(cachedAvailableRoles);
    }

    /**
     * Checks if is profile editable.
     *
     * @param p the p
     * @return true, if is profile editable
     */
    public static boolean isProfileEditable(UserProfileFullValue p) {
        // A non-limited admin can edit every profile. A limited admin cannot edit profiles that
        // carry the DomainAdmin role.
        return !isLimitedAdmin() ||
            !CCUtilsLight.checkRoles(p.getRoles().toArray(new RoleValue[p.getRoles().size()]), new String[]
            {
                "DomainAdmin"
            });
    }

    /**
     * Checks if is profile visible.
     *
     * @param p the p
     * @return true, if is profile visible
     */
    public static boolean isProfileVisible(UserProfileFullValue p) {
        UserProfileKeyValue key = getLoggedInUser().getUserProfileKey();
        // A user can always see their own profile, even when it is not editable for them.
        return (key != null && key.getId().equals(p.getId())) || isProfileEditable(p);
    }

    /**
     * determine if a selected user can be edited.
     *
     * @param user the user
     */
    public static boolean isUserEditable(UserValue user) {
        // Both rules must hold. A PartitionAdmin user is editable only by themselves, whatever the
        // editor's own role.
        return // Limited admin cannot see administrators
        (!isLimitedAdmin() || !CCUtilsLight.userHasRole(user,
            new String[]
            {
                "DomainAdmin"
            }))
            &&
            // PartitionAdmins can see PartitionAdmins, only if selected is the
            // same user
            (!CCUtilsLight.userHasRole(user,
                new String[]
                {
                    "PartitionAdmin"
                }) ||
                isLoggedInUser(user));
    }

    /**
     * Is user editable or if is logged in.
     *
     * @param user the user
     * @return true, if is user manageable
     */
    public static boolean isUserManageable(UserValue user) {
        return isUserEditable(user) || isLoggedInUser(user);
    }

    /**
     * Gets the editable users.
     *
     * @return the editable users
     */
    public static Collection<UserValue> getEditableUsers() {
        Collection<UserValue> users = new ArrayList<UserValue>(getAdmin().getObjectsCache().getUsers().getValues());
        // The list is a copy of the cache values, so the iterator's remove filters only this copy.
        for (Iterator<UserValue> i = users.iterator(); i.hasNext();) {
            UserValue user = i.next();
            if (!isUserEditable(user)) {
                i.remove();
            }
        }
        return users;
    }

    /**
     * Gets NICE licenses
     */
    public static Collection<NiceLicense> getNiceLicenses() {
        ArrayList<NiceLicense> result = new ArrayList<>();
        for (NiceLicense niceLicense : NiceLicense.values()) {
            if (getAdmin().getNiceLicenseManager().hasNiceLicense(niceLicense)) {
                result.add(niceLicense);
            }
        }
        return result;
    }

    /**
     * Gets the available campaign types for this domain.
     */
    public static EnumSet<CampaignType> getEnabledCampaignTypes() {

        // Create the "result"
        EnumSet<CampaignType> result = EnumSet.noneOf(CampaignType.class);
        for (CampaignType campaignType : CampaignType.values()) {
            if (campaignType.isEnabledInExtents(getAdmin().extentsFlag)) {
                result.add(campaignType);
            }
        }
        return result;
    }

    /**
     * Are the outbound campaign in preview mode only for the selected domain?
     */
    public static boolean isOutboundCampaignsInPreviewOnlyMode() {
        return FlagsUtil.isSet(getAdmin().extentsFlag, 40);
    }

    /**
     * Gets the available dialing modes for this domain.
     */

    public static EnumSet<CampaignAttributes.DialingMode> getEnabledDialingModes() {

        EnumSet<CampaignAttributes.DialingMode> result = EnumSet.noneOf(CampaignAttributes.DialingMode.class);
        for (CampaignAttributes.DialingMode dialingMode : CampaignAttributes.DialingMode.values()) {
            if (dialingMode.isEnabled(getAdmin().extentsFlag)) {
                result.add(dialingMode);
            }
        }
        // PREVIEW is added only as a fallback, when no dialing mode is enabled by the extent flags
        // and preview-only mode (bit 40) is set.
        if (result.isEmpty()) {
            //it is preview mode
            if (isOutboundCampaignsInPreviewOnlyMode()) {
                result.add(CampaignAttributes.DialingMode.PREVIEW);
            }
        }
        return result;
    }

    /**
     * is domain in TCPA mode?
     */
    public static boolean isTcpaMode() {
        return FlagsUtil.isSet(getAdmin().extentsFlag, 49);
    }

    /**
     * is domain located in the European Union?
     */
    public static boolean isEUDomain() {
        return FlagsUtil.isSet(getAdmin().extentsFlag, 62);
    }

    private AdminPermissionsUtils() {
    }

    private static volatile CCAdministrator admin;

    /**
     * Lazy initialisation with double-checked locking. The volatile field makes the instance safe
     * to publish, and setAdmin can replace it, for example with a test double.
     */
    public static CCAdministrator getAdmin() {
        if (admin == null) {
            synchronized (AdminPermissionsUtils.class) {
                if (admin == null) {
                    admin = CCAdministratorSPIImpl.getInstance();
                }
            }
        }
        return admin;
    }

    public static void setAdmin(CCAdministrator admin) {
        synchronized (AdminPermissionsUtils.class) {
            AdminPermissionsUtils.admin = admin;
        }
    }
}
