/*
 * Creates, reads, updates, deletes and copies dial campaign profiles through the admin session.
 * Creates and updates are first checked by the injected validator, and the session's exceptions
 * are turned into errors from the request context. The shared save helper serves both full creates
 * and updates, and all lookups go through helper functions keyed by the profile object type. A
 * draft is made in two steps: a named stub is created and then read back in full, and the stub is
 * removed by name if the transactional result is rolled back.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.cc.interfaces.ANIGroupDoesntExistException;
import com.syratec.cc.interfaces.ANIMappingDoesntExistException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Transactional Create, Read, Update and Delete Domain Service for Campaign Profiles.
 */
@Tested
@Builder
public class CampaignProfileVccEntityCrud implements ContextualVccEntityCrud<DialProfileFullValue, Long> {

    private final static Logger log = LoggerFactory.getLogger(CampaignProfileVccEntityCrud.class);

    private static final long serialVersionUID = -4869774039182519652L;

    /**
     * Object type passed to every shared read and name-lookup helper in this class, so those
     * lookups only resolve profiles.
     */
    private final static ObjectType OBJECT_TYPE = ObjectType.PROFILE;

    /**
     * Transient, so the validator is left out of the serialized form of this instance.
     */
    private final transient CampaignProfileDomainValidator validator;

    /**
     * The validator is the only dependency and is injected here or set through the Lombok builder.
     */
    @Inject
    public CampaignProfileVccEntityCrud(CampaignProfileDomainValidator validator) {
        this.validator = validator;
    }


    /**
     * Creates a new profile with the given name and default values.
     * <p>See {@link CCExtendedAdminSession#createProfile(String)}
     *
     * @return the result holding the full profile read back after creation; on rollback the created profile is removed
     */
    public TxResult<DialProfileFullValue> createDraftProfileNamed(String candidateName, CCExtendedAdminSession adminSession, VccContext context) {
        // prevalidation
        validator.validateNameForCreate(candidateName, adminSession, context).throwIfErrorsDetected();

        // creates a profile stub by name
        TxResult<DialProfileFullValue> guiBasedCreateResult = TxResultWithRollbackAction.tryGetValue(() -> {
            try {
                // The stub carries both keys used later: its id for the full read-back and its
                // name for removal on rollback.
                final NamedIdObject<Long> createdProfileStub = adminSession.createProfile(candidateName);
                return createdProfileStub;
            } catch (RemoteException ex) {
                // Creation failures are rethrown as context errors from inside the supplier, so no
                // stub is handed to the rollback or read steps.
                throw context.remoteError(ex);
            } catch (CreateException ex) {
                throw context.serverError(ex, "cannot create default profile");
            }
        }).withRollbackAction(createdProfileStub -> removeCreatedProfileStub(createdProfileStub, adminSession, context)
        )
                // if creation succeeded, read full profile information from the newly created object
                .mapResult(createdProfileStub -> this.read(createdProfileStub.getId(), adminSession, context));

        // The rollback action registered above goes back to the caller with this result, which
        // decides whether the stub must be removed.
        return guiBasedCreateResult;
    }


    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public IdObject<Long> create(final DialProfileFullValue newItem, final CCExtendedAdminSession adminSession, final VccContext context) {
        // execute validations
        validator.validateForCreate(newItem, adminSession, context).throwIfErrorsDetected();

        // The returned identity is the input item itself, so its id is whatever the item holds
        // once saveProfile returns.
        return doSaveProfile(newItem, adminSession, context);
    }

    /**
     * Executes the {@link CCExtendedAdminSession#saveProfile(DialProfileFullValue)}
     */
    private NamedIdObject<Long> doSaveProfile(final DialProfileFullValue newItem,
            final CCExtendedAdminSession adminSession, final VccContext context) {
        // Shared by create and update, so both report failures in the same way.
        try {
            adminSession.saveProfile(newItem);
            // The saved value object doubles as the returned named identity through this cast.
            return (NamedIdObject<Long>) newItem;
        } catch (RemoteException ex) {
            throw context.remoteError(ex);
        } catch (ObjectNotFoundException ex) {
            // A missing object at save time is reported as not found, not as a validation problem.
            throw context.notFound(ex);
        } catch (ANIMappingDoesntExistException ex) {
            // The four ANI and CRM field exceptions all go back to the validator, which turns each
            // into a domain error tied to the item being saved.
            throw validator.toDomainError(ex, newItem, context);
        } catch (DisabledCRMFieldValueUsedException ex) {
            throw validator.toDomainError(ex, newItem, context);
        } catch (InvalidANIException ex) {
            throw validator.toDomainError(ex, newItem, context);
        } catch (ANIGroupDoesntExistException ex) {
            throw validator.toDomainError(ex, newItem, context);
        }
    }

    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public DialProfileFullValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // Delegates to the generic read, keyed by the profile object type.
        return VccHelperFunc.<DialProfileFullValue>readById(objectId, OBJECT_TYPE, adminSession, context);
    }

    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public Collection<DialProfileFullValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Returns every profile through the generic read of all objects of this type.
        return VccHelperFunc.<DialProfileFullValue>readAllOfType(OBJECT_TYPE, adminSession, context);
    }

    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public void update(
            DialProfileFullValue original,
            DialProfileFullValue candidate,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        // validate
        validator.validateForUpdate(original, candidate, adminSession, context)
                .throwIfErrorsDetected();

        // execute
        doSaveProfile(candidate, adminSession, context);
    }

    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public DialProfileFullValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // The profile is read before removal so the caller gets back the state it had before it
        // was deleted.
        final DialProfileFullValue profileBeforeDelete = read(objectId, adminSession, context);
        // The session removes profiles by name, so the id is first turned into the current name.
        final String nameById = VccHelperFunc.getNameById(OBJECT_TYPE, objectId, adminSession, context);

        try {
            adminSession.removeProfile(nameById);
            return profileBeforeDelete;
        } catch (RemoteException ex) {
            throw context.remoteError(ex);
        } catch (FinderException ex) {
            // A finder failure during removal means the profile vanished between lookup and
            // removal, reported as not found.
            throw context.notFound(ex);
        } catch (RemoveException ex) {
            throw context.serverError(ex, "cannot remove object");
        } catch (RemovingObjectIsInUseException ex) {
            // A profile still in use stays in place and is reported as an in-use error, not a
            // server error.
            throw context.objectInUse(ex);
        }
    }

    /**
     *
     * @see {@link ContextualVccEntityCrud}
     */
    @Override
    public DialProfileFullValue makeCopyOf(DialProfileFullValue original) {
        // Copies through the shared serialization-based helper, which relies on the profile value
        // being serializable.
        return VccCrud.makeCopyOfSerializable(original);
    }

    // PRIVATE HELPERS

    /**
     * Rollback action - remove profile.
     */
    private static void removeCreatedProfileStub(NamedIdObject<Long> profile,
            CCExtendedAdminSession adminSession,
            VccContext context) {
        try {
            // Removal uses the stub's name. Any failure here leaves the created profile in place,
            // so it is reported as partial success rather than a plain error.
            adminSession.removeProfile(profile.getName());
        } catch (Exception ex) {
            // e.g. RemoveException, RemoteException
            throw context.partialSuccess(ex);
        }
    }

}
