/*
 * Converts transcript-export settings between the domain FTP value and its REST form, in both
 * directions. toRest returns a mapper that copies the credentials and the chat and email flags,
 * and builds a file path from the saved or default name pattern, the list of offered segments and
 * a time zone that falls back to a supplied default. mergeForPatch returns a merger that writes
 * REST fields onto the domain object through MergeMode.PATCH and returns that same object. The two
 * segment conversions are each chosen by a visitor over the REST segment type, and variables are
 * matched by their display name when converting back.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.model;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.google.common.base.MoreObjects;

import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.StringUtils;

import static com.syratec.ws.admin.rest.api.export.transcripts.model.RExportTranscriptsFilePath.RESET_SEGMENTS_REQUEST;
import static java.util.stream.Collectors.toList;

/**
 * Static-only holder: both entry points return lambdas, so callers keep no mapper instance.
 */
@Tested
public class ExportTranscriptsMapper {
    /**
     * Private so the class cannot be instantiated.
     */
    private ExportTranscriptsMapper() {

    }

    /**
     * The time-zone supplier is handed to Coalesce alongside the domain's own zone, so it only
     * supplies the zone ID when the domain item does not.
     */
    public static ModelMapper<RExportTranscripts, DomainFtpValue> toRest(Supplier<TimeZone> defaultTimeZone) {
        return (domainItem) -> RExportTranscripts.builder()
                                                 .fileTransfer(
                                                         RStandardFTCredentialsMapper.mapToRest(domainItem.getFtTranscriptsCredentials())
                                                 )
                                                 .filePath(mapToRestFilePath(domainItem, defaultTimeZone))
                                                 .exportChatEnabled(domainItem.isExportChatTranscripts())
                                                 .exportEmailEnabled(domainItem.isExportEmailTranscripts())
                                                 .build();
    }

    /**
     * The saved pattern wins; Guava's firstNonNull falls back to the default pattern when it is
     * null and throws if both are null. allAvailableSegments always comes from the full offered
     * pattern, so a client sees every choice next to the current one.
     */
    private static RExportTranscriptsFilePath mapToRestFilePath(DomainFtpValue domainItem, Supplier<TimeZone> defaultTimeZone) {
        return RExportTranscriptsFilePath.builder()
                                         .timeZoneForTemporalSegments(
                                                 Coalesce.coalesce(domainItem::getTranscriptsTimeZone, defaultTimeZone).getID()
                                         )
                                         .segments(
                                                 toRestFilePathSegments(MoreObjects.firstNonNull(domainItem.getTranscriptPattern(), domainItem.getTranscriptPatternDefault()))
                                         )
                                         .allAvailableSegments(toRestFilePathSegments(domainItem.getTranscriptPatternAvailable()))
                                         .build();
    }

    /**
     * Segments are mapped in stream order, so their order in the REST path matches the order in
     * the domain pattern.
     */
    private static List<RExportTranscriptsFilePathSegment> toRestFilePathSegments(List<TranscriptFileNameItem> domainItems) {
        return NullSafe.stream(domainItems)
                       .map(ExportTranscriptsMapper::toRestFilePathSegment)
                       .collect(toList());
    }

    private static RExportTranscriptsFilePathSegment toRestFilePathSegment(TranscriptFileNameItem domainFileNamePart) {
        // fromDomain yields an Optional; a domain type with no REST counterpart becomes null here
        // instead of failing the whole mapping.
        RExportTranscriptsFilePathSegmentType restSegmentType = RExportTranscriptsFilePathSegmentType.fromDomain(domainFileNamePart.getType()).orElse(null);
        if (restSegmentType == null) {
            // An unrecognised segment is kept as an empty segment with no type, so the list length
            // still matches the domain pattern.
            return RExportTranscriptsFilePathSegment.builder().build();
        }

        // The visitor picks which domain field becomes the segment's text according to the REST
        // type.
        return restSegmentType.accept(new ToRestFilePathSegmentMapper(domainFileNamePart));
    }


    @RequiredArgsConstructor
    private static class ToRestFilePathSegmentMapper implements RExportTranscriptsFilePathSegmentType.Visitor<RExportTranscriptsFilePathSegment> {
        private final TranscriptFileNameItem domainFileNamePart;

        @Override
        public RExportTranscriptsFilePathSegment visitConstant(RExportTranscriptsFilePathSegmentType segmentType) {
            return RExportTranscriptsFilePathSegment.builder()
                                                    .type(segmentType)
                                                    .constant(domainFileNamePart.getValue())
                                                    .example(domainFileNamePart.getSample())
                                                    .build();
        }

        @Override
        public RExportTranscriptsFilePathSegment visitVariable(RExportTranscriptsFilePathSegmentType segmentType) {
            return RExportTranscriptsFilePathSegment.builder()
                                                    .type(segmentType)
                                                    .variable(domainFileNamePart.getDisplay())
                                                    .example(domainFileNamePart.getSample())
                                                    .build();
        }

        @Override
        public RExportTranscriptsFilePathSegment visitDelimiter(RExportTranscriptsFilePathSegmentType segmentType) {
            return RExportTranscriptsFilePathSegment.builder()
                                                    .type(segmentType)
                                                    .example(domainFileNamePart.getSample())
                                                    .build();
        }
    }


