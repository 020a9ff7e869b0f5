/*
 * Converts field views between the REST model and the domain model. merge applies a REST patch
 * onto a domain view, and toRest returns a mapper that builds REST views with links to their
 * related fields. reorderFieldViews renumbers views to a gapless order starting at 0. A related
 * field pairs a type, CRM or CAV, with a Long id. merge keeps the current id when only the type
 * changes and keeps the current type when only the referenced field changes. Negative orders are
 * stored as Integer.MAX_VALUE, which the next reorder puts last and renumbers.
 */
package com.syratec.ws.admin.rest.fieldviews;

import static com.syratec.ws.admin.rest.fieldviews.model.RRelatedFieldType.fromDomain;
import static com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper.longKeyMapper;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedField;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableFunction;
import com.syratec.junit.connect.Tested;
import com.syratec.util.DiffCollection;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.fieldviews.model.RFieldView;
import com.syratec.ws.admin.rest.fieldviews.model.RRelatedFieldType;
import com.syratec.ws.admin.rest.fieldviews.model.RRelatedFieldTypeVisitor;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.google.common.collect.Ordering;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

@Tested
public class FieldViewMapper {

    /**
     * Holds static helpers only, so it is not meant to be instantiated.
     */
    private FieldViewMapper() {
    }

    /**
     * Uses PATCH mode for every field; what a missing REST value does is decided by MergeMode.
     */
    public static FieldViewFullValue merge(RFieldView restFieldView, FieldViewFullValue domainFieldView) {
        return doMergeFor(MergeMode.PATCH, restFieldView, domainFieldView);
    }

    /**
     * Returns the views sorted by order, each with its new sequence number. Only the views whose
     * number changed are passed to update on the diff collection. E.g. orders 0, 7, 3 sort to 0,
     * 3, 7 and become 0, 1, 2; the first view keeps its number, and the other two are updated.
     */
    public static List<FieldViewFullValue> reorderFieldViews(DiffCollection<FieldViewFullValue> existingDomainFields) {
        // Views with a null order sort after all others, and a null view is ranked as
        // Integer.MAX_VALUE.
        final List<FieldViewFullValue> sortedFields =
                Ordering.natural().nullsLast()
                        .onResultOf((FieldViewFullValue input) -> input != null ? input.getOrder() : Integer.MAX_VALUE)
                        .sortedCopy(existingDomainFields);

        // renumber the views consecutively, updating only those whose order changed
        IntStream.range(0, sortedFields.size()).forEach(seqOrder -> {
            final FieldViewFullValue nextInOrderFieldView = sortedFields.get(seqOrder);
            // Objects.equals lets a null order count as changed instead of failing on unboxing.
            if (!Objects.equals(nextInOrderFieldView.getOrder(), seqOrder)) {
                nextInOrderFieldView.setOrder(seqOrder);
                existingDomainFields.update(nextInOrderFieldView);
            }
        });

        return sortedFields;
    }

    private static FieldViewFullValue doMergeFor(MergeMode mode, RFieldView restFieldView, FieldViewFullValue domainFieldView) {
        mode.getFrom(restFieldView::getName).set(domainFieldView::setName);
        mode.getFrom(restFieldView::getEditable).set(domainFieldView::setEditable);
        mode.getFrom(restFieldView::getWidth).set(domainFieldView::setWidth);
        // A negative order is stored as Integer.MAX_VALUE, e.g. -1 puts the view after all others
        // until reorderFieldViews gives it the highest sequence number.
        mode.getFrom(restFieldView::getOrder).set(newOrder -> domainFieldView.setOrder(newOrder < 0 ? Integer.MAX_VALUE : newOrder));
        // The related field is rebuilt with the new type and the current id, or a null id when
        // there is no related field yet.
        mode.getFrom(restFieldView::getType).set(restType -> {
            final Long domainFieldId = Optional.ofNullable(domainFieldView.getRelatedField())
                    .map(domainField -> domainField.getId())
                    .orElse(null);
            domainFieldView.setRelatedField(new RelatedField(
                    restType.toDomain(),
                    domainFieldId
            ));
        });
        // Runs after the type step, so a patch that sets both resolves the id under the new type.
        // The kind comes from the current domain type and falls back to CRM when there is no
        // related field or its type has no REST equivalent.
        mode.getFrom(restFieldView::getRelatedField).set(restFieldRef -> {
            final RRelatedFieldType restFieldType =
                    Optional.ofNullable(domainFieldView.getRelatedField())
                    .map(domainField -> domainField.getType())
                    .flatMap(domainFieldType -> fromDomain(domainFieldType))
                    .orElse(RRelatedFieldType.CRM);

            // Picks the object kind the key mapper needs: CRM gives CONTACT_FIELD and CAV gives
            // CALL_VARIABLE.
            RObjectKind fieldKind = restFieldType.accept(new RRelatedFieldTypeVisitor<RObjectKind>() {
                @Override
                public RObjectKind visitCrm(RRelatedFieldType type) {
                    return RObjectKind.CONTACT_FIELD;
                }

                @Override
                public RObjectKind visitCav(RRelatedFieldType type) {
                    return RObjectKind.CALL_VARIABLE;
                }

            });

            // The REST id of the referenced field becomes a Long key for that kind.
            final Long domainFieldId = longKeyMapper().toVccKey(restFieldRef.getId(), fieldKind);

            domainFieldView.setRelatedField(new RelatedField(
                    restFieldType.toDomain(),
                    domainFieldId
            ));
        });
        return domainFieldView;
    }

