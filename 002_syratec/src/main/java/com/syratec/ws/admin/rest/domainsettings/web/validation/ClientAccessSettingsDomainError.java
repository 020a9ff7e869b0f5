/*
 * Defines the domain errors raised when client access settings are changed: fixed messages for
 * agent or supervisor app settings that may not change, and an invalid-URL error. Dispatch runs
 * two ways. The DomainError visitor receives the error only as this base type. The nested
 * ErrorVisitor, reached through the abstract accept, gets the concrete subtype so each kind can be
 * mapped separately.
 */
package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class ClientAccessSettingsDomainError extends DomainError {

    private static final long serialVersionUID = -1287110068272628713L;

    static final String AGENT_SETTINGS_CANNOT_BE_CHANGED = "Agent Web Settings could not be changed. Web or java agent only enabled.";
    static final String SUPERVISOR_SETTINGS_CANNOT_BE_CHANGED = "Supervisor Web Settings could not be changed. Web or java supervisor only enabled.";
    /**
     * The URL is appended as is, so invalidUrl("x") gives "Invalid Url: x" and a null URL yields
     * "Invalid Url: null".
     */
    static final String INVALID_URL = "Invalid Url: ";

    protected ClientAccessSettingsDomainError(String message) {
        super(message);
    }

    public static AppSettingsCouldNotBeChanged settingForAgentCouldNotBeChanged() {
        return new ClientAccessSettingsDomainError.AppSettingsCouldNotBeChanged(AGENT_SETTINGS_CANNOT_BE_CHANGED);
    }

    public static AppSettingsCouldNotBeChanged settingForSupervisorCouldNotBeChanged() {
        return new ClientAccessSettingsDomainError.AppSettingsCouldNotBeChanged(SUPERVISOR_SETTINGS_CANNOT_BE_CHANGED);
    }

    /**
     * Lombok's callSuper makes equality, hash code and text also use the superclass's versions,
     * not just this class's own fields.
     */
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class AppSettingsCouldNotBeChanged extends ClientAccessSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public AppSettingsCouldNotBeChanged(String s) {
            super(s);
        }

        @Override
        public void accept(ClientAccessSettingsDomainError.ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static InvalidUrlError invalidUrl(String url) {
        return new InvalidUrlError(INVALID_URL + url);
    }

    public abstract void accept(ErrorVisitor visitor);

    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class InvalidUrlError extends ClientAccessSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public InvalidUrlError(String msg) {
            super(msg);
        }

        @Override
        public void accept(ClientAccessSettingsDomainError.ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Hands the generic visitor the error typed only as this class; the ErrorVisitor overload is
     * the one that tells the subtypes apart.
     */
    @Override
    public void accept(DomainError.DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public interface ErrorVisitor {
        void visit(AppSettingsCouldNotBeChanged e);

        void visit(InvalidUrlError e);
    }
}
