/*
 * Converts between the stored recording-export settings (DomainFtpValue) and the REST model
 * RExportCallRecording, in both directions. toRest builds a read-only mapper that copies the flags
 * and credentials and turns the domain file-name parts into REST path segments. merge builds a
 * merger that writes request values into an existing domain object in PATCH mode and returns that
 * same object. Both take their fallback file-name parts and time zone from a deps object, wrapped
 * in memoizing suppliers. The time zone is not stored once: it is kept on each date or time
 * file-name part, and read back from the first part that has one.
 */
package com.syratec.ws.admin.rest.api.export.recordings.model;

import static com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecordingFilePath.RESET_SEGMENTS_REQUEST;
import static com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecordingFilePathSegment.RSegmentType.UNKNOWN;
import static java.util.stream.Collectors.toList;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.helper.SerializableSupplier;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecordingFilePathSegment.RSegmentType;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.time.ZoneId;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

import org.apache.commons.lang.StringUtils;

/**
 * Mapper to map from/to the domain {@link com.syratec.cc.interfaces.DomainFtpValue} into/from the REST {@link RExportCallRecording}
 *
 */
@Tested
public class ExportCallRecordingMapper {

    /**
     * Not instantiable; all entry points are static factories.
     */
    private ExportCallRecordingMapper() {
    }

    @Getter
    @Builder(toBuilder = true)
    public static class MapperDeps {
        @NonNull
        private final SerializableSupplier<List<RecordingFileNameItem>> defaultFileNameParts;
        @NonNull
        private final SerializableSupplier<TimeZone> defaultTimeZone;
    }

    public static ModelMapper<RExportCallRecording, DomainFtpValue> toRest(MapperDeps mapperDeps) {
        // Memoized once per toRest call, so the returned mapper fetches each default at most once,
        // however many domain items it maps.
        Supplier<List<RecordingFileNameItem>> defaultFileNameParts = Suppliers.memoize(mapperDeps.getDefaultFileNameParts()::get);
        Supplier<TimeZone> timeZone = Suppliers.memoize(mapperDeps.getDefaultTimeZone()::get);
        return domainItem -> RExportCallRecording.builder()
                .isExternalFileTransfer(domainItem.isFtpCustomization())
                .fileTransfer(RStandardFTCredentialsMapper.mapToRest(domainItem.getFtRecordingCredentials()))
                .deleteAfterTransfer(domainItem.isDeleteRecordingsOnFTPUpload())
                .filePath(toRestFilePath(domainItem, defaultFileNameParts, timeZone))
                .build();
    }

    /**
     * Builds the path from the stored parts, or from the defaults when the stored list is null,
     * and reports one time zone ID for all temporal segments.
     */
    private static RExportCallRecordingFilePath toRestFilePath(DomainFtpValue domainItem, java.util.function.Supplier<List<RecordingFileNameItem>> defaultFileNameParts, java.util.function.Supplier<TimeZone> defaultTimeZone) {
        TimeZone timeZone = getDomainTimeZoneOrDefault(domainItem, defaultTimeZone);
        // Example: the parts [Constant "calls", DirectoryDelimiter, Recording_Created_Date with
        // zone Z] become a constant segment, a delimiter segment and a recording-variable segment,
        // and Z's ID is reported.
        List<RExportCallRecordingFilePathSegment> restFilePathSegments = Optional.ofNullable(domainItem.getFileNameParts())
                .orElseGet(defaultFileNameParts)
                .stream()
                .map(domainFileNamePart -> {
                    RecordingPathMatterId domainPathItemType = domainFileNamePart.getType();

                    if (domainPathItemType == RecordingPathMatterId.Constant) {
                        return RExportCallRecordingFilePathSegment.constant(domainFileNamePart.getConstantValue());
                    }
                    if (domainPathItemType == RecordingPathMatterId.DirectoryDelimiter) {
                        return RExportCallRecordingFilePathSegment.directoryDelimiter();
                    }

                    // Part types that fromDomain does not map become UNKNOWN segments rather than
                    // failing, so reads always succeed.
                    return RRecordingVariableType.fromDomain(domainPathItemType)
                            .map(RExportCallRecordingFilePathSegment::recordingVar)
                            .orElseGet(() -> RExportCallRecordingFilePathSegment.builder()
                                    .type(UNKNOWN)
                                    .build());
                })
                .collect(toList());
        return RExportCallRecordingFilePath.builder()
                .timeZoneForTemporalSegments(timeZone.getID())
                .segments(restFilePathSegments)
                .build();
    }

