/*
 * Maps each kind of validation failure to the code that fills in its localized message. Most
 * constants' localize first narrows the incoming exception with castException to the subtype it
 * expects. It then pulls that subtype's fields into an argument list and hands it to the shared
 * protected localize. That helper asks the bundle for the text, stores it as the exception's
 * localized message and rethrows the same exception, so results reach callers through the throw
 * rather than through a return value. An exception of the wrong subtype is rethrown at the cast
 * step with its plain message.
 */
package com.syratec.ws.validators.exceptions;

import com.syratec.ws.validators.LocalizedBundle;
import com.syratec.ws.validators.exceptions.ValidationException.CustomValidatorException;
import com.syratec.ws.validators.exceptions.ValidationException.DataSourceException;
import com.syratec.ws.validators.exceptions.ValidationException.EmptyDataSourceExcepton;
import com.syratec.ws.validators.exceptions.ValidationException.EmptyValueException;
import com.syratec.ws.validators.exceptions.ValidationException.IncompatibleTypeException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidBooleanStringException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidCharactersException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidStringValueException;
import com.syratec.ws.validators.exceptions.ValidationException.InvalidUrlException;
import com.syratec.ws.validators.exceptions.ValidationException.LengthOutOfRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.MaximumLengthException;
import com.syratec.ws.validators.exceptions.ValidationException.NoOneFlagIsSetException;
import com.syratec.ws.validators.exceptions.ValidationException.NoSeparatorInDataException;
import com.syratec.ws.validators.exceptions.ValidationException.NotAllFlagsAreSetExcepton;
import com.syratec.ws.validators.exceptions.ValidationException.OneFlagAlreadySetException;
import com.syratec.ws.validators.exceptions.ValidationException.OutOfRangeException;
import com.syratec.ws.validators.exceptions.ValidationException.PatternMismatchException;
import com.syratec.ws.validators.exceptions.ValidationException.ValueRequiredException;

