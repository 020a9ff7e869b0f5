/*
 * Runs create, read, update and delete for dispositions through a remote CCExtendedAdminSession,
 * turning each checked exception into an error built by the VccContext or the
 * DispositionDomainValidator. Create and update first run the validator and then share doSave.
 * Delete reads the disposition first, because removal goes by name. createDispositionDraft checks
 * that the name is free, creates the disposition on the server and returns it with a rollback
 * action that removes it again. A nested builder is a second way to supply the validator besides
 * injection.
 */
package com.syratec.ws.admin.rest.api.dispositions.domain;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DispositionAlreadyExistsException;
import com.syratec.cc.interfaces.DispositionTypeChangeException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ivr.common.ScriptException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.base.MoreObjects;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

@Tested
public class DispositionVccEntityCrud
    implements ContextualVccEntityCrud<PDDispositionFullValue, Long>,
        VccEntityManyIdsToNameFunc<Long> {

  private static final long serialVersionUID = 8621250251767133433L;
  /**
   * Passed to the name-existence check in createDispositionDraft so that the lookup covers only
   * disposition names.
   */
  private static final ObjectType OBJECT_TYPE = ObjectType.DISPOSITION;

  /**
   * Marked transient, so it is not serialized with the crud object and comes back null after
   * deserialization.
   */
  private final transient DispositionDomainValidator domainValidator;

  @Inject
  public DispositionVccEntityCrud(final DispositionDomainValidator domainValidator) {
    this.domainValidator = domainValidator;
  }

  @Override
  public IdObject<Long> create(
      final PDDispositionFullValue preCreatedDisposition,
      final CCExtendedAdminSession adminSession,
      final VccContext context) {
    // Validation runs before doSave, so errors it reports stop the request before saveDisposition
    // reaches the session.
    domainValidator.validateForCreate(preCreatedDisposition, context).throwIfErrorsDetected();
    doSave(preCreatedDisposition, context, adminSession);
    // The caller's own value object is returned as the id holder; the unchecked cast throws
    // ClassCastException at runtime if the value does not implement IdObject.
    return (IdObject<Long>) preCreatedDisposition;
  }

  @Override
  public PDDispositionFullValue read(
      final Long objectId, final CCExtendedAdminSession adminSession, final VccContext context) {
    try {
      // An unknown id surfaces as FinderException and is mapped to context.notFound, which delete
      // relies on.
      final PDDispositionFullValue disposition = adminSession.getDispositionAttributes(objectId);
      return disposition;
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (FinderException e) {
      throw context.notFound(e);
    }
  }

  @Override
  public Collection<PDDispositionFullValue> readAll(
      final CCExtendedAdminSession adminSession, final VccContext context) {
    final Collection<PDDispositionFullValue> dispositions;
    try {
      // The raw collection from the session is cast to the typed element collection without
      // copying its elements.
      dispositions = CastUtils.cast(adminSession.getDispositions());
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
    // A null result from the session becomes an empty list, so callers can iterate without a null
    // check.
    return MoreObjects.<Collection<PDDispositionFullValue>>firstNonNull(
        dispositions, Collections.emptyList());
  }

  @Override
  public void update(
      final PDDispositionFullValue original,
      final PDDispositionFullValue candidate,
      final CCExtendedAdminSession adminSession,
      final VccContext context) {
    // Both versions go to the validator so it can judge the change, but only the candidate is
    // saved.
    domainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();
    doSave(candidate, context, adminSession);
  }

  @Override
  public PDDispositionFullValue delete(
      final Long objectId, final CCExtendedAdminSession adminSession, final VccContext context) {
    // Reading first yields the name that removeDisposition needs and the value returned to the
    // caller; an unknown id fails here with notFound before any removal is tried.
    final PDDispositionFullValue disposition = read(objectId, adminSession, context);
    final String dispositionName = disposition.getName();
    try {
      adminSession.removeDisposition(dispositionName);
      return disposition;
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (FinderException e) {
      throw context.notFound(e);
    } catch (RemovingObjectIsInUseException e) {
      // A disposition still in use elsewhere maps to objectInUse; any other RemoveException maps
      // to a server error.
      throw context.objectInUse(e);
    } catch (RemoveException e) {
      throw context.serverError(e);
    }
  }

  /**
   * Shared by create and update. Script, answering-machine timeout, prompt and IVR-script errors
   * also pass the disposition to the validator, while the other domain errors pass only the
   * exception and context.
   */
  private void doSave(
      final PDDispositionFullValue disposition,
      final VccContext context,
      final CCExtendedAdminSession adminSession) {
    try {
      adminSession.saveDisposition(disposition);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (FinderException e) {
      throw context.notFound(e);
    } catch (DispositionTypeChangeException e) {
      throw domainValidator.toDomainError(e, context);
    } catch (ScriptException e) {
      throw domainValidator.toDomainError(e, disposition, context);
    } catch (AnsMachineTimeoutIsInvalidException e) {
      throw domainValidator.toDomainError(e, disposition, context);
    } catch (BothIVRAndPromptAreSpecifiedInDispoException e) {
      throw domainValidator.toDomainError(e, context);
    } catch (DispositionAlreadyExistsException e) {
      throw domainValidator.toDomainError(e, context);
    } catch (PromptNotFoundException e) {
      throw domainValidator.toDomainError(e, disposition, context);
    } catch (IVRScriptNotFoundException e) {
      throw domainValidator.toDomainError(e, disposition, context);
    }
  }

  @Override
  public PDDispositionFullValue makeCopyOf(final PDDispositionFullValue original) {
    return VccCrud.makeCopyOfSerializable(original);
  }

  public TxResult<PDDispositionFullValue> createDispositionDraft(
      final String name,
      final CCExtendedAdminSession adminSession,
      final VccContext context) {
    // The existence check is passed as a lambda bound to this session, and the validator calls it
    // with the name it checks.
    domainValidator
        .validateNameForCreate(
            name,
            candidateName -> VccHelperFunc.checkObjectNameExists(OBJECT_TYPE, candidateName, adminSession),
            context)
        .throwIfErrorsDetected();

    final PDDispositionFullValue createdDisposition;
    try {
      createdDisposition = adminSession.createDisposition(name);
    } catch (Exception e) {
      throw context.serverError(e);
    }

    // The rollback lambda keeps this context and session, so the caller can undo the draft later
    // without passing them again.
    return TxResultWithRollbackAction.of(
        createdDisposition,
        (domainValue) -> removeCreatedDispositionDraft(domainValue, context, adminSession));
  }

  private void removeCreatedDispositionDraft(
      final PDDispositionFullValue draft,
      final VccContext context,
      final CCExtendedAdminSession adminSession) {
    try {
      // The draft is removed by its name, the same way delete removes a disposition.
      adminSession.removeDisposition(draft.getName());
    } catch (Exception e) {
      // A failed removal is reported as partial success because the draft was created but could
      // not be cleaned up.
      throw context.partialSuccess(e);
    }
  }

  @Override
  @NotTested
  public EntityIdToValueFunc<Long, String> getIdToNameFuncForMany(
      final Collection<Long> requestedIds,
      final CCExtendedAdminSession adminSession,
      final VccContext context) {
    // Uses the same object type as OBJECT_TYPE, written out directly.
    return VccHelperFunc.getIdToNameFuncForManyFast(requestedIds, ObjectType.DISPOSITION, adminSession, context);
  }

  public static DispositionVccEntityCrudBuilder builder() {
    return new DispositionVccEntityCrudBuilder();
  }

  public static class DispositionVccEntityCrudBuilder {
    private DispositionDomainValidator domainValidator;

    /**
     * Package-private, so code outside this package gets a builder only through builder().
     */
    DispositionVccEntityCrudBuilder() {}

    public DispositionVccEntityCrudBuilder domainValidator(DispositionDomainValidator domainValidator) {
      this.domainValidator = domainValidator;
      return this;
    }

    public DispositionVccEntityCrud build() {
      // If domainValidator was never set, the crud is built with a null validator.
      return new DispositionVccEntityCrud(domainValidator);
    }

    @Override
    public String toString() {
      return "DispositionVccEntityCrud.DispositionVccEntityCrudBuilder(domainValidator=" + this.domainValidator + ")";
    }
  }
}
