/*
 * Defines the validation failures that OtherSettingsDomainValidator records for the "other" domain
 * settings, each a DomainError subclass with a fixed or formatted message. Errors are made through
 * the static factories and read by double dispatch: accept with an OtherSettingsDomainErrorVisitor
 * calls the visit overload that matches the concrete class. That is how
 * OtherSettingsToApiErrorVisitor turns each error into an API validation error.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class OtherSettingsDomainError extends DomainError {
    private static final long serialVersionUID = -4799072138284808307L;
    /**
     * The placeholder takes the rejected value, so invalidTimeoutError(4000000) gives "4000000
     * should be < 3599000 and > 0 ms".
     */
    static final String MAX_INTERNAL_CALL_TIMEOUT_MESSAGE = "%s should be < 3599000 and > 0 ms";
    static final String DISABLED_INTERNATIONAL_NUMBER_FORMAT_MESSAGE = "Country Code could not be changed on domain where international number format is disabled";
    static final String UNKNOWN_COUNTY_CODE_MESSAGE = "Unknown Country Code";
    static final String UNKNOWN_TIMEZONE_ID_MESSAGE = "Unknown Timezone Id";

    protected OtherSettingsDomainError(String message) {
        super(message);
    }

    public static InvalidTimeoutError invalidTimeoutError(int timeout) {
        return new InvalidTimeoutError(timeout);
    }

    public static UnknownCodeCountryError unknownCodeCountry() {
        return new UnknownCodeCountryError();
    }

    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class InvalidTimeoutError extends OtherSettingsDomainError {

        private static final long serialVersionUID = -6755576377223075113L;

        /**
         * Kept so a visitor can pass the rejected value on as a message parameter; the Lombok
         * getter exposes it.
         */
        private final int timeout;

        protected InvalidTimeoutError(int timeout) {
            super(String.format(MAX_INTERNAL_CALL_TIMEOUT_MESSAGE, timeout));
            this.timeout = timeout;
        }

        @Override
        public void accept(OtherSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }


    public static DisabledInternationalNumberFormatError disabledInternationalNumberFormatError() {
        return new DisabledInternationalNumberFormatError();
    }

    /**
     * Each subclass implements this as visitor.visit(this), so the overload for its own class is
     * chosen at compile time.
     */
    public abstract void accept(OtherSettingsDomainErrorVisitor visitor);

    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class DisabledInternationalNumberFormatError extends OtherSettingsDomainError {

        private static final long serialVersionUID = -6755576377223075113L;

        protected DisabledInternationalNumberFormatError() {
            super(DISABLED_INTERNATIONAL_NUMBER_FORMAT_MESSAGE);
        }

        @Override
        public void accept(OtherSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class UnknownCodeCountryError extends OtherSettingsDomainError {

        private static final long serialVersionUID = -6755576377223075113L;

        protected UnknownCodeCountryError() {
            super(UNKNOWN_COUNTY_CODE_MESSAGE);
        }

        @Override
        public void accept(OtherSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Hooks into the base DomainError visitor, where this is seen only as
     * OtherSettingsDomainError; telling the subclasses apart needs the specific visitor below.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * A new subclass needs a new overload here, and every implementation then has to handle it.
     */
    public interface OtherSettingsDomainErrorVisitor {
        void visit(DisabledInternationalNumberFormatError error);

        void visit(UnknownCodeCountryError error);

        void visit(InvalidTimeoutError error);
    }
}
