/*
 * Exposes skills through the generic VccEntityCrud contract by calling the admin session and
 * turning its checked remote and EJB exceptions into RestAdminException. Create and update share
 * one path: SkillDomainValidator checks the skill, then saveSkill stores it. A brand-new skill is
 * first made as a draft by createSkillDraft, which checks only the name and creates the skill
 * inside a transactional result. That result removes the draft again on rollback and re-reads it
 * by id. Delete reads the skill first, because the session removes skills by name and the removed
 * value is returned to the caller.
 */
package com.syratec.ws.admin.rest.skill.service;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.MaxPlayFileCountExceededException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.SkillCountLimitException;
import com.syratec.cc.interfaces.SkillPromptNotFoundException;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.SkillsInjector;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException.RemoteOperationType;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.syratec.ws.admin.rest.skill.validation.SkillDomainValidator;
import com.google.common.base.Joiner;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class SkillVccEntityCrud
        implements VccEntityCrud<UserGroupFullValue, Long> {
    private static final long serialVersionUID = -3138803735903822486L;

    private final ObjectType objectType;
    /**
     * Marked transient, so it is left out when this crud object is serialized; only objectType is
     * written with it.
     */
    private final transient SkillDomainValidator domainValidator;

    @Inject
    @Builder
    public SkillVccEntityCrud(@SkillsInjector @NonNull ObjectType objectType,
                              @NonNull SkillDomainValidator domainValidator) {
        this.objectType = objectType;
        this.domainValidator = domainValidator;
    }

    @Override
    public UserGroupFullValue makeCopyOf(final UserGroupFullValue original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public IdObject<Long> create(UserGroupFullValue newItem, CCExtendedAdminSession adminSession) throws RestAdminException {
        // The new item is passed as both original and candidate, so the duplicate-name check skips
        // the item's own id. The same instance is returned, and any value returned by saveSkill is
        // not used.
        doUpdateSkill(newItem, newItem, adminSession);
        return newItem;
    }

    private void doUpdateSkill(UserGroupFullValue original, UserGroupFullValue candidate, CCExtendedAdminSession adminSession) {
        // Validation runs before the session is touched; throwIfErrorsDetected throws on any
        // violation, so invalid input is never saved.
        final DomainValidationResult validationResult = domainValidator.validateForUpdate(original, candidate, adminSession);
        validationResult.throwIfErrorsDetected();

        try {
            adminSession.saveSkill(candidate);
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.CREATE, objectType);
        } catch (FinderException e) {
            // A FinderException while saving is reported as "not found" for the candidate's own
            // id.
            throw RestAdminException.objectNotFoundById(objectType, candidate.getId());
        } catch (MaxPlayFileCountExceededException e) {
            throw RestAdminException.incorrectArgument(e,
                    "Max play file count (%s) is exceeded.", e.getMaxCount());
        } catch (SkillPromptNotFoundException e) {
            // The missing prompt ids are joined with commas, so ids 3 and 7 read "Prompt(s)
            // ids[3,7] used in the skill not found."
            throw RestAdminException.incorrectArgument(e,
                    "Prompt(s) ids[%s] used in the skill not found.", Joiner.on(",").join(e.getIds()));
        }
    }

    @Override
    public UserGroupFullValue read(final Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        return VccHelperFunc.readById(objectId, objectType, adminSession);
    }

    @Override
    public Collection<UserGroupFullValue> readAll(CCExtendedAdminSession adminSession) {
        return VccHelperFunc.readAllOfType(objectType, adminSession);
    }

    @Override
    public void update(final UserGroupFullValue original, final UserGroupFullValue newValue, CCExtendedAdminSession adminSession)
            throws RestAdminException {
        doUpdateSkill(original, newValue, adminSession);
    }

    @Override
    public UserGroupFullValue delete(final Long objectId, CCExtendedAdminSession adminSession) throws RestAdminException {
        // An unknown id already fails inside read, before any removal is tried. The fetched value
        // supplies the name that removeSkill needs and is what this method returns.
        final UserGroupFullValue skillToDelete = read(objectId, adminSession);

        try {
            adminSession.removeSkill(skillToDelete.getName());
            return skillToDelete;
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.DELETE, objectType);
        } catch (FinderException e) {
            throw RestAdminException.objectNotFoundById(objectType, objectId);
        } catch (RemovingObjectIsInUseException e) {
            // The in-use case is mapped to an error that carries the type and ids of the objects
            // still referring to the skill.
            throw RestAdminException.objectIsUsedBy(objectType, objectId,  e.getTypeUsedBy(), e.getIdsOfObjectsUsedBy());
        } catch (RemoveException e) {
            throw RestAdminException.objectCannotBeDeleted(objectType, objectId, e);
        }
    }

    /**
     * Only the name is checked here (its format and that no skill already uses it), because the
     * draft has no other data yet; the full checks run later through update.
     */
    public TxResult<UserGroupFullValue> createSkillDraft(final String candidateName, final CCExtendedAdminSession adminSession) {
        final DomainValidationResult validationResult = domainValidator.validateForCreate(candidateName, adminSession);
        validationResult.throwIfErrorsDetected();

        // Inside the supplier every checked exception becomes a RestAdminException. The created
        // value is then read again by id, so the result holds the skill as the session stored it.
        return TxResultWithRollbackAction.<UserGroupFullValue>tryGetValue(() -> {
            try {
                return adminSession.createSkill(candidateName);
            } catch (RemoteException e) {
                throw RestAdminException.remoteOperationFailed(e, RemoteOperationType.CREATE, objectType);
            } catch (FinderException | CreateException e) {
                throw RestAdminException.cannotCreateDefaultInstance(e, objectType, candidateName);
            } catch (SkillCountLimitException e) {
                throw RestAdminException.incorrectArgument(e,
                        "Objects count limit [%s] for type [%s] exceeded", e.getLimit(), objectType);
            }
        })
                // The draft skill is removed again if a later step of the transaction fails.
                .withRollbackAction(createdSkill -> removeCreatedSkillDraft(createdSkill, adminSession))
                .mapResult(createdSkill -> read(createdSkill.getId(), adminSession))
        ;
    }

    /**
     * Any exception, runtime ones included, becomes a partial-success error naming the skill's
     * name and id, since the skill exists but could not be removed.
     */
    private void removeCreatedSkillDraft(final NamedIdObject<Long> createdSkill, final CCExtendedAdminSession adminSession) {
        try {
            adminSession.removeSkill(createdSkill.getName());
        } catch (Exception e) {
            throw RestAdminException.fromErrorTemplate(e, ApiErrorTemplate
                    .partialSuccess()
                    .errorDetails("Failed to remove skill after unsuccessful create")
                    .objectType(objectType)
                    .objectName(createdSkill.getName())
                    .objectId(createdSkill.getId())
            );
        }
    }

}