    public static ModelMapper<RFieldView, FieldViewFullValue> toRest(
            CCExtendedAdminSession adminSession,
            UriService uriService) {
        // Both id-to-name functions are obtained once per returned mapper, not once per mapped
        // view.
        final SerializableFunction<Long, String> cavIdToNameFunc = VccHelperFunc.getAllIdsToNamesAsFunc(ObjectType.CAV, adminSession);
        final SerializableFunction<Long, String> crmIdToNameFunc = VccHelperFunc.getAllIdsToNamesAsFunc(ObjectType.CRM_FIELD, adminSession);
        return domainFieldView -> {
            final RFieldView.RFieldViewBuilder restFieldViewBuilder = RFieldView.builder()
                    .id(longKeyMapper().toRestId(domainFieldView.getId()))
                    .name(domainFieldView.getName())
                    .width(domainFieldView.getWidth())
                    .order(domainFieldView.getOrder())
                    .editable(domainFieldView.getEditable())
                    ;
            // When the domain type has no REST equivalent, the view is built without a type or
            // related field.
            return fromDomain(domainFieldView.getRelatedField().getType())
                    .map(restFieldType -> restFieldViewBuilder
                            .relatedField(ToRestFieldMapper
                                    .toRestField(
                                            restFieldType,
                                            domainFieldView.getRelatedField().getId(),
                                            cavIdToNameFunc,
                                            crmIdToNameFunc,
                                            uriService
                                    ))
                            .type(restFieldType)
                            .build())
                    .orElseGet(restFieldViewBuilder::build);
        };
    }

    public static FieldViewFullValue prepareDefaultItem() {
        // A new view starts with the order Integer.MAX_VALUE, as merge stores for a negative order,
        // so it goes to the end until the next reorder renumbers it.
        return new FieldViewFullValue(null, "", Integer.MAX_VALUE, 50, true, null);
    }

    /**
     * Turns a related field id into a URI reference, choosing the resource and the name lookup by
     * type. One instance is made per conversion in toRestField.
     */
    private static class ToRestFieldMapper implements RRelatedFieldTypeVisitor<UriReference> {
        private final Long domainFieldId;
        private final Function<Long, String> cavIdToNameFunc;
        private final Function<Long, String> crmIdToNameFunc;
        private final UriService uriService;

        static UriReference toRestField(RRelatedFieldType restFieldType, Long domainFieldId,
                                        Function<Long, String> cavIdToNameFunc,
                                        Function<Long, String> crmIdToNameFunc,
                                        UriService uriService) {
            final ToRestFieldMapper visitor = new ToRestFieldMapper(
                    domainFieldId,
                    cavIdToNameFunc,
                    crmIdToNameFunc,
                    uriService);
            return restFieldType.accept(visitor);
        }

        @Override
        public UriReference visitCrm(RRelatedFieldType type) {
            // The displayed name comes from the CRM lookup; visitCav uses the CAV lookup instead.
            return uriService.getRefTo(ResourceId.CRM_FIELD, this.domainFieldId, this.crmIdToNameFunc.apply(this.domainFieldId));
        }

        @Override
        public UriReference visitCav(RRelatedFieldType type) {
            return uriService.getRefTo(ResourceId.CAV, this.domainFieldId, this.cavIdToNameFunc.apply(this.domainFieldId));
        }

        public ToRestFieldMapper(Long domainFieldId,
                                        Function<Long, String> cavIdToNameFunc,
                                        Function<Long, String> crmIdToNameFunc,
                                        UriService uriService
                                        ) {
            this.domainFieldId = domainFieldId;
            this.cavIdToNameFunc = cavIdToNameFunc;
            this.crmIdToNameFunc = crmIdToNameFunc;
            this.uriService = uriService;
        }
    }
}
