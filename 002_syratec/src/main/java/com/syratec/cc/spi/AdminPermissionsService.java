package com.syratec.cc.spi;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.login.LoginConnection;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.helper.MemoizingSupplier;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.rmi.RemoteException;

/**
 * Service that is intended to simplify admin permissions checks in admin application UI code. Before using this class
 * please keep in mind following:
 * <ul>
 * <li>This class is not designed for checking various complex permissions logic - this class should be used only for
 * most common checks</li>
 * <li>There are 3 types of admin: master (or system), domain and limited.</li>
 * <li>Domain admin is admin that belongs to exactly one domain and can manage only this domain assets.</li>
 * <li>Master admin is admin that can manage assets that belong to all domains.</li>
 * <li>Limited admin is a first category domain admin (without Executive Permission)</li>
 * </ul>
 */
public class AdminPermissionsService<T extends PersonalInfo> {

    private static final Logger LOG = new Logger(AdminPermissionsService.class);

    private final LoginConnection<T> loginConnection;
    private final ObjectStorage<UserValue> users;
    private final Supplier<UserValue> loggedInUser;

    /**
     * Both arguments must be non-null; the constructor throws NullPointerException otherwise.
     */
    public AdminPermissionsService(LoginConnection<T> loginConnection, ObjectStorage<UserValue> users) {
        this.loginConnection = requireNonNull(loginConnection);
        this.users = requireNonNull(users);
        // The session lookup is memoized, so it runs at most once per service and later calls
        // reuse that result, including a null after a RemoteException.
        this.loggedInUser = memoizeLoggedInUser(requireNonNull(loginConnection));
    }

    /**
     * <b>VERY IMPORTANT</b>: avoid usage of this metod since it does not check permission correctly in many cases.
     * So please use it only if you understand possible implications!
     *
     * @return <code>true</code> if currently logged in admin is limited admin
     */
    public boolean isLimitedAdmin() {
        return isLimitedAdmin(getSelfUserValue());
    }

    /**
     * @param user
     *            user to check
     * @return <code>true</code> if specified user is limited admin
     */
    public boolean isLimitedAdmin(UserValue user) {
        // Requires the DomainAdmin role while excluding master admins and holders of full admin
        // permissions (flag 64).
        return isDomainAdmin(user) && !isMasterAdmin(user) && !hasFullAdminPermissions(user);
    }

    /**
     * @return <code>true</code> if currently logged in user is support admin
     */
    public boolean isSupportAdmin() {
        // Support admins have no record in the users storage for the logged-in user id, so a
        // failed lookup is read as support admin.
        return getSelfUserValue() == null;
    }

    /**
     * @return <code>true</code> if currently logged in user is master (or system) admin
     */
    public boolean isMasterAdmin() {
        // Unlike the other no-argument checks, this one falls back to the session's user when the
        // storage lookup finds nothing, so a support session can still count as master admin.
        return isMasterAdmin(getLoggedInUser());
    }

    /**
     * @param user
     *            user to check
     * @return <code>true</code> if specified user is master admin
     */
    public boolean isMasterAdmin(UserValue user) {
        // Checks roles only, not flags; either the PartitionAdmin or the Support role is enough.
        return user != null && CCUtilsLight.userHasAnyRole(user, new String[]{"PartitionAdmin", "Support"});
    }

    /**
     * @return <code>true</code> if currently logged in user is domain admin
     */
    public boolean isDomainAdmin() {
        return isDomainAdmin(getSelfUserValue());
    }

    /**
     * @param user
     *            user to check
     * @return <code>true</code> if specified user is domain admin
     */
    public boolean isDomainAdmin(UserValue user) {
        return user != null && CCUtilsLight.userHasAnyRole(user, new String[]{"DomainAdmin"});
    }

    /**
     * @return currently logged in user if exists, <code>null</code> otherwise
     */
    public UserValue getLoggedInUser() {
        UserValue self = this.getSelfUserValue();
        // Prefers the storage record and consults the session only when the storage has none.
        return self != null ? self : this.loggedInUser.get();
    }

    /**
     * @param flag
     *            specified permission flag
     * @return <code>true</code> if one of following is true:
     *         <ul>
     *         <li>currently logged in user is support admin</li>
     *         <li>currently logged in user is a master admin</li>
     *         <li>currently logged in user has full permissions</li>
     *         <li>permission with specified flag is granted for currently logged in user</li>
     *         </ul>
     *         . Otherwise <code>false</code> is returned
     */
    public boolean isPermissionGranted(int flag) {
        // Checked first because getSelfUserValue returns null for a support admin, which would
        // make every flag check false.
        return isSupportAdmin() || isPermissionGranted(getSelfUserValue(), flag);
    }

    /**
     * Method is similar to {@link #isPermissionGranted(int)}, but accepts provided {@code user} instead of currently
     * logged in.
     *
     * @param user
     *            user to check
     * @param flag
     *            specified permission flag
     * @return <code>true</code> if one of the following is true:
     *         <ul>
     *         <li>specified user is system admin</li>
     *         <li>specified user has full permissions</li>
     *         <li>permission with specified flag is set in specified user's flags</li>
     *         </ul>
     *         . Otherwise <code>false</code> is returned
     */
    public boolean isPermissionGranted(UserValue user, int flag) {
        // Short-circuits in order: master role, then full admin flag, then the specific flag; a
        // null user fails all three.
        return isMasterAdmin(user) || hasFullAdminPermissions(user) || hasPermission(user, flag);
    }

    /**
     * @param user
     *            user to check
     * @return <code>true</code> if specified user has full permissions
     */
    public boolean hasFullAdminPermissions(UserValue user) {
        // Flag 64 is the full admin permissions flag; having it grants every flag check in
        // isPermissionGranted.
        return hasPermission(user, 64);
    }

    /*
     * Checks the user's flag permissions, not the roles.
     */
    private static boolean hasPermission(UserValue user, int flag) {
        return user != null && FlagsUtil.isSet(user.getFlags(), flag);
    }

    /**
     * @return {@link UserValue} object that corresponds to currently logged in user
     */
    private UserValue getSelfUserValue() {
        // Runs a fresh lookup on each call, so callers of the public checks always see the current
        // storage contents.
        return this.users.findById(this.loginConnection.getPersonalInfo().getUserId());
    }

    private static <T extends PersonalInfo> Supplier<UserValue> memoizeLoggedInUser(LoginConnection<T> loginConnection) {
        return MemoizingSupplier.create(new Supplier<UserValue>() {

            @Override
            public UserValue get() {
                try {
                    // Assumes the session is a CCAdminSession; any other session type throws
                    // ClassCastException here, not RemoteException.
                    return ((CCAdminSession) loginConnection.getSession()).getLoggedInUserValue();
                } catch (RemoteException e) {
                    // The error is logged and null returned, so callers treat a failed session
                    // call as no logged-in user.
                    LOG.error("", e);
                    return null;
                }
            }
        });
    }

    private static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
