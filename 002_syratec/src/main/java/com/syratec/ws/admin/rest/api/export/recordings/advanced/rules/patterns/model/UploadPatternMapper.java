/*
 * Converts upload patterns between the REST model RUploadPattern and the domain
 * ExtFileExportPattern. prepareDefaultItem and merge go from REST to domain: merge writes the
 * destination id, the delivery mode (packed into the flags) and a rebuilt filename pattern into
 * the given domain item. toRest goes the other way and returns a mapper that resolves rule,
 * destination, call variable and contact field names through injected lookup functions. Both
 * directions translate pattern items with visitors, one per item type. Variables whose names can
 * no longer be found are reported as "[DELETED]" references marked variableDeleted.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleFlags;
import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.DeliveryType;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.ExtFileExportPattern;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.PatternIdsCollector;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.RUploadPattern.RDeliveryType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.RUploadPatternFilePathSegment.RSegmentType;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;

@Tested
public class UploadPatternMapper {

    /**
     * Shared separator instance used by the default pattern; mergeFilePathSegments creates a fresh
     * PathSeparator for each delimiter instead.
     */
    public static final PathSeparator PATH_SEPARATOR = new PathSeparator();

    /**
     * Holds only static members, so the private constructor keeps the class from being
     * instantiated.
     */
    private UploadPatternMapper() {}

    /**
     * Builds a new pattern around an empty FileExportPatternValue, then sets the delivery mode and
     * the default filename pattern on it.
     */
    public static ExtFileExportPattern prepareDefaultItem() {
        ExtFileExportPattern defaultPattern = ExtFileExportPattern.builder()
                .domainValue(new FileExportPatternValue())
                .build();
        // The delivery type is stored as its ordinal inside the flags, and toRestDeliveryType
        // reads it back with getDeliveryMode. The current flags are passed in so the mode is
        // written into them rather than into zero.
        defaultPattern.setFlags(FileExportRuleFlags.setDeliveryMode(defaultPattern.getFlags(), DeliveryType.INDIVIDUAL_RECORDINGS_ENTIRE_CALL.getOrdinal()));
        defaultPattern.setFilenamePattern(defaultFilenamePattern());
        return defaultPattern;
    }

    /**
     * Produces recordings/<owner>/<created date>/<number> by <agent> @ <time><IVR module>.wav. The
     * three separators form the directories, and everything after the last one is the file name.
     * No literal sits between the created time and the IVR module, so their values are joined
     * directly.
     */
    private static FilenamePattern defaultFilenamePattern() {
        return FilenamePattern.builder()
                .append(new Literal("recordings")).append(PATH_SEPARATOR)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Owner)).append(PATH_SEPARATOR)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Created_Date)).append(PATH_SEPARATOR)
                .append(new RecordingVar(RecordingPathMatterId.Recording_Number))
                        .append(new Literal(" by ")).append(new RecordingVar(RecordingPathMatterId.Recording_AgentName))
                        .append(new Literal(" @ ")).append(new RecordingVar(RecordingPathMatterId.Recording_Created_Time))
                        .append(new RecordingVar(RecordingPathMatterId.Recording__IVRModule))
                        .append(new Literal(".wav"))
                .build();
    }

    /**
     * Applies a REST item to an existing domain item in PATCH mode; see mergeFor for the fields it
     * touches.
     */
    public static ExtFileExportPattern merge(RUploadPattern restItem, ExtFileExportPattern domainItem) {
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    /**
     * Each getFrom wraps a REST getter, and its set callback writes into domainItem. The item
     * passed in is mutated and returned, not copied. The destination id is only examined inside
     * the destination callback, and its REST id is converted to a numeric key of kind
     * UPLOAD_RECORDING_DESTINATION.
     */
    private static ExtFileExportPattern mergeFor(MergeMode mergeMode, RUploadPattern restItem, ExtFileExportPattern domainItem) {
        mergeMode.getFrom(restItem::getDestination)
                .set(restDestination ->
                        mergeMode.getFrom(restDestination::getId)
                                .set(restDestinationId ->
                                        domainItem.setFtpDestinationId(
                                                KeyMapper.longKeyMapper().toVccKey(restDestinationId, RObjectKind.UPLOAD_RECORDING_DESTINATION))));
        mergeMode.getFrom(restItem::getDeliveryType)
                .set(restDeliveryType -> {
                    // The REST delivery type is converted to the domain enum, whose ordinal is
                    // what the flags store.
                    DeliveryType domainDeliveryType = restDeliveryType.toDomain();
                    long flagsWithDeliveryType = FileExportRuleFlags.setDeliveryMode(domainItem.getFlags(), domainDeliveryType.getOrdinal());
                    domainItem.setFlags(flagsWithDeliveryType);
                });
        // The segment list replaces the whole filename pattern; segments are not merged one by one
        // with the existing items.
        mergeMode.getFrom(restItem::getFilePathSegments)
                .set(restFilePathSegments -> mergeFilePathSegments(restFilePathSegments, domainItem));
        return domainItem;
    }

    private static void mergeFilePathSegments(List<RUploadPatternFilePathSegment> restFilePathSegments, ExtFileExportPattern domainItem) {
        // An empty list resets the pattern to the default, so merging [] yields the
        // recordings/owner/date/... layout rather than an empty file name.
        if (restFilePathSegments.isEmpty()) {
            domainItem.setFilenamePattern(defaultFilenamePattern());
            return;
        }
        // Each REST segment is dispatched on its type to the visitor method below. The stream
        // keeps the order of the segments, and that order is the order of the path parts.
        List<FilenamePatternItem> domainFileNamePatternItems = restFilePathSegments.stream()
                .map(restSegment -> restSegment.getType().accept(new RSegmentType.Visitor<FilenamePatternItem>() {

                    @Override
                    public FilenamePatternItem visitConstant(RSegmentType segmentType) {
                        // The constant text is used exactly as given, including any spaces or
                        // extension.
                        String restConstant = restSegment.getConstant();
                        return new Literal(restConstant);
                    }

                    @Override
                    public FilenamePatternItem visitDelimiter(RSegmentType segmentType) {
                        return new PathSeparator();
                    }

                    @Override
                    public FilenamePatternItem visitRecordingVariable(RSegmentType segmentType) {
                        return new RecordingVar(restSegment.getRecordingVariable().toDomain());
                    }

                    @Override
                    public FilenamePatternItem visitCallVariable(RSegmentType segmentType) {
                        // Only the id is set on the call variable value; name and other fields
                        // stay unset, because the pattern refers to the variable by id alone.
                        CAVFullValue domainCav = new CAVFullValue();
                        String restCavId = restSegment.getCallVariable().getId();
                        // The REST id string is converted to the numeric key for kind
                        // CALL_VARIABLE.
                        Long vccCavId = KeyMapper.longKeyMapper().toVccKey(restCavId, RObjectKind.CALL_VARIABLE);
                        domainCav.setId(vccCavId);
                        return new CallVariable(domainCav);
                    }

                    @Override
                    public FilenamePatternItem visitContactField(RSegmentType segmentType) {
                        String restCrmFieldId = restSegment.getContactField().getId();
                        Long vccCrmFieldId = KeyMapper.longKeyMapper().toVccKey(restCrmFieldId, RObjectKind.CONTACT_FIELD);
                        // The contact field is likewise referenced by its numeric id only, with
                        // null passed as the first constructor argument.
                        CRMFieldInfoLight domainCrmField = new CRMFieldInfoLight(null, vccCrmFieldId);
                        return new ContactField(domainCrmField);
                    }
                }))
                .collect(Collectors.toList());
        // A new FilenamePattern built from the mapped items replaces whatever pattern the item had
        // before.
        domainItem.setFilenamePattern(new FilenamePattern(domainFileNamePatternItems));
    }

    /**
     * Returns a mapper rather than mapping directly, so the name lookups and URI service are bound
     * once and reused for every domain item mapped.
     */
    public static ModelMapper<RUploadPattern, ExtFileExportPattern> toRest(
            Function<Long, Optional<String>> ruleNameById,
            Function<Long, Optional<String>> destinationNameById,
            EntityManyIdsToValueFunc<Long, String> cavIdsToNameFunc,
            EntityManyIdsToValueFunc<Long, String> crmFieldIdsToNameFunc,
            UriService uriService) {

        return domainItem -> {
            // An empty Optional from either lookup becomes a null name in the reference built
            // below; the id is still passed.
            Optional<String> domainRuleName = ruleNameById.apply(domainItem.getFileExportRuleId());
            Optional<String> domainDestinationName = destinationNameById.apply(domainItem.getFtpDestinationId());

            return RUploadPattern.builder()
                    .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                    .deliveryType(toRestDeliveryType(domainItem))
                    .destination(uriService.getRefTo(
                            ResourceId.UPLOAD_DESTINATION,
                            domainItem.getFtpDestinationId(),
                            domainDestinationName.orElse(null)
                    ))
                    .filePathSegments(toRestPathSegments(domainItem, uriService, cavIdsToNameFunc, crmFieldIdsToNameFunc))
                    .rule(uriService.getRefTo(
                            ResourceId.UPLOAD_RULE,
                            domainItem.getFileExportRuleId(),
                            domainRuleName.orElse(null)
                    ))
                    .build();
        };
    }

    private static List<RUploadPatternFilePathSegment> toRestPathSegments(ExtFileExportPattern domainItem, UriService uriService, EntityManyIdsToValueFunc<Long, String> cavIdsToNameFunc, EntityManyIdsToValueFunc<Long, String> crmFieldIdsToNameFunc) {
        // All call variable and contact field ids in the pattern are gathered first. That lets
        // each many-ids function resolve names for the whole pattern in one call, before the
        // segments are mapped one by one.
        PatternIdsCollector idsCollector = PatternIdsCollector.collect(domainItem.getFilenamePattern());

        EntityIdToValueFunc<Long, String> cavIdToNameFunc = cavIdsToNameFunc.apply(idsCollector.getCavIds());
        EntityIdToValueFunc<Long, String> crmFieldIdToNameFunc = crmFieldIdsToNameFunc.apply(idsCollector.getCrmFieldIds());

        // Item order is kept. Null results from toRestPathSegment, which occur when no visitor
        // method set a value, are dropped from the list.
        return NullSafe.stream(domainItem.getFilenamePattern().getItems())
                .map(domainPathSegment -> toRestPathSegment(domainPathSegment, uriService, cavIdToNameFunc, crmFieldIdToNameFunc))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private static RUploadPatternFilePathSegment toRestPathSegment(FilenamePatternItem domainSegment, UriService uriService, EntityIdToValueFunc<Long, String> cavIdsToNameFunc, EntityIdToValueFunc<Long, String> crmFieldIdToNameFunc) {
        // The visitor methods return void, so the result is passed out through this holder, which
        // the anonymous class can capture.
        AtomicReference<RUploadPatternFilePathSegment> restSegmentRef = new AtomicReference<>();

        domainSegment.accept(new FilenamePatternItemVisitor() {
            @Override
            public void literal(Literal literal) {
                restSegmentRef.set(RUploadPatternFilePathSegment.constant(literal.getValue()));
            }

            @Override
            public void pathSeparator(PathSeparator pathSeparator) {
                restSegmentRef.set(RUploadPatternFilePathSegment.directoryDelimiter());
            }

            @Override
            public void recordingVar(RecordingVar recordingVar) {
                // A recording variable with no REST counterpart still yields a segment, with a
                // null variable type.
                RRecordingVariableType restRecordingVarType = RRecordingVariableType.fromDomain(recordingVar.getVariable()).orElse(null);
                restSegmentRef.set(RUploadPatternFilePathSegment.recordingVar(restRecordingVarType));
            }

            @Override
            public void callVariable(CallVariable cav) {
                CAVValue domainCav = cav.getVariable();
                Long domainCavId = domainCav.getId();
                // With a name, the segment references the call variable under that name. Without
                // one, it gets the "[DELETED]" name and variableDeleted set to true, but keeps the
                // original id so clients can tell which variable was removed.
                RUploadPatternFilePathSegment restSegment = cavIdsToNameFunc.apply(domainCavId)
                        .map(restCavName -> {
                            UriReference restCav = uriService.getRefTo(ResourceId.CAV, domainCavId, restCavName);
                            return RUploadPatternFilePathSegment.callVariable(restCav);
                        })
                        // no name found: the variable no longer exists
                        .orElseGet(() -> {
                            UriReference restCav = uriService.getRefTo(ResourceId.CAV, domainCavId, "[DELETED]");
                            return RUploadPatternFilePathSegment.callVariable(restCav).toBuilder()
                                    .variableDeleted(true)
                                    .build();
                        });
                restSegmentRef.set(restSegment);
            }

            @Override
            public void contactField(ContactField contactField) {
                CRMFieldInfoLight domainCrmField = contactField.getVariable();
                Long domainCrmFieldId = domainCrmField.getId();
                // Same handling as for call variables: a missing name gives a "[DELETED]"
                // reference flagged variableDeleted, and the id is kept.
                RUploadPatternFilePathSegment restSegment = crmFieldIdToNameFunc.apply(domainCrmFieldId)
                        .map(restCrmFieldName -> {
                            UriReference restCrmField = uriService.getRefTo(ResourceId.CRM_FIELD, domainCrmFieldId, restCrmFieldName);
                            return RUploadPatternFilePathSegment.contactField(restCrmField);
                        })
                        .orElseGet(() -> {
                            UriReference restCrmField = uriService.getRefTo(ResourceId.CRM_FIELD, domainCrmFieldId, "[DELETED]");
                            return RUploadPatternFilePathSegment.contactField(restCrmField).toBuilder()
                                    .variableDeleted(true)
                                    .build();
                        });
                restSegmentRef.set(restSegment);
            }
        });

        // Stays null if the item type matched none of the visitor methods above.
        return restSegmentRef.get();
    }

    private static RDeliveryType toRestDeliveryType(ExtFileExportPattern domainItem) {
        // The ordinal is read back from the flags and bounds-checked before indexing values(). For
        // example, with N delivery types, 0 through N-1 select a type, while -1 or N give null
        // instead of an ArrayIndexOutOfBoundsException.
        int domainDeliveryOrdinal = FileExportRuleFlags.getDeliveryMode(domainItem.getFlags());
        DeliveryType domainDeliveryType;
        if (domainDeliveryOrdinal >= 0 && domainDeliveryOrdinal < DeliveryType.values().length){
            domainDeliveryType = DeliveryType.values()[domainDeliveryOrdinal];
        } else {
            domainDeliveryType = null;
        }
        // fromDomain returns an Optional, so a domain type with no REST equivalent, like an
        // out-of-range ordinal, yields a null delivery type in the REST item.
        return Optional.ofNullable(domainDeliveryType)
                .flatMap(RDeliveryType::fromDomain)
                .orElse(null);
    }

}
