/*
 * Converts email notification settings between the REST model REmailNotification and the domain
 * item ExtEmailNotification, which wraps a PDEmailValue. prepareDefaultItem builds a blank domain
 * item. merge returns a ModelMerger that copies REST properties into an existing domain item in
 * PATCH mode, collecting reference errors in the context's RestValidationResult and throwing only
 * after every property is merged. toRest returns a ModelMapper that builds the REST view back from
 * the domain item. Subject and standard-template options live as bits in the email value's flags,
 * where a set bit means exclude, and small visitor classes dispatch on the subject or template
 * type.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailNotification;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject.REmailNotificationSubject;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject.REmailSubjectType;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.RCustomEmailTemplate;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.REmailNotificationTemplate;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.REmailTemplateType;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template.RStandardEmailTemplate;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.REmailNotificationProperty;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.di.providers.UploadedFilesProvider;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.connectors.model.WebConnectorParamsMapper;
import com.syratec.ws.admin.rest.connectors.model.parameter.RCallVariableParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RConstantParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.base.Joiner;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds only static factories and private helpers, so the mapping functions carry no state between
 * calls beyond what their deps objects supply.
 */
public class EmailNotificationMapper {

  private EmailNotificationMapper() {}

  /**
   * Builds the starting domain item with empty from-prefix, to and reply-to strings, and with the
   * bits cleared so the subject is standard and the standard template includes all four sections.
   * Only those five bits are touched; any other bit from the new value's initial flags is kept.
   */
  public static ExtEmailNotification prepareDefaultItem() {
    PDEmailValue emailValue = new PDEmailValue();

    emailValue.setFromPrefix("");
    emailValue.setTo("");
    emailValue.setReplyTo("");

    // flag bits: 5 custom subject, 3 exclude call comments, 4 exclude worksheet,
    // 2 exclude call details, 1 exclude contact details
    long flags = emailValue.getFlags();
    flags = FlagsUtil.set(flags, 5, false);
    flags = FlagsUtil.set(flags, 3,
        false);
    flags = FlagsUtil
        .set(flags, 4, false);
    flags = FlagsUtil.set(flags, 2,
        false);
    flags = FlagsUtil
        .set(flags, 1, false);

    emailValue.setFlags(flags);

    // An empty parts list and useCustomTemplate false are both set, so
    // updateExtendedDomainAttributes sees a non-null template choice and keeps it.
    return ExtEmailNotification.builder()
        .emailValue(emailValue)
        .fromPrefixParts(Lists.newArrayList())
        .useCustomTemplate(false)
        .build();
  }

  @Value
  @Builder(toBuilder = true)
  public static class MergerDeps {
    @NonNull
    CCExtendedAdminSession adminSession;

    @NonNull
    Supplier<BiMap<String, Long>> cavNamesToIds;

    @NonNull
    UploadedFilesProvider uploadedFilesProvider;

    @NonNull
    RestfulVccContext context;

    /**
     * The receiver cavNamesToIds.get() is evaluated once, when this method runs, so the returned
     * supplier keeps answering from that same BiMap; each get() returns its inverse view, mapping
     * ids to names.
     */
    public Supplier<Map<Long, String>> getCavIdsToNames() {
      return cavNamesToIds.get()::inverse;
    }

    /**
     * Looks up an uploaded template by its domain id through the provider, passing the session and
     * context; an empty Optional means it was not found.
     */
    public Optional<PDEmailUploadedFileValue> readTemplate(Long vccTemplateId) {
      return uploadedFilesProvider.getTemplate(vccTemplateId, adminSession, context);
    }

    /**
     * Reads all requested attachments in one call; ids missing from the returned map are treated
     * by the attachment merger as not found.
     */
    public Map<Long, PDEmailUploadedFileValue> readAttachments(Set<Long> attachmentIds) {
      return uploadedFilesProvider.getAttachments(attachmentIds, adminSession, context);
    }
  }

  /**
   * Prepare merged domain item from REST item and original domain item.<br> Return already
   * validated domain item.<br> Domain item will be modified as a side effect.<br>
   */
  public static ModelMerger<REmailNotification, ExtEmailNotification> merge(MergerDeps mergerDeps) {
    // The returned merger always uses PATCH mode, so how absent REST properties are handled is
    // decided by MergeMode.PATCH.
    return (restItem, domainItem) -> mergeFor(MergeMode.PATCH, restItem, domainItem, mergerDeps);
  }