public enum ValidatorExceptionType {
	NullValue {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			ValueRequiredException en = castException(e, ValueRequiredException.class);
			localize(e, bundle, en.getValueName());
		}
	},
	OutOfRange {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			OutOfRangeException en = castException(e, OutOfRangeException.class);
			// Arguments go to bundle.getMessage in this order: name, offending value, minimum,
			// maximum. Reordering them changes what getMessage receives at each position.
			localize(e, bundle, en.getValueName(), en.getValue(), en.getMinValue(), en.getMaxValue());
		}
	},
	PatternMismath {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			PatternMismatchException en = castException(e, PatternMismatchException.class);
			localize(e, bundle, en.getValueName(), en.getValue(), en.getPattern());
		}
	},
	EmptyString {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			EmptyValueException en = castException(e, EmptyValueException.class);
			localize(e, bundle, en.getValueName(), en.getValue());
		}
	},
	LengthOutOfRange {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			LengthOutOfRangeException en = castException(e, LengthOutOfRangeException.class);
			// Passes the measured length rather than the value itself, followed by the length
			// limits.
			localize(e, bundle, en.getValueName(), en.getLength(), en.getMinValue(), en.getMaxValue());
		}

	},
	NoOneFlagSet {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			NoOneFlagIsSetException en = castException(e, NoOneFlagIsSetException.class);
			localize(e, bundle, en.getValueName(), en.getValue(), en.getValue(), en.getBits());
		}
	},
	NotAllFlagsSet {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			NotAllFlagsAreSetExcepton flagsE = castException(e, NotAllFlagsAreSetExcepton.class);
			localize(e, bundle, flagsE.getValueName(), flagsE.getValue(), flagsE.getValue(), flagsE.getBits());
		}
	},
	OneFlagsSet {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			OneFlagAlreadySetException flagsE = castException(e, OneFlagAlreadySetException.class);
			localize(e, bundle, flagsE.getValueName(), flagsE.getValue(), flagsE.getValue(), flagsE.getBits());
		}
	}, CustomFault {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			CustomValidatorException flagsE = castException(e, CustomValidatorException.class);
			// Here getArgs supplies the whole argument list instead of fields picked out one by
			// one. If it is an Object[], Java passes it as the varargs array itself rather than as
			// a single element.
			localize(e, bundle, flagsE.getArgs());
		}
	},
	IncompatibleType {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			IncompatibleTypeException flagsE = castException(e, IncompatibleTypeException.class);
			localize(e, bundle, flagsE.getValueName(), flagsE.getDesiredClass(), flagsE.getActualClass());
		}
	},
	EmptyCSVDataHeader {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
		}
	},
	NoPrintableCharacter {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
		}
	},
	InvalidStringValue {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			InvalidStringValueException en = castException(e, InvalidStringValueException.class);
			localize(e, bundle, en.getValueName(), en.getValue());
		}
	},
	EmptyDataSource {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			EmptyDataSourceExcepton en = castException(e, EmptyDataSourceExcepton.class);
			localize(e, bundle, en.getValueName());
		}
	},
	NoSeparatorInData {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			NoSeparatorInDataException en = castException(e, NoSeparatorInDataException.class);
			localize(e, bundle, en.getValueName());
		}
	},
	DataSource {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			DataSourceException en = castException(e, DataSourceException.class);
			localize(e, bundle, en.getValueName());
		}
	},
	InvalidRange {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			InvalidRangeException exeption = castException(e, InvalidRangeException.class);
			localize(e, bundle, exeption.getValueName(), exeption.getStart(), exeption.getEnd());
		}

	},
	MaxLengthExceeded {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			MaximumLengthException exception = castException(e, MaximumLengthException.class);
			// Uses the cast reference instead of e, but both point to the same object, so the
			// message is set on and thrown from the same exception either way.
			localize(exception, bundle, exception.getValueName(), exception.getValue(), Long.valueOf(exception.getMaxLength()));
		}
	},
	InvalidBooleanString {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			InvalidBooleanStringException exception = castException(e, InvalidBooleanStringException.class);
			localize(e, bundle, exception.getValue(), exception.getValueName());
		}
	},
	InvalidCharacter(){
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			InvalidCharactersException exception = castException(e, InvalidCharactersException.class);
			localize(exception, bundle, exception.getValueName(), exception.getValue(), exception.getInvalidChars());
		}

	},
	InvalidUrl {
		@Override
		public <T extends ValidationException> void localize(T e, LocalizedBundle bundle) throws ValidationException {
			InvalidUrlException exception = castException(e, InvalidUrlException.class);
			localize(exception, bundle, exception.getValueName(), exception.getValue(), exception.getReason());
		}
	};

	public static <TException extends ValidationException, T extends ValidationException> T castException(
			TException e, Class<T> class1) throws TException {
		// Returns the same object under its narrower type when it matches; otherwise the exception
		// is thrown straight back out.
		if (class1.isInstance(e)) {
			// The unchecked cast cannot fail here because isInstance has just confirmed the type.
			return (T) e;
		}
		// On a type mismatch the localized message is overwritten with the raw message, so the
		// bundle is never consulted and the exception propagates with untranslated text. Declaring
		// throws TException keeps the caller's own exception type.
		e.setLocalizedMessage(e.getMessage());
		throw e;
	}

	/**
	 * Each constant supplies this. Overrides that delegate to the helper below never return
	 * normally; they end by throwing e.
	 */
	public abstract <T extends ValidationException> void localize(T e, LocalizedBundle bundle)
			throws ValidationException;

	protected <T extends ValidationException> void localize(T e, LocalizedBundle bundle, Object... args)
			throws ValidationException {
		String msg = e.getMessage();
		String localizedMessage = e.getLocalizedMessage();
		// The current localized message is read before it is replaced and is passed, with the raw
		// message and args, to bundle.getMessage. When bundle or that localized message is null
		// the raw message is kept; for example, a null bundle leaves the localized message equal
		// to getMessage().
		if ((bundle != null) && (localizedMessage != null)) {
			msg = bundle.getMessage(localizedMessage, msg, args);
		}
		e.setLocalizedMessage(msg);
		// Rethrown on every path, so callers of localize receive the updated exception as a throw.
		throw e;
	}
}
