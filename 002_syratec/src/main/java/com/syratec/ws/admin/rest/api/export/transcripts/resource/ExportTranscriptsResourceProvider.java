/*
 * Wires up the transcripts export endpoint by building a RestDataCrud over the file-transfer
 * export data and wrapping it in one ExportTranscriptsResource, returned by getResource. The crud
 * gets the entity type, a VCC crud guarded by the configured lock, a patch merger and a view
 * mapper. Both mappers receive a default time zone resolved from the current admin session. The
 * resource and crud are built once, when this singleton provider is created.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.resource;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableFunction;
import com.syratec.helper.SerializableSupplier;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferVccDataCrud;
import com.syratec.ws.admin.rest.api.export.transcripts.domain.ExportTranscriptsDomainValidator;
import com.syratec.ws.admin.rest.api.export.transcripts.model.ExportTranscriptsMapper;
import com.syratec.ws.admin.rest.api.export.transcripts.model.RExportTranscripts;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExportTranscriptsResourceProvider {

    /**
     * Its string form is the entity type handed to the crud builder.
     */
    static final RObjectKind OBJECT_TYPE = RObjectKind.EXPORT_TRANSCRIPTS;

    private final ExportTranscriptsResource resource;

    @Inject
    ExportTranscriptsResourceProvider(ExportTranscriptsDomainValidator validator,
                                      VccLockDecorator vccLockDecorator,
                                      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
        // Production path: the domain validator is wrapped into the file-transfer VCC crud, and
        // the time zone comes from getDefaultTimeZone.
        this(ExportFileTransferVccDataCrud.create(validator),
                vccLockDecorator,
                autoWiredDataCrudDeps,
                ExportTranscriptsResourceProvider::getDefaultTimeZone);
    }

    /**
     * Lets tests pass their own VCC crud and time zone function in place of the validator and the
     * VccHelperFunc lookup.
     */
    @VisibleForTesting
    ExportTranscriptsResourceProvider(ExportFileTransferVccDataCrud vccDataCrud,
                                      VccLockDecorator vccLockDecorator,
                                      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps,
                                      SerializableFunction<CCExtendedAdminSession, SerializableSupplier<TimeZone>> defaultTimeZoneSupplier) {

        RestDataCrud<RExportTranscripts> exportTranscriptsRestCrud = getRecordingsSettingsRestCrud(
                vccDataCrud,
                vccLockDecorator,
                autoWiredDataCrudDeps,
                defaultTimeZoneSupplier);
        resource = new ExportTranscriptsResource(exportTranscriptsRestCrud);
    }

    private static RestDataCrud<RExportTranscripts> getRecordingsSettingsRestCrud(ExportFileTransferVccDataCrud vccDataCrud,
                                                                                  VccLockDecorator vccLockDecorator,
                                                                                  RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps,
                                                                                  SerializableFunction<CCExtendedAdminSession, SerializableSupplier<TimeZone>> defaultTimeZoneSupplier) {
        return RestToVccDataCrud.<RExportTranscripts, DomainFtpValue>withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccDataCrud,
                        vccLockDecorator.lockByConfig())
                .withMerger(deps -> ExportTranscriptsMapper.mergeForPatch(defaultTimeZoneSupplier.apply(deps.getAdminSession())))
                .withItemViewMapper((CCExtendedAdminSession adminSession) -> ExportTranscriptsMapper.toRest(defaultTimeZoneSupplier.apply(adminSession)))
                .withAutoWiredDeps(autoWiredDataCrudDeps)
                .build();
    }

    private static SerializableSupplier<TimeZone> getDefaultTimeZone(CCExtendedAdminSession adminSession) {
        // Returns a lazy supplier, so VccHelperFunc.getDefaultTimeZone runs only when get is
        // called, not when the supplier is made.
        return () -> VccHelperFunc.getDefaultTimeZone(adminSession);
    }

    public ExportTranscriptsResource getResource() {
        return resource;
    }

}
