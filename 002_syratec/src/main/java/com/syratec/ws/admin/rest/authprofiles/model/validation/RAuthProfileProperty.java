/*
 * Lists the auth profile fields that validation errors can be attached to. Each constant's path
 * and property name are derived once, in the constructor, from its path segments through
 * IRestProperty.parseFrom. Each constant overrides accept to call its own PathVisitor method, so
 * callers can dispatch on a constant without a switch. Adding a constant forces an accept
 * implementation, and adding a visitor method forces every visitor to implement it. The basic and
 * resource-owner user name and password constants are built from identical segments, so only the
 * constant itself, or the visitor method it calls, tells them apart.
 */
package com.syratec.ws.admin.rest.authprofiles.model.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RAuthProfileProperty implements IRestProperty {

    NAME("name") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitName(this);
        }
    },
    TYPE("type") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitType(this);
        }
    },
    BASIC_USER_NAME("userName") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitBasicUserName(this);
        }
    },
    BASIC_PASSWORD("password") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitBasicPassword(this);
        }
    },
    /**
     * Same segment as BASIC_USER_NAME. Code that must tell the two apart has to use the constant
     * or its visitor method, not the path.
     */
    RESOURCE_OWNER_USER_NAME("userName") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitResourceOwnerUserName(this);
        }
    },
    RESOURCE_OWNER_PASSWORD("password") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitResourceOwnerPassword(this);
        }
    },
    CLIENT_CREDENTIALS_ACCESS_TOKEN_URL("accessTokenUrl") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitClientCredAccessTokenUrl(this);
        }
    },
    CLIENT_CREDENTIALS_ID("clientId") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitClientCredId(this);
        }
    },
    CLIENT_CREDENTIALS_SECRET("clientSecret") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitClientCredSecret(this);
        }
    },
    JWT_CUSTOM_CLAIMS("customClaims") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtCustomClaims(this);
        }
    },
    JWT_AUDIENCE("audience") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtAudience(this);
        }
    },
    JWT_EXPIRES_IN("expiresInSec") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtExpiresIn(this);
        }
    },
    /**
     * The three keystore constants are built from two segments under the shared
     * "keyStoreParameters" parent, unlike the single-segment constants above.
     */
    JWT_KEYSTORE_MASTER_PASSWORD("keyStoreParameters", "masterPassword") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtKeystoreMasterPassword(this);
        }
    },
    JWT_KEYSTORE_PRIVATE_KEY_PASSWORD("keyStoreParameters", "privateKeyPassword") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtKeystorePrivateKeyPassword(this);
        }
    },
    JWT_KEYSTORE_CONTENTS_BASE_64("keyStoreParameters", "contentsBase64") {
        @Override
        public void accept(PathVisitor visitor) {
            visitor.visitJwtKeystoreContentsBase64(this);
        }
    };

    /**
     * Abstract with no default, so every constant must supply its own dispatch.
     */
    public abstract void accept(PathVisitor visitor);


    /**
     * Both fields are computed once by IRestProperty.parseFrom from the constructor's segments and
     * never change after construction.
     */
    private final String path;

    private final String propertyName;


    /**
     * Single-segment constants reach here with an empty rest array. The split into path and
     * property name is left entirely to parseFrom.
     */
    RAuthProfileProperty(final String firstPathSegment, String ...restPathSegments) {
        PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Formatting a constant, for example as a message parameter, yields its display name
        // rather than the Java constant name.
        return getDisplayName();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Declares one method per constant, and each constant passes itself as the argument. The
     * methods are declared in a different order from the constants, so match them by name.
     */
    public interface PathVisitor {
        void visitBasicUserName(RAuthProfileProperty property);

        void visitBasicPassword(RAuthProfileProperty property);

        void visitResourceOwnerUserName(RAuthProfileProperty property);

        void visitResourceOwnerPassword(RAuthProfileProperty property);

        void visitClientCredAccessTokenUrl(RAuthProfileProperty property);

        void visitType(RAuthProfileProperty property);

        void visitName(RAuthProfileProperty property);

        void visitClientCredId(RAuthProfileProperty property);

        void visitClientCredSecret(RAuthProfileProperty property);

        void visitJwtCustomClaims(RAuthProfileProperty property);

        void visitJwtAudience(RAuthProfileProperty property);

        void visitJwtKeystoreMasterPassword(RAuthProfileProperty property);

        void visitJwtKeystorePrivateKeyPassword(RAuthProfileProperty property);

        void visitJwtKeystoreContentsBase64(RAuthProfileProperty property);

        void visitJwtExpiresIn(RAuthProfileProperty property);
    }
}
