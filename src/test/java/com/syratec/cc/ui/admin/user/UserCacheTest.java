/*
 * Checks the order that UserCache.USER_ROLED_NAME_COMPARATOR gives users, by top role and then by
 * name, both when sorting a list directly and in the table of UserSelectionTablePanelController.
 * Both tests first call getRoles for each user so that the singleton cache holds their roles
 * before any ordering, and the two tests use different user ids.
 */
package com.syratec.cc.ui.admin.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The admin client's cache of users' roles and the user order built on it. */
class UserCacheTest {

    @Test
    void usersWithAndWithoutRolesSortByTopRoleThenName() {
        UserValue amy = user(9001L, "amy", new RoleValue(1L, "Agent"));
        UserValue bob = user(9002L, "bob", new RoleValue(2L, "DomainAdmin"));
        UserValue zed = user(9003L, "zed");
        List<UserKeyValue> users = new ArrayList<UserKeyValue>(Arrays.asList(amy, zed, bob));
        for (UserKeyValue user : users) {
            // Caches each user's roles, as showing the user's icon in the tree does.
            UserCache.getInstance().getRoles((UserValue) user);
        }

        // Expected result zed, bob, amy: the user with no role comes first, then DomainAdmin ahead
        // of Agent.
        users.sort(UserCache.USER_ROLED_NAME_COMPARATOR);

        assertEquals(Arrays.asList(zed, bob, amy), users);
    }

    @Test
    void userSelectionTableShowsUsersInTopRoleThenNameOrder() {
        final List<UserKeyValue> users = new ArrayList<UserKeyValue>(Arrays.asList(
                user(9011L, "amy", new RoleValue(1L, "Agent")), user(9012L, "bob", new RoleValue(3L, "DomainSupervisor")),
                user(9013L, "dan", new RoleValue(1L, "Agent"))));
        for (UserKeyValue user : users) {
            UserCache.getInstance().getRoles((UserValue) user);
        }

        // The picker of an agent group's users, with the default comparator and icons.
        UserSelectionTablePanelController controller = new UserSelectionTablePanelController(new UserSelectionModelAdapter() {
            public Collection<? extends UserKeyValue> getUsers() {
                return users;
            }
        });

        List<String> shown = new ArrayList<String>();
        for (int row = 0; row < controller.getTable().getRowCount(); row++) {
            shown.add(((UserKeyValue) controller.findRowObject(row)).getName());
        }
        // bob's DomainSupervisor comes before the two Agents, who then fall into name order, amy
        // before dan.
        assertEquals(Arrays.asList("bob", "amy", "dan"), shown);
    }

    /**
     * Builds a UserValue with the given roles; with none passed, the varargs array is empty rather
     * than null.
     */
    private static UserValue user(Long id, String name, RoleValue... roles) {
        UserValue user = new UserValue();
        user.setId(id);
        user.setName(name);
        user.setRoles(roles);
        return user;
    }
}
