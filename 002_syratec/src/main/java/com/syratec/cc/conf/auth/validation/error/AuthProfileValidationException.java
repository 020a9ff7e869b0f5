/*
 * Defines the checked errors for validating, saving and removing profiles as a tree. An abstract
 * root has abstract groups for name problems and for each kind of settings (basic, client
 * credentials, JWT, JWT key store), and concrete leaves below them. Each leaf implements visit by
 * calling visitor.accept(this) with this typed as the leaf, so the compiler picks the visitor
 * overload for that exact leaf type and a handler can react to each problem without instanceof
 * chains. Leaves keep the values that caused the problem and build an English message from them.
 */
package com.syratec.cc.conf.auth.validation.error;

import com.syratec.cc.objects.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * An authentication profile is not valid, or cannot be saved or removed as asked. Each kind of
 * problem is a subclass; {@link #visit} hands it to the matching method of a visitor.
 */
public abstract class AuthProfileValidationException extends Exception {
    /**
     * A fixed value keeps serialized errors readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only subclasses set the message. No constructor in the tree takes a cause, so none is ever
     * recorded.
     */
    protected AuthProfileValidationException(String message) {
        super(message);
    }

    /**
     * Abstract so every concrete leaf must dispatch itself. A new leaf compiles only if the
     * visitor has an accept overload that its type fits.
     */
    public abstract void visit(AuthProfileValidationExceptionVisitor visitor);

    /**
     * Only calls the constructor. AuthProfileValidator never compares names with other profiles,
     * so this duplicate-name error has to come from the code that does.
     */
    public static AuthProfileAlreadyExistsException authProfileAlreadyExists(String profileName) {
        return new AuthProfileAlreadyExistsException(profileName);
    }

    /** A problem with the profile's name. */
    public abstract static class InvalidAuthProfileNameException extends AuthProfileValidationException {
        private static final long serialVersionUID = 1L;

        /**
         * Lets a handler catch every name problem at once, including the duplicate-name error,
         * which depends on other profiles and not on the name's text.
         */
        protected InvalidAuthProfileNameException(String message) {
            super(message);
        }
    }

    /** The profile name is empty. */
    public static final class EmptyAuthProfileNameException extends InvalidAuthProfileNameException {
        private static final long serialVersionUID = 1L;

        public EmptyAuthProfileNameException() {
            super("Profile name is empty");
        }

        /**
         * Every leaf repeats this one-line body. It cannot move up to a parent, because there this
         * would have the parent's static type and the wrong overload would be chosen.
         */
        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** The profile name is longer than allowed. */
    public static final class NameCannotExceedException extends InvalidAuthProfileNameException {
        private static final long serialVersionUID = 1L;
        /**
         * The limit in force when the check failed; AuthProfileValidator passes MAX_NAME_LENGTH,
         * 255.
         */
        private final int maxLength;

        public NameCannotExceedException(int maxLength) {
            super("Profile name cannot exceed " + maxLength + " characters");
            this.maxLength = maxLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** The profile name has characters that are not allowed. */
    public static final class InvalidCharsInProfileNameException extends InvalidAuthProfileNameException {
        private static final long serialVersionUID = 1L;
        private final String profileName;
        /**
         * Each offending character once, in first-seen order and with no separator, e.g. "<>" for
         * the name "a<b<c>".
         */
        private final String invalidCharsStr;

        public InvalidCharsInProfileNameException(String profileName, String invalidCharsStr) {
            // The whole name goes into the message, so a name of up to 255 characters can make a
            // long message.
            super("Profile name \"" + profileName + "\" has invalid characters: " + invalidCharsStr);
            this.profileName = profileName;
            this.invalidCharsStr = invalidCharsStr;
        }

        public String getProfileName() {
            return profileName;
        }

        public String getInvalidCharsStr() {
            return invalidCharsStr;
        }

        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** A profile of the same name exists. */
    public static final class AuthProfileAlreadyExistsException extends InvalidAuthProfileNameException {
        private static final long serialVersionUID = 1L;
        /**
         * The clashing name as given, for showing to the user.
         */
        private final String profileName;

        public AuthProfileAlreadyExistsException(String profileName) {
            super("Authentication profile \"" + profileName + "\" already exists");
            this.profileName = profileName;
        }

        public String getProfileName() {
            return profileName;
        }

        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** The profile cannot be removed or changed in kind while objects use it. */
    public static final class AuthProfileIsInUseException extends AuthProfileValidationException {
        private static final long serialVersionUID = 1L;
        private final Long profileId;
        private final ObjectType ownerObjectType;
        /**
         * Holds ids of one owner type only, so owners of different types need separate exceptions.
         */
        private final Collection<Long> ownerObjectIds;

        public AuthProfileIsInUseException(Long profileId, ObjectType ownerObjectType, Collection<Long> ownerObjectIds) {
            // The message uses the argument before the copy below, so a null collection prints as
            // "null" here while the getter returns an empty list.
            super("Authentication profile " + profileId + " is used by " + ownerObjectType + " " + ownerObjectIds);
            this.profileId = profileId;
            this.ownerObjectType = ownerObjectType;
            // The copy keeps later changes to the caller's collection out of this exception. Null
            // becomes an empty list, so getOwnerObjectIds never returns null.
            this.ownerObjectIds = ownerObjectIds == null ? Collections.<Long>emptyList() : Collections.unmodifiableList(new ArrayList<Long>(ownerObjectIds));
        }

        public Long getProfileId() {
            return profileId;
        }

        public ObjectType getOwnerObjectType() {
            return ownerObjectType;
        }

        public Collection<Long> getOwnerObjectIds() {
            return ownerObjectIds;
        }

        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** The profile cannot be removed while the domain settings use it. */
    public static final class AuthProfileUsedByDomainSettingsException extends AuthProfileValidationException {
        private static final long serialVersionUID = 1L;
        private final Long profileId;

        /**
         * This error has only the profile id, because the domain settings are a single owner with
         * no ids of their own.
         */
        public AuthProfileUsedByDomainSettingsException(Long profileId) {
            super("Authentication profile " + profileId + " is used by the domain settings");
            this.profileId = profileId;
        }

        public Long getProfileId() {
            return profileId;
        }

        @Override
        public void visit(AuthProfileValidationExceptionVisitor visitor) {
            visitor.accept(this);
        }
    }

    /** Problems with the settings of basic authentication. */
    public static final class Basic {

        /**
         * The private constructors of Basic, ClientCredentials, Jwt and JwtKeyStore make them pure
         * namespaces that group the errors of one kind of settings.
         */
        private Basic() {
        }

        /** A problem with the settings of basic authentication. */
        public abstract static class BasicValidationException extends AuthProfileValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Lets a handler catch every basic-settings error at once.
             */
            protected BasicValidationException(String message) {
                super(message);
            }
        }

        /** The user name or password cannot be written in the charset of basic authentication. */
        public static final class InvalidCharsetNameException extends BasicValidationException {
            private static final long serialVersionUID = 1L;
            /**
             * AuthProfileValidator passes the Java name of ISO-8859-1, so the message can name the
             * charset.
             */
            private final String charsetName;

            public InvalidCharsetNameException(String charsetName) {
                // The message does not say which of the two fields failed, because the validator
                // tests both in one condition.
                super("User name and password must be written in " + charsetName);
                this.charsetName = charsetName;
            }

            public String getCharsetName() {
                return charsetName;
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }
    }

    /** Problems with the settings of the client credentials flow. */
    public static final class ClientCredentials {

        private ClientCredentials() {
        }

        /** A problem with the settings of the client credentials flow. */
        public abstract static class ClientCredentialsValidationException extends AuthProfileValidationException {
            private static final long serialVersionUID = 1L;

            protected ClientCredentialsValidationException(String message) {
                super(message);
            }
        }

        /** The token endpoint URL is empty. */
        public static final class EmptyUrlException extends ClientCredentialsValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Also thrown for a password flow that has no nested client credentials, since the
             * validator treats those as having no URL.
             */
            public EmptyUrlException() {
                super("Access token URL is empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** The token endpoint URL is not a URL. */
        public static final class BadUrlException extends ClientCredentialsValidationException {
            private static final long serialVersionUID = 1L;
            /**
             * The text as entered, untrimmed, even though the URL check trims it first.
             */
            private final String url;

            public BadUrlException(String url) {
                super("Invalid access token URL: " + url);
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }
    }

    /** Problems with the settings of the JWT flow. */
    public static final class Jwt {

        private Jwt() {
        }

        /** A problem with the settings of the JWT flow. */
        public abstract static class JwtFlowValidationException extends AuthProfileValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Covers both the plain JWT flow and the JWT part of the key store flow, since both
             * are checked the same way.
             */
            protected JwtFlowValidationException(String message) {
                super(message);
            }
        }

        /** The audience of the assertion is empty. */
        public static final class EmptyAudienceException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Also thrown when the JWT settings are missing entirely, as in a key store flow
             * without nested JWT settings.
             */
            public EmptyAudienceException() {
                super("Audience is empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** The audience of the assertion is not a URL. */
        public static final class BadAudienceUrlException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;
            /**
             * Non-blank text that, after trimming, is not an absolute URI with a scheme and a
             * host.
             */
            private final String audience;

            public BadAudienceUrlException(String audience) {
                super("Invalid audience URL: " + audience);
                this.audience = audience;
            }

            public String getAudience() {
                return audience;
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** A custom claim has no name. */
        public static final class CustomClaimTypeEmptyException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * A blank name such as "  " counts as empty too. A null name also lands here, because
             * the validator tests for blank before anything else.
             */
            public CustomClaimTypeEmptyException() {
                super("Custom claim name is empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** A custom claim has no value. */
        public static final class CustomClaimValueEmptyException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Checked only after the name passes, so a claim with neither a name nor a value
             * reports the missing name.
             */
            public CustomClaimValueEmptyException() {
                super("Custom claim value is empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** A custom claim has the name of a registered claim. */
        public static final class CustomClaimTypeNameIsRegisteredException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;
            /**
             * Kept untrimmed, so " iss" is reported with its leading space although the match was
             * made after trimming.
             */
            private final String claimType;

            public CustomClaimTypeNameIsRegisteredException(String claimType) {
                super("Custom claim name is reserved: " + claimType);
                this.claimType = claimType;
            }

            public String getClaimType() {
                return claimType;
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** Two custom claims have the same name. */
        public static final class CustomClaimTypeAlreadyExistsException extends JwtFlowValidationException {
            private static final long serialVersionUID = 1L;
            private final String claimType;

            /**
             * Found by an exact, case-sensitive comparison with the names of the claims accepted
             * before this one.
             */
            public CustomClaimTypeAlreadyExistsException(String claimType) {
                super("Custom claim exists already: " + claimType);
                this.claimType = claimType;
            }

            public String getClaimType() {
                return claimType;
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }
    }

    /** Problems with the settings of the JWT key store flow. */
    public static final class JwtKeyStore {

        private JwtKeyStore() {
        }

        /** A problem with the settings of the JWT key store flow. */
        public abstract static class JwtKeyStoreValidationException extends AuthProfileValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Lets a handler catch every key store error at once. The JWT settings of the same
             * flow are checked first and raise Jwt errors.
             */
            protected JwtKeyStoreValidationException(String message) {
                super(message);
            }
        }

        /** No key store is given. */
        public static final class KeyStoreContentsEmptyException extends JwtKeyStoreValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Also thrown when the key store parameters are missing entirely.
             */
            public KeyStoreContentsEmptyException() {
                super("Key store is empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** The key store is not Base64 text. */
        public static final class KeyStoreContentsNotBase64Exception extends JwtKeyStoreValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * The decoder's own error is not kept, because this constructor takes no cause.
             */
            public KeyStoreContentsNotBase64Exception() {
                super("Key store is not Base64 encoded");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }

        /** Neither the key store password nor the key password is given. */
        public static final class KeyStoreAndPrivateKeyPasswordsEmptyException extends JwtKeyStoreValidationException {
            private static final long serialVersionUID = 1L;

            /**
             * Thrown only when both passwords are blank. One non-blank password is enough, and the
             * validator does not test whether it opens the key store.
             */
            public KeyStoreAndPrivateKeyPasswordsEmptyException() {
                super("Key store password and private key password are empty");
            }

            @Override
            public void visit(AuthProfileValidationExceptionVisitor visitor) {
                visitor.accept(this);
            }
        }
    }
}