    /**
     * The merger mutates the domain item passed in and returns it. The supplier is used only when
     * the REST time zone is blank.
     */
    public static ModelMerger<RExportTranscripts, DomainFtpValue> mergeForPatch(Supplier<TimeZone> defaultTimeZone) {
        return (restItem, domainItem) -> {
            MergeMode mergeMode = MergeMode.PATCH;

            // Credentials are merged into the existing domain credentials rather than replaced
            // outright.
            mergeMode.getFrom(restItem::getFileTransfer)
                     .set(restFileTransfer -> domainItem.setFtTranscriptsCredentials(
                             RStandardFTCredentialsMapper.merge(restFileTransfer, domainItem.getFtTranscriptsCredentials())
                     ));

            mergeMode.getFrom(restItem::getExportChatEnabled)
                     .set(domainItem::setExportChatTranscripts);

            mergeMode.getFrom(restItem::getExportEmailEnabled)
                     .set(domainItem::setExportEmailTranscripts);

            // The file path is merged field by field with the same mode, rather than being swapped
            // in as a whole.
            mergeMode.getFrom(restItem::getFilePath)
                     .set(restFilePath -> mergeRestFilePath(
                             mergeMode,
                             restFilePath,
                             domainItem,
                             defaultTimeZone
                     ));
            return domainItem;
        };
    }

    /**
     * The parameter named patch is the merge mode shared with the caller, so nested fields follow
     * the same rule as the top-level ones.
     */
    private static void mergeRestFilePath(
            MergeMode patch,
            RExportTranscriptsFilePath restFilePath,
            DomainFtpValue domainItem,
            Supplier<TimeZone> defaultTimeZone
    ) {

        patch.getFrom(restFilePath::getSegments)
             .set(restSegments -> {
                 List<TranscriptFileNameItem> domainFileNameItems;

                 // a reset request restores the default file name pattern
                 if (restSegments.equals(RESET_SEGMENTS_REQUEST)) {
                     // Compared by equals against the shared constant, so the request must match
                     // it exactly to count as a reset.
                     domainFileNameItems = domainItem.getTranscriptPatternDefault();
                 } else {
                     // Each REST segment is resolved against the domain's available pattern, so
                     // known variables keep their full domain definition.
                     domainFileNameItems = restSegments.stream()
                                                       .map(segment -> toDomainFilePathSegment(segment, domainItem.getTranscriptPatternAvailable()))
                                                       .collect(toList());
                 }

                 domainItem.setTranscriptPattern(domainFileNameItems);
             });

        // A blank ID resets the zone to the default instead of being stored.
        patch.getFrom(restFilePath::getTimeZoneForTemporalSegments)
             .set(restTimeZone -> domainItem.setTranscriptsTimeZone(
                     getTimeZoneForMerge(restTimeZone, defaultTimeZone)
             ));
    }

    /**
     * The variable map is rebuilt for every segment. Entries are keyed by display name, and a
     * duplicate name keeps the later item. Example: with available variables displayed as "date"
     * and "agent", a REST variable "agent" returns the domain "agent" item, while "foo" becomes
     * var("foo", "foo", "foo").
     */
    private static TranscriptFileNameItem toDomainFilePathSegment(RExportTranscriptsFilePathSegment restItem, List<TranscriptFileNameItem> availableDomainSegments) {
        Map<String, TranscriptFileNameItem> variableNameToItem = availableDomainSegments.stream()
                                                                                        .filter(transcriptFileNameItem -> transcriptFileNameItem.getType() == TranscriptFileNameItem.Type.Variable)
                                                                                        .collect(Collectors.toMap(TranscriptFileNameItem::getDisplay, Function.identity(), (o, o2) -> o2));

        return restItem.getType().accept(new RExportTranscriptsFilePathSegmentType.Visitor<TranscriptFileNameItem>() {
            @Override
            public TranscriptFileNameItem visitConstant(RExportTranscriptsFilePathSegmentType segmentType) {
                // The constant text is taken as sent; no available-pattern lookup applies to
                // constants.
                return TranscriptFileNameItem.constant(restItem.getConstant());
            }

            @Override
            public TranscriptFileNameItem visitVariable(RExportTranscriptsFilePathSegmentType segmentType) {
                TranscriptFileNameItem domainItem = variableNameToItem.get(restItem.getVariable());
                // An unknown variable name is not rejected; it is turned into a new variable whose
                // three fields all hold that name.
                return domainItem != null
                        ? domainItem
                        : TranscriptFileNameItem.var(restItem.getVariable(), restItem.getVariable(), restItem.getVariable());
            }

            @Override
            public TranscriptFileNameItem visitDelimiter(RExportTranscriptsFilePathSegmentType segmentType) {
                // Any delimiter sent becomes a directory item, whatever sample it carried.
                return TranscriptFileNameItem.dir();
            }
        });
    }

    /**
     * A non-blank ID is parsed with ZoneId.of, so an ID such as "Europe/Berlin" becomes that
     * TimeZone, while an ID that cannot be parsed throws DateTimeException. A null, empty or
     * whitespace-only ID yields the supplied default.
     */
    private static TimeZone getTimeZoneForMerge(String restTimeZoneId, Supplier<TimeZone> defaultTimeZone) {
        return !StringUtils.isBlank(restTimeZoneId)
                ? TimeZone.getTimeZone(ZoneId.of(restTimeZoneId))
                : defaultTimeZone.get();
    }
}
