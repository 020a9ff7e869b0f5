/*
 * Maps call-list create, read, update and delete onto the admin session, turning each checked
 * session exception into an error from the VccContext. Creating a list takes two steps. First,
 * createCallListDraft validates the name, makes a list holding just that name and returns it with
 * a rollback action that removes it again. Then create or update validates the full value and
 * saves it through doUpdateList. readAll and delete both go through read, so a missing list
 * surfaces as not-found before anything else happens.
 */
package com.syratec.ws.admin.rest.calllists.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class CallListVccEntityCrud implements ContextualVccEntityCrud<PDListValue, Long> {

  private static final Logger log = LoggerFactory.getLogger(
      CallListVccEntityCrud.class);

  private static final long serialVersionUID = -3138803735903822486L;

  /**
   * Transient so that serializing this object does not try to serialize the injected validator; a
   * deserialized copy holds null here.
   */
  private final transient CallListDomainValidator domainValidator;

  @Inject
  @Builder
  public CallListVccEntityCrud(
      @NonNull CallListDomainValidator domainValidator
  ) {
    this.domainValidator = domainValidator;
  }

  @NotTested
  @Override
  public PDListValue makeCopyOf(
      PDListValue original
  ) {
    return VccCrud.makeCopyOfSerializable(
        original
    );
  }

  /**
   * Reuses the update path with the new item as both original and candidate, so creation gets the
   * same name checks and the same save call. It returns the object it was given, and nothing from
   * saveList is read back into it.
   */
  @Override
  public IdObject<Long> create(
      PDListValue newItem,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    doUpdateList(
        newItem,
        newItem,
        adminSession,
        context
    );
    return newItem;
  }

  @Override
  public PDListValue read(
      Long objectId,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    try {
      return adminSession.getList(
          objectId
      );
    } catch (RemoteException e) {
      throw context.remoteError(
          e
      );
    } catch (FinderException e) {
      throw context.notFound(
          e
      );
    }
  }

  @Override
  public Collection<PDListValue> readAll(
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    // The bulk lookup is followed by a read per id, so each list costs one more session call. A
    // list removed between the two steps makes the whole call fail with not-found.
    Collection<PDListValue> cachedLists = VccHelperFunc.readAllOfType(
        ObjectType.LIST,
        adminSession,
        context
    );
    return NullSafe.stream(
        cachedLists
    ).map(
        list -> read(
            list.getId(),
            adminSession,
            context
        )
    ).collect(
        Collectors.toList()
    );
  }

  @Override
  public void update(
      PDListValue original,
      PDListValue candidate,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    doUpdateList(
        original,
        candidate,
        adminSession,
        context
    );
  }

  private void doUpdateList(
      PDListValue original,
      PDListValue candidate,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    // Validation comes first: if it finds errors it throws, and the list never reaches saveList.
    domainValidator.validateForUpdate(
        original,
        candidate,
        adminSession,
        context
    ).throwIfErrorsDetected();
    try {
      adminSession.saveList(
          candidate
      );
    } catch (RemoteException e) {
      throw context.remoteError(
          e
      );
    } catch (FinderException e) {
      throw context.notFound(
          e
      );
    }
  }

  @Override
  public PDListValue delete(
      Long objectId,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    // Read before removal so that an unknown id fails as not-found and the caller gets back the
    // list as it was just before deletion.
    PDListValue callListToDelete = read(
        objectId,
        adminSession,
        context
    );
    // A list still in use maps to objectInUse, and a schedule still processing maps to a
    // validation error through CallListDomainError. Both are caught before RemoveException, so
    // only other removal failures become server errors.
    try {
      adminSession.removeList(
          callListToDelete.getId()
      );
    } catch (RemoteException e) {
      throw context.remoteError(
          e
      );
    } catch (FinderException e) {
      throw context.notFound(
          e
      );
    } catch (RemovingObjectIsInUseException e) {
      throw context.objectInUse(
          e
      );
    } catch (ScheduleIsProcessingException e) {
      throw context.validationError(
          CallListDomainError.cannotRemoveWhileSumUploadsDataIntoList(
              e
          )
      );
    } catch (RemoveException e) {
      throw context.serverError(
          e
      );
    }

    return callListToDelete;
  }

  public TxResult<PDListValue> createCallListDraft(
      String candidateName,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    // Validation throws on errors, so a malformed or duplicate name stops here before createList
    // is called.
    domainValidator.validateForCreate(
        candidateName,
        adminSession,
        context
    ).throwIfErrorsDetected();
    PDListValue list;
    try {
      list = adminSession.createList(
          candidateName
      );
    } catch (RemoteException e) {
      throw context.remoteError(
          e
      );
    } catch (CreateException e) {
      throw context.serverError(
          e
      );
    } catch (NameUniquenessException e) {
      // this should not really happen due to domain validation
      throw context.validationError(
          DomainError.nameAlreadyExists(
              candidateName
          )
      );
    }
    // The returned result carries a rollback action that removes the created list again, for use
    // if a later step of the operation fails.
    return TxResultWithRollbackAction.of(
        list,
        // rollback action
        createdList -> removeCreatedCallListDraft(
            createdList,
            adminSession,
            context
        )
    );
  }

  private void removeCreatedCallListDraft(
      NamedIdObject<Long> callList,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    try {
      adminSession.removeList(
          callList.getId()
      );
    } catch (Exception e) {
      // Any failure here is reported as partial success, because the list was created but could
      // not be removed again.
      throw context.partialSuccess(
          e
      );
    }
  }

}
