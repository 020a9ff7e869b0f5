/*
 * Turns record-validation exceptions into user-facing text by looking up a translator in a static
 * map that is built once and keyed by exception class. Each translator wraps a getter. Exceptions
 * without details map to a getter that returns one fixed message, and the others map to getters
 * that fill a localized pattern with the exception's fields. The lookup uses the exact runtime
 * class, so an exception of an unregistered class, including a subclass of a registered one, falls
 * back to its own getMessage().
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.CRMDataLengthException;
import com.syratec.cc.dataimport.CRMRecordValidateException;
import com.syratec.cc.dataimport.DataTypeException;
import com.syratec.cc.dataimport.EmptyRecordException;
import com.syratec.cc.dataimport.InvalidDispositionException;
import com.syratec.cc.dataimport.MissedPhoneNumberException;
import com.syratec.cc.dataimport.NoValidFieldsException;
import com.syratec.cc.dataimport.NoValidPhoneNumberException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.util.Getter;
import com.syratec.util.StaticGetter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public final class CRMRecordValidateExceptionTranslator {

    /**
     * Filled during class initialization, so a duplicate registration in createTranslators throws
     * IllegalArgumentException while the class loads.
     */
    private static final Map<Class<?>, Translator<?>> TRANSLATORS = createTranslators();

    public static final String translate(CRMRecordValidateException e) {
        // getClass() is the key, so no superclass matching happens. The raw Translator type lets
        // the wildcard-typed entry accept e without a cast.
        final Translator translator = TRANSLATORS.get(e.getClass());
        return translator == null ? e.getMessage() : translator.translate(e);
    }

    private static Map<Class<?>, Translator<?>> createTranslators() {
        final Map<Class<?>, Translator<?>> translators = new HashMap<Class<?>, Translator<?>>();

        addTranslator(translators, EmptyRecordException.class, Strings.TEXT_RECORD_IS_EMPTY);
        addTranslator(translators, MissedPhoneNumberException.class, Strings.TEXT_RECORD_HAS_NO_NUMBER);
        addTranslator(translators, NoValidPhoneNumberException.class, Strings.TEXT_RECORDS_HAS_NO_VALID_PHONE_NUMBER);
        addTranslator(translators, InvalidDispositionException.class, new Getter<InvalidDispositionException, String>() {

            @Override
            public String get(InvalidDispositionException e) {
                // MessageFormat puts the disposition into argument {0} of the localized pattern.
                return MessageFormat.format(Strings.TEXT_UNKNOWN_DISPOSITION, e.getDisposition());
            }
        });
        addTranslator(translators, CRMDataLengthException.class, new Getter<CRMDataLengthException, String>() {

            @Override
            public String get(CRMDataLengthException e) {
                // The actual data length fills {0} and the allowed limit fills {1}.
                return MessageFormat.format(Strings.TEXT_RECORDS_IS_TOO_LENGTHY,
                    e.getCrmDataLength(),
                    e.getCrmDataLengthLimit());
            }
        });
        addTranslator(translators, DataTypeException.class, new Getter<DataTypeException, String>() {

            @Override
            public String get(DataTypeException e) {
                // The cause is used without a null check. The pattern receives the field name, the
                // value that failed validation and the type translator's text for that failure.
                final ValidateException cause = e.getCause();
                return MessageFormat.format(Strings.TEXT_DATA_TYPE_FAILURE,
                    e.getFieldName(),
                    cause.getValidatedValue(),
                    TypeExceptionTranslator.translate(cause));
            }
        });
        addTranslator(translators, NoValidFieldsException.class, new Getter<NoValidFieldsException, String>() {

            @Override
            public String get(NoValidFieldsException e) {
                // The cause goes back through the same map, so its translated text is embedded in
                // this message. A cause of an unregistered class contributes its own getMessage().
                final CRMRecordValidateException cause = e.getCause();
                return MessageFormat.format(Strings.TEXT_RECORDS_HAS_NO_VALID_FIELDS,
                    CRMRecordValidateExceptionTranslator.translate(cause));
            }
        });

        return translators;
    }

    private static <T extends CRMRecordValidateException> void addTranslator(Map<Class<?>, Translator<?>> translators,
                                                                      Class<T> exceptionClass,
                                                                      Getter<T, String> messageGetter) {
        // Keeps one translator per class: a second registration fails at once instead of silently
        // replacing the first.
        if (translators.get(exceptionClass) != null) {
            throw new IllegalArgumentException("duplicated exception class: " + exceptionClass);
        }
        translators.put(exceptionClass, BaseTranslator.create(exceptionClass, messageGetter));
    }

    private static <T extends CRMRecordValidateException> void addTranslator(Map<Class<?>, Translator<?>> translators,
                                                                      Class<T> exceptionClass,
                                                                      String message) {
        if (translators.get(exceptionClass) != null) {
            throw new IllegalArgumentException("duplicated exception class: " + exceptionClass);
        }
        // StaticGetter returns the same message for every exception, and the cast adapts it to the
        // Getter type that BaseTranslator.create expects.
        translators.put(exceptionClass,
            BaseTranslator.create(exceptionClass, (Getter<T, String>) new StaticGetter<T, String>(message)));
    }

    /**
     * Private, so the class is used only through its static translate method.
     */
    private CRMRecordValidateExceptionTranslator() {
    }

    /**
     * Pairs an exception class with the way to turn an instance of it into text.
     */
    private static interface Translator<T extends CRMRecordValidateException> {

        public Class<T> getExceptionClass();

        public String translate(T e);
    }

    /**
     * Translator built by both addTranslator overloads; translate delegates straight to the stored
     * getter.
     */
    private static final class BaseTranslator<T extends CRMRecordValidateException> implements Translator<T> {

        private final Class<T> exceptionClass;
        private final Getter<T, String> messageGetter;

        static <T extends CRMRecordValidateException> BaseTranslator<T> create(Class<T> exceptionClass, Getter<T, String> messageGetter) {
            return new BaseTranslator<T>(exceptionClass, messageGetter);
        }

        private BaseTranslator(Class<T> exceptionClass, Getter<T, String> messageGetter) {
            this.exceptionClass = exceptionClass;
            this.messageGetter = messageGetter;
        }

        @Override
        public Class<T> getExceptionClass() {
            return exceptionClass;
        }

        @Override
        public String translate(T e) {
            return messageGetter.get(e);
        }
    }
}
