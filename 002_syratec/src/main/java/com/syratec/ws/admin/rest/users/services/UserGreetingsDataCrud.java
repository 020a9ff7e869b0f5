/*
 * Reads, replaces and resets one user's greeting file through the admin session, as a contextual
 * VCC data CRUD bound to a single user id. A read maps the remote block file to a
 * GreetingDomainModel. An update validates the candidate, reads the user for its extension and
 * name, streams the candidate bytes into an upload and executes it. A delete reads first so it can
 * return the removed greeting, then resets it. Checked session exceptions are turned by the
 * VccContext into remote-error, not-found or server-error exceptions.
 */
package com.syratec.ws.admin.rest.users.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.rest.common.services.ByteArrayDataSource;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.users.mapper.UserMapper;
import com.syratec.ws.admin.rest.users.model.GreetingDomainModel;
import com.syratec.ws.admin.rest.users.validation.UserGreetingDomainValidator;
import com.syratec.ws.admin.utils.FileUtils;
import com.syratec.ws.exceptions.ServerException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;

import javax.activation.DataHandler;
import javax.ejb.FinderException;
import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Singleton
@Slf4j
public class UserGreetingsDataCrud implements ContextualVccDataCrud<GreetingDomainModel> {
	private static final long serialVersionUID = 183303372978647912L;
	/**
	 * The candidate bytes are wrapped under this generic binary type for the multipart upload.
	 */
	public static final String CONTENT_TYPE_APP_OCT = "application/octet-stream";

	private final @NonNull Long userId;
	/**
	 * transient, so it is skipped when this object is serialized.
	 */
	private final transient UserGreetingDomainValidator domainValidator;
	/**
	 * Used only by updateData, to fetch the extension and name that identify the greeting upload.
	 */
	private final ContextualVccEntityCrud<UserValue, Long> userVccEntityCrud;

	@Builder
	@Inject
	public UserGreetingsDataCrud(
			@NonNull Long userId,
			UserGreetingDomainValidator domainValidator,
			ContextualVccEntityCrud userVccEntityCrud) {

		this.userId = userId;
		this.domainValidator = domainValidator;
		this.userVccEntityCrud = userVccEntityCrud;
	}

	@Override
	public GreetingDomainModel readData(CCExtendedAdminSession adminSession, VccContext context) {
		try {
			RemoteBlockFile remoteBlockFile = adminSession.getUserGreeting(userId);
			return UserMapper.mapRemoteFileToModel(remoteBlockFile);
		} catch (final RemoteException ex) {
			// The context builds the exception and this method throws it, so every catch branch
			// ends the method.
			throw context.remoteError(ex);
		} catch (FieldIsNotDefinedException | FinderException ex) {
			// A field that is not defined and a user that is not found are both reported as not
			// found.
			throw context.notFound(ex);
		}
	}

	@Override
	public void updateData(
			GreetingDomainModel original,
			GreetingDomainModel candidate,
			CCExtendedAdminSession adminSession,
			VccContext context
	) {
		// Validation runs before any remote call, so an invalid candidate uploads nothing;
		// original is not consulted.
		domainValidator.validateGreeting(candidate, context).throwIfErrorsDetected();

		UserValue user = userVccEntityCrud.read(userId, adminSession, context);
		try {
			UploadFile uploadFile = adminSession.uploadGreeting(user.getExtension(), user.getName());
			ByteArrayDataSource dataSource = new ByteArrayDataSource(candidate.getFile(), CONTENT_TYPE_APP_OCT);
			// The bytes are written into the upload handle first, and execute is called only after
			// they are all written.
			FileUtils.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(new DataHandler(dataSource)));
			uploadFile.execute();
		} catch (final RemoteException ex) {
			throw context.remoteError(ex);
		} catch (FinderException ex) {
			throw context.notFound(ex);
		} catch (ServerException | InvalidImportDataException | ParseException ex) {
			// Upload, import and parse failures share one server error with a fixed message.
			throw context.serverError(ex, "error while upload greeting");
		}
	}

	/**
	 * <p><b>Delete</b> operation <b>deletes</b> the user greeting.</p>
	 */
	@Override
	public GreetingDomainModel deleteData(CCExtendedAdminSession adminSession, VccContext context) {
		try {
			// Reading first yields the value to return, and a missing greeting fails as not found
			// before any reset.
			GreetingDomainModel result = readData(adminSession, context);
			adminSession.resetUserGreeting(userId);

			return result;
		} catch (final RemoteException ex) {
			throw context.remoteError(ex);
		} catch (FinderException ex) {
			throw context.notFound(ex);
		} catch (IOException ex) {
			// These checked exceptions can only come from resetUserGreeting, because readData
			// declares none.
			throw context.serverError(ex);
		}
	}

	@Override
	public GreetingDomainModel makeCopyOf(GreetingDomainModel original) {

		// Deep copy through serialization, so GreetingDomainModel must remain Serializable.
		return VccCrud.makeCopyOfSerializable(original);
	}
}