    /**
     * Same fallbacks as MapperDeps, used for merges; a plain Supplier is accepted here instead of
     * a SerializableSupplier.
     */
    @Getter
    @Builder(toBuilder = true)
    public static class MergerDeps {
        @NonNull
        private final java.util.function.Supplier<List<RecordingFileNameItem>> defaultFileNameParts;
        @NonNull
        private final java.util.function.Supplier<TimeZone> defaultTimeZone;
    }

    /**
     * The returned merger changes the given domain object in place and returns it.
     */
    public static ModelMerger<RExportCallRecording, DomainFtpValue> merge(@NonNull MergerDeps mergerDeps) {
        Supplier<List<RecordingFileNameItem>> defaultFileNameParts = Suppliers.memoize(mergerDeps.getDefaultFileNameParts()::get);
        Supplier<TimeZone> timeZone = Suppliers.memoize(mergerDeps.getDefaultTimeZone()::get);
        return (restItem, domainItem) -> {
            MergeMode mergeMode = MergeMode.PATCH;

            mergeMode.getFrom(restItem::getIsExternalFileTransfer)
                    .set(domainItem::setFtpCustomization);
            // The request credentials are merged into the stored credentials rather than replacing
            // them, so the stored values are passed in as the base.
            mergeMode.getFrom(restItem::getFileTransfer)
                    .set(restFileTransfer -> domainItem.setFtRecordingCredentials(RStandardFTCredentialsMapper.merge(
                            restFileTransfer, domainItem.getFtRecordingCredentials())));
            mergeMode.getFrom(restItem::getDeleteAfterTransfer)
                    .set(domainItem::setDeleteRecordingsOnFTPUpload);
            // Path handling needs the memoized default parts and time zone, so it is delegated
            // with both suppliers.
            mergeMode.getFrom(restItem::getFilePath)
                    .set(restFilePath -> mergeRestFilePath(mergeMode, restFilePath, domainItem, timeZone, defaultFileNameParts));
            return domainItem;
        };
    }

    /**
     * Segments are applied first, then the time zone, so a time zone in the request also reaches
     * the parts that were just written.
     */
    private static void mergeRestFilePath(MergeMode mergeMode,
                                          RExportCallRecordingFilePath restFilePath,
                                          DomainFtpValue domainItem,
                                          java.util.function.Supplier<TimeZone> defaultTimeZone,
                                          java.util.function.Supplier<List<RecordingFileNameItem>> defaultFileNameParts) {
        // Resolved lazily and at most once per merge: the request's zone if it is given, otherwise
        // the stored or default zone.
        java.util.function.Supplier<TimeZone> timeZone = Suppliers.memoize(() -> getTimeZoneForMerge(restFilePath.getTimeZoneForTemporalSegments(), domainItem, defaultTimeZone));
        mergeMode.getFrom(restFilePath::getSegments).set(restSegments -> {
            List<RecordingFileNameItem> domainFileNameItems;
            // A request equal to the RESET_SEGMENTS_REQUEST marker restores the default parts
            // instead of being converted segment by segment.
            if (restSegments.equals(RESET_SEGMENTS_REQUEST)) {
                domainFileNameItems = defaultFileNameParts.get()
                        .stream()
                        .map(segment -> {
                            // Only parts that already carry a time zone, i.e. the temporal ones,
                            // are given the resolved zone; the rest keep a null zone.
                            if (segment.getTimeZone() != null) {
                                segment.setTimeZone(timeZone.get());
                            }
                            return segment;
                        })
                        .collect(toList());
            } else {
                // Each segment goes through the visitor; one UNKNOWN segment makes the whole merge
                // throw.
                domainFileNameItems = restSegments.stream()
                                .map(segment -> toDomainRecordingFileNameItem(segment, timeZone))
                                .collect(toList());
            }
            domainItem.setFileNameParts(domainFileNameItems);
        });

        // When the request gives a time zone, every stored part that has a zone is restamped with
        // the resolved zone, even if the segments were not sent.
        mergeMode.getFrom(restFilePath::getTimeZoneForTemporalSegments)
                .set(restTimeZone -> domainItem
                        .setFileNameParts(NullSafe.stream(domainItem.getFileNameParts())
                                .map(recordingFileNameItem -> {
                                    if (recordingFileNameItem.getTimeZone() != null) {
                                        recordingFileNameItem.setTimeZone(timeZone.get());
                                    }
                                    return recordingFileNameItem;
                                })
                                .collect(toList())));
    }

