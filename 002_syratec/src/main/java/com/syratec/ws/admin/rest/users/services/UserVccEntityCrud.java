/*
 * Manages users over the contact-center admin session and turns each checked exception from that
 * session into a REST error built by the VccContext or UserDomainValidator. Creating a user takes
 * two steps. First, prepareDefaultDomainItem creates an empty user with no roles on the server and
 * pairs it with an action that removes that user by name. Then create reads that user back by id
 * and saves the full candidate through doUpdateUser, the same validated path that update uses. The
 * delete method and the static permission checks use the injected session provider to find out who
 * the current caller is.
 */
package com.syratec.ws.admin.rest.users.services;

import com.syratec.auth.SupportAdminUtils;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CannotChangeAgentActivityStatusUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.DNISAlreadyAssignedException;
import com.syratec.cc.interfaces.DNISNotFoundException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.ProfileWasChangedException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.interfaces.UserNameAlreadyExistsException;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.management.TypesConverter;
import com.syratec.ws.admin.rest.common.services.AdminSessionProvider;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.users.validation.UserDomainError;
import com.syratec.ws.admin.rest.users.validation.UserDomainValidator;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

/**
 * Holds no state beyond the two injected collaborators, which are transient and so are skipped if
 * an instance is serialized.
 */
public class UserVccEntityCrud implements ContextualVccEntityCrud<UserValue, Long> {

    private static final long            serialVersionUID = -5512961471943625678L;
    private static final ObjectType      OBJECT_TYPE      = ObjectType.USER;
    private final transient UserDomainValidator domainValidator;
    private final transient AdminSessionProvider sessionProvider;

    @Builder
    @Inject
    public UserVccEntityCrud(@NonNull UserDomainValidator domainValidator, AdminSessionProvider provider) {
        this.domainValidator = domainValidator;
        sessionProvider = provider;
    }

