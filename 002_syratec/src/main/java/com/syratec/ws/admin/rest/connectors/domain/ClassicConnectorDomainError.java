/*
 * Defines the error family for classic connectors, a second dispatch level under the general
 * connector errors. A ConnectorDomainErrorVisitor receives any classic error through its one
 * visit(ClassicConnectorDomainError) overload, and can then call acceptClassicErrorVisitor with a
 * ClassicConnectorDomainErrorVisitor to reach the concrete subtype. Each concrete error is an
 * immutable Lombok value that holds the rejected input and is built through its constructor or a
 * static factory.
 */
package com.syratec.ws.admin.rest.connectors.domain;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.Value;

public abstract class ClassicConnectorDomainError extends ConnectorDomainError {

    protected ClassicConnectorDomainError(String message) {
        super(message);
    }

    protected ClassicConnectorDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected ClassicConnectorDomainError(Throwable cause) {
        super(cause);
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class TriggerEventProhibitedForDomainException extends ClassicConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Kept for handlers to inspect; the message prints it in decimal, e.g. 5 gives "Trigger
         * event type is prohibited for this domain; connectorFlags: 5".
         */
        long connectorFlags;

        public TriggerEventProhibitedForDomainException(long connectorFlags) {
            super("Trigger event type is prohibited for this domain; connectorFlags: " + connectorFlags);
            this.connectorFlags = connectorFlags;
        }

        @Override
        public void acceptClassicErrorVisitor(ClassicConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @Getter
    @ToString(callSuper = true)
    @EqualsAndHashCode(callSuper = true)
    public static final class StartingConnectorTextIsNotSupportedForMethodException extends ClassicConnectorDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        AdvancedConnectorSettings.HttpMethod method;

        public StartingConnectorTextIsNotSupportedForMethodException(AdvancedConnectorSettings.HttpMethod method) {
            // String concatenation prints a null method as "null" instead of failing.
            super("Starting text is not supported for method " + method);
            this.method = method;
        }

        @Override
        public void acceptClassicErrorVisitor(ClassicConnectorDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The factories only wrap the constructors, so callers need not name the nested classes.
     */
    public static StartingConnectorTextIsNotSupportedForMethodException startingConnectorTextIsNotSupportedForMethod(AdvancedConnectorSettings.HttpMethod method) {
        return new StartingConnectorTextIsNotSupportedForMethodException(method);
    }

    public static TriggerEventProhibitedForDomainException triggerEventProhibitedForDomain(long connectorFlags) {
        return new TriggerEventProhibitedForDomainException(connectorFlags);
    }

    @Override
    public void accept(ConnectorDomainErrorVisitor visitor) {
        // Here this has static type ClassicConnectorDomainError, so the compiler picks
        // visit(ClassicConnectorDomainError); the concrete subtype is reached only through
        // acceptClassicErrorVisitor.
        visitor.visit(this);
    }

    /**
     * Each subclass implements this with visit(this), whose overload is fixed by that subclass's
     * own static type.
     */
    public abstract void acceptClassicErrorVisitor(ClassicConnectorDomainErrorVisitor visitor);

    public interface ClassicConnectorDomainErrorVisitor {

        void visit(StartingConnectorTextIsNotSupportedForMethodException exception);

        void visit(TriggerEventProhibitedForDomainException exception);

    }
}
