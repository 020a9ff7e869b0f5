/*
 * Builds the single ExportRecordingsResource for the default call recording export settings. It
 * assembles a RestToVccDataCrud that couples the VCC-side file transfer CRUD, guarded by a config
 * lock, with a REST mapper and merger. The injected constructor supplies the production validator
 * and dependency factories and delegates to a test-visible constructor that accepts them. Mapper
 * and merger dependencies are created per admin session and read the default file name parts and
 * time zone lazily through suppliers.
 */
package com.syratec.ws.admin.rest.api.export.recordings.resource;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.helper.SerializableFunction;
import com.syratec.helper.SerializableSupplier;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferVccDataCrud;
import com.syratec.ws.admin.rest.api.export.recordings.domain.ExportCallRecordingDomainValidator;
import com.syratec.ws.admin.rest.api.export.recordings.model.ExportCallRecordingMapper;
import com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecording;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExportCallRecordingResourceProvider {

	/**
	 * Its string form is the entity type name handed to the CRUD builder.
	 */
	private static final RObjectKind OBJECT_TYPE = RObjectKind.EXPORT_CALL_RECORDINGS;
	private final ExportRecordingsResource resource;

	@Inject
	ExportCallRecordingResourceProvider(
			ExportCallRecordingDomainValidator validator,
			VccLockDecorator vccLockDecorator,
			RestToVccDataCrud.AutoWiredDataCrudDeps dataCrudDeps
	){
	// Wires in the validator-backed VCC CRUD and the two static factories below as the per-session
	// dependency providers.
	this(
			ExportFileTransferVccDataCrud.create(validator),
			vccLockDecorator,
			dataCrudDeps,
			ExportCallRecordingResourceProvider::getMapperDeps,
			ExportCallRecordingResourceProvider::getMergerDeps
	);
	}

	@VisibleForTesting
	ExportCallRecordingResourceProvider(
			ExportFileTransferVccDataCrud vccDataCrud,
			VccLockDecorator vccLockDecorator,
			RestToVccDataCrud.AutoWiredDataCrudDeps dataCrudDeps,
			SerializableFunction<CCExtendedAdminSession, ExportCallRecordingMapper.MapperDeps> mapperDepsProvider,
			Function<CCExtendedAdminSession, ExportCallRecordingMapper.MergerDeps> mergerDepsProvider
	){
		// Built once here, so every request served by the resource shares this CRUD instance.
		RestDataCrud<RExportCallRecording> recordingsSettingsRestCrud =
				getRecordingsSettingsRestCrud(
						vccDataCrud, vccLockDecorator, dataCrudDeps, mapperDepsProvider, mergerDepsProvider);
		this.resource = new ExportRecordingsResource(recordingsSettingsRestCrud);
	}

	private static RestDataCrud<RExportCallRecording> getRecordingsSettingsRestCrud(
			ExportFileTransferVccDataCrud vccDataCrud,
			VccLockDecorator vccLockDecorator,
			RestToVccDataCrud.AutoWiredDataCrudDeps dataCrudDeps,
			SerializableFunction<CCExtendedAdminSession, ExportCallRecordingMapper.MapperDeps> mapperDepsProvider,
			Function<CCExtendedAdminSession, ExportCallRecordingMapper.MergerDeps> mergerDepsProvider
	){

		// Reads and writes go through the VCC CRUD under the config lock. The item view mapper is
		// cast to an intersection with Serializable, which makes the lambda serializable. That in
		// turn needs its captured mapperDepsProvider to be serializable, hence its
		// SerializableFunction type, while the merger's provider stays a plain Function.
		return RestToVccDataCrud.<RExportCallRecording, DomainFtpValue>withEntityType(OBJECT_TYPE.toString())
				.withVccCrud(vccDataCrud, vccLockDecorator.lockByConfig())
				.withMerger(
						deps -> ExportCallRecordingMapper.merge(mergerDepsProvider.apply(deps.getAdminSession()))
				)
				.withItemViewMapper((RestToVccDataCrud.AdminMapperDependency<RExportCallRecording, DomainFtpValue> & Serializable) adminSession ->
						ExportCallRecordingMapper.toRest(mapperDepsProvider.apply(adminSession))
				)
				.withAutoWiredDeps(dataCrudDeps)
				.build();
	}

	private static ExportCallRecordingMapper.MapperDeps getMapperDeps(CCExtendedAdminSession adminSession) {
		// The suppliers defer the default lookups until the mapper asks for them, and their
		// Serializable casts keep MapperDeps usable inside the serializable view mapper.
		return ExportCallRecordingMapper.MapperDeps.builder()
				.defaultFileNameParts(
						(SerializableSupplier & Serializable)
								() -> VccHelperFunc.getDefaultFileNameParts(adminSession)
				)
				.defaultTimeZone((SerializableSupplier & Serializable) () -> VccHelperFunc.getDefaultTimeZone(adminSession))
				.build();
	}

	private static ExportCallRecordingMapper.MergerDeps getMergerDeps(CCExtendedAdminSession adminSession) {
		// The same defaults as getMapperDeps, but as plain lambdas, since the merger path is not
		// required to be serializable.
		return ExportCallRecordingMapper.MergerDeps.builder()
				.defaultFileNameParts(() -> VccHelperFunc.getDefaultFileNameParts(adminSession))
				.defaultTimeZone(() -> VccHelperFunc.getDefaultTimeZone(adminSession))
				.build();
	}

	/**
	 * Always returns the instance built in the constructor.
	 */
	public ExportRecordingsResource getResource() {
		return resource;
	}
}
