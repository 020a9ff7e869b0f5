/*
 * Sets up Bean Validation and the validators that depend on the current admin session.
 * getValidatorFactory wraps the default constraint validator factory so that AssertNameValidator
 * is constructed with an injected ObjectNameValidator provider, and ValidationService is built on
 * top of that factory. The remaining providers all start from the injected AdminSession. One
 * provider yields its ObjectValidator, whose unicode flag configures both AuthProfileValidator and
 * ObjectNameValidator. Another yields the session helper, which supplies the phone number format.
 */
package com.syratec.ws.admin.rest.common.di.modules;

import com.syratec.cc.conf.auth.validation.AuthProfileValidator;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.util.CastUtils;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.admin.management.AdminSession;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.rest.common.di.locator.Provides;
import com.syratec.ws.admin.rest.common.services.ValidationService;
import com.syratec.ws.admin.rest.common.services.impl.ValidationServiceImpl;
import com.syratec.ws.admin.rest.common.validation.AssertNameValidator;
import com.syratec.ws.validators.ObjectValidator;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorFactory;
import javax.validation.Validation;
import javax.validation.ValidatorFactory;

import org.hibernate.validator.internal.engine.ConstraintValidatorFactoryImpl;
import org.hibernate.validator.messageinterpolation.ValueFormatterMessageInterpolator;

public class ValidatorsModule implements RestModule {

    @Provides
    @Singleton
    private ValidationService getValidationService(ValidatorFactory validatorFactory) {
        return ValidationServiceImpl.create(validatorFactory);
    }

    @Provides
    @Singleton
    public ValidatorFactory getValidatorFactory(Provider<ObjectNameValidator> objectNameValidator) {
        // This is the fallback used for every constraint validator class other than
        // AssertNameValidator and its subtypes.
        final ConstraintValidatorFactoryImpl defaultValidatorFactory = new ConstraintValidatorFactoryImpl();
        final ConstraintValidatorFactory validatorFactory = new ConstraintValidatorFactory() {

            @Override
            public <T extends ConstraintValidator<?, ?>> T getInstance(Class<T> aClass) {
                if (AssertNameValidator.class.isAssignableFrom(aClass)) {
                    // The Provider itself is handed over, not an instance, so resolving
                    // ObjectNameValidator (and with it the session's ObjectValidator) is left to
                    // the name validator.
                    return CastUtils.cast(new AssertNameValidator(objectNameValidator));
                } else {
                    return defaultValidatorFactory.getInstance(aClass);
                }
            }
        };

        // The default Bean Validation provider is configured with the custom validator factory.
        // ValueFormatterMessageInterpolator lets constraint messages format the validated value.
        return Validation.byDefaultProvider().configure()
                .constraintValidatorFactory(validatorFactory)
                .messageInterpolator(new ValueFormatterMessageInterpolator())
                .buildValidatorFactory();
    }

    @Provides
    private ObjectValidator getObjectValidator(AdminSession adminSession) {
        return adminSession.getObjectValidator();
    }

    /**
     * This is not scoped, so each injection reads the format from the current session helper.
     */
    @Provides private PhoneUtils.NumberFormat getNumberFormat(AdminSessionHelper adminSessionHelper) {
        return adminSessionHelper.getPhoneFormat();
    }

    @Provides
    protected AdminSessionHelper getAdminSessionHelper(AdminSession adminSession) {
        return adminSession.getAdminSessionHelper();
    }

    @Provides
    protected AuthProfileValidator getAuthProfileValidator(ObjectValidator objectValidator) {
        // The unicode flag from the session's validation flags decides whether the built profile
        // validator allows Unicode.
        final boolean isUnicodeSupported = objectValidator.getValidationFlags().isUnicode();

        return AuthProfileValidator.builder()
                .isUnicodeAllowed(isUnicodeSupported)
                .build();
    }

    @Provides
    protected ObjectNameValidator getObjectNameValidator(final ObjectValidator objectValidator) {
        // This uses the same unicode flag as the auth profile validator, so name and profile
        // checks agree for one session.
        return new ObjectNameValidator(objectValidator.getValidationFlags().isUnicode());
    }
}
