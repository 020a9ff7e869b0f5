/*
 * Checks a profile before it is saved and throws the first problem it finds as an
 * AuthProfileValidationException subclass. validate checks the name first, then chooses checks by
 * the class of the settings: basic settings must fit ISO-8859-1, and OAuth 2.0 flows are checked
 * by type, with nested flows going through the same helpers. The builder decides once whether
 * names may hold non-ASCII characters, and this flag is the only state, so one built validator can
 * be reused. Settings of any other class, including unknown or null ones, pass without checks.
 */
package com.syratec.cc.conf.auth.validation;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.basic.BasicAuthCfg;
import com.syratec.cc.conf.auth.oauth2.ClientCredentialsFlow;
import com.syratec.cc.conf.auth.oauth2.JwtFlow;
import com.syratec.cc.conf.auth.oauth2.JwtKeyStoreFlow;
import com.syratec.cc.conf.auth.oauth2.KeyStoreParameters;
import com.syratec.cc.conf.auth.oauth2.OAuth2Cfg;
import com.syratec.cc.conf.auth.oauth2.OAuth2Flow;
import com.syratec.cc.conf.auth.oauth2.ResourceOwnerPasswordCredentialsFlow;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks an authentication profile before it is saved: its name and the settings of its kind.
 */
public final class AuthProfileValidator {

    /** The longest profile name. */
    public static final int MAX_NAME_LENGTH = 255;

    /** Characters that no profile name may have. */
    private static final String FORBIDDEN_NAME_CHARS = "<>\"'&\\/%";

    /** The charset in which basic authentication sends the user name and password. */
    private static final Charset BASIC_CHARSET = StandardCharsets.ISO_8859_1;

    /**
     * Set when the validator is built; when false, any name character above 127 is rejected.
     */
    private final boolean unicodeAllowed;