  /**
   * Merges properties in a fixed order: addresses, from prefix, subject, template, attachments,
   * then derived attributes. Reference errors from each step are only collected, so a single
   * request reports every bad reference at once; the domain item is already changed when the
   * exception is thrown.
   */
  private static ExtEmailNotification mergeFor(MergeMode mergeMode, REmailNotification restItem,
      ExtEmailNotification domainItem, MergerDeps mergerDeps) {
    RestfulVccContext.RestValidationResult validationResult = mergerDeps.getContext().getRestValidationResult();

    PDEmailValue emailValue = domainItem.getEmailValue();

    mergeMode.getFrom(restItem::getSendToAddress).set(emailValue::setTo);

    // One key mapper is shared by every step to convert REST ids to domain keys for each object
    // kind.
    KeyMapper<Long> keyMapper = KeyMapper.longKeyMapper();
    mergeMode.getFrom(restItem::getSendToAddressFromCrmField)
        .set(restCrmFieldReference -> {
          // A null CRM field reference clears the stored field id; otherwise the REST id is
          // converted as a CONTACT_FIELD key.
          if (restCrmFieldReference == null) {
            emailValue.setToCRMFieldId(null);
          } else {
            emailValue.setToCRMFieldId(
                keyMapper.toVccKey(restCrmFieldReference.getId(), RObjectKind.CONTACT_FIELD));
          }
        });

    mergeMode.getFrom(restItem::getReplyToAddress).set(emailValue::setReplyTo);

    // Fetched once here, so the id-to-name map is the same for stringifying, validating and
    // converting the prefix parts.
    Supplier<Map<Long, String>> cavIdsToNames = mergerDeps.getCavIdsToNames();
    mergeMode.getFrom(restItem::getFromAddressPrefix)
        .set(restFromPrefixParts -> {
          // combine the parts into a single prefix string, resolving call variable ids to names
          String combinedFromPrefix = WebConnectorParamsMapper.stringifyParams(NullSafe
              .stream(restFromPrefixParts.getParts())
              .collect(Collectors.toList()), "", cavIdsToNames);

          // The string is stored even when a part references an unknown call variable; the error
          // raised below makes the whole merge fail at the end.
          emailValue.setFromPrefix(combinedFromPrefix);

          // validate call variables in from prefix and generate optional errors
          MissingCallVariableParts.validateMissingParts(restFromPrefixParts.getParts(),
              cavIdsToNames,
              keyMapper, validationResult);

          // old values are replaced
          domainItem.setFromPrefixParts(NullSafe.stream(restFromPrefixParts.getParts())
              .map(rParameter -> WebConnectorParamsMapper.toDomainParam(rParameter, cavIdsToNames))
              .collect(Collectors.toCollection(Lists::newArrayList)));
        });

    // Subject type picks the visitor branch; see RestSubjectMerger.
    mergeMode.getFrom(restItem::getSubject)
        .set(restSubject -> RestSubjectMerger.mergeSubject(restSubject, emailValue, mergeMode));

    // Template type picks standard or custom handling; the template merger also updates
    // useCustomTemplate on the domain item.
    mergeMode.getFrom(restItem::getEmailTemplate)
        .set(restEmailTemplate -> RestTemplateMerger
            .mergeTemplate(restEmailTemplate, domainItem, mergeMode, keyMapper, mergerDeps,
                validationResult));

    // Attachments are merged as a diff against the current ones, not replaced wholesale.
    mergeMode.getFrom(restItem::getAttachments)
        .set(restAttachments -> RestAttachmentsMerger
            .mergeAttachments(restAttachments, domainItem, keyMapper, mergerDeps, validationResult));

    // Runs after all REST properties so that parts and template choice are filled from the stored
    // values whenever the request left them empty.
    updateExtendedDomainAttributes(domainItem, mergerDeps.getCavNamesToIds());

    // Throw after all properties have been merged
    validationResult.throwIfErrorsDetected();

    return domainItem;
  }

  /**
   * Visitor created once per from-prefix part, carrying that part's position so an error names the
   * exact element, e.g. the third part yields FROM_ADDRESS_PREFIX_PARTS.atIndex(2).
   */
  @RequiredArgsConstructor
  private static class MissingCallVariableParts implements RParameter.RParameterVisitor {

    @NonNull
    private final Supplier<Map<Long, String>> cavIdsToNames;
    @NonNull
    private final KeyMapper<Long> keyMapper;
    @NonNull
    private final RestfulVccContext.RestValidationResult validationResult;
    /**
     * Zero-based index of the part being checked, used only in the error property path.
     */
    private final int partIndex;

