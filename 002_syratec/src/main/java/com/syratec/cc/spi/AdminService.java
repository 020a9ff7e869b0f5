package com.syratec.cc.spi;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.ClientAppType;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.cc.ui.login.LoginConnection;
import com.syratec.cc.ui.login.StartWorkException;
import com.syratec.cc.ui.model.PersonalInfo;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.util.EnumSet;

/**
 * Public methods of this class are intended to be used by admin application UI code. Main purpose of this class is to
 * provide access to method that is intended for use in runtime for verifying admin permissions and provide simple way
 * to check admin permissions in UI code.
 */
public class AdminService {

    private static final Logger LOG = new Logger(AdminService.class);
    private final LoginConnection<? extends PersonalInfo> loginConnection;
    private final AdminAppTypeResolver appTypeResolver;
    private final AdminPermissionsService<? extends PersonalInfo> permissions;

    public AdminService(LoginConnection<? extends PersonalInfo> loginConnection,
            ObjectStorage<UserValue> users) {
        // Builds its own resolver and permissions service, sharing the same login connection.
        this(loginConnection, new AdminAppTypeResolver(), new AdminPermissionsService<>(loginConnection,
                users));
    }

    /**
     * Package-private so collaborators can be supplied directly.
     */
    AdminService(LoginConnection<? extends PersonalInfo> loginConnection, AdminAppTypeResolver appTypeResolver,
            AdminPermissionsService<? extends PersonalInfo> permissions) {
        this.loginConnection = requireNonNull(loginConnection);
        this.appTypeResolver = requireNonNull(appTypeResolver);
        this.permissions = requireNonNull(permissions);
    }

    /**
     * Method performs check that verifies if current user has permissions for run admin app. Use this method ONLY for
     * checks required in runtime.
     *
     * @throws StartWorkException
     *             if check failed
     */
    public void validateRunPermissions() throws StartWorkException {
        try {
            // getCCAdminSession is called three times, so each value is read from the session in
            // turn.
            validateRunPermissions(getCCAdminSession().getExtentsFlags(), getCCAdminSession().getFlags(),
                    getCCAdminSession().isPartitionAdmin());
        } catch (RemoteException e) {
            LOG.error(e);
            // Any remote failure blocks startup; the cause is only logged, not attached to the
            // exception.
            throw new StartWorkException("Failed to validate application permissions.");
        }
    }

    /**
     * Validates run permissions from the session's extents and user flags; partition admins are always allowed.
     */
    private void validateRunPermissions(long extentsFlags, boolean[] userFlags,
            boolean isPartitionAdmin) throws StartWorkException {
        // Partition admins skip the resolver and flag checks entirely.
        if (isPartitionAdmin) {
            return;
        }
        ClientAppType appType = this.appTypeResolver.resolveAllowedAppTypeForAdmin(extentsFlags, userFlags);
        // Only JAVA or BOTH allows this application; any other resolved type, including null, is
        // rejected.
        boolean canRun = EnumSet
                .of(ClientAppType.JAVA, ClientAppType.BOTH).contains(appType);
        if (!canRun) {
            throw new StartWorkException(XStrings.ERR_ADMIN_APP_IS_NOT_ALLOWED);
        }
    }

    private CCAdminSession getCCAdminSession() throws RemoteException {
        return (CCAdminSession) this.loginConnection.getSession();
    }

    private static <T> T requireNonNull(T object) {
        if (null == object) {
            throw new NullPointerException();
        }
        return object;
    }

    public AdminPermissionsService<? extends PersonalInfo> getPermissions() {
        return permissions;
    }
}
