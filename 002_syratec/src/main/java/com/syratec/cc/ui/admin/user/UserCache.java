/*
 * Caches, per user id, a user's roles sorted by a fixed priority and the small and large icon
 * resources chosen from the top role, and serves icons and role lists from that cache. Entries are
 * built lazily by createUserInfo on a cache miss. The single instance registers a storage change
 * listener when it is created; on each change it drops the event's ids on the Swing event thread,
 * so the next lookup rebuilds them from the current user value. The comparators order roles by
 * priority, and users by top role and then by name.
 */
package com.syratec.cc.ui.admin.user;

import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Role;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.CollectionDecorator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class UserCache {

    /**
     * Created before MAP and the comparators are initialized, so the constructor must not use
     * them.
     */
    private static final UserCache instance = new UserCache();

    public static final UserCache getInstance() {
        return instance;
    }

    /**
     * Returns the icon of the given size for a user, looked up by id.
     */
    public Icon getIcon(Long userId, CCImageCache.Size size, boolean isLock) {
        // If no user value is found for the id, the generic user icon is returned below.
        final UserValue userValue = AdminObjectUtils.getUserValue(userId);

        return getIcon(userValue, size, isLock);
    }

    public Icon getIcon(UserValue userValue, CCImageCache.Size size, boolean isLock) {
        // A null user, or a null or negative id, gets the generic user image in small or big size
        // without touching the cache.
        if (userValue == null || userValue.getId() == null || userValue.getId() < 0) {
            String usr;
            if (size == CCImageCache.Size.SMALL) {
                usr = "resources/images/user.png";
            } else {
                usr = "resources/images/user_big.png";
            }
            return CCImageCache.getSingleton().getIcon(usr);
        }

        // A locked user's small icon is a fixed lock image; a large icon for a locked user uses
        // the role icon, as if the user were unlocked.
        CCImageCache.Type type = isLock ? CCImageCache.Type.LOCK : CCImageCache.Type.GENERAL;
        if (type == CCImageCache.Type.LOCK && size == CCImageCache.Size.SMALL) {
            return CCImageCache.getSingleton().getIcon("resources/images/nodes/User/16_lock.gif");
        }
        
        UserCacheInfo userInfo = MAP.get(userValue.getId());

        if (userInfo == null) {
            userInfo = createUserInfo(userValue);
        }

        final String imageName = (size == CCImageCache.Size.SMALL ? userInfo.smallIconResource : userInfo.largeIconResource);

        return CCImageCache.getSingleton().getIcon(imageName);
    }

    /**
     * Cached roles are copied into a new Vector, so callers cannot change the cache. An id with no
     * user value counts as an agent and is not cached.
     */
    public List<Role> getRoles(Long userId) {
        UserCacheInfo userInfo = MAP.get(userId);

        if (userInfo != null) {
            return new Vector<Role>(userInfo.roles);
        }

        UserValue userValue = AdminObjectUtils.getUserValue(userId);
        return userValue == null ? Collections.singletonList(Role.AGENT) : getRoles(userValue);
    }

    /**
     * userValue must not be null here, since its id is read before anything else.
     */
    public List<Role> getRoles(UserValue userValue) {
        UserCacheInfo userInfo = MAP.get(userValue.getId());

        if (userInfo == null) {
            userInfo = createUserInfo(userValue);
        }

        return new Vector<Role>(userInfo.roles);
    }

    /**
     * Icons follow the first, highest-priority role. For example, roles AGENT and SUPER sort to
     * SUPER, AGENT and get the Super icons; PART_ADMIN, ADMIN and REPORT share the Admin icons,
     * and any other role gets the Agent icons.
     */
    private static UserCacheInfo createUserInfo(UserValue userValue) {
        UserCacheInfo userInfo = new UserCacheInfo();

        final List<Role> userRoles = getUserRoles(userValue);
        userInfo.roles = userRoles;
        if (userRoles.isEmpty()) {
            userInfo.smallIconResource = "resources/images/nodes/User/NoRoles/16.png";
            userInfo.largeIconResource = "resources/images/nodes/User/NoRoles/48.png";
        } else {
            final Role role = userRoles.get(0);
            switch (role) {
            case PART_ADMIN:
            case ADMIN:
            case REPORT:
                userInfo.smallIconResource = "resources/images/nodes/User/Admin/16.png";
                userInfo.largeIconResource = "resources/images/nodes/User/Admin/48.png";
                break;
            case SUPER:
                userInfo.smallIconResource = "resources/images/nodes/User/Super/16.png";
                userInfo.largeIconResource = "resources/images/nodes/User/Super/48.png";
                break;
            default:
                userInfo.smallIconResource = "resources/images/nodes/User/Agent/16.png";
                userInfo.largeIconResource = "resources/images/nodes/User/Agent/48.png";
                break;
            }
        }

        // Replaces any earlier entry for the same id.
        MAP.put(userValue.getId(), userInfo);
        return userInfo;
    }

    /**
     * Maps each RoleValue to a Role through Role.ROLEVALUE_GETTER and sorts the result by
     * priority; a null user counts as a single agent.
     */
    private static List<Role> getUserRoles(UserValue userValue) {
        if (userValue == null) {
            return Collections.singletonList(Role.AGENT);
        }
        final List<RoleValue> roles = Arrays.asList(userValue.getRoles());

        final List<Role> vector = new ArrayList<Role>(CollectionDecorator.create(roles, Role.ROLEVALUE_GETTER));

        // A null role has index -1 in the priority list, so nulls sort to the front before they
        // are removed.
        Collections.sort(vector, ROLE_PRIORITY_COMPARATOR);

        // Removes every null, left by role values with no matching role.
        vector.removeAll(Collections.singleton(null));

        return vector;
    }

    /**
     * Entries stay until the storage listener removes their id.
     */
    private static final Map<Long, UserCacheInfo> MAP = new TreeMap<Long, UserCacheInfo>();

    private static final List<Role> ROLE_PRIORITY_LIST = Arrays.asList(new Role[] {
            Role.PART_ADMIN, Role.ADMIN, Role.REPORT, Role.SUPER, Role.AGENT
    });
    /**
     * Roles compare by list position: PART_ADMIN (0) against AGENT (4) gives -4, so it sorts
     * first. A role missing from the list has index -1 and sorts before every listed role.
     */
    public static final Comparator<Role> ROLE_PRIORITY_COMPARATOR = new Comparator<Role>() {
        @Override
        public int compare(Role o1, Role o2) {
            return ROLE_PRIORITY_LIST.indexOf(o1) - ROLE_PRIORITY_LIST.indexOf(o2);
        }
    };

    /**
     * Orders users by their top role, then by NamedObjectComparator; each comparison can fill the
     * cache for both users.
     */
    public static final Comparator<UserKeyValue> USER_ROLED_NAME_COMPARATOR = new Comparator<UserKeyValue>() {

        public int compare(UserKeyValue o1, UserKeyValue o2) {
            // A user with no known role has a null top role, which sorts like a role missing from
            // the priority list.
            List<Role> roles1 = getInstance().getRoles(o1.getId());
            List<Role> roles2 = getInstance().getRoles(o2.getId());
            Role role1 = roles1.isEmpty() ? null : roles1.get(0);
            Role role2 = roles2.isEmpty() ? null : roles2.get(0);
            int i = ROLE_PRIORITY_COMPARATOR.compare(role1, role2);
            return i == 0 ? NamedObjectComparator.getInstance().compare(o1, o2) : i;
        };
    };

    /**
     * Removal is posted with invokeLater, so it runs later on the event thread; a lookup made
     * before then still sees the old entry.
     */
    private final ObjectStorageChangeListener<UserValue> listener = new ObjectStorageChangeListener<UserValue>() {

        @Override
        public void onObjectStorageChanged(final ObjectStorageChangeEvent<UserValue> e) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    for (Long id : e.getIds()) {
                        MAP.remove(id);
                    }
                }
            });
        }
    };

    /**
     * Per-user entry: the roles sorted by priority and the resource paths of the small and large
     * icons.
     */
    private static class UserCacheInfo {

        List<Role> roles;
        String smallIconResource;
        String largeIconResource;
    }

    /**
     * Registers the listener so that changes in user storage drop the affected cache entries.
     */
    private UserCache() {
        AdminObjectUtils.getUserStorage().addChangeListener(listener);
    }
}
