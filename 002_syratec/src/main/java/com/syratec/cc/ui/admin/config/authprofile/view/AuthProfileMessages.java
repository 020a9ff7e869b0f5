/*
 * Gathers the display text for the auth profile screens: the profile grid, the create and edit
 * dialog with its per-auth-type sections, service errors, operation captions and the authorization
 * panel. Each nested holder has a private constructor and only static accessors, most of which
 * return a constant from Strings or Messages as is. A few build text: MessageFormat fills in claim
 * types, variable names and response codes, and two service errors append a reason after a blank
 * line. Only authProfileInUseBy passes its result through Translator.label; AuthProfileTabView
 * calls Translator.label on a returned value itself.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;

import java.text.MessageFormat;

public class AuthProfileMessages {
    /**
     * Not instantiable; every member is static.
     */
    private AuthProfileMessages() {

    }

    /**
     * Column headings for the profile grid; profileName and notes share their constants with
     * Dialog, so changing those constants changes both places.
     */
    public static class GridConfig {
        private GridConfig() {
        }

        public static String profileName() {
            return Strings.TEXT_AUTH_PROFILE_NAME;
        }

        public static String type() {
            return Strings.TEXT_AUTH_PROFILE_TYPE;
        }

        public static String notes() {
            return Strings.TEXT_AUTH_PROFILE_NOTES;
        }

        /**
         * Used by AuthProfileTabView as the caption above the table.
         */
        public static String authRepository() {
            return Strings.TEXT_AUTH_REPOSITORY;
        }
    }

    /**
     * Labels for the profile dialog, grouped by the section of the form they belong to.
     */
    public static class Dialog {
        private Dialog() {
        }

        public static String profileName() {
            return Strings.TEXT_AUTH_PROFILE_NAME;
        }

        public static String notes() {
            return Strings.TEXT_AUTH_PROFILE_NOTES;
        }

        /**
         * Names offered for the profile's auth type.
         */
        public static class AuthType {
            private AuthType() {

            }

            public static String title() {
                return Strings.TEXT_AUTH_PROFILE_TYPE;
            }

            public static String basic() {
                return Strings.TEXT_BASIC_AUTH_TYPE;
            }

            /**
             * Taken from the Strings class in the nt package, not from the Strings imported here.
             */
            public static String oauth2() {
                return com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_OAUTH2_AUTH_TYPE;
            }

            public static String unknown() {
                return Strings.TEXT_UNKNOWN_AUTH_TYPE;
            }
        }

        /**
         * Captions for the OAuth2 flow choice and its options.
         */
        public static class OAuth2Flow {
            private OAuth2Flow() {
            }

            public static String title() {
                return Strings.TEXT_OAUTH2_AUTH_FLOW;
            }

            public static String clientCredentials() {
                return Strings.TEXT_OAUTH2_CLIENT_CREDENTIALS;
            }

            public static String jwt() {
                return Strings.TEXT_OAUTH2_JWT;
            }

            public static String jwtKeyStore() {
                return Strings.TEXT_OAUTH2_JWT_KEYSTORE;
            }

            public static String resourceOwnerPasswordCredentials() {
                return Strings.TEXT_OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS;
            }
        }

        public static class Basic {
            private Basic() {
            }

            public static String userName() {
                return Strings.TEXT_BASIC_AUTH_USERNAME;
            }

            public static String password() {
                return Strings.TEXT_BASIC_AUTH_PASSWORD;
            }
        }

        /**
         * Text shown for a profile whose stored auth configuration is of the unknown kind.
         */
        public static class Unknown {
            private Unknown() {

            }

            public static String reason() {
                return Strings.TEXT_UNKNOWN_AUTH_REASON;
            }

            public static String authProfileDataIsCorrupted(AuthCfg.UnknownAuthCfg.Reason reason) {
                return Messages.AUTH_PROFILE_DATA_IS_CORRUPTED;
            }
        }

        /**
         * Field captions for the client credentials flow, including the choice between sending the
         * credentials in the HTTP header or in the request body.
         */
        public static class ClientCredentials {
            private ClientCredentials() {

            }

            public static String authUrl() {
                return Strings.TEXT_AUTH_URL;
            }

            public static String clientId() {
                return Strings.TEXT_OAUTH2_CLIENT_ID;
            }

            public static String clientSecret() {
                return Strings.TEXT_OAUTH2_CLIENT_SECRET;
            }

            public static String credentialsSupplyOption() {
                return Strings.TEXT_CLIENT_CREDENTIALS_SUPPLY_OPTION;
            }

            public static String supplyInHttpHeaderOption() {
                return Strings.TEXT_OAUTH2_CREDENTIALS_IN_HTTP_HEADER;
            }

            public static String supplyInRequestBodyOption() {
                return Strings.TEXT_OAUTH2_CREDENTIALS_IN_REQUEST_BODY;
            }

            public static String scope() {
                return Strings.TEXT_OAUTH2_SCOPE;
            }

        }

        /**
         * Field captions, validation texts and editor captions for JWT claims.
         */
        public static class Jwt {
            private Jwt() {

            }

            public static String issuer() {
                return Strings.TEXT_OAUTH2_JWT_ISSUER;
            }

            public static String audience() {
                return Strings.TEXT_OAUTH2_JWT_AUDIENCE;
            }

            public static String subject() {
                return Strings.TEXT_OAUTH2_JWT_SUBJECT;
            }

            public static String expiration() {
                return Strings.TEXT_OAUTH2_JWT_EXPIRATION;
            }

            public static String key() {
                return Strings.TEXT_OAUTH2_JWT_KEY;
            }

            public static String additionalClaims() {
                return Strings.TEXT_AUTH_ADDITIONAL_CLAIMS;
            }

            public static String claimType() {
                return Strings.TEXT_AUTH_CLAIM_TYPE;
            }

            public static String claimValue() {
                return Strings.TEXT_AUTH_CLAIM_VALUE;
            }

            /**
             * Used by JwtClaimException.EmptyClaimTypeException, as emptyClaimValue is used by
             * EmptyClaimValueException.
             */
            public static String emptyClaimType() {
                return Messages.TEXT_AUTH_CLAIM_TYPE_IS_EMPTY;
            }

            public static String emptyClaimValue() {
                return Messages.TEXT_AUTH_CLAIM_VALUE_IS_EMPTY;
            }

            public static String claimTypeAlreadyExists(String claimType) {
                // MessageFormat puts claimType in place of any {0} in the pattern; a single quote
                // in the pattern starts a quoted section, so literal apostrophes there must be
                // doubled. A null claimType is written as the text null.
                return MessageFormat.format(Messages.ERR_AUTH_CLAIM_TYPE_ALREADY_EXISTS, claimType);
            }

            public static String claimTypeNameIsReserved(String claimType) {
                return MessageFormat.format(Messages.ERR_AUTH_CLAIM_TYPE_NAME_IS_RESERVED, claimType);
            }

            public static String addClaim() {
                return Strings.CAPTION_AUTH_ADD_JWT_CLAIM;
            }

            public static String editClaim() {
                return Strings.CAPTION_AUTH_EDIT_JWT_CLAIM;
            }

            public static String signatureType() {
                return Strings.TEXT_AUTH_JWT_SIGNATURE_TYPE;
            }
        }

        /**
         * Captions for the key store fields (path, type, provider, passwords and alias), plus the
         * loading and load-failure texts.
         */
        public static class JwtKeyStore {
            private JwtKeyStore() {

            }

            public static String keyStorePath() {
                return Strings.TEXT_OAUTH2_JWT_KEYSTORE_PATH;
            }

            public static String loadingKeyStore() {
                return Strings.TEXT_OAUTH2_JWT_LOADING_KEYSTORE;
            }

            public static String failedToLoadKeyStore() {
                return Messages.TEXT_AUTH_JWT_FAILED_TO_LOAD_KEYSTORE;
            }

            public static String keyStorePassword() {
                return Strings.TEXT_OAUTH2_JWT_KEYSTORE_PASSWORD;
            }

            public static String keyStoreProvider() {
                return Strings.TEXT_OAUTH2_JWT_KEYSTORE_PROVIDER;
            }

            public static String keyAlias() {
                return Strings.TEXT_OAUTH2_JWT_KEY_ALIAS;
            }

            public static String keyPassword() {
                return Strings.TEXT_OAUTH2_JWT_KEY_PASSWORD;
            }

            public static String keyStoreType() {
                return Strings.TEXT_OAUTH2_JWT_KEYSTORE_TYPE;
            }
        }
    }

    /**
     * Error and confirmation texts for the results of profile service calls.
     */
    public static class Service {
        private Service() {

        }

        public static String serverUnavailable() {
            return Messages.SERVER_UNAVAILABLE;
        }

        public static String objectDoesNotExist() {
            return Messages.AUTH_PROFILE_DOES_NOT_EXIST;
        }

        public static String authProfilesModifiedSaveWithExit() {
            return Messages.AUTH_PROFILE_MODIFIED_SAVE_WITH_EXIT;
        }

        public static String authHeaderErrorIO(String reason) {
            // Joins the fixed text and the reason with two line separators, leaving one blank line
            // between them; a null reason is appended as the text null. For the reason "Connection
            // refused" the result is the message, a blank line, then Connection refused.
            return Messages.FAILED_TO_GET_AUTH_HEADER_DUE_TO_IO_ERROR + System.lineSeparator() + System.lineSeparator() + reason;
        }

        public static String httpResponseError(int responseCode, String reasonPhrase) {
            // MessageFormat formats the int as a number, so 401 reads 401, but a value of 1000 or
            // more gets the locale's grouping, such as 1,000 in an English locale. The reason
            // phrase follows after a blank line.
            return MessageFormat.format(Messages.AUTH_PROFILE_HTTP_RESPONSE_ERROR_FMT, responseCode) + System.lineSeparator() + System.lineSeparator() + reasonPhrase;
        }

        public static String unknownAuthError() {
            return Messages.AUTH_PROFILE_UNKNOWN_ERROR;
        }

        public static String authProfileInUseBy(String authProfileName, String ownerTypeName) {
            // Formats first and translates after, so the profile name and owner type are already
            // part of the text handed to Translator.label.
            return Translator.label(MessageFormat.format(Messages.ERR_AUTH_PROFILE_IS_IN_USE_FMT, authProfileName, ownerTypeName));
        }
    }

    /**
     * Captions for dialog titles, buttons and progress text of the profile operations.
     */
    public static class Operation {

        private Operation() {

        }

        public static String save() {
            return Strings.CAPTION_SAVE_AUTH_PROFILE;
        }

        public static String create() {
            return Strings.CAPTION_CREATE_AUTH_PROFILE;
        }

        public static String edit() {
            return Strings.CAPTION_EDIT_AUTH_PROFILE;
        }

        public static String test() {
            return Strings.CAPTION_TEST_AUTH_PROFILE;
        }

        public static String loading() {
            return Strings.TEXT_LOADING_AUTH_PROFILES;
        }

        public static String get() {
            return Strings.CAPTION_GET_AUTH_PROFILE;
        }

        public static String testAction() {
            return Strings.TEXT_TEST_AUTH_PROFILE_ACTION;
        }

        public static String copyToClipboard() {
            return Strings.BUTTON_COPY_TO_CLIPBOARD;
        }

        public static String close() {
            return Strings.TEXT_CLOSE;
        }

        public static String success() {
            return Strings.TEXT_SUCCESS;
        }
    }

    /**
     * Captions and validation messages for the authorization panel: the profile list, the
     * variable, the use-profile checkbox, and the texts for missing or unknown selections.
     */
    public static class AuthPanel {
        private AuthPanel() {

        }

        public static String title() {
            return Strings.TEXT_AUTH_PANEL_AUTHORIZATION;
        }

        public static String profileList() {
            return Strings.TEXT_AUTH_PROFILE_LIST;
        }

        public static String variable() {
            return Strings.TEXT_AUTH_PROFILE_VARIABLE;
        }

        public static String useAuthProfile() {
            return Strings.TEXT_USE_AUTH_PROFILE;
        }

        public static String noAuthorizationProfileIsSelected() {
            return Messages.NO_AUTHORIZATION_PROFILE_IS_SELECTED;
        }

        public static String noAuthProfilesAreConfigured() {
            return Messages.NO_AUTHORIZATION_PROFILE_IS_CONFIGURED;
        }

        public static String unknownIvrVariableName(String name) {
            // MessageFormat puts name in place of any {0} in the pattern.
            return MessageFormat.format(Messages.UNKNOWN_AUTH_IVR_VARIABLE_NAME_FMT, name);
        }

        public static String authProfileNameNotSpecified() {
            return Messages.AUTH_PROFILE_NAME_NOT_SET;
        }

        public static String authProfileVariableNotSpecified() {
            return Messages.AUTH_PROFILE_VARIABLE_NOT_SET;
        }

        /**
         * Same constant as GridConfig.profileName and Dialog.profileName.
         */
        public static String authProfileNameLabel() {
            return Strings.TEXT_AUTH_PROFILE_NAME;
        }

        public static String authProfileCheckbox() {
            return Strings.TEXT_AUTHORIZATION_PROFILE;
        }
    }
}
