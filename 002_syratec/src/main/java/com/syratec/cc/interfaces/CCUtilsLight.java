package com.syratec.cc.interfaces;

import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.ui.CampaignType;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserValue;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small checks on users, roles, campaigns and lists that the clients share.
 */
public final class CCUtilsLight {

    /** Index of the "active" flag in a user's flags. */
    public static final int USER_FLAG_ACTIVE = 0;

    /** Campaign flag bits of the campaign types. */
    public static final int CAMPAIGN_FLAG_INBOUND = 19;
    public static final int CAMPAIGN_FLAG_OUTBOUND = 27;
    public static final int CAMPAIGN_FLAG_AUTODIAL = 28;

    /** User flag indexes of the permissions to run the clients, and the roles that need them. */
    private static final int[] AGENT_RUN_FLAGS = {149, 150};
    /**
     * adjustClientRunFlags sizes the array from ADMIN_RUN_FLAGS[0], so that index must stay the
     * highest of the three arrays. A higher index elsewhere would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] SUPERVISOR_RUN_FLAGS = {165, 166, 167};
    private static final int[] ADMIN_RUN_FLAGS = {188};

    private static final int MAX_SPEED_DIAL_CODE_LENGTH = 10;

    private CCUtilsLight() {
    }

    public static boolean checkRole(RoleValue role, String... names) {
        // A null role, a null role name or no names at all give false. Names must match exactly,
        // including case.
        return role != null && role.getName() != null && Arrays.asList(names).contains(role.getName());
    }

    /** True when one of the roles is named as one of names. */
    public static boolean checkRoles(Collection<? extends RoleValue> roles, String... names) {
        // A null element in roles counts as no match, through checkRole.
        if (roles == null) {
            return false;
        }
        for (RoleValue role : roles) {
            if (checkRole(role, names)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkRoles(RoleValue[] roles, String... names) {
        return roles != null && checkRoles(Arrays.asList(roles), names);
    }

    public static boolean userHasAnyRole(UserValue user, String... names) {
        return user != null && checkRoles(user.getRoles(), names);
    }

    public static boolean userHasRole(UserValue user, String[] names) {
        // Same as userHasAnyRole; the array is passed on as the varargs.
        return userHasAnyRole(user, names);
    }

    public static boolean isUserActive(UserValue user) {
        // user must not be null. Null or empty flags mean inactive.
        boolean[] flags = user.getFlags();
        return flags != null && flags.length > USER_FLAG_ACTIVE && flags[USER_FLAG_ACTIVE];
    }

    public static boolean userIsInGroup(UserGroupFullValue group, Long userId) {
        // group and its key collection must not be null. A null userId never matches, because keys
        // with a null id are skipped.
        for (com.syratec.inf.interfaces.UserKeyValue key : group.getUserKeys()) {
            if (key.getId() != null && key.getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the permissions to run the agent, supervisor and admin clients to whether the roles hold
     * an agent, supervisor or admin role; the other flags stay as they are.
     */
    public static boolean[] adjustClientRunFlags(boolean[] flags, RoleValue[] roles, long extentsFlags) {
        // needed is 189. A shorter array is copied and padded with false, so 100 flags become 189.
        // A null array becomes 189 false flags. An array that is already long enough is changed in
        // place and is itself returned.
        boolean[] result = flags;
        int needed = ADMIN_RUN_FLAGS[0] + 1;
        if (result == null || result.length < needed) {
            result = flags == null ? new boolean[needed] : Arrays.copyOf(flags, needed);
        }
        set(result, AGENT_RUN_FLAGS, checkRoles(roles, "Agent"));
        set(result, SUPERVISOR_RUN_FLAGS, checkRoles(roles, "DomainSupervisor"));
        set(result, ADMIN_RUN_FLAGS, checkRoles(roles, "DomainAdmin", "PartitionAdmin"));
        return result;
    }

    /** As adjustClientRunFlags; a domain that moves to the new platform keeps its users' flags. */
    public static boolean[] adjustClientRunFlags(boolean[] flags, RoleValue[] roles, long extentsFlags,
                                                 PhoenixDomainInfo phoenixDomainInfo) {
        return adjustClientRunFlags(flags, roles, extentsFlags);
    }

    private static void set(boolean[] flags, int[] indexes, boolean value) {
        for (int index : indexes) {
            flags[index] = value;
        }
    }

    /**
     * Checks inbound, then outbound, then autodial, so a word with both bit 19 and bit 27 set
     * gives INBOUND. A word with none of the three bits gives null.
     */
    public static CampaignType getCampaignType(PDCampaignValue campaign) {
        long flags = campaign.getFlags();
        if (isSet(flags, CAMPAIGN_FLAG_INBOUND)) {
            return CampaignType.INBOUND;
        }
        if (isSet(flags, CAMPAIGN_FLAG_OUTBOUND)) {
            return CampaignType.OUTBOUND;
        }
        return isSet(flags, CAMPAIGN_FLAG_AUTODIAL) ? CampaignType.AUTODIAL : null;
    }

    public static boolean isInboundCampaign(PDCampaignValue campaign) {
        return getCampaignType(campaign) == CampaignType.INBOUND;
    }

    public static boolean campaignHasList(PDCampaignValue campaign, Long listId) {
        // campaign.getPDListStates() must not be null. A null listId gives false.
        for (PDListStateValue state : campaign.getPDListStates()) {
            if (listId != null && listId.equals(state.getPDListId())) {
                return true;
            }
        }
        return false;
    }

    /** Gives the lists priorities 1, 2, 3... in the order of the list. */
    public static void updateListPriorities(List<PDListStateValue> values) {
        // Priorities follow list order and start at 1, so three lists get 1, 2, 3. An empty list
        // is left as it is.
        for (int i = 0; i < values.size(); i++) {
            values.get(i).setPriority(i + 1);
        }
    }

    /** A speed dial code is one to ten digits. */
    public static boolean isValidSpeedDialNumber(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits. The length limit counts chars.
        if (code == null || code.isEmpty() || code.length() > MAX_SPEED_DIAL_CODE_LENGTH) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** An absolute http or https URL. */
    public static boolean isValidUrl(String url) {
        try {
            String protocol = new URL(url).getProtocol();
            return "http".equals(protocol) || "https".equals(protocol);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static boolean isSet(long flags, int bit) {
        // bit must be 0 to 63. Java shifts a long by the low six bits only, so bit 64 would test
        // bit 0.
        return (flags & (1L << bit)) != 0;
    }
}