    /**
     * A null parts list yields no errors; otherwise every part is visited in order.
     */
    public static void validateMissingParts(List<RParameter> params,
        Supplier<Map<Long, String>> cavIdsToNames,
        KeyMapper<Long> keyMapper, RestfulVccContext.RestValidationResult validationResult) {
      if (params != null) {
        for (int paramIndex = 0; paramIndex < params.size(); paramIndex++) {
          validateMissingCavInParam(params, cavIdsToNames, keyMapper, validationResult, paramIndex);
        }
      }
    }

    /**
     * Builds a fresh visitor per part because the index is fixed at construction.
     */
    private static void validateMissingCavInParam(List<RParameter> params,
        Supplier<Map<Long, String>> cavIdsToNames, KeyMapper<Long> keyMapper,
        RestfulVccContext.RestValidationResult validationResult, int paramIndex) {
      RParameter restParam = params.get(paramIndex);
      restParam.accept(
          new MissingCallVariableParts(
              cavIdsToNames,
              keyMapper,
              validationResult,
              paramIndex));
    }

    /**
     * Constant parts reference nothing, so there is nothing to check.
     */
    @Override
    public void visit(RConstantParameter constParam) {
      // ignore
    }

    /**
     * A part with no reference or no id is skipped silently. Otherwise the REST id is converted to
     * a domain key and looked up in the id-to-name map; a miss records
     * PROPERTY_REFERENCE_NOT_FOUND_2 with the CAV type and the REST id as given in the request.
     */
    @Override
    public void visit(RCallVariableParameter cavParam) {
      Optional.ofNullable(cavParam.getCallVariableRef())
          .flatMap(uriReference -> Optional.ofNullable(uriReference.getId()))
          .ifPresent(id -> {
            Long vccCavId = keyMapper.toVccKey(id, RObjectKind.CALL_VARIABLE);
            if (!cavIdsToNames.get().containsKey(vccCavId)) {
              validationResult.addValidationError(RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2
                  // more specific property name with index
                  .property(REmailNotificationProperty.FROM_ADDRESS_PREFIX_PARTS.atIndex(partIndex))
                  // reference
                  .paramValuesInOrder(ObjectType.CAV, id));
            }
          });
    }
  }

  /**
   * Fills derived fields left unset: when the parts list is null or empty, it is rebuilt by
   * splitting the stored from-prefix string using the name-to-id map; when useCustomTemplate is
   * null, it becomes true exactly when a template file is attached.
   */
  private static void updateExtendedDomainAttributes(ExtEmailNotification domainItem,
      Supplier<BiMap<String, Long>> cavNamesToIds) {
    PDEmailValue emailValue = domainItem.getEmailValue();
    if (CollectionUtils.isEmpty(domainItem.getFromPrefixParts())) {
      domainItem
          .setFromPrefixParts(WebConnectorParamsMapper.splitToDomainParams(emailValue.getFromPrefix(), cavNamesToIds));
    }
    if (domainItem.getUseCustomTemplate() == null) {
      domainItem.setUseCustomTemplate(emailValue.getTemplate() != null);
    }
  }

  /**
   * Dependencies for building the REST view; each field is required by the Lombok builder.
   */
  @Value
  @Builder(toBuilder = true)
  public static class MapperDeps {

    @NonNull
    CCExtendedAdminSession adminSession;

    @NonNull
    UriService uriService;

    @NonNull
    Supplier<BiMap<String, Long>> cavNamesToIds;

    @NonNull
    SerializableFunction<Long, Optional<String>> crmFieldNameByIdFunc;

    /**
     * Unlike MergerDeps, this supplier calls cavNamesToIds.get() on every get, exposing the BiMap
     * as a plain Map.
     */
    public Supplier<Map<String, Long>> getCavNamesToIds() {
      return cavNamesToIds::get;
    }
  }

