package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.FieldIsNotDefinedException;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.i18n.ObjectTextKey;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValidateWavFileException;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.exceptions.InvalidImportDataException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.exceptions.WavFileUploadFailedException;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.service.AdminConfigTranslation;
import com.syratec.ws.admin.service.SpeedDialNumber;
import com.syratec.ws.admin.service.Versions;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.LocalizedValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

	private final Logger log;
	private final CCOverallAdminSession session;
	private final String sessionId;
	private final ValidationFlags validationFlags;
	private final ObjectValidator objectValidator;
	private final AdminSessionHelper helper;

	// ================== Skill operations ===========================

	@Override
	@Permissions({ 66, 64 })
	public synchronized void setSkillVoicemailGreeting(String skillName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {

		helper.checkAccess();
		validateArgument(skillName, "skillName", false);
		validateArgument(wavFile, "wavFile", true);

		// The skill stays locked for the whole read, validate and upload sequence, so a concurrent
		// change to the same skill cannot interleave.
		ObjectLockRef lock = helper.lockSkill(skillName);

		File tempFile = null;
		try {
			// A null file means "remove the greeting"; removing is skipped when there is none, so
			// a repeat call does nothing.
			if (wavFile == null) {
				if (session.skillHasGreeting(skillName)) {
					session.resetSkillGreeting(skillName);
				}
			} else {
				InputStream inpst = wavFile.getInputStream();

				long fileSize = 0;
				// create temporary file of incoming input stream
				// to pass validations
				tempFile = File.createTempFile("tempGreetingFile", ".wav");
				// deleteOnExit is a fallback in case the delete in the finally block does not run.
				tempFile.deleteOnExit();
				try (FileOutputStream fout = new FileOutputStream(tempFile)) {
					int i = inpst.read();
					while (i != -1) {
						fout.write(i);
						fileSize++;
						i = inpst.read();
					}
					// The stream is rewound after the copy, which only works if it supports
					// mark/reset; without the rewind the upload below would see an exhausted
					// stream.
					inpst.reset();
				}

				// Validation runs against the temporary copy, not the stream, so the stream stays
				// readable for the upload.
				FileUtils.validateWavFile(tempFile);

				// The size check comes after format validation, so an empty file may be rejected
				// as a bad format before this message is reached.
				if (fileSize == 0) {
					throw new IncorrectArgumentException("File is empty");
				}

				// The upload starts only after the file has passed both checks; a rejected file
				// never reaches the server.
				UploadFile uploadFile = session.uploadSkillGreeting(skillName);
				helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
				uploadFile.execute();
			}
		} catch (ValidateWavFileException ex) {
			throw new IncorrectArgumentException("Wrong audio file format: "
					+ ex.getReason());
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	@Override
	@Permissions({ 66, 64 })
	public synchronized DataHandler getSkillVoicemailGreeting(String skillName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			AccessDisallowedException, OperationsLimitExceededException,
			MissedArgumentException, AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException,
			FinderException, ConcurrentModificationException {
		helper.checkAccess();
		validateArgument(skillName, "skillName", false);

		ObjectLockRef lock = helper.lockSkill(skillName);

		try {
			try {
				if (!session.skillHasGreeting(skillName)) {
					return null;
				}

				RemoteBlockFile remoteFile = session
						.getSkillGreeting(skillName);

				long size = remoteFile.getFileSize();
				// The greeting is read whole into one array, so its size must fit in an int; the
				// cast would go wrong above that.
				byte[] fileData = new byte[(int) size];
				long offset = 0;
				// Blocks are appended at the running offset, so each block must start where the
				// previous one ended; a block longer than the remaining size would make arraycopy
				// throw.
				while (offset < size) {
					byte[] block = remoteFile.getBlock(offset);
					System.arraycopy(block, 0, fileData, (int) offset,
							block.length);
					offset += block.length;
				}

				return new DataHandler(fileData, "application/octet-stream");
			} catch (FieldIsNotDefinedException ex) {
			} catch (Exception ex) {
				throw TransitException.wrap(ex);
			}
		} finally {
			helper.unlockObject(lock);
		}

		return null;
	}

	@Override
	@Permissions({ 65, 64 })
	public synchronized void setUserVoicemailGreeting(String userName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {
		helper.checkAccess();
		validateArgument(userName, "userName", false);
		validateArgument(wavFile, "wavFile", true);
		setUserVoicemailGreeting(null, userName, wavFile);
	}

	/**
	 * Shared by the public call, which passes a null id so the user is found by name only. The
	 * caller is expected to have checked access and arguments already.
	 */
	private void setUserVoicemailGreeting(Long id, String userName,
			DataHandler wavFile) throws IncorrectArgumentException,
			MissedArgumentException, ConcurrentModificationException,
			WavFileUploadFailedException, InvalidImportDataException,
			ParseException, RemoteException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ServerException, AccessDisallowedException {

		ObjectLockRef lock = helper.lockUser(id, userName);

		File tempFile = null;
		try {
			// The user is looked up while the lock is held, so its id, extension and name stay
			// consistent for the rest of the call.
			UserValue user = helper.getUser(id, userName);
			if (wavFile == null) {
				if (session.userHasGreeting(user.getId())) {
					session.resetUserGreeting(user.getId());
				}
			} else {
				InputStream inpst = wavFile.getInputStream();

				long fileSize = 0;

				// create temporary file of incoming input stream
				// to pass validations
				tempFile = File.createTempFile("tempGreetingFile", ".wav");
				tempFile.deleteOnExit();
				try (FileOutputStream fout = new FileOutputStream(tempFile)) {
					int i = inpst.read();
					while (i != -1) {
						fout.write(i);
						fileSize++;
						i = inpst.read();
					}
					inpst.reset();
				}

				FileUtils.validateWavFile(tempFile);

				if (fileSize == 0) {
					throw new IncorrectArgumentException("File is empty");
				}

				// A second reset before the upload; the stream must tolerate being reset twice.
				inpst.reset();
				UploadFile uploadFile = session.uploadGreeting(
						user.getExtension(), user.getName());
				helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
				uploadFile.execute();
			}
		} catch (ValidateWavFileException ex) {
			throw new IncorrectArgumentException("Wrong audio file format: "
					+ ex.getReason());
		} catch (Exception ex) {
			throw TransitException.wrap(ex);
		} finally {
			helper.unlockObject(lock);
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	private byte[] getUserVoicemailGreeting(Long userId, String userName)
			throws ServerException,
			com.syratec.ws.exceptions.ObjectNotFoundException,
			ConcurrentModificationException {
		ObjectLockRef lock = helper.lockUser(userId, userName);

		try {
			try {
				UserValue user = helper.getUser(userId, userName);

				if (!session.userHasGreeting(user.getId())) {
					return null;
				}
				RemoteBlockFile remoteFile = session.getUserGreeting(user
						.getName());

				long size = remoteFile.getFileSize();
				// Same limits as for skill greetings: the size must fit in an int and blocks must
				// fill the array in order.
				byte[] fileData = new byte[(int) size];
				long offset = 0;
				while (offset < size) {
					byte[] block = remoteFile.getBlock(offset);
					System.arraycopy(block, 0, fileData, (int) offset,
							block.length);
					offset += block.length;
				}
				return fileData;
			} catch (FieldIsNotDefinedException ex) {
			} catch (Exception ex) {
				throw TransitException.wrap(ex);
			}
		} finally {
			helper.unlockObject(lock);
		}

		return null;
	}

	@Override
	@Permissions({ 65, 64 })
	public synchronized DataHandler getUserVoicemailGreeting(String userName)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			IncorrectArgumentException, ServerException,
			OperationsLimitExceededException, MissedArgumentException,
			AccessDisallowedException,
			com.syratec.ws.exceptions.ObjectNotFoundException, RemoteException,
			FinderException, ConcurrentModificationException {
		helper.checkAccess();
		validateArgument(userName, "userName", false);
		// When the user has no greeting, the DataHandler wraps a null array rather than the method
		// returning null.
		return new DataHandler(getUserVoicemailGreeting(null, userName),
				"application/octet-stream");
	}

	// ============== Domain locales ===============

	@Override
	@Permissions(64)
	public synchronized Collection<String> getAvailableLocales()
			throws ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			Set<LocaleValue> values = session.getDomainLocales();
			// A null set from the server is passed on as null, not as an empty collection.
			if (values == null) {
				return null;
			}

			Collection<String> result = new ArrayList<>(values.size());
			for (LocaleValue lv : values) {
				result.add(lv.getName());
			}

			return result;
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public synchronized String getLocale() throws ServerException,
			AccessDisallowedException {
		helper.checkAccess();
		try {
			LocaleValue lv = session.getDomainLocale();
			return lv == null ? null : lv.getName();
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public synchronized void setLocale(String localeName)
			throws ServerException, LocaleNotFoundException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(localeName, "localeName", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			// A null locale from the lookup is passed on as a null id.
			session.setLocaleId(lv == null ? null : lv.getId());
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	// ================= Locale ===============================

	@Override
	@Permissions(64)
	public synchronized Collection<AdminConfigTranslation> getConfigurationTranslations(
			String localeName) throws ServerException,
			LocaleNotFoundException, AccessDisallowedException,
			MissedArgumentException, IncorrectArgumentException {
		helper.checkAccess();
		// The Unicode check runs before argument validation, so a domain without utf-8 is refused
		// whatever the arguments.
		checkIfUnicodeDomain();
		validateArgument(localeName, "localeName", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			Collection<AdminConfigTranslationValue> trans = session
					.getConfigurationTranslations(lv.getId());
			return TypesConverter.toAdminConfigTranslations(trans);
		} catch (Exception e) {
			throw TransitException.wrap(e);
		}
	}

	/**
	 * Not synchronized, unlike the read methods, so it can run alongside other calls on this
	 * session.
	 */
	@Override
	@Permissions(64)
	public Collection<AdminConfigTranslation> updateConfigurationTranslations(
			String localeName, Collection<AdminConfigTranslation> diff)
			throws AdminSessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException,
			OperationsLimitExceededException, AccessDisallowedException,
			ServerException, LocaleNotFoundException, MissedArgumentException,
			IncorrectArgumentException {

		helper.checkAccess();
		checkIfUnicodeDomain();
		validateArgument(localeName, "localeName", false);
		validateArgument(diff, "diff", false);

		try {
			LocaleValue lv = helper.getLocale(localeName);
			Collection<AdminConfigTranslationValue> trans = TypesConverter
					.toVccAdminConfigTranslations(diff);

			// update only changes
			Collection<AdminConfigTranslationValue> currentTrans = session
					.getConfigurationTranslations(lv.getId());
			// If the server returns duplicate keys, the last value wins.
			Map<ObjectTextKey, String> map = new HashMap<>();
			for (AdminConfigTranslationValue item : currentTrans) {
				map.put(item.getObjectTextKey(), item.getValue());
			}

			Collection<AdminConfigTranslationValue> diffTrans = new ArrayList<>();
			Collection<AdminConfigTranslationValue> filteredTransWithNonExistingKey = new ArrayList<>();
			for (AdminConfigTranslationValue item : trans) {
				if (map.containsKey(item.getObjectTextKey())) {
					if (!StrUtils.equals(map.get(item.getObjectTextKey()),
							item.getValue())) {
						diffTrans.add(item);
					}
				} else {
					// Entries with unknown keys are never written; they are returned so the caller
					// can see what was ignored.
					filteredTransWithNonExistingKey.add(item);
				}
			}

			session.updateConfigurationTranslations(lv.getId(), diffTrans);

			return TypesConverter
					.toAdminConfigTranslations(filteredTransWithNonExistingKey);
		} catch (Exception e) {
			throw TransitException.wrap(e);
		}
	}

	private void checkIfUnicodeDomain() throws AccessDisallowedException {
		if (!validationFlags.isUnicode()) {
			throw new AccessDisallowedException(
					"The utf-8 should be allowed for the domain to use the method.");
		}
	}

	// ===================== speed dial ===================================

	@Override
	@Permissions(64)
	public synchronized Collection<SpeedDialNumber> getSpeedDialNumbers()
			throws ServerException, AccessDisallowedException {
		helper.checkAccess();
		try {
			return TypesConverter.toSpeedDialNumbers(session.getSpeedDials());
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		}
	}

	@Override
	@Permissions(64)
	public SpeedDialNumber createSpeedDialNumber(String code, String number,
			String description) throws ServerException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(code, "code", false);
		validateArgument(number, "number", false);
		// The code is checked locally first, so a malformed code fails without a server call.
		if (!CCUtilsLight.isValidSpeedDialNumber(code)) {
			throw new IncorrectArgumentException("The " + code
					+ " code is not valid");
		}
		PhoneUtils.NumberFormat nf = helper.getPhoneFormat();
		// The number is converted to E.164 using the domain's phone format before validation; the
		// unconverted number is what gets stored.
		if (!PhoneUtils.Dnis.isValid(PhoneUtils.localizedToE164(number, nf), nf)) {
			throw new IncorrectArgumentException("The " + number
					+ " number is not valid");
		}
		try {
			return TypesConverter.toSpeedDialNumber(session.createSpeedDial(
					code, number, description));
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		} catch (SpeedDialCodeAlreadyExistException e) {
			throw new IncorrectArgumentException("The " + code
					+ " speed dial code already exists");
		} catch (SpeedDialNumberAlreadyExistException e) {
			throw new IncorrectArgumentException("The " + number
					+ " speed dial number already exists");
		} catch (CreateException e) {
			throw new IncorrectArgumentException(e.getMessage());
		}
	}

	@Override
	@Permissions(64)
	public void removeSpeedDialNumber(String code) throws ServerException,
			AccessDisallowedException, MissedArgumentException,
			IncorrectArgumentException {
		helper.checkAccess();
		validateArgument(code, "code", false);
		if (!CCUtilsLight.isValidSpeedDialNumber(code)) {
			throw new IncorrectArgumentException("The " + code
					+ " code is not valid");
		}
		try {
			session.removeSpeedDial(code);
		} catch (RemoteException e) {
			throw TransitException.wrap(e);
		} catch (RemoveException | FinderException e) {
			throw new IncorrectArgumentException("Cannot find the " + code
					+ " code");
		}
	}

	@Override
	public void closeSession() {
		try {
			// Logout failures are only logged, so closing never throws.
			session.logout(0L);
		} catch (Exception e) {
			log.warn("unable to close remote session gracefully", e);
		}
	}

	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public Versions getApiVersions() throws AdminSessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException, RemoteException,
			MissedArgumentException, IncorrectArgumentException,
			ServerException, OperationsLimitExceededException,
			AccessDisallowedException {
		// Always returns null.
		return null;
	}

	// helpers for arguments validation
	private void validateArgument(Object argument, String argumentName,
			boolean isOptional, ModifyMode modifyMode)
			throws MissedArgumentException, IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags.createWithMode(modifyMode));
	}

	private void validateArgument(Object argument, String argumentName,
			boolean isOptional) throws MissedArgumentException,
			IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags);
	}

	private <T extends Collection<?>> void validateArgument(T argument,
			String argumentName, boolean isOptional)
			throws MissedArgumentException, IncorrectArgumentException {
		LocalizedValidator.validateArgument(argument, argumentName, isOptional,
				validationFlags);
	}

	private void checkNameString(String string, String valueName)
			throws ValidationException {
		CommonValidators.checkNameString(string, valueName, validationFlags);
	}

	private static void checkNameString(String objectName, String valueName,
			ObjectNameValidator validator) throws ValidationException {
		CommonValidators.checkNameString(objectName, valueName, validator);
	}

	@Override
	public CCExtendedAdminSession getVccSession() {
		return session;
	}

	@Override
	public ObjectValidator getObjectValidator() {
		return objectValidator;
	}

	@Override
	public AdminSessionHelper getAdminSessionHelper() {
		return helper;
	}
}
