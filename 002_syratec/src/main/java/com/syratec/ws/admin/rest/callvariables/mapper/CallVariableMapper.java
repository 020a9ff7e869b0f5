/*
 * Converts call variables between the REST model RCallVariable and the domain CAVFullValue.
 * prepareDefaultItem builds a fresh domain item for creation, variableToRest renders a stored item
 * for output, and merge applies a request onto an existing item in place. Field restrictions and
 * disposition links are reconciled as sets: entries the request lacks are removed, new ones are
 * added, and restrictions with matching keys are considered for update. The class keeps no state
 * and cannot be instantiated.
 */
package com.syratec.ws.admin.rest.callvariables.mapper;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.callvariables.model.RCallVariable;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.contactfields.model.ContactFieldMapper;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityReader;
import com.google.common.base.MoreObjects;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

@Tested
public class CallVariableMapper {

    private CallVariableMapper() {
    }

    public static CAVFullValue prepareDefaultItem(
            RCallVariable restItem,
            CCExtendedAdminSession adminSession, VccEntityReader<CAVGroupValue, Long> cavGroupReader) {
        // The REST group id is first converted to the numeric domain key for the CAV_GROUP kind,
        // so that the stored group can be loaded and attached.
        Long groupId = KeyMapper.longKeyMapper().toVccKey(restItem.getGroupId(), RObjectKind.CAV_GROUP);

        NamedIdObject<Long> loadedCavGroup = cavGroupReader.read(groupId, adminSession);
        // A request without a type falls back to STRING, and the default restrictions added below
        // follow whichever type results.
        RContactFieldDataType restDataType =
                MoreObjects.firstNonNull(restItem.getType(), RContactFieldDataType.STRING);
        CRMFieldDataType domainDataType = restDataType.toDomain();
        CAVFullValue cavFullValue =
                new CAVFullValue(null, null, null, domainDataType, null, false, loadedCavGroup);
        ContactFieldMapper
                .getDefaultRestrictionsFor(domainDataType)
                .forEach(crmFieldRestrictionValue -> cavFullValue.getFieldRestrictions().add(crmFieldRestrictionValue));

        return cavFullValue;
    }

    /**
     * Returns null for null input; otherwise the id, the group and the disposition collection are
     * dereferenced directly, so they must be set.
     */
    public static RCallVariable variableToRest(CAVFullValue dataValue) {
        if (dataValue == null) {
            return null;
        }

        // fullName joins the group name and the variable name with a dot, so group Sales and
        // variable Region give Sales.Region. Dispositions are listed as references that carry only
        // the disposition id.
        return RCallVariable.builder()
                .id(dataValue.getId().toString())
                .name(dataValue.getName())
                .description(dataValue.getDescription())
                .systemId(dataValue.getSystemId() != null ? dataValue.getSystemId().toString() : null)
                .defaultValue(dataValue.getDefaultValue())
                .type(ContactFieldMapper.toRestDataType(dataValue.getType()))
                .isCCF(dataValue.isCCF())
                .applyToAllDispositions(dataValue.getApplyToAllDispositions())
                .sensitiveData(dataValue.isSecure())
                .fieldRestrictions(ContactFieldMapper
                        .toRestRestrictions(dataValue.getType(), dataValue.getFieldRestrictions()))
                .dispositions(dataValue.getDispositionCCFs().getValues().stream()
                        .map(dispositionCCFFullValue -> UriReference
                                .withId(dispositionCCFFullValue.getDispositionId().toString()))
                        .collect(Collectors.toList()))
                .fullName(dataValue.getCavGroup().getName() + "." + dataValue.getName())
                .groupId(dataValue.getCavGroup().getId().toString())
                .build();
    }


    /**
     * Mutates existingDomainItem and returns that same object; the result is null only when the
     * request is null.
     */
    public static CAVFullValue merge(
            RCallVariable restCallVariable,
            CAVFullValue existingDomainItem,
            RestfulVccContext.RestValidationResult validationResult) {

        if (restCallVariable == null) {
            return null;
        }

        MergeMode mergeMode = MergeMode.PATCH;

        mergeMode.getFrom((MergeMode.StringSupplier) restCallVariable::getName)
                .set(existingDomainItem::setName);

        mergeMode.getFrom((MergeMode.StringSupplier) restCallVariable::getDescription)
                .set(existingDomainItem::setDescription);

        // Type is merged before the restrictions, so mergeDomainRestrictions below works against
        // the new type rather than the old one.
        mergeMode.getFrom((Supplier<RContactFieldDataType>) restCallVariable::getType)
                .set(value -> existingDomainItem.setType(value.toDomain()));

        mergeMode.getFrom((MergeMode.StringSupplier) restCallVariable::getDefaultValue)
                .set(existingDomainItem::setDefaultValue);

        // The REST isReported flag is stored as the CCF flag, and sensitiveData below maps to the
        // secure flag.
        mergeMode.getFrom((MergeMode.BooleanSupplier) restCallVariable::getIsReported)
                .set(existingDomainItem::setIsCCF);

        mergeMode.getFrom((MergeMode.BooleanSupplier) restCallVariable::getApplyToAllDispositions)
                .set(existingDomainItem::setApplyToAllDispositions);

        mergeMode.getFrom((MergeMode.BooleanSupplier) restCallVariable::getSensitiveData)
                .set(existingDomainItem::setSecure);

        // Restrictions are touched only when the request carries them; a missing block leaves the
        // stored restrictions unchanged.
        if (restCallVariable.getFieldRestrictions() != null) {
            setCRMFieldRestrictionValues(
                    existingDomainItem,
                    restCallVariable.getFieldRestrictions(),
                    validationResult
            );
        }

        // Dispositions are reconciled on every merge, even when the request omits them.
        setDisposition(existingDomainItem, restCallVariable);

        return existingDomainItem;
    }