  /**
   * Effectively final item is converted to REST item
   */
  public static ModelMapper<REmailNotification, ExtEmailNotification> toRest(MapperDeps deps) {

    return domainItem -> {
      PDEmailValue emailValue = domainItem.getEmailValue();
      // The CRM field name is resolved once and reused for both the display name and the field
      // reference.
      Optional<String> sendToCrmFieldName = getCrmFieldName(deps.getCrmFieldNameByIdFunc(),
          emailValue.getToCRMFieldId());

      return REmailNotification.builder()
          .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
          .name(combineDisplayNameFrom(emailValue.getTo(), sendToCrmFieldName))
          .sendToAddress(emailValue.getTo())
          .sendToAddressFromCrmField(getUriToCrmField(
              emailValue.getToCRMFieldId(),
              sendToCrmFieldName,
              deps.getUriService()))
          .replyToAddress(emailValue.getReplyTo())
          .fromAddressPrefix(RFromAddressPrefix.builder()
              .parts(WebConnectorParamsMapper.splitToParams(emailValue.getFromPrefix(),
                  deps.getCavNamesToIds(),
                  deps.getUriService()))
              .build())
          .subject(getSubject(domainItem))
          .emailTemplate(getEmailTemplate(domainItem, deps.getUriService()))
          .attachments(getAttachments(emailValue.getPDEmailAttachments(), deps.getUriService()))
          .build();
    };
  }

  /**
   * Each stored attachment is cast to NamedIdObject so the reference carries both its id and name.
   */
  private static List<UriReference> getAttachments(
      PDEmailUploadedFileValue[] attachments, UriService uriService) {
    return NullSafe.stream(attachments)
        .map(attachment -> uriService
            .getRefTo(ResourceId.EMAIL_ATTACHMENTS, (NamedIdObject) attachment))
        .collect(Collectors.toList());
  }

  /**
   * A null id or -1 both mean no CRM field and give an empty name without calling the lookup;
   * otherwise the lookup function decides, and it may also return empty.
   */
  private static Optional<String> getCrmFieldName(
      Function<Long, Optional<String>> crmFieldNameByIdFunc, Long crmFieldId) {
    Optional<String> sendToCrmFieldName;
    if (crmFieldId == null || crmFieldId == -1L) {
      sendToCrmFieldName = Optional.empty();
    } else {
      sendToCrmFieldName = crmFieldNameByIdFunc.apply(crmFieldId);
    }
    return sendToCrmFieldName;
  }

  /**
   * A stored template file means custom; otherwise the standard options are read from the flags
   * with inverted sense, so a clear bit means include. For example flags with only bit 3 set give
   * includeCallComments false and the other three true.
   */
  private static REmailNotificationTemplate getEmailTemplate(ExtEmailNotification domainItem,
      UriService uriService) {
    PDEmailValue emailValue = domainItem.getEmailValue();

    PDEmailUploadedFileValue template = emailValue.getTemplate();
    if (template != null) {
      return REmailNotificationTemplate.custom(RCustomEmailTemplate.builder()
          .uploadedTemplate(uriService.getRefTo(ResourceId.EMAIL_TEMPLATES, (NamedIdObject) template))
          .build());
    } else {
      long flags = emailValue.getFlags();
      return REmailNotificationTemplate.standard(RStandardEmailTemplate.builder()
          .includeCallComments(
              FlagsUtil.isNotSet(flags, 3))
          .includeCallDetails(FlagsUtil.isNotSet(flags, 2))
          .includeContactDetails(
              FlagsUtil.isNotSet(flags, 1))
          .includeWorksheet(FlagsUtil.isNotSet(flags, 4))
          .build());
    }
  }

  /**
   * Bit 5 alone selects custom or standard; the stored subject text is returned only for custom.
   */
  private static REmailNotificationSubject getSubject(ExtEmailNotification domainItem) {
    PDEmailValue emailValue = domainItem.getEmailValue();
    if (FlagsUtil.isSet(emailValue.getFlags(), 5)) {
      // custom subject
      return REmailNotificationSubject.custom(emailValue.getSubject());
    } else {
      // standard subject
      return REmailNotificationSubject.standard();
    }
  }

  /**
   * The id is passed as stored, and the name is null when no field name was resolved.
   */
  private static UriReference getUriToCrmField(Long toCRMFieldId,
      Optional<String> sendToCrmFieldName, UriService uriService) {
    return uriService.getRefTo(ResourceId.CRM_FIELD, toCRMFieldId, sendToCrmFieldName.orElse(null));
  }

  private static String combineDisplayNameFrom(String sendToAddress,
      Optional<String> sendToCrmFieldName) {
    List<String> sendToList = Lists.newArrayList();
    if (!StringUtils.isBlank(sendToAddress)) {
      sendToList.add(sendToAddress);
    }
    sendToCrmFieldName.ifPresent(crmFieldName -> sendToList.add(String.format("{%s}", crmFieldName)));
    return Joiner.on("; ").join(sendToList);
  }

  /**
   * Applies a REST subject to the email value; one instance is made per merge so visit methods can
   * reach the REST subject and the merge mode.
   */
  @AllArgsConstructor
  private static class RestSubjectMerger implements REmailSubjectType.Visitor {