    /**
     * Dispatches on the segment type through its visitor, so each type yields exactly one kind of
     * domain item.
     */
    private static RecordingFileNameItem toDomainRecordingFileNameItem(RExportCallRecordingFilePathSegment restItem, java.util.function.Supplier<TimeZone> timeZone) {
        return restItem.getType().accept(new RSegmentType.Visitor<RecordingFileNameItem>() {
            @Override
            public RecordingFileNameItem visitConstant(RSegmentType segmentType) {
                // A constant keeps its text and has no time zone.
                return new RecordingFileNameItem(RecordingPathMatterId.Constant, restItem.getConstant(), null);
            }

            @Override
            public RecordingFileNameItem visitDelimiter(RSegmentType segmentType) {
                return new RecordingFileNameItem(RecordingPathMatterId.DirectoryDelimiter, null, null);
            }

            @Override
            public RecordingFileNameItem visitRecordingVariable(RSegmentType segmentType) {
                RecordingPathMatterId domainItem = restItem.getRecordingVariable().toDomain();
                // Only created-date and created-time variables carry a time zone; for example, a
                // Recording_Created_Time segment merged with zone Z becomes
                // (Recording_Created_Time, null, Z).
                if (domainItem == RecordingPathMatterId.Recording_Created_Date || domainItem == RecordingPathMatterId.Recording_Created_Time) {
                    return new RecordingFileNameItem(domainItem, null, timeZone.get());
                } else {
                    return new RecordingFileNameItem(domainItem, null, null);
                }

            }

            @Override
            public RecordingFileNameItem visitUnknown(RSegmentType segmentType) {
                // UNKNOWN is produced by toRest for unmapped types and cannot be written back.
                throw new UnsupportedOperationException("The [UNKNOWN] type is not supported in requests");
            }
        });
    }

    /**
     * A null or blank ID counts as absent, since StringUtils.isBlank is true for both.
     */
    private static TimeZone getTimeZoneForMerge(String restTimeZoneId, DomainFtpValue domainItem, java.util.function.Supplier<TimeZone> defaultTimeZone) {
        if (!StringUtils.isBlank(restTimeZoneId)) {
            // ZoneId.of throws a DateTimeException for an ID it cannot parse or resolve, which
            // ends the merge.
            return TimeZone.getTimeZone(ZoneId.of(restTimeZoneId));
        } else {
            return getDomainTimeZoneOrDefault(domainItem, defaultTimeZone);
        }
    }

    /**
     * Takes the zone of the first file-name part that has one, otherwise the default zone.
     */
    private static TimeZone getDomainTimeZoneOrDefault(DomainFtpValue domainItem, java.util.function.Supplier<TimeZone> defaultTimeZone) {
        return NullSafe.findFirst(domainItem.getFileNameParts(), recordingFileNameItem -> recordingFileNameItem.getTimeZone() != null)
                .map(RecordingFileNameItem::getTimeZone)
                .orElseGet(defaultTimeZone);
    }
}
