/*
 * Defines the connector error hierarchy used by the admin REST layer under DomainError. Each
 * concrete error is a nested immutable Lombok value class that records the rejected input, formats
 * it into its message, and dispatches itself to a ConnectorDomainErrorVisitor through its own
 * accept override. A DomainError-level visitor first reaches this type through
 * accept(DomainErrorVisitor), and a connector visitor then sorts errors by subtype, with all
 * classic connector errors grouped under one overload. ConnectorType is a two-value enum with its
 * own generic visitor, carried as a field by one error.
 */
package com.syratec.ws.admin.rest.connectors.domain;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.inf.interfaces.WebConnectorDto;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.Value;

public abstract class ConnectorDomainError extends DomainError {

    protected ConnectorDomainError(String message) {
        super(message);
    }

    protected ConnectorDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected ConnectorDomainError(Throwable cause) {
        super(cause);
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class DispositionIdDoesNotExistException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * E.g. 42 yields the message "Disposition id does not exist: dispositionId=42".
         */
        long dispositionId;

        public DispositionIdDoesNotExistException(long dispositionId) {
            super("Disposition id does not exist: dispositionId=" + dispositionId);
            this.dispositionId = dispositionId;
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class CannotAddWorksheetToBodilessHttpRequestException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The method that was rejected for having no body, also embedded in the message.
         */
        AdvancedConnectorSettings.HttpMethod httpMethod;

        public CannotAddWorksheetToBodilessHttpRequestException(AdvancedConnectorSettings.HttpMethod httpMethod) {
            super("Cannot add worksheet to a bodiless HTTP method: " + httpMethod);
            this.httpMethod = httpMethod;
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class MethodCannotHaveBodyParamsException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The method rejected for body params; a null value is printed as "null" in the message.
         */
        AdvancedConnectorSettings.HttpMethod httpMethod;

        public MethodCannotHaveBodyParamsException(AdvancedConnectorSettings.HttpMethod httpMethod) {
            super("Cannot use body params with HTTP method " + httpMethod);
            this.httpMethod = httpMethod;
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class AdvancedConfigurationException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        WebConnectorDto connector;

        /**
         * No message of its own is passed, so the text comes from the wrapped configuration
         * exception via the superclass constructor.
         */
        public AdvancedConfigurationException(ConnectorConfigurationException cause, WebConnectorDto connector) {
            super(cause);
            this.connector = connector;
        }

        /**
         * Narrows the return type so handlers get the configuration exception without casting; the
         * constructor passes only that type up as cause. The method stays synchronized to match
         * the Throwable method it overrides.
         */
        @Override
        public synchronized ConnectorConfigurationException getCause() {
            return CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class DispositionsOnlyAllowedForDispositionTriggerEventException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Only flags appear in the message; connectorType is carried just as a field, e.g. flags 3
         * gives "...for selected trigger event type; flags=3".
         */
        long flags;
        ConnectorType connectorType;

        public DispositionsOnlyAllowedForDispositionTriggerEventException(long flags, ConnectorType connectorType) {
            super("Dispositions are NOT allowed for selected trigger event type; flags=" + flags);
            this.flags = flags;
            this.connectorType = connectorType;
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class BadUrlException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Stored as given, so a null url makes the message "Bad URL null".
         */
        String url;

        public BadUrlException(String url) {
            super("Bad URL " + url);
            this.url = url;
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class EmptyUrlException extends ConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * No fields of its own, so two instances differ only in superclass state.
         */
        public EmptyUrlException() {
            super("Empty URL");
        }

        @Override
        public void accept(ConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Each static factory just calls the matching constructor, giving callers short names for
     * raising errors.
     */
    public static EmptyUrlException emptyUrl() {
        return new EmptyUrlException();
    }

    public static AdvancedConfigurationException configurationError(ConnectorConfigurationException cause, WebConnectorDto connector) {
        return new AdvancedConfigurationException(cause, connector);
    }

    public static BadUrlException badUrl(String url) {
        return new BadUrlException(url);
    }

    public static MethodCannotHaveBodyParamsException methodCannotHaveBodyParams(AdvancedConnectorSettings.HttpMethod httpMethod) {
        return new MethodCannotHaveBodyParamsException(httpMethod);
    }

    public static DispositionsOnlyAllowedForDispositionTriggerEventException dispositionsOnlyAllowedForDispositionTriggerEvent(long flags, ConnectorType connectorType) {
        return new DispositionsOnlyAllowedForDispositionTriggerEventException(flags, connectorType);
    }

    public static CannotAddWorksheetToBodilessHttpRequestException cannotAddWorksheetToBodilessHttpRequest(AdvancedConnectorSettings.HttpMethod httpMethod) {
        return new CannotAddWorksheetToBodilessHttpRequestException(httpMethod);
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        // this has static type ConnectorDomainError here, so the overload is chosen for that type,
        // not a concrete subclass; the subtype is reached by the connector-level accept.
        visitor.visit(this);
    }

    /**
     * Each nested subclass overrides this with visit(this), so the overload is chosen by that
     * subclass's static type.
     */
    public abstract void accept(ConnectorDomainErrorVisitor visitor);

    /**
     * Each constant carries its own accept body, so callers branch on the type through a Visitor
     * instead of a switch.
     */
    public enum ConnectorType {
        CLASSIC {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitClassic();
            }
        },
        ADVANCED {
            @Override
            public <T> T accept(Visitor<T> visitor) {
                return visitor.visitAdvanced();
            }
        };


        public interface Visitor<T> {
            T visitClassic();

            T visitAdvanced();
        }

        /**
         * Returns what the matching visitor method returns, e.g. ADVANCED.accept(v) returns
         * v.visitAdvanced().
         */
        public abstract <T> T accept(Visitor<T> visitor);
    }

    /**
     * One overload per nested error class here, plus one that takes every classic connector error;
     * an implementer must supply all of them.
     */
    public interface ConnectorDomainErrorVisitor {

        void visit(ClassicConnectorDomainError exception);

        void visit(DispositionsOnlyAllowedForDispositionTriggerEventException exception);

        void visit(MethodCannotHaveBodyParamsException exception);

        void visit(BadUrlException exception);

        void visit(EmptyUrlException exception);

        void visit(AdvancedConfigurationException exception);

        void visit(CannotAddWorksheetToBodilessHttpRequestException exception);

        void visit(DispositionIdDoesNotExistException exception);
    }
}