    private final REmailNotificationSubject restItem;
    private final PDEmailValue domainItem;
    private final MergeMode mergeMode;

    /**
     * The type property decides which visit method runs; if the merge mode skips the type, nothing
     * about the subject changes.
     */
    static void mergeSubject(REmailNotificationSubject restItem, PDEmailValue domainItem,
        MergeMode mergeMode) {
      mergeMode.getFrom(restItem::getType)
          .set(restType -> restType.accept(new RestSubjectMerger(restItem, domainItem, mergeMode)));
    }

    /**
     * Switching to standard clears bit 5 only; any stored subject text stays on the email value.
     */
    @Override
    public void visitStandard(REmailSubjectType template) {
      domainItem.setFlags(
          FlagsUtil.set(domainItem.getFlags(), 5,
              false));
    }

    /**
     * Bit 5 is set first, then the custom text is merged according to the merge mode, so a type
     * change alone keeps the previous text.
     */
    @Override
    public void visitCustom(REmailSubjectType template) {
      domainItem.setFlags(
          FlagsUtil
              .set(domainItem.getFlags(), 5, true));
      mergeMode.getFrom(restItem::getCustomSubject)
          .set(domainItem::setSubject);
    }
  }

  /**
   * Applies a REST template choice to the domain item; it needs the key mapper, deps and
   * validation result to resolve an uploaded template.
   */
  @AllArgsConstructor
  private static class RestTemplateMerger implements REmailTemplateType.Visitor {

    private final REmailNotificationTemplate restItem;
    private final ExtEmailNotification domainItem;
    private final MergeMode mergeMode;
    private final KeyMapper<Long> keyMapper;
    private final MergerDeps mergerDeps;
    private final RestfulVccContext.RestValidationResult validationResult;

    static void mergeTemplate(REmailNotificationTemplate restItem,
        ExtEmailNotification domainItem, MergeMode mergeMode,
        KeyMapper<Long> keyMapper, MergerDeps mergerDeps, RestfulVccContext.RestValidationResult validationResult) {

      mergeMode.getFrom(restItem::getType)
          .set(restType -> restType.accept(
              new RestTemplateMerger(restItem, domainItem,
                  mergeMode, keyMapper, mergerDeps, validationResult)));
    }

    /**
     * Choosing standard drops any template file and marks the item as not custom. Each include
     * option is stored negated, so includeWorksheet false sets bit 4 and true clears it.
     */
    @Override
    public void visitStandard(REmailTemplateType template) {
      PDEmailValue emailValue = domainItem.getEmailValue();
      emailValue.setTemplate(null);
      domainItem.setUseCustomTemplate(false);

      // update standard template properties
      RStandardEmailTemplate standardTemplate = restItem.getStandardTemplate();

      mergeMode.getFrom(standardTemplate::getIncludeCallComments)
          .set(includeCallComments -> emailValue.setFlags(FlagsUtil
              .set(emailValue.getFlags(), 3, !includeCallComments)));

      mergeMode.getFrom(standardTemplate::getIncludeWorksheet)
          .set(includeWorksheet -> emailValue.setFlags(FlagsUtil
              .set(emailValue.getFlags(), 4, !includeWorksheet)));

      mergeMode.getFrom(standardTemplate::getIncludeCallDetails)
          .set(includeCallDetails -> emailValue.setFlags(FlagsUtil
              .set(emailValue.getFlags(), 2, !includeCallDetails)));

      mergeMode.getFrom(standardTemplate::getIncludeContactDetails)
          .set(includeContactDetails -> emailValue.setFlags(FlagsUtil
              .set(emailValue.getFlags(), 1, !includeContactDetails)));
    }

