/*
 * Presents the field values of the one unified communication given by uniComId as CRUD entities,
 * each pairing a field definition with its value. Reading all loads the parent through the
 * injected parentUniCom CRUD, fetches the stored values once, and joins them to the parent's
 * fields by field id. Reading one asks the session for a single field and value pair. A field with
 * no stored value gets a value holding an empty string, updates must pass the validator before
 * saving, and create and delete always throw not-supported.
 */
package com.syratec.ws.admin.rest.unicom.field.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UniComException;
import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.unicom.field.model.ExtendedUniComField;
import com.google.common.collect.ImmutableList;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
@AllArgsConstructor
@Builder(toBuilder = true)
public class UniComFieldVccEntityCrud implements ContextualVccEntityCrud<ExtendedUniComField, Long> {
  private static final Logger log = LoggerFactory.getLogger(UniComFieldVccEntityCrud.class);

  private static final long serialVersionUID = -429735425594456360L;

  private final @NonNull Long uniComId;
  private final @NonNull ContextualVccEntityCrud<UnifiedCommunication, Long> parentUniCom;
  private final @NonNull UniComFieldDomainValidator validator;

  /**
   * Any error while loading the parent is whatever parentUniCom.read throws; this class adds no
   * mapping of its own here.
   */
  private UnifiedCommunication loadParent(CCExtendedAdminSession adminSession, VccContext context) {
    return parentUniCom.read(uniComId, adminSession, context);
  }

  @Override
  public IdObject<Long> create(
      ExtendedUniComField newItem, CCExtendedAdminSession adminSession, VccContext context) {
    throw context.notSupported();
  }

  @Override
  public ExtendedUniComField read(
      Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
    try {
      // The session returns a pair whose first element is the field definition and whose second is
      // its value. A null pair becomes the context's not-found exception, while a null value alone
      // is replaced by an empty one.
      return Optional.ofNullable(adminSession.getUnifiedCommunicationsFieldValue(uniComId, objectId))
          .map(
              fieldToValuePair ->
                  ExtendedUniComField.builder()
                      .field(fieldToValuePair.first)
                      .value(nullToEmptyValue(objectId, fieldToValuePair.second))
                      .build())
          .orElseThrow(context::notFound);
    } catch (RemoteException e) {
      throw context.remoteError(e);
    } catch (UniComException e) {
      throw context.validationError(new UniComFieldDomainError.VccUniComException(e));
    }
  }

  /**
   * For field id 7 with no stored value, the result is a value for 7 holding an empty string.
   */
  private static UnifiedCommunicationFieldValue nullToEmptyValue(
      Long objectId, UnifiedCommunicationFieldValue value) {
    return Optional.ofNullable(value)
        .orElseGet(() -> new UnifiedCommunicationFieldValue(objectId, ""));
  }

  @Override
  public Collection<ExtendedUniComField> readAll(
      CCExtendedAdminSession adminSession, VccContext context) {
    // The parent's fields decide which entities are returned, one per field in the order the
    // fields are given; stored values with no matching field are left out.
    UnifiedCommunication uniCom = loadParent(adminSession, context);
    Function<Long, UnifiedCommunicationFieldValue> fieldIdToValueFunc =
        getFieldIdToValueFunc(adminSession, context);
    return NullSafe.stream(uniCom.getFields())
        .map(
            field ->
                ExtendedUniComField.builder()
                    .field(field)
                    .value(fieldIdToValueFunc.apply(field.getId()))
                    .build())
        .collect(Collectors.toList());
  }

  private SerializableFunction<Long, UnifiedCommunicationFieldValue> getFieldIdToValueFunc(
      CCExtendedAdminSession adminSession, VccContext context) {
    Collection<UnifiedCommunicationFieldValue> fieldValues;
    try {
      fieldValues = adminSession.getUnifiedCommunicationsFieldsValues();
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
    // The merge function keeps the later of two values with the same field id, so values "a" then
    // "b" for field 3 leave "b"; without it Collectors.toMap would throw IllegalStateException on
    // the duplicate key.
    Map<Long, UnifiedCommunicationFieldValue> fieldIdToValue =
        fieldValues
            .stream()
            .collect(
                Collectors.toMap(
                    UnifiedCommunicationFieldValue::getUnifiedCommunicationFieldId,
                    Function.identity(),
                    (o, o2) -> o2));
    // The lambda builds an empty value for any field id it is given, and that value carries the
    // same id.
    return VccHelperFunc.mapAsFunc(fieldIdToValue, missingValueId -> nullToEmptyValue(missingValueId, null));
  }

  @Override
  public void update(
      ExtendedUniComField original,
      ExtendedUniComField candidate,
      CCExtendedAdminSession adminSession,
      VccContext context) {
    // Validation runs before any session call, and the save is reached only if
    // throwIfErrorsDetected returns normally.
    validator.validateForUpdate(candidate, context).throwIfErrorsDetected();
    try {
      // the session takes a list of values; only the candidate's value is passed
      adminSession.saveUnifiedCommunicationsFieldsValues(ImmutableList.of(candidate.getValue()));
    } catch (RemoteException e) {
      throw context.remoteError(e);
    }
  }

  @Override
  public ExtendedUniComField delete(
      Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
    throw context.notSupported();
  }

  @Override
  public ExtendedUniComField makeCopyOf(ExtendedUniComField original) {
    return VccCrud.makeCopyOfSerializable(original);
  }
}