    @Override
    public UserValue makeCopyOf(UserValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    public TxResult<UserValue> prepareDefaultDomainItem(
            String userName,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // The name is checked before anything is created on the server, so an invalid name never
        // leaves a user behind.
        domainValidator.checkName(userName);
        // createNewEmptyUser runs right away, so the user already exists on the server when this
        // returns; the paired lambda removes it again using the name carried on the returned
        // value.
        return TxResultWithRollbackAction.of(
                createNewEmptyUser(userName, adminSession, context),
                domainValue -> removeCreatedUser(domainValue.getId(), domainValue.getName(), adminSession, context)
        );
    }

    private UserValue createNewEmptyUser(
            String name,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        try {
            final UserValue value = adminSession.createUser(name);
            // Roles are cleared on the returned value so the new user starts with none.
            value.cleanRole();
            return value;
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (CreateException e) {
            // A CreateException is reported as the name already being taken, not as a server
            // error.
            throw UserDomainValidator.userNameExist(context, name);
        } catch (FinderException e) {
            throw context.serverError(e);
        } catch (UserCountLimitException | UserExtensionLimitException e) {
            // Licence limits on user count or on extensions become common domain errors.
            throw UserDomainValidator.toCommonDomainError(e, context);
        }
    }

    private void removeCreatedUser(
            Long userId,
            String name,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        try {
            adminSession.removeUser(name);
        } catch (Exception e) {
            throw context.partialSuccess(e);
        }
    }

    @Override
    public IdObject<Long> create(
            UserValue newItem,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // newItem must carry the id of a user that already exists, as made by
        // prepareDefaultDomainItem; read throws not-found otherwise, before any validation or save
        // happens.
        UserValue originalUserValue = read(newItem.getId(), adminSession, context);
        doUpdateUser(originalUserValue, newItem, adminSession, context);
        // Returns the caller's own object cast to IdObject, so the id is the one it already
        // carried.
        return (IdObject<Long>) newItem;
    }

    private void doUpdateUser(UserValue original, UserValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
        // Validation compares original with newItem and throws on any detected error before
        // saveUser, so the server is never called with a candidate that fails these checks.
        domainValidator.validateForUpdate(original, newItem, adminSession, context).throwIfErrorsDetected();

        try {
            adminSession.saveUser(newItem);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (ProfileWasChangedException | PwdPolicyViolationException | NiceScreenWrongConfigException | NiceLicenseException e) {
            throw UserDomainValidator.toCommonDomainError(e, context);
        } catch (ExtensionAlreadyInUseByCampaignException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (ExtensionAlreadyInUseByUserException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (ExtensionIncorrectFormatException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (ExtensionLengthTooSmallException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (ExtensionLengthTooLargeException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (CannotRemoveUserRoleUsedInAgentGroupException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (DNISAlreadyAssignedException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (DNISNotFoundException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (UserNameAlreadyExistsException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (CannotChangeAgentActivityStatusUsedInIvrException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (IncorrectFlagsException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (PhoenixDomainConfigException e) {
            // A Phoenix configuration problem becomes a validation error built without the caught
            // exception.
            throw context.validationError(UserDomainError.phoenixDomainError());
        }
    }

    @Override
    public UserValue delete(
            Long objectId,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        try {
            // Removing yourself is refused before the target is read, by comparing the session's
            // own user id with objectId.
            Long userId = adminSession.getUserId();
            if (userId.equals(objectId)) {
                throw UserDomainValidator.cannotRemoveYourSelf(context);
            }
            UserValue user = read(objectId, adminSession, context);
            // A user holding the role named DomainAdmin can be removed only by a caller with full
            // admin permissions; the role is looked up by name in the user's roles array.
            if (!hasFullAdminPermissions(sessionProvider, context) && TypesConverter.findByName(Arrays.asList(user.getRoles()), "DomainAdmin")!=null)
                throw UserDomainValidator.userShouldHaveFullAdminPermission(context);
            // Removal goes by the name read from the server, and the user as last read is returned
            // to the caller.
            adminSession.removeUser(user.getName());
            return user;
        } catch (RemoveException e) {
            throw UserDomainValidator.toCommonDomainError(e, context);
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw UserDomainValidator.toDomainError(e, context);
        } catch (RemovingObjectIsInUseException e) {
            throw UserDomainValidator.toDomainError(e, context);
        }
    }

    @Override
    public Collection<UserValue> readAll(
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // Lists users through the generic lookup keyed by ObjectType.USER.
        return VccHelperFunc.readAllOfType(OBJECT_TYPE, adminSession);
    }

    @Override
    public UserValue read(
            Long objectId,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        try {
            // Loads the user's attributes by id; an unknown id becomes a not-found error.
            return adminSession.getUserAttributes(objectId);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (FinderException e) {
            throw context.notFound(e);
        }
    }

    @Override
    public void update(
            UserValue original,
            UserValue candidate,
            CCExtendedAdminSession adminSession,
            VccContext context
    ) {
        // Update and create share doUpdateUser, so both validate and translate save errors the
        // same way.
        doUpdateUser(original, candidate, adminSession, context);
    }

    /**
     * Returns true if the user is a support admin or has the domain admin flag set.
     *
     * @param provider provider of the current admin session
     * @param context  context used to report remote errors
     * @return true for a support admin or a domain admin
     */
    public static boolean hasFullAdminPermissions(AdminSessionProvider provider, VccContext context) {
        try {
            // Flags are fetched from the current admin session on every call, not cached.
            boolean[] flags = provider.getVccAdminSession().getFlags();
            // 64 is the domain admin flag
            return isSupportAdmin(provider) || FlagsUtil.isSet(flags, 64);
        } catch (RemoteException ex) {
            throw context.remoteError(ex);
        }
    }

    /**
     * Returns true if the user has the support admin role.
     *
     * @param provider provider of the current admin session
     * @return true for a support admin
     */
    public static boolean isSupportAdmin(AdminSessionProvider provider) {
        // The result depends only on the user name from the provider, not on any session flags.
        String userName = provider.getUserName();
        return SupportAdminUtils.hasAdminSupportRole(userName);
    }
}
