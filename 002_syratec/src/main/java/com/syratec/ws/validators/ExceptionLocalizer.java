/*
 * Turns validation exceptions into MissedArgumentException or IncorrectArgumentException carrying
 * localized text. The constructor loads a LocalizedBundle and sets the public String fields of
 * ValueNames and ExceptionMessages to their own field names, so that those constants serve as keys
 * into the bundles.
 */
package com.syratec.ws.validators;

import com.syratec.util.ExceptionUtils;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.validators.exceptions.ExceptionMessages;
import com.syratec.ws.validators.exceptions.ValidationException;
import com.syratec.ws.validators.exceptions.ValidatorExceptionType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

public class ExceptionLocalizer {
	private LocalizedBundle localizedBundle;

	/**
	 * Shared English instance, created when the class initializes.
	 */
	private static final ExceptionLocalizer enExceptionLocalizer = new ExceptionLocalizer(Locale.ENGLISH);

	public static ExceptionLocalizer getEnglishExceptionLocalizer() {
		return enExceptionLocalizer;
	}

	public ExceptionLocalizer(Locale locale) {
		super();

		// Any failure leaves localizedBundle null; ValidatorExceptionType.localize then receives
		// null.
		try {
			localizedBundle = new LocalizedBundle(locale);
			initConstants(ValueNames.class);
			initConstants(ExceptionMessages.class);

		} catch (Exception ex) {
			localizedBundle = null;
		}
	}

	/**
	 * A failure while closing the stream also counts as the resource existing.
	 */
	private boolean isDefaultResourceExists(String className) {
		try (InputStream resource = getClass().getResourceAsStream(String.format("/resource/%s.properties", className));) {
			return resource != null;
		} catch (IOException e) {
		}
		return true;
	}

	private void initConstants(Class<?> clazz) {
		if (isDefaultResourceExists(clazz.getSimpleName())) {
			Field[] fields = clazz.getFields();
			for (Field field : fields) {
				// Each eligible field gets its own name as its value; for example, a field FOO
				// holds "FOO". A failed set is swallowed and leaves that field unchanged.
				if (!Modifier.isTransient(field.getModifiers()) && field.getType().equals(String.class)) {
					try {
						field.set(clazz, field.getName());
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	private LocalizedBundle getLocalizedBundle() {
		return localizedBundle;
	}

	/**
	 * Anything that is not a ValidationException is returned unchanged; a ValidationException
	 * always ends in a throw. The ValueRequiredException catch must come first, because it is a
	 * subclass, and it maps to MissedArgumentException.
	 */
	public Exception localizeException(Exception ex) throws MissedArgumentException, IncorrectArgumentException {
		if (!(ex instanceof ValidationException)) {
			return ex;
		}
		ValidationException validatorEx = (ValidationException) ex;
		try {
			ValidatorExceptionType type = validatorEx.getType();
			type.localize(validatorEx, getLocalizedBundle());
		} catch (ValidationException.ValueRequiredException e) {
			throw ExceptionUtils.cropStackTrace(new MissedArgumentException(e.getLocalizedMessage(), e), 1);
		} catch (ValidationException e) {
			throw ExceptionUtils.cropStackTrace(new IncorrectArgumentException(e.getLocalizedMessage(), e), 1);
		}
		// Reached only if localize returns without throwing. It then falls back to an unlocalized
		// message built from the value name.
		System.err.println(String.format("Unlocalized exception %s ", ex.getClass().getCanonicalName()));
		if (ex instanceof ValidationException.ValueRequiredException) {
			throw new IncorrectArgumentException(String.format("Missed argument \"%s\"", validatorEx.getValueName()));
		} else {
			throw new IncorrectArgumentException(String.format("Invalid argument \"%s\"", validatorEx.getValueName()));
		}
	}
}
