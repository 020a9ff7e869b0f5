package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.Logger;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.CantModifyObjectException;
import com.syratec.ws.admin.exceptions.ExtensionAlreadyInUseException;
import com.syratec.ws.admin.exceptions.InvalidUserDataException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.MissedOsLoginException;
import com.syratec.ws.admin.exceptions.NICELicencesExceededException;
import com.syratec.ws.admin.exceptions.SkillNotFoundException;
import com.syratec.ws.admin.exceptions.TooManyExtensionsException;
import com.syratec.ws.admin.exceptions.TooManyUsersException;
import com.syratec.ws.admin.exceptions.UserAlreadyExistsException;
import com.syratec.ws.admin.exceptions.UserCantBeDeletedException;
import com.syratec.ws.admin.exceptions.UserHasNoRequiredRolesException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.ws.admin.exceptions.UserProfileNotFoundException;
import com.syratec.ws.admin.service.AdminRole;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.MediaType;
import com.syratec.ws.admin.service.MediaTypeConfig;
import com.syratec.ws.admin.service.MediaTypeItem;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.ExecutionRestrictionException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.permissions.AdminPermissionType;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.permissions.AgentPermissionType;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.permissions.SupervisorPermissionType;
import com.syratec.ws.utils.CommonUtils;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Web-service admin session for users: validates input, takes object locks and maps backend
 * exceptions to web-service exceptions. Public mutators are synchronized, so one instance runs a
 * single operation at a time.
 */