    /**
     * Choosing custom does not touch the standard option bits, so they still hold their values if
     * the item later switches back to standard.
     */
    @Override
    public void visitCustom(REmailTemplateType template) {
      domainItem.setUseCustomTemplate(true);

      // update custom template properties
      RCustomEmailTemplate customTemplate = restItem.getCustomTemplate();
      mergeMode.getFrom(customTemplate::getUploadedTemplate)
          .set(restTemplateReference -> {
            // Resolves the reference step by step: a null reference or null id gives null, a
            // converted id that cannot be read records PROPERTY_REFERENCE_NOT_FOUND_2 for the
            // uploaded template property and also gives null.
            PDEmailUploadedFileValue domainTemplate = Optional.ofNullable(restTemplateReference)
                // get key value
                .map(UriReference::getId)
                // convert restId to vccId
                .map(restId -> keyMapper.<Long>toVccKey(restId, RObjectKind.EMAIL_UPLOADED_FILE))
                // resolve entity
                .map(templateId -> mergerDeps.readTemplate(templateId)
                    .orElseGet(() -> {
                      // report error and return null if template is not found
                      validationResult.addValidationError(RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2
                          // reference type and id
                          .paramValuesInOrder(RObjectKind.EMAIL_UPLOADED_FILE, templateId)
                          // property
                          .property(REmailNotificationProperty.TEMPLATE_CUSTOM_UPLOADED));
                      return null;
                    }))
                // default is null if not found
                .orElse(null);

            // always set the resolved template or null
            domainItem.getEmailValue().setTemplate(domainTemplate);
          });
    }
  }

  /**
   * Reconciles the stored attachments with the requested list by domain id, reading only the newly
   * requested files.
   */
  private static class RestAttachmentsMerger {

    public static void mergeAttachments(List<UriReference> restAttachments,
        ExtEmailNotification domainItem,
        KeyMapper<Long> keyMapper, MergerDeps mergerDeps, RestfulVccContext.RestValidationResult validationResult) {
      PDEmailValue emailValue = domainItem.getEmailValue();

      // Copied into an immutable list before any removal, so the diff below is computed against
      // the attachments as they were on entry.
      Collection<IdObject<Long>> originalAttachments = emailValue.getPDEmailAttachments() == null
          ? ImmutableList.of()
          : ImmutableList.copyOf(emailValue.getPDEmailAttachments());

      // Requested references become id-and-name values with REST ids converted to domain keys,
      // kept in request order for error indexing.
      List<IdObject<Long>> candidateAttachments = restAttachments
          .stream()
          .map(uriReference -> new NamedIdValue<>(
              keyMapper.toVccKey(uriReference.getId(), RObjectKind.EMAIL_UPLOADED_FILE),
              uriReference.getName()))
          .collect(Collectors.toList());

      // Ids that RMapperUtils reports as present originally but not among the candidates.
      Set<Long> toRemoveAttachmentIds = RMapperUtils
          .getToRemoveCollection(originalAttachments, candidateAttachments)
          .stream()
          .map(IdObject::getId)
          .collect(Collectors.toSet());

      // Ids that RMapperUtils reports as candidates not yet present; only these are read from
      // storage.
      Set<Long> toAddAttachmentIds = RMapperUtils
          .getToAddCollection(originalAttachments, candidateAttachments)
          .stream()
          .map(IdObject::getId)
          .collect(Collectors.toSet());

      Map<Long, PDEmailUploadedFileValue> attachmentsFromVcc = mergerDeps
          .readAttachments(toAddAttachmentIds);

      // Every new id absent from the read result is reported with its position in the request
      // list.
      toAddAttachmentIds
          .stream()
          .filter(attachmentId -> !attachmentsFromVcc.containsKey(attachmentId))
          .forEach(attachmentId -> {
            // report error if attachment is not found
            int attachmentIndex = getAttachmentIndex(attachmentId, candidateAttachments);
            validationResult.addValidationError(RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2
                // reference type and id
                .paramValuesInOrder(RObjectKind.EMAIL_UPLOADED_FILE, attachmentId)
                // property
                .property(REmailNotificationProperty.ATTACHMENTS.atIndex(attachmentIndex)));
          });

      // delete attachments that should be removed
      NullSafe.stream(emailValue.getPDEmailAttachments())
          .filter(existingAttachment -> toRemoveAttachmentIds.contains(existingAttachment.getId()))
          .forEach(emailValue::removePDEmailAttachment);

      // add new merged attachments
      toAddAttachmentIds.forEach(
          id -> emailValue.addPDEmailAttachment(attachmentsFromVcc.get(id)));
    }

    /**
     * Linear scan returning the first position with a matching id, so duplicate ids report the
     * earliest one. For candidate ids [7, 9], id 9 gives index 1.
     */
    private static int getAttachmentIndex(Long attachmentId,
        List<IdObject<Long>> candidateAttachments) {
      for (int index = 0; index < candidateAttachments.size(); index++) {
        IdObject<Long> candidate = candidateAttachments.get(index);
        if (Objects.equals(candidate.getId(), attachmentId)) {
          return index;
        }
      }
      // can't happen ever
      throw new RuntimeException(
          "Cannot find candidate attachment with id. [id=" + attachmentId + "]");
    }
  }
}