    /**
     * Reconciles the stored restriction collection with the merged result by key.
     * mergeDomainRestrictions reports problems into validationResult, and then entries are
     * removed, added and updated through the collection's own methods.
     */
    private static void setCRMFieldRestrictionValues(
            CAVFullValue existingDomainItem,
            RCrmFieldRestrictions restRestrictions,
            RestfulVccContext.RestValidationResult validationResult) {

        Collection<CRMFieldRestrictionValue> restrictionValues =
                ContactFieldMapper.mergeDomainRestrictions(
                        restRestrictions,
                        existingDomainItem.getFieldRestrictions(),
                        existingDomainItem.getType(),
                        IRestProperty.simple("fieldRestrictions"),
                        validationResult
                );

        Map<String, CRMFieldRestrictionValue> valuesToSet =
                collectUniqueMapFromCRMFieldRestrictionValue(restrictionValues);
        Map<String, CRMFieldRestrictionValue> original =
                collectUniqueMapFromCRMFieldRestrictionValue(existingDomainItem.getFieldRestrictions());

        // All three maps come from the same original and requested key maps, which were built
        // before any edit, so removals do not shift what later counts as an add or an update.
        Map<String, CRMFieldRestrictionValue> toRemove =
                RMapperUtils.getToRemoveMap(original, valuesToSet);
        toRemove.values()
                .forEach(restrictionValue -> existingDomainItem.getFieldRestrictions().remove(restrictionValue));

        Map<String, CRMFieldRestrictionValue> toAdd =
                RMapperUtils.getToAddMap(original, valuesToSet);
        toAdd.values()
                .forEach(restrictionValue -> existingDomainItem.getFieldRestrictions().add(restrictionValue));

        Map<String, CRMFieldRestrictionValue> toUpdate =
                RMapperUtils.getToUpdateMap(original, valuesToSet);
        // An update is sent only when isRestrictionChanged reports a difference from the original
        // entry under the same key.
        toUpdate.keySet()
                .forEach(key -> {
                    if (isRestrictionChanged(original.get(key), toUpdate.get(key))) {
                        existingDomainItem.getFieldRestrictions().update(toUpdate.get(key));
                    }
                });
    }

    /**
     * True when either the value or the restriction type differs; the original's value must not be
     * null.
     */
    private static boolean isRestrictionChanged(
            CRMFieldRestrictionValue original, CRMFieldRestrictionValue candidate) {
        return !original.getValue().equals(candidate.getValue())
                || !original.getRestrictionType().equals(candidate.getRestrictionType());
    }

    /**
     * Keys are the restriction type name, a dot and the value, so a type named T with value 10
     * gives T.10. When two entries share a key, the first one is kept instead of toMap throwing.
     */
    private static Map<String, CRMFieldRestrictionValue> collectUniqueMapFromCRMFieldRestrictionValue(
            Collection<CRMFieldRestrictionValue> restrictionValues) {
        return restrictionValues.stream()
                .collect(Collectors.toMap(
                        crmFieldRestrictionValue -> crmFieldRestrictionValue.getRestrictionType().name() + "."
                                + crmFieldRestrictionValue.getValue(), object -> object, (first, second) -> first));
    }

    /**
     * Makes the item's disposition links match the request's disposition ids. Links whose id is
     * absent are removed, ids already linked are kept, and the remaining ids become new links.
     * With no dispositions list in the request, the id list stays empty, so every existing link is
     * removed.
     */
    private static void setDisposition(CAVFullValue existingDomainItem, RCallVariable callVariable) {
        DiffCollection<DispositionCCFFullValue> cavDispositions = existingDomainItem.getDispositionCCFs();

        Collection<Long> dispositionIds = Collections.emptyList();
        if (callVariable.getDispositions() != null) {
            dispositionIds = callVariable.getDispositions().stream()
                    .map(obj -> KeyMapper.longKeyMapper().toVccKey(obj.getId(), RObjectKind.DISPOSITION))
                    .collect(Collectors.toList());
        }

        // Removal goes through the iterator so that the collection can change while it is walked.
        // Each matched id is dropped from the list, so only unlinked ids remain; for example,
        // links 1,2 and request 2,3 remove 1, keep 2 and leave 3 to add.
        Iterator<DispositionCCFFullValue> iterDisposition = cavDispositions.iterator();
        while (iterDisposition.hasNext()) {
            long id = iterDisposition.next().getDispositionId();
            if (dispositionIds.contains(id)) {
                dispositionIds.remove(id);
            } else {
                iterDisposition.remove();
            }
        }

        for (Long dispositionId : dispositionIds) {
            // New links take the variable's domain id from the request, or -1 when the request has
            // no id.
            long cavId = callVariable.getId() == null ?
                    -1L :
                    KeyMapper.longKeyMapper().toVccKey(callVariable.getId(), RObjectKind.CALL_VARIABLE);
            DispositionCCFFullValue disposition = new DispositionCCFFullValue(null, dispositionId, null, cavId);
            cavDispositions.add(disposition);
        }
    }
}