public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;
    private final CCOverallAdminSession session;
    private final AdminSessionHelper helper;

    /**
     * A user must hold at least one of these roles before createUser adds them to agent groups.
     */
    private static final UserRoleType[] AGENT_GROUP_DESIRED_ROLES = { UserRoleType.Agent, UserRoleType.Supervisor };

    /**
     * Checks the supervisor's Java and Web client permissions against the domain and may add a
     * missing permission to the role in place. A web-only domain wins over the freedom flag: when
     * CanRunWebClient is absent it is added as true and the method returns without the freedom
     * checks. An explicit CanRunWebClient=true in a web-only domain still goes on to the freedom
     * checks, so it fails there if freedom is off.
     */
    private static void validateSupervisorClientType(final SupervisorRole supervisorRole, final boolean freedomEnabled, final boolean webOnly) throws IncorrectArgumentException {
        SupervisorPermission canRunJavaClient = null;
        SupervisorPermission canRunWebClient = null;
        // If a type appears more than once, the last entry is the one checked.
        for (SupervisorPermission perm : supervisorRole.getPermissions()) {
            switch ( perm.getType() ) {
                case CanRunJavaClient: canRunJavaClient = perm; break;
                case CanRunWebClient: canRunWebClient = perm; break;
            }
        }
        if ( webOnly ) {
            if ( canRunJavaClient != null && canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunJavaClient permission to true for supervisor");
            }
            if ( canRunWebClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission( SupervisorPermissionType.CanRunWebClient, true ) );
                return;
            } else if ( !canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunWebClient permission to false for supervisor");
            }
        }
        // Without freedom only the Java client is allowed. A missing CanRunJavaClient is set to
        // true, and an explicit false is rejected so the supervisor keeps some client.
        if ( !freedomEnabled ) {
            if ( canRunWebClient != null && canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "Web Client is not enabled for the domain. Cannot set the CanRunWebClient permission to true for supervisor");
            }
            if ( canRunJavaClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission( SupervisorPermissionType.CanRunJavaClient, true ) );
            } else if ( !canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient permission to false for supervisor");
            }
        } else {
            // freedom enabled
            if ( canRunJavaClient == null && canRunWebClient == null ) {
                supervisorRole.getPermissions().add( new SupervisorPermission(SupervisorPermissionType.CanRunJavaClient, true));
            } else if ( (canRunJavaClient == null || !canRunJavaClient.getValue())
                && (canRunWebClient == null || !canRunWebClient.getValue())) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient and CanRunWebClient permissions to false for supervisor");
            }
        }
    }

    /**
     * Same rules as validateSupervisorClientType, applied to an agent role and its permission
     * type. Note that a web-only domain with CanRunWebClient=true set explicitly still reaches the
     * freedom checks.
     */
    private static void validateAgentClientType(final AgentRole agentRole, final boolean freedomEnabled, final boolean webOnly) throws IncorrectArgumentException {
        AgentPermission canRunJavaClient = null;
        AgentPermission canRunWebClient = null;
        for (AgentPermission perm : agentRole.getPermissions()) {
            switch ( perm.getType() ) {
                case CanRunJavaClient: canRunJavaClient = perm; break;
                case CanRunWebClient: canRunWebClient = perm; break;
            }
        }
        if ( webOnly ) {
            if ( canRunJavaClient != null && canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunJavaClient permission to true");
            }
            if ( canRunWebClient == null ) {
                agentRole.getPermissions().add( new AgentPermission( AgentPermissionType.CanRunWebClient, true ) );
                return;
            } else if ( !canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "The domain is for Web Only clients. Cannot set the CanRunWebClient permission to false");
            }
        }
        if ( !freedomEnabled ) {
            if ( canRunWebClient != null && canRunWebClient.getValue() ) {
                throw new IncorrectArgumentException( "Web Client is not enabled for the domain. Cannot set the CanRunWebClient permission to true");
            }
            if ( canRunJavaClient == null ) {
                agentRole.getPermissions().add( new AgentPermission( AgentPermissionType.CanRunJavaClient, true ) );
            } else if ( !canRunJavaClient.getValue() ) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient permission to false");
            }
        } else {
            // freedom enabled
            if ( canRunJavaClient == null && canRunWebClient == null ) {
                agentRole.getPermissions().add( new AgentPermission(AgentPermissionType.CanRunJavaClient, true) );
            } else if ( (canRunJavaClient == null || !canRunJavaClient.getValue())
                && (canRunWebClient == null || !canRunWebClient.getValue())) {
                throw new IncorrectArgumentException( "Cannot set the CanRunJavaClient and CanRunWebClient permissions to false");
            }
        }
    }

    /**
     * Changing AccessBillingApplication requires the caller to hold it, and only when the
     * requested value differs from the user's current flag. Setting an unchanged value is always
     * allowed. Only the first AccessBillingApplication entry in the admin role is checked because
     * of the break.
     */
    private void validateAccessBillingApplicationPermission( final UserRoles rolesToSet, final UserValue changedUser ) throws RemoteException, ExecutionRestrictionException {
        if ( rolesToSet == null ) {
            return;
        }
        final AdminRole adminRole = rolesToSet.getAdmin();
        if ( adminRole == null ) {
            return;
        }
        for (AdminPermission perm: adminRole.getPermissions()) {
            if ( !perm.getType().equals( AdminPermissionType.AccessBillingApplication ) ) {
                continue;
            }
            // This is the caller, not the user being edited. Its flags decide whether the change
            // is allowed.
            final UserValue user = session.getLoggedInUserValue();

            // flag 144 holds the AccessBillingApplication permission of a user
            boolean previousAccessBillingValue = com.syratec.util.FlagsUtil.isSet(changedUser.getFlags(), 144);
            if ( perm.getValue() != previousAccessBillingValue ) {
                if ( !com.syratec.util.FlagsUtil.isSet(user.getFlags(), 144) ) {
                    throw new ExecutionRestrictionException(
                        "add or modify " + AdminPermissionType.AccessBillingApplication + " permission",
                        "You don't have the " + AdminPermissionType.AccessBillingApplication + " permission"
                    );
                }

                // Revoking is refused for PartitionAdmin users and for the caller's own account,
                // so the permission cannot be removed from those users through this call.
                if (!perm.getValue()) {
                    if (TypesConverter.findByName(Arrays.asList(changedUser.getRoles()), "PartitionAdmin") != null) {
                        throw new ExecutionRestrictionException(
                            "Cannot set the " + AdminPermissionType.AccessBillingApplication + " permission to false for the user with "
                                + "PartitionAdmin" + " role"
                        );
                    }
                    if (changedUser.getName().equals(user.getName())) {
                        throw new ExecutionRestrictionException(
                            "Cannot set the " + AdminPermissionType.AccessBillingApplication + " permission to false for myself"
                        );
                    }
                }
            }
            break;
        }
    }

    /**
     * Fills defaults into the request object in place before it is saved. Agent permissions are
     * seeded only when the agent role exists and lists no permissions at all. A partly filled list
     * is left as is, so unlisted permissions get no default.
     */
    private static void setupUserDefaultAttributes(final UserInfo userInfo) {
        final AgentRole agentRole = userInfo.getRoles().getAgent();
        if (agentRole != null && agentRole.getPermissions().isEmpty()) {
            final Collection<AgentPermission> agentPermissions = agentRole.getPermissions();
            agentPermissions.add(new AgentPermission(AgentPermissionType.CreateCallbacks, false));
            agentPermissions.add(new AgentPermission(AgentPermissionType.ProcessVoiceMail, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.CannotEditSession, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.CallForwarding, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.PlayAudioFiles, true));
            agentPermissions.add(new AgentPermission(AgentPermissionType.AddingToDNC, true));
        }
        final UserGeneralInfo generalInfo = userInfo.getGeneralInfo();
        if ( generalInfo.isActive() == null ) {
            generalInfo.setActive( true );
        }
        if ( generalInfo.getStartDate() == null ) {
            generalInfo.setStartDate( new Date() );
        }
        // Null names become empty strings. Values that are already set, including empty ones, are
        // kept.
        if ( generalInfo.getFirstName() == null ) {
            generalInfo.setFirstName( "" );
        }
        if ( generalInfo.getLastName() == null ) {
            generalInfo.setLastName( "" );
        }
    }

    /**
     * Profile rules: a null name leaves the profile untouched in PATCH mode and clears it
     * otherwise. An empty name always clears it. Any other name must resolve through
     * helper.getUserProfile.
     */
    private void updateUserProfile(final UserValue user, final UserGeneralInfo userGeneralInfo, final ModifyMode modifyMode) throws UserProfileNotFoundException, ServerException {
        String userProfileName = userGeneralInfo.getUserProfileName();
        if (userProfileName == null) {
            if (modifyMode.isPatch()) {
                return;
            }
            user.setUserProfileKey(null);
        } else {
            UserProfileFullValue value = null;
            if (!userProfileName.isEmpty()) {
                value = helper.getUserProfile(userGeneralInfo.getUserProfileName());
            }
            user.setUserProfileKey(value);
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo createUser(final UserInfo userInfo) throws IncorrectArgumentException,
        ConcurrentModificationException, UserAlreadyExistsException, ServerException, AccessDisallowedException,
        TooManyUsersException, TooManyExtensionsException, InvalidUserDataException, MissedArgumentException,
        SkillNotFoundException, ExecutionRestrictionException, ExecutionRestrictionException,
        ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, UserHasNoRequiredRolesException, LocaleNotFoundException {

        // Validation order matters: access is checked first, then arguments, then existence
        // checks. All of these run before anything is created, so a failure here leaves no partial
        // user behind.
        helper.checkAccess();
        validateArgument( userInfo, "userInfo", false );
        validateArgument(userInfo.getGeneralInfo().getUserName(), "UserGeneralInfo.userName", false);
        validateArgument(userInfo.getGeneralInfo().getPassword(), "UserGeneralInfo.password", false);

        String userName = userInfo.getGeneralInfo().getUserName();
        try {
            helper.checkUserDoesntExist( userName );
            // Every agent group is checked before the user is created. A missing group therefore
            // fails without a rollback.
            if (userInfo.getAgentGroups() != null) {
                for (String groupName : userInfo.getAgentGroups()) {
                    if (!session.checkObjectExists(ObjectType.AGENT_GROUP, groupName)) {
                        log.error("Agent group does not exist: " + groupName);
                        throw new IncorrectArgumentException("userInfo.agentGroups"
                                + " contains nonexistent agent group: " + groupName);
                    }
                }
            }
            // The user record exists from this point on. Any failure in the locked block below
            // removes it again, so createUser is all or nothing as far as removal succeeds.
            UserValue user = session.createUser(userName);
            ObjectLockRef userLock = helper.lockUser(userName);
            try {
                // Re-read under the lock. The value returned by createUser is not the one that
                // gets updated.
                user = helper.getUser(userName);

                // Starts from no roles, so only the roles in the request are applied.
                user.cleanRole();

                setupUserDefaultAttributes( userInfo );
                // PATCH mode with a null profile name leaves the new user without a profile.
                updateUserProfile(user, userInfo.getGeneralInfo(), ModifyMode.PATCH);

                updateUser(user, userInfo.getGeneralInfo(), userInfo.getRoles(), UserRoleType.ALL_ROLES, userInfo.getSkills(), userInfo.getCannedReports(), null, ModifyMode.PATCH);

                if (userInfo.getAgentGroups() != null) {
                    // Checked only when groups are given. A user with neither Agent nor Supervisor
                    // role fails here, and the user is then removed.
                    helper.checkUserHaveDesiredRoles(user, AGENT_GROUP_DESIRED_ROLES, false);
                    for (String groupName : userInfo.getAgentGroups()) {
                        // Each group is locked, read, changed and saved on its own. If a later
                        // group fails, earlier groups keep the user id even though the user is
                        // being removed.
                        ObjectLockRef groupLock = helper.lockAgentGroup(groupName);
                        try {
                            final AgentGroupFullValue groupValue = helper.getAgentGroupValue(groupName);
                            groupValue.getUsers().add( user.getId());
                            session.saveAgentGroup(groupValue);
                        } finally {
                            helper.unlockObject(groupLock);
                        }
                    }
                }

            } catch (Exception e) {
                log.error(CommonUtils.formatString("Unable to save just created user \"%s\". Trying to remove it.",
                    userName), e);
                // Best-effort rollback. A failed removal is only logged, and the original
                // exception is what propagates.
                try {
                    session.removeUser(userName);
                } catch (Exception ex) {
                    log.error(CommonUtils.formatString("Unable to remove just created user \"%s\".",
                        userName), ex);
                }
                throw e;
            } finally {
                helper.unlockObject(userLock);
            }
            // Re-reads the saved user for the response. If that read fails, the in-memory value is
            // returned instead of failing a create that has already succeeded.
            try {
                return TypesConverter.toUserInfo( helper.getUser( userName ), session.getAgentGroups(), helper );
            } catch (Exception e) {
                return TypesConverter.toUserInfo( user, session.getAgentGroups(), helper );
            }
        } catch (UserProfileNotFoundException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (UserExtensionLimitException e) {
            throw new TooManyExtensionsException();
        } catch (UserCountLimitException e) {
            throw new TooManyUsersException();
        } catch (CreateException e) {
            throw new InvalidUserDataException(e);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    /**
     * Rejects any enabled media type the domain cannot process. Disabled items and a null config
     * or list are accepted without checks.
     */
    private void validateMediaTypes( final MediaTypeConfig mediaTypeConfig ) throws RemoteException, IncorrectArgumentException {
        if ( mediaTypeConfig == null || mediaTypeConfig.getMediaTypes() == null ) {
            return;
        }
        final long flags = session.getExtentsFlags();
        for ( MediaTypeItem item : mediaTypeConfig.getMediaTypes() ) {
            if ( !item.isEnabled() ) {
                continue;
            }
            if ( !canProcessMediaType( item.getType(), flags ) ) {
                throw new IncorrectArgumentException( "The " + item.getType().toString() + " media type cannot be enabled because it is disabled in SAT." );
            }
        }
    }

    /**
     * VOICE is always allowed and VIDEO is asked of the session. The others depend on domain
     * extent flags, and types not listed are rejected.
     */
    private boolean canProcessMediaType( final MediaType mediaType, final long flags ) throws RemoteException {
        switch ( mediaType ) {
            case VOICE: return true;
            case CHAT: return FlagsUtil.isSet( flags, 41 );
            case EMAIL: return FlagsUtil.isSet( flags, 42 );
            case SOCIAL: return FlagsUtil.isSet( flags, 43 );
            case VIDEO: return session.canProcessVideo();
            case CASE: return FlagsUtil.isSet( flags, 55 );
            default: return false;
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized void deleteUser(final String userName) throws IncorrectArgumentException,
          ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException,
          ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {

        validateArgument( userName, "userName", false );
        deleteUser( userName, null );
    }

    /**
     * Either userName or userId may be given. When userName is null it is looked up from userId
     * after the lock is taken, so the lock comes before the name is known.
     */
    private void deleteUser(String userName, final Long userId) throws IncorrectArgumentException,
          ConcurrentModificationException, UserNotFoundException, UserCantBeDeletedException,
          ServerException, AccessDisallowedException, MissedArgumentException, ExecutionRestrictionException {

        helper.checkAccess();
        ObjectLockRef userLock = helper.lockUserOld( userId, userName );
        try {
            if (userName == null) {
                userName = helper.getUserNameByUserId(userId);
            }
            // Compared by name, so this check needs the resolved userName.
            if (session.getUsername().equals(userName)) {
                throw new UserCantBeDeletedException(userName, "Can not remove yourself");
            }
            UserValue user = helper.getUser( userId, userName );
            // Without the rights to edit this user, the caller cannot delete them. This covers
            // users with the DomainAdmin role.
            if ( !helper.canEditUser( user ) ) {
                throw new ExecutionRestrictionException(
                    "Delete User with DomainAdmin role",
                    "You don't have full administrator permissions"
                );
            }
            session.removeUser( userName );
        } catch (RemovingObjectIsInUseException e) {
            throw new UserCantBeDeletedException(userName, e.getMessage());
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw new UserCantBeDeletedException(userName, "The user is assigned to a Notification in a custom configuration for disposition in campaign.");
        } catch (RemoveException e) {
            throw new UserCantBeDeletedException(userName, e);
        } catch (FinderException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

    /**
     * Shared by the modify operations. modifyMode decides whether null fields are skipped (PATCH)
     * or cleared. Skills and canned reports are not changed here.
     */
    private UserInfo editUser(final UserGeneralInfo userGeneralInfo, final UserRoles rolesToSet,
            final Collection<UserRoleType> rolesToRemove, final ModifyMode modifyMode) throws IncorrectArgumentException, ConcurrentModificationException, UserNotFoundException, ServerException, AccessDisallowedException, MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {

        helper.checkAccess();
        validateArgument(userGeneralInfo, "userGeneralInfo", true, modifyMode);

        String userName = userGeneralInfo.getUserName();
        Long userId = userGeneralInfo.getId();

        ObjectLockRef userLock = helper.lockUserOld(userId, userName);
        try {
            // Reads attributes only, not the full user; the full value is re-read after saving to
            // build the response.
            UserValue user = helper.getUserAttributes(userName, userId);
            updateUserProfile(user, userGeneralInfo, modifyMode);
            updateUser(user, userGeneralInfo, rolesToSet, rolesToRemove, null, null, null, modifyMode);
            try {
                return TypesConverter.toUserInfo(helper.getUser(userId, userName), session.getAgentGroups(), helper);
            } catch (Exception e) {
                return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
            }
        } catch (UserProfileNotFoundException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (CannotRemoveUserRoleUsedInAgentGroupException e) {
            // The role cannot be removed while an agent group uses it.
            throw new CantModifyObjectException(e);
        } catch (ObjectNotFoundException e) {
            throw new UserNotFoundException(userName, userId);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo modifyUser(final UserGeneralInfo userGeneralInfo, final UserRoles rolesToSet,
                    final Collection<UserRoleType> rolesToRemove)
                    throws IncorrectArgumentException, ConcurrentModificationException,
                    UserNotFoundException, ServerException, AccessDisallowedException,
                    MissedArgumentException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, NICELicencesExceededException, MissedOsLoginException, LocaleNotFoundException {
        return editUser(userGeneralInfo, rolesToSet, rolesToRemove, ModifyMode.PATCH);
    }

    @Override
    @Permissions( {65, 64} )
    public synchronized UserInfo modifyUserCannedReports(final String userName,
            final Collection<CannedReport> cannedReportsToAdd, final Collection<String> cannedReportsToRemove)
                    throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                    ServiceUnavailableException, IncorrectArgumentException,
                    ConcurrentModificationException, UserNotFoundException, ServerException,
                    AccessDisallowedException, OperationsLimitExceededException,
                    MissedArgumentException, AccessDisallowedException, CantModifyObjectException, ExecutionRestrictionException, ExtensionAlreadyInUseException, UserHasNoRequiredRolesException, com.syratec.ws.exceptions.ObjectNotFoundException {

        helper.checkAccess();
        validateArgument(userName, "userName", false);

        // Lock by name only; unlike editUser there is no id lookup.
        ObjectLockRef userLock = helper.lockUser(userName);
        try {
            UserValue user = helper.getUserAttributes(userName, null);
            // Only canned reports change. The null general info, roles and skills are passed in
            // PATCH mode so those parts stay as they are.
            updateUser(user, null, null, null, null, cannedReportsToAdd, cannedReportsToRemove, ModifyMode.PATCH);
            try {
                return TypesConverter.toUserInfo(helper.getUser(userName), session.getAgentGroups(), helper);
            } catch (Exception e) {
                return TypesConverter.toUserInfo(user, session.getAgentGroups(), helper);
            }
        } catch (ObjectNotFoundException e) {
            throw new UserNotFoundException(userName);
        } catch (Exception e) {
            throw TransitException.wrap(e);
        } finally {
            helper.unlockObject(userLock);
        }
    }

}