    private AuthProfileValidator(boolean unicodeAllowed) {
        this.unicodeAllowed = unicodeAllowed;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds validators. */
    public static final class Builder {
        /**
         * Defaults to false, so a builder left untouched makes a validator that rejects non-ASCII
         * names.
         */
        private boolean unicodeAllowed;

        private Builder() {
        }

        /** Whether names may have characters beyond ASCII. */
        public Builder isUnicodeAllowed(boolean unicodeAllowed) {
            this.unicodeAllowed = unicodeAllowed;
            return this;
        }

        public AuthProfileValidator build() {
            return new AuthProfileValidator(unicodeAllowed);
        }
    }

    /**
     * A name error always wins over a settings error. A null profile fails with
     * NullPointerException at getName.
     */
    public void validate(AuthProfileValue profile) throws AuthProfileValidationException {
        validateName(profile.getName());
        AuthCfg cfg = profile.getAuthConfig();
        if (cfg instanceof BasicAuthCfg) {
            validateBasic((BasicAuthCfg) cfg);
        } else if (cfg instanceof OAuth2Cfg) {
            validateFlow(((OAuth2Cfg) cfg).getOAuth2Flow());
        }
    }

    private void validateName(String name) throws AuthProfileValidationException {
        // Blank names count as empty. The length check below uses the untrimmed name, so 250
        // letters plus 10 spaces (260 characters) fails as too long.
        if (name == null || name.trim().isEmpty()) {
            throw new AuthProfileValidationException.EmptyAuthProfileNameException();
        }
        if (name.length() > MAX_NAME_LENGTH) {
            throw new AuthProfileValidationException.NameCannotExceedException(MAX_NAME_LENGTH);
        }
        // Insertion order and uniqueness keep each bad character once, in first-seen order, so
        // "a<b<c>" reports "<>".
        Set<Character> invalid = new LinkedHashSet<Character>();
        for (char c : name.toCharArray()) {
            // Control characters such as tab are always rejected. With unicodeAllowed false, 'é'
            // (233) is rejected because it is above 127.
            if (FORBIDDEN_NAME_CHARS.indexOf(c) >= 0 || Character.isISOControl(c) || (!unicodeAllowed && c > 127)) {
                invalid.add(c);
            }
        }
        if (!invalid.isEmpty()) {
            StringBuilder chars = new StringBuilder();
            for (Character c : invalid) {
                chars.append(c);
            }
            throw new AuthProfileValidationException.InvalidCharsInProfileNameException(name, chars.toString());
        }
    }

    private static void validateBasic(BasicAuthCfg cfg) throws AuthProfileValidationException {
        // A new encoder is made on each call because CharsetEncoder keeps state and is not meant
        // to be shared between threads. ISO-8859-1 covers code points up to 255, so 'ü' passes and
        // '€' fails. A null field is skipped.
        CharsetEncoder encoder = BASIC_CHARSET.newEncoder();
        if ((cfg.getUserName() != null && !encoder.canEncode(cfg.getUserName()))
                || (cfg.getPassword() != null && !encoder.canEncode(cfg.getPassword()))) {
            throw new AuthProfileValidationException.Basic.InvalidCharsetNameException(BASIC_CHARSET.name());
        }
    }

    /**
     * Dispatch is by class. The password flow checks only its nested client credentials, not its
     * user name or password. The key store flow checks its JWT settings before its key store. A
     * null flow or any other flow passes.
     */
    private static void validateFlow(OAuth2Flow flow) throws AuthProfileValidationException {
        if (flow instanceof ClientCredentialsFlow) {
            validateClientCredentials((ClientCredentialsFlow) flow);
        } else if (flow instanceof ResourceOwnerPasswordCredentialsFlow) {
            validateClientCredentials(((ResourceOwnerPasswordCredentialsFlow) flow).getClientCredentials());
        } else if (flow instanceof JwtFlow) {
            validateJwt((JwtFlow) flow);
        } else if (flow instanceof JwtKeyStoreFlow) {
            validateJwt(((JwtKeyStoreFlow) flow).getJwtFlow());
            validateKeyStore(((JwtKeyStoreFlow) flow).getKeyStoreParameters());
        }
    }

    private static void validateClientCredentials(ClientCredentialsFlow flow) throws AuthProfileValidationException {
        // A missing nested flow, as in a password flow without client credentials, is reported as
        // an empty URL.
        String url = flow == null ? null : flow.getAuthUrl();
        if (isEmpty(url)) {
            throw new AuthProfileValidationException.ClientCredentials.EmptyUrlException();
        }
        if (!isUrl(url)) {
            throw new AuthProfileValidationException.ClientCredentials.BadUrlException(url);
        }
    }

    private static void validateJwt(JwtFlow flow) throws AuthProfileValidationException {
        if (flow == null || isEmpty(flow.getAudience())) {
            throw new AuthProfileValidationException.Jwt.EmptyAudienceException();
        }
        if (!isUrl(flow.getAudience())) {
            throw new AuthProfileValidationException.Jwt.BadAudienceUrlException(flow.getAudience());
        }
        // Each claim is checked against the names accepted before it, and a name is added only
        // after its claim passes.
        if (flow.getCustomClaims() != null) {
            Set<String> seen = new HashSet<String>();
            for (Map.Entry<String, String> claim : flow.getCustomClaims().entrySet()) {
                JwtCustomClaimsValidator.validate(claim.getKey(), claim.getValue(), seen);
                seen.add(claim.getKey());
            }
        }
    }

    private static void validateKeyStore(KeyStoreParameters parameters) throws AuthProfileValidationException {
        if (parameters == null || isEmpty(parameters.getKeyStoreContents())) {
            throw new AuthProfileValidationException.JwtKeyStore.KeyStoreContentsEmptyException();
        }
        try {
            // The MIME decoder ignores line breaks and other non-alphabet characters, so wrapped
            // text passes. The decoded bytes are thrown away: only the encoding is checked, not
            // whether it is a real key store.
            Base64.getMimeDecoder().decode(parameters.getKeyStoreContents());
        } catch (IllegalArgumentException e) {
            throw new AuthProfileValidationException.JwtKeyStore.KeyStoreContentsNotBase64Exception();
        }
        // One password is enough; this fails only when both are blank.
        if (isEmpty(parameters.getKeyStorePassword()) && isEmpty(parameters.getKeyPassword())) {
            throw new AuthProfileValidationException.JwtKeyStore.KeyStoreAndPrivateKeyPasswordsEmptyException();
        }
    }

    /**
     * null, "" and "   " all count as empty.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Callers only pass text that isEmpty has already accepted, so text is never null here.
     */
    private static boolean isUrl(String text) {
        try {
            URI uri = new URI(text.trim());
            // Needs an absolute URI with a host after trimming. A relative path has no scheme and
            // a mailto URI has no host, so both fail. Unparsable text such as one with an inner
            // space returns false.
            return uri.getScheme() != null && uri.getHost() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Checks the custom claims of JWT assertions.
     */
    public static final class JwtCustomClaimsValidator {

        /** The names of the claims that RFC 7519 registers, which custom claims may not take. */
        public static final List<String> REGISTERED_CLAIMS = Arrays.asList("iss", "sub", "aud", "exp", "nbf", "iat", "jti");

        private JwtCustomClaimsValidator() {
        }

        /**
         * @param existingClaimTypes the names of the other custom claims of the assertion
         */
        public static void validate(String claimType, String value, Collection<String> existingClaimTypes)
                throws AuthProfileValidationException.Jwt.JwtFlowValidationException {
            if (isEmpty(claimType)) {
                throw new AuthProfileValidationException.Jwt.CustomClaimTypeEmptyException();
            }
            if (isEmpty(value)) {
                throw new AuthProfileValidationException.Jwt.CustomClaimValueEmptyException();
            }
            // The match is done after trimming, so " exp" is rejected, but it is case-sensitive,
            // so "EXP" passes.
            if (REGISTERED_CLAIMS.contains(claimType.trim())) {
                throw new AuthProfileValidationException.Jwt.CustomClaimTypeNameIsRegisteredException(claimType);
            }
            // Unlike the registered-name test, this one uses the untrimmed name and exact case. A
            // null collection skips the test.
            if (existingClaimTypes != null && existingClaimTypes.contains(claimType)) {
                throw new AuthProfileValidationException.Jwt.CustomClaimTypeAlreadyExistsException(claimType);
            }
        }
    }
}
