/*
 * Carries out create, read, list, update and delete of user profiles through an admin session,
 * with the profile's object type injected for use in error reports. Create and update run the
 * domain validator before calling the session, so violations are reported before anything is
 * written. Delete reads the profile first and lets the validator refuse removal while users are
 * still attached. Session failures become RestAdminException values: remote errors become
 * remote-operation or server errors, lookup failures become not-found errors, and the license,
 * screen-config, name-uniqueness and profile-content exceptions become incorrect-argument errors
 * that carry the original message.
 */
package com.syratec.ws.admin.rest.userprofiles.services;

import static com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType.UPDATE;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.incorrectArgument;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.objectNotFoundById;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.remoteOperationFailed;
import static com.syratec.ws.admin.rest.common.exception.RestAdminException.serverError;
import static com.syratec.ws.admin.rest.common.services.VccHelperFunc.readAllOfType;
import static com.syratec.ws.admin.rest.common.services.VccHelperFunc.readById;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.interfaces.VerintUserProfileException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.userprofile.CanNotAddUsersToUserProfileException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.UserProfilesInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.userprofiles.validation.UserProfileDomainValidator;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * Service implementation to provide all CRUD operations for User Profile.
 *
 */
@Slf4j
public class UserProfileServiceImpl implements ContextualVccEntityCrud<UserProfileFullValue, Long> {

    private static final long serialVersionUID = 6330739941313038232L;

    /**
     * Object type injected under the user-profiles qualifier. It is passed to readById and
     * readAllOfType and is named in the not-found and remote-operation errors.
     */
    private final ObjectType objectType;
    /**
     * Marked transient, so it is left out when this instance is serialized, while the object type
     * is kept.
     */
    private final transient UserProfileDomainValidator domainValidator;

    @Inject
    @Builder
    public UserProfileServiceImpl(@UserProfilesInjector @NonNull ObjectType objectType,
                                  @NonNull UserProfileDomainValidator domainValidator) {
        this.objectType = objectType;
        this.domainValidator = domainValidator;
    }

    @Override
    public IdObject<Long> create(UserProfileFullValue newItem, CCExtendedAdminSession adminSession,
                                 VccContext context) throws RestAdminException {
        domainValidator.validateForCreate(newItem, context).throwIfErrorsDetected();

        try {
            // The session assigns the id. The returned NamedIdValue pairs that id with the name
            // from the request rather than a value re-read from the store.
            long profileId = adminSession.createUserProfile(newItem);

            return new NamedIdValue(profileId, newItem.getName());
        } catch (RemoteException e) {
            throw remoteOperationFailed(e, UPDATE, objectType);
        } catch (NiceLicenseException | NiceScreenWrongConfigException | NameUniquenessException
                | VerintUserProfileException | CanNotAddUsersToUserProfileException e) {
            // All five of these session exceptions are reported the same way, as an
            // incorrect-argument error carrying the exception's message rather than as a server
            // failure.
            throw incorrectArgument(e.getMessage());
        }
    }

    @Override
    public UserProfileFullValue read(Long objectId, CCExtendedAdminSession adminSession,
                                     VccContext context) throws RestAdminException {
        return readById(objectId, objectType, adminSession);
    }

    @Override
    public Collection<UserProfileFullValue> readAll(CCExtendedAdminSession adminSession,
                                                    VccContext context) {
        return readAllOfType(objectType, adminSession);
    }

    @Override
    public void update(UserProfileFullValue original, UserProfileFullValue candidate,
                       CCExtendedAdminSession adminSession, VccContext context)
            throws RestAdminException {
        // original is the stored profile and candidate the edited one. The validator compares
        // them, so a renamed profile is a violation, before anything is saved.
        domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        try {
            adminSession.saveUserProfile(candidate);
        } catch (RemoteException e) {
            throw remoteOperationFailed(e, UPDATE, objectType);
        } catch (FinderException e) {
            // A FinderException from the save is reported as a not-found error for the candidate's
            // id.
            throw objectNotFoundById(objectType, candidate.getId());
        } catch (NiceLicenseException | NiceScreenWrongConfigException | NameUniquenessException
                | VerintUserProfileException | CanNotAddUsersToUserProfileException e) {
            throw incorrectArgument(e.getMessage());
        }
    }

    @Override
    public UserProfileFullValue delete(Long objectId, CCExtendedAdminSession adminSession,
                                       VccContext context) throws RestAdminException {
        // The profile is read before removal because it is returned to the caller, and its user
        // list is what validateForRemove checks.
        UserProfileFullValue userProfileToDelete = read(objectId, adminSession, context);

        // Throws an object-is-used-by error when the profile still has users, so removal is never
        // attempted for a profile in use.
        domainValidator.validateForRemove(userProfileToDelete);

        try {
            adminSession.removeUserProfile(objectId);
        } catch (RemoteException e) {
            // Unlike create and update, a remote failure here becomes a generic server error that
            // names the operation and the id.
            throw serverError(e, "delete user profile(" + objectId + ")");
        } catch (ObjectNotFoundException e) {
            throw objectNotFoundById(objectType, objectId);
        }

        return userProfileToDelete;
    }

    @Override
    public UserProfileFullValue makeCopyOf(UserProfileFullValue original) {
        // Copying is delegated to the shared VccCrud helper for serializable values.
        return VccCrud.makeCopyOfSerializable(original);
    }

}
