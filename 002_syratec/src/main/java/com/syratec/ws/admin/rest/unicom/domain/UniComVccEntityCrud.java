/*
 * Adapts the admin session's unified communication entities to the contextual CRUD interface, in
 * which every call gets the session and a VccContext that supplies the exceptions to throw.
 * Reading one entity turns RemoteException into a remote error and UniComException into a
 * validation error, while reading all only has RemoteException to map. Update changes only the
 * enabled flag, and create and delete always throw the context's not-supported exception.
 */
package com.syratec.ws.admin.rest.unicom.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UniComException;
import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldDomainError;
import com.google.common.collect.ImmutableMap;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class UniComVccEntityCrud implements ContextualVccEntityCrud<UnifiedCommunication, Long> {
  private static final Logger log = LoggerFactory.getLogger(UniComVccEntityCrud.class);

  private static final long serialVersionUID = 7771213845811122927L;

  @Override
  public IdObject<Long> create(
      UnifiedCommunication newItem, CCExtendedAdminSession adminSession, VccContext context) {
    throw context.notSupported();
  }

  @Override
  public UnifiedCommunication read(
      Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
    try {
      return adminSession.getUnifiedCommunication(objectId);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (UniComException e) {
      // A failed lookup comes back as a validation error rather than a not-found result, with the
      // session exception wrapped in the field domain's VccUniComException.
      throw context.validationError(new UniComFieldDomainError.VccUniComException(e));
    }
  }

  @Override
  public Collection<UnifiedCommunication> readAll(
      CCExtendedAdminSession adminSession, VccContext context) {
    try {
      // A null collection from the session is replaced by an empty list, so callers can iterate
      // the result without a null check.
      return NullSafe.or(adminSession.getUnifiedCommunications(), Collections.emptyList());
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public void update(
      UnifiedCommunication original,
      UnifiedCommunication candidate,
      CCExtendedAdminSession adminSession,
      VccContext context) {
    try {
      // Only the candidate's id and enabled flag are sent, as a one-entry map, so any other
      // difference between original and candidate is dropped; for id 5 being disabled the map is
      // {5=false}. A null id makes ImmutableMap.of throw NullPointerException before the session
      // is called.
      adminSession.enableUnifiedCommunications(
          ImmutableMap.of(candidate.getId(), candidate.isEnabled()));
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public UnifiedCommunication delete(
      Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
    throw context.notSupported();
  }

  @Override
  public UnifiedCommunication makeCopyOf(UnifiedCommunication original) {
    return VccCrud.makeCopyOfSerializable(original);
  }
}
