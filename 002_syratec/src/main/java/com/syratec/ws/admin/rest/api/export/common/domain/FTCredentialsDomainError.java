/*
 * Defines an unchecked exception family for invalid file transfer credentials, with one nested
 * subclass per problem: empty host name, empty user key, invalid host name, invalid port, empty
 * user name and empty password. Each subclass records the protocol and, where relevant, the
 * offending value. Static factories build each kind, and FTCredentialsDomainValidator collects
 * them in a list rather than throwing them. The abstract accept method and the Visitor interface
 * give double dispatch, so a caller handles each kind through its own visit overload. Adding a
 * kind means adding a subclass, an accept override and a matching visit method.
 */
package com.syratec.ws.admin.rest.api.export.common.domain;

import com.syratec.inf.fileTransfer.common.FTCredentials;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Extends RuntimeException, so these errors can be returned as values or thrown without a throws
 * clause.
 */
public abstract class FTCredentialsDomainError extends RuntimeException {

    protected FTCredentialsDomainError(String message) {
        super(message);
    }

    protected FTCredentialsDomainError(Throwable cause) {
        super(cause);
    }

    protected FTCredentialsDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Each static factory forwards to the protected constructor of its subclass.
     */
    public static EmptyHostNameException emptyHostName(FTCredentials.Protocol protocol) {
        return new EmptyHostNameException(protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class EmptyHostNameException extends FTCredentialsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        FTCredentials.Protocol protocol;

        protected EmptyHostNameException(FTCredentials.Protocol protocol) {
            super("Empty hostname");
            this.protocol = protocol;
        }

        /**
         * Calling visit on this resolves at compile time to the overload for this subclass, and
         * the same holds in every other subclass.
         */
        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    public static EmptyUserKeyException emptyUserKey(FTCredentials.Protocol protocol) {
        return new EmptyUserKeyException(protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class EmptyUserKeyException extends FTCredentialsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        FTCredentials.Protocol protocol;

        protected EmptyUserKeyException(FTCredentials.Protocol protocol) {
            super("Empty user key");
            this.protocol = protocol;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message embeds the rejected host, so a host of "a b" produces "Invalid hostname [a b]".
     */
    public static InvalidHostNameException invalidHostName(String badHostName, FTCredentials.Protocol protocol) {
        return new InvalidHostNameException(badHostName, protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class InvalidHostNameException extends FTCredentialsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        String badHostName;
        FTCredentials.Protocol protocol;

        protected InvalidHostNameException(String badHostName, FTCredentials.Protocol protocol) {
            super("Invalid hostname [" + badHostName +"]");
            this.badHostName = badHostName;
            this.protocol = protocol;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The port comes before the protocol here, just as in the constructor.
     */
    public static InvalidPortException invalidPort(int port, FTCredentials.Protocol protocol) {
        return new InvalidPortException(port, protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class InvalidPortException extends FTCredentialsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        FTCredentials.Protocol protocol;
        /**
         * A primitive int. The validator only builds this error when its isValidPort check has
         * failed, and that check passes for a null port, so unboxing here never receives null.
         */
        int badPort;


        protected InvalidPortException(int badPort, FTCredentials.Protocol protocol) {
            // The message does not include the port: invalidPort(70000, p) has the message
            // "Invalid port" and getBadPort() returns 70000.
            super("Invalid port");
            this.badPort = badPort;
            this.protocol = protocol;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }


    public static EmptyUserNameException emptyUserName(FTCredentials.Protocol protocol) {
        return new EmptyUserNameException(protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class EmptyUserNameException extends FTCredentialsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        FTCredentials.Protocol protocol;

        protected EmptyUserNameException(FTCredentials.Protocol protocol) {
            super("Empty user name");
            this.protocol = protocol;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    public static EmptyPasswordException emptyPassword(FTCredentials.Protocol protocol) {
        return new EmptyPasswordException(protocol);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class EmptyPasswordException extends FTCredentialsDomainError  {
        private static final long serialVersionUID = -8047943499118535907L;

        FTCredentials.Protocol protocol;

        protected EmptyPasswordException(FTCredentials.Protocol protocol) {
            super("Empty password");
            this.protocol = protocol;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Every concrete error must route itself to its own Visitor overload.
     */
    public abstract void accept(Visitor visitor);


    /**
     * Holds one overload per concrete error type; an implementation must handle all six.
     */
    public interface Visitor {
        void visit(InvalidHostNameException invalidHostName);

        void visit(EmptyUserNameException emptyUserName);

        void visit(EmptyHostNameException e);

        void visit(EmptyUserKeyException e);

        void visit(EmptyPasswordException emptyPasswordException);

        void visit(InvalidPortException invalidPortException);
    }

}
