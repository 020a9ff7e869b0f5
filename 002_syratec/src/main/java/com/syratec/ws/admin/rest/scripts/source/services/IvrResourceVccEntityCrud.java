/*
 * Implements create, read, list, update and delete of IVR resources over a remote admin session,
 * limited to the one resource type each subclass passes in. Reads check that type, so resources of
 * other types behave as not found. Remote failures become remote errors, known resource-exception
 * reasons become not-found or domain validation errors, and all other reasons become server
 * errors.
 */
package com.syratec.ws.admin.rest.scripts.source.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceFullValue;
import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.scripts.source.validation.IvrResourceDomainError;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;
import lombok.extern.log4j.Log4j;

@Log4j
public abstract class IvrResourceVccEntityCrud
    implements ContextualVccEntityCrud<IvrResourceFullValue, Long> {

  private static final long serialVersionUID = 4510017576556476879L;

  final ObjectType objectType;
  /**
   * Resource type that read and readAll compare against; it is the only filter separating one
   * subclass's resources from another's.
   */
  final IvrResourceType ivrResourceType;

  public IvrResourceVccEntityCrud(ObjectType objectType, @NonNull IvrResourceType type) {
    this.objectType = objectType;
    this.ivrResourceType = type;
  }

  @Override
  public IdObject<Long> create(
      IvrResourceFullValue newItem,
      CCExtendedAdminSession adminSession, VccContext context) {
    try {
      // The session returns the new id, and reading it back returns the stored value and applies
      // the type check.
      long id = adminSession.createIvrResource(newItem);
      return read(id, adminSession, context);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (IvrResourceException e) {
      // Invalid content is reported with an empty id, while a duplicate carries the new item's
      // name as the error id; other reasons become server errors.
      if (e.getReason().equals(IvrResourceException.Reason.INVALID_VALUE)) {
        throw toDomainError(e, "", context);
      }
      if (e.getReason().equals(IvrResourceException.Reason.ALREADY_EXISTS)) {
        throw toDomainError(e, newItem.getName(), context);
      }
      throw context.serverError(e);
    }
  }


  @Override
  public IvrResourceFullValue delete(Long objectId, CCExtendedAdminSession adminSession,
      VccContext context) {
    try {
      // Reading first both captures the value returned to the caller and rejects ids of another
      // resource type before anything is removed.
      IvrResourceFullValue ivrResource = read(objectId, adminSession, context);
      adminSession.removeIvrResource(objectId);
      return ivrResource;
    } catch (IvrResourceException e) {
      if (e.getReason().equals(IvrResourceException.Reason.NOT_FOUND)) {
        throw context.notFound(e);
      }
      if (e.getReason().equals(IvrResourceException.Reason.FAILED_TO_REMOVE)) {
        throw toDomainError(e, objectId.toString(), context);
      }
      throw context.serverError(e);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public Collection<IvrResourceFullValue> readAll(CCExtendedAdminSession adminSession,
      VccContext context) {
    try {
      // The light listing is filtered by type before any full read, so only matching resources
      // cost a remote read each.
      Collection<IvrResourceLightValue> allLight = adminSession.getIvrResources();
      Collection<IvrResourceFullValue> allFull = new ArrayList<>(allLight.size());
      allLight.stream()
          .filter(ivrResourceLightValue -> ivrResourceLightValue.getType().equals(ivrResourceType))
          .forEach(ivrResourceLightValue -> {
                try {
                  allFull.add(read(ivrResourceLightValue.getId(), adminSession, context));
                } catch (RestAdminException.KnownException e) {
                  log.debug("unexpected exception was thrown", e);
                  if (RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.getCode() != e.getApiError().getErrorCode()
                      .getCode()) {
                    throw e;
                  }
                }
              }
          );
      return allFull;
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public IvrResourceFullValue read(Long objectId, CCExtendedAdminSession adminSession,
      VccContext context) {
    try {
      IvrResourceFullValue value = adminSession.getIvrResource(objectId);
      // A resource of a different type is reported as not found instead of being returned, keeping
      // each subclass blind to the others.
      if (!value.getType().equals(ivrResourceType)) {
        throw context.notFound();
      }
      return value;
    } catch (IvrResourceException e) {
      if (e.getReason().equals(IvrResourceException.Reason.NOT_FOUND)) {
        throw context.notFound(e);
      }

      throw context.serverError(e);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public void update(IvrResourceFullValue original, IvrResourceFullValue candidate,
      CCExtendedAdminSession adminSession, VccContext context) {
    try {
      // Only changed fields are sent; for example, if just the description differs the set passed
      // is {DESCRIPTION}, and an empty set is sent when nothing differs.
      adminSession
          .updateIvrResource(candidate, calculateUpdatedFields(original, candidate));
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (IvrResourceException e) {
      if (e.getReason().equals(IvrResourceException.Reason.NOT_FOUND)) {
        throw context.notFound(e);
      }
      if (e.getReason().equals(IvrResourceException.Reason.INVALID_VALUE)) {
        throw toDomainError(e, "", context);
      }

      if (e.getReason().equals(IvrResourceException.Reason.ALREADY_EXISTS)) {
        throw toDomainError(e, "", context);
      }
      throw context.serverError(e);
    }
  }

  @Override
  public IvrResourceFullValue makeCopyOf(IvrResourceFullValue original) {
    return VccCrud.makeCopyOfSerializable(original);
  }

  /**
   * Compares name, description and content with equals, so the candidate's values must be
   * non-null; any other field constant is logged as unexpected and never included.
   */
  private Set<IvrResourceFullValue.Field> calculateUpdatedFields(
      IvrResourceFullValue original, IvrResourceFullValue candidate) {

    Set<IvrResourceFullValue.Field> fields = new HashSet<>();
    for (IvrResourceFullValue.Field field : IvrResourceFullValue.Field.values()) {
      switch (field) {
        case NAME:
          if (!candidate.getName().equals(original.getName())) {
            fields.add(field);
          }
          break;
        case DESCRIPTION:
          if (!candidate.getDescription().equals(original.getDescription())) {
            fields.add(field);
          }
          break;
        case CONTENT:
          if (!candidate.getContent().equals(original.getContent())) {
            fields.add(field);
          }
          break;
        default:
          log.warn("unexpected field : " + field);
      }
    }
    return fields;
  }

  /**
   * Wraps the exception in a common IVR resource domain error with the given id, adds it to the
   * context's validation result and returns the built result, which callers throw.
   */
  public static DomainValidationResult toDomainError(IvrResourceException e, String id,
      VccContext context) {

    return context.getValidationResult().addViolation(
        IvrResourceDomainError
            .commonIvrResourceDomainError(e, id)
    ).build();
  }
}
