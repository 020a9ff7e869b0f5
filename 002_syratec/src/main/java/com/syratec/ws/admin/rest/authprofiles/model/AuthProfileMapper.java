package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.basic.BasicAuthCfg;
import com.syratec.cc.conf.auth.oauth2.ClientCredentialsFlow;
import com.syratec.cc.conf.auth.oauth2.CredentialsSupplyOption;
import com.syratec.cc.conf.auth.oauth2.JwtFlow;
import com.syratec.cc.conf.auth.oauth2.JwtKeyStoreFlow;
import com.syratec.cc.conf.auth.oauth2.KeyStoreParameters;
import com.syratec.cc.conf.auth.oauth2.OAuth2Cfg;
import com.syratec.cc.conf.auth.oauth2.ResourceOwnerPasswordCredentialsFlow;
import com.syratec.helper.VisitorResult;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileTestAction;
import com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang.Validate;

/**
 * Static-only entry point; the private constructor prevents instances, and the work is delegated
 * to the two nested visitor classes.
 */
@Tested
public class AuthProfileMapper {

    private AuthProfileMapper() {
    }

    /**
     * Template for a new profile: a null first argument, empty strings and a basic-auth config
     * with empty values, which mergeForCreate later fills from the request.
     */
    public static AuthProfileValue prepareDefaultItem() {
        return new AuthProfileValue(null, "", new BasicAuthCfg("", ""), "");
    }

    /**
     * The REST subtype returned depends on the stored profile's type; a type that cannot be
     * recognised yields an RUnknownAuthProfile.
     */
    public static RAuthProfile toRest(AuthProfileValue domainProfile) {
        return ToRestMapper.toRestProfile(domainProfile);
    }

    /**
     * CREATE mode is passed through to every field merge, and also to the config merge when the
     * request type matches the stored type.
     */
    public static AuthProfileValue mergeForCreate(RAuthProfile restProfile, AuthProfileValue domainProfile) {
        return mergeFor(MergeMode.CREATE, restProfile, domainProfile);
    }

    /**
     * Same flow as create, but in PATCH mode; what PATCH does with each REST field is decided by
     * MergeMode.getFrom.
     */
    public static AuthProfileValue mergeForPatch(RAuthProfile restProfile, AuthProfileValue domainProfile) {
        return mergeFor(MergeMode.PATCH, restProfile, domainProfile);
    }

    /**
     * Both public merge entry points funnel through here so that the mode is the only difference
     * between them.
     */
    private static AuthProfileValue mergeFor(MergeMode mergeMode, RAuthProfile restItem, AuthProfileValue domainItem) {
        return ToDomainMerger.merge(mergeMode, restItem, domainItem);
    }

    /**
     * Expects a header line of the form "name: scheme credentials". For example "Authorization:
     * Bearer abc" splits into ["Authorization", "Bearer abc"], then into scheme "Bearer" and
     * credentials "abc".
     */
    public static RAuthProfileTestAction testActionResponseToRest(String authHeaderResponse, AuthProfileTestAction domainRequest) {
        // trimResults removes the space after the colon, so the second token starts directly with
        // the scheme.
        List<String> authHeaderTokens = Splitter.on(':').trimResults().splitToList(authHeaderResponse);
        // Validate.isTrue throws IllegalArgumentException when no colon is present, so a malformed
        // response fails here rather than with an index error below.
        Validate.isTrue(authHeaderTokens.size() > 1, "authHeaderTokens.size() > 1");
        String authHeaderValueStr = authHeaderTokens.get(1);
        // Splits on a single space without trimming, so the scheme and the credentials must be
        // separated by exactly one space.
        List<String> authHeaderValueTokens = Splitter.on(' ').splitToList(authHeaderValueStr);
        Validate.isTrue(authHeaderValueTokens.size() > 1, "authHeaderValueTokens.size() > 1");
        // Only the first two space-separated tokens are used.
        String domainAuthScheme = authHeaderValueTokens.get(0);
        String domainCredentials = authHeaderValueTokens.get(1);
        // An unrecognised scheme string becomes a null authenticationScheme rather than an error;
        // the id comes from the request, not from the header.
        return RAuthProfileTestAction.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainRequest.getAuthProfileId()))
                .waitTimeoutMillis(domainRequest.getWaitTimeoutMillis())
                .authenticationScheme(RAuthenticationScheme.fromDomain(domainAuthScheme).orElse(null))
                .credentials(domainCredentials)
                .build();
    }

    /**
     * The profile id arrives as a REST path string and is turned into a long domain key for the
     * AUTH_PROFILE kind.
     */
    public static AuthProfileTestAction testActionRequestToDomain(RAuthProfileTestAction request, String authProfileId) {
        // A missing timeout in the request defaults to 30000 milliseconds.
        return AuthProfileTestAction.builder()
                .authProfileId(KeyMapper.longKeyMapper().toVccKey(authProfileId, RObjectKind.AUTH_PROFILE))
                .waitTimeoutMillis(MoreObjects.firstNonNull(request.getWaitTimeoutMillis(), 30000))
                .build();
    }

    /**
     * Produces one RAuthProfile per instance. Exactly one visit method runs, and it stores its
     * result via setResult, which toRestProfile then returns.
     */
    private static class ToRestMapper extends VisitorResult<RAuthProfile> implements RAuthProfileType.Visitor {

        /**
         * The stored profile being converted; each visit method casts its AuthCfg to the class
         * implied by the visited type.
         */
        private final AuthProfileValue domainItem;

        static RAuthProfile toRestProfile(AuthProfileValue domainItem) {
            ToRestMapper toRestMapper = new ToRestMapper(domainItem);
            // The type is derived from the domain item; if it cannot be derived, UNKNOWN is used,
            // so the accept call below always reaches a visit method.
            RAuthProfileType originalType = RAuthProfileType.fromDomain(domainItem).orElse(RAuthProfileType.UNKNOWN);
            originalType.accept(toRestMapper);
            return toRestMapper.getResult();
        }

        @Override
        public void visitBasic() {
            // The cast assumes RAuthProfileType.fromDomain returned BASIC only for BasicAuthCfg
            // configs; a mismatch fails at this point.
            BasicAuthCfg domainAuthConfig = CastUtils.cast(domainItem.getAuthConfig());
            RBasicAuthProfile restItem = new RBasicAuthProfile();
            setCommon(restItem);
            restItem.setUserName(domainAuthConfig.getUserName());
            restItem.setPassword(domainAuthConfig.getPassword());
            setResult(restItem);
        }

        @Override
        public void visitClientCredentials() {
            OAuth2Cfg oAuth2Cfg = CastUtils.cast(domainItem.getAuthConfig());
            ClientCredentialsFlow domainFlow = CastUtils.cast(oAuth2Cfg.getOAuth2Flow());
            RClientCredentialsProfile restItem = new RClientCredentialsProfile();
            setCommon(restItem);
            setClientCredentials(restItem, domainFlow);

            setResult(restItem);
        }

        /**
         * Shared by the client-credentials and resource-owner mappings, because the resource-owner
         * flow nests a ClientCredentialsFlow.
         */
        private static void setClientCredentials(HasClientCredentials restItem, ClientCredentialsFlow domainFlow) {
            restItem.setScope(domainFlow.getScope());
            // The boolean is true only for INTO_HTTP_AUTH_HEADER; every other supply option is
            // reported as false.
            restItem.setUseAuthorizationHeader(domainFlow.getCredentialsSupplyOption() == CredentialsSupplyOption.INTO_HTTP_AUTH_HEADER);
            restItem.setClientSecret(domainFlow.getClientSecret());
            restItem.setClientId(domainFlow.getClientId());
            // The domain authUrl is exposed as the access token URL.
            restItem.setAccessTokenUrl(domainFlow.getAuthUrl());
        }

        @Override
        public void visitJwt() {
            OAuth2Cfg oAuth2Cfg = CastUtils.cast(domainItem.getAuthConfig());
            JwtFlow domainFlow = CastUtils.cast(oAuth2Cfg.getOAuth2Flow());
            RJwtProfile restItem = new RJwtProfile();
            setCommon(restItem);
            setJwtClaims(restItem, domainFlow);
            restItem.setKey(domainFlow.getKey());
            setResult(restItem);
        }

        /**
         * Shared by the plain JWT mapping and the keystore mapping; the keystore flow supplies its
         * nested JwtFlow.
         */
        private static void setJwtClaims(HasJwtClaims jwtClaims, JwtFlow domainFlow) {
            jwtClaims.setAudience(domainFlow.getAudience());
            jwtClaims.setIssuer(domainFlow.getIssuer());
            jwtClaims.setCustomClaims(domainFlow.getCustomClaims());
            jwtClaims.setExpiresInSec(domainFlow.getExpiration());
            // A signature type with no REST equivalent is reported as null.
            jwtClaims.setSignatureType(RSignatureType.fromDomain(domainFlow.getSignatureType()).orElse(null));
            jwtClaims.setSubject(domainFlow.getSubject());
        }

        @Override
        public void visitJwtKeystore() {
            OAuth2Cfg oAuth2Cfg = CastUtils.cast(domainItem.getAuthConfig());
            JwtKeyStoreFlow domainFlow = CastUtils.cast(oAuth2Cfg.getOAuth2Flow());
            RJwtKeystoreProfile restItem = new RJwtKeystoreProfile();
            setCommon(restItem);
            // The claims come from the nested JwtFlow, but its key is not copied, because the
            // merger clears that key for keystore profiles.
            setJwtClaims(restItem, domainFlow.getJwtFlow());

            // The keystore password is exposed as masterPassword and the key password as
            // privateKeyPassword; the merge code below maps them back the other way.
            KeyStoreParameters domainKeystoreParams = domainFlow.getKeyStoreParameters();
            restItem.setKeyStoreParameters(RKeyStoreParameters.builder()
                    .keyAlias(domainKeystoreParams.getKeyAlias())
                    .privateKeyPassword(domainKeystoreParams.getKeyPassword())
                    .contentsBase64(domainKeystoreParams.getKeyStoreContents())
                    .keyStoreName(domainKeystoreParams.getKeyStoreName())
                    .keyStoreType(RKeyStoreType.fromDomain(domainKeystoreParams.getKeyStoreType()).orElse(null))
                    .masterPassword(domainKeystoreParams.getKeyStorePassword())
                    .provider(domainKeystoreParams.getProvider())
                    .build());

            setResult(restItem);
        }

        @Override
        public void visitResourceOwnerPasswordCredentials() {
            OAuth2Cfg oAuth2Cfg = CastUtils.cast(domainItem.getAuthConfig());
            ResourceOwnerPasswordCredentialsFlow domainFlow = CastUtils.cast(oAuth2Cfg.getOAuth2Flow());
            RResourceOwnerPasswordProfile restItem = new RResourceOwnerPasswordProfile();
            setCommon(restItem);
            setClientCredentials(restItem, domainFlow.getClientCredentials());
            restItem.setUserName(domainFlow.getUsername());
            restItem.setPassword(domainFlow.getPassword());
            setResult(restItem);
        }

        /**
         * Fields common to every profile type; the domain notes are exposed as the REST
         * description.
         */
        private void setCommon(RAuthProfile restItem) {
            restItem.setId(domainItem.getId().toString());
            restItem.setName(domainItem.getName());
            restItem.setDescription(domainItem.getNotes());
        }

        @Override
        public void visitUnknown() {
            AuthCfg.UnknownAuthCfg domainAuthConfig = CastUtils.cast(domainItem.getAuthConfig());
            RUnknownAuthProfile restItem = new RUnknownAuthProfile();
            setCommon(restItem);
            // An unknown-type profile carries only its reason; a reason with no REST equivalent
            // becomes null.
            restItem.setReason(RUnknownAuthProfileReason.fromDomain(domainAuthConfig.getReason()).orElse(null));
            setResult(restItem);
        }

        public ToRestMapper(AuthProfileValue domainItem) {
            this.domainItem = domainItem;
        }

    }

    /**
     * Merges a REST profile into a stored one. It dispatches first on the stored type and then,
     * through restItem.accept, on the REST subtype, so that CandidateTypeVisitor knows both types.
     */
    private static class ToDomainMerger extends VisitorResult<AuthCfg> implements RAuthProfileType.Visitor {

        /**
         * The mode chosen by the caller; CandidateTypeVisitor replaces it with CREATE when the
         * profile's type changes.
         */
        private final MergeMode requestedMergeMode;
        private final RAuthProfile restItem;
        /**
         * Builder shared with merge(); the visitor writes only authConfig to it, and merge()
         * builds it after accept returns.
         */
        private final AuthProfileValue.AuthProfileValueBuilder mergedResultBuilder;
        /**
         * The stored config, used as the base for the merge only when the REST subtype matches the
         * stored type.
         */
        private final AuthCfg domainAuthCfg;

        public static AuthProfileValue merge(MergeMode mergeMode, RAuthProfile restItem, AuthProfileValue domainItem) {
            // Starting from toBuilder keeps the id and every other attribute that the merge steps
            // do not touch.
            AuthProfileValue.AuthProfileValueBuilder domainItemBuilder = domainItem.toBuilder();
            // Name and description are merged before the config, and independently of it,
            // whichever type the request carries.
            mergeCommonAttributes(mergeMode, restItem, domainItemBuilder);

            RAuthProfileType originalType = RAuthProfileType.fromDomain(domainItem).orElse(RAuthProfileType.UNKNOWN);
            originalType.accept(new ToDomainMerger(mergeMode, restItem, domainItemBuilder, domainItem.getAuthConfig()));
            // Safe to build only after accept returns, because the chosen visit method sets
            // authConfig on this same builder.
            return domainItemBuilder.build();
        }

        private static void mergeCommonAttributes(MergeMode mergeMode, RAuthProfile restItem, AuthProfileValue.AuthProfileValueBuilder domainItemBuilder) {
            mergeMode.getFrom(restItem::getName)
                    .set(domainItemBuilder::name);
            mergeMode.getFrom(restItem::getDescription)
                    .set(domainItemBuilder::notes);
        }

        @Override
        public void visitBasic() {
            // Each visit method differs only in the stored type it passes; the REST subtype then
            // picks the CandidateTypeVisitor.visit overload.
            restItem.accept(CandidateTypeVisitor.forOriginalType(RAuthProfileType.BASIC, requestedMergeMode, domainAuthCfg, mergedResultBuilder));
        }

        @Override
        public void visitClientCredentials() {
            restItem.accept(CandidateTypeVisitor.forOriginalType(RAuthProfileType.CLIENT_CREDENTIALS, requestedMergeMode, domainAuthCfg, mergedResultBuilder));
        }

        @Override
        public void visitJwt() {
            restItem.accept(CandidateTypeVisitor.forOriginalType(RAuthProfileType.JWT, requestedMergeMode, domainAuthCfg, mergedResultBuilder));
        }

        @Override
        public void visitJwtKeystore() {
            restItem.accept(CandidateTypeVisitor.forOriginalType(RAuthProfileType.JWT_KEYSTORE, requestedMergeMode, domainAuthCfg, mergedResultBuilder));
        }

        @Override
        public void visitResourceOwnerPasswordCredentials() {
            restItem.accept(CandidateTypeVisitor.forOriginalType(
                    RAuthProfileType.RESOURCE_OWNER_PASSWORD_CREDENTIALS,
                    requestedMergeMode,
                    domainAuthCfg,
                    mergedResultBuilder));
        }

        @Override
        public void visitUnknown() {
            restItem.accept(CandidateTypeVisitor.forOriginalType(RAuthProfileType.UNKNOWN, requestedMergeMode, domainAuthCfg, mergedResultBuilder));
        }

        public ToDomainMerger(
                MergeMode requestedMergeMode,
                RAuthProfile restItem,
                AuthProfileValue.AuthProfileValueBuilder mergedResultBuilder,
                AuthCfg domainAuthCfg) {
            this.requestedMergeMode = requestedMergeMode;
            this.restItem = restItem;
            this.mergedResultBuilder = mergedResultBuilder;
            this.domainAuthCfg = domainAuthCfg;
        }

        /**
         * Second stage of the double dispatch: originalType is the stored type, and the visit
         * overload shows the requested type. forCandidateType compares the two.
         */
        private static class CandidateTypeVisitor implements RAuthProfileConfigVisitor {

            private final RAuthProfileType originalType;
            private final MergeMode requestedMergeMode;
            private final AuthCfg domainAuthCfg;
            /**
             * Each visit overload ends by replacing authConfig on this builder with the merged
             * config.
             */
            private final AuthProfileValue.AuthProfileValueBuilder mergedResultBuilder;

            @Override
            public void visit(RBasicAuthProfile restProfile) {
                // The three lambdas are: read the existing basic config, start from an empty one,
                // and merge the request fields into whichever builder was chosen.
                BasicAuthCfg.BasicAuthCfgBuilder mergedCfgBuilder = forCandidateType(RAuthProfileType.BASIC,
                        existingCfg -> CastUtils.<BasicAuthCfg>cast(existingCfg).toBuilder(),
                        BasicAuthCfg::builder,
                        (mergeMode, domainCfg) -> mergeBasic(mergeMode, restProfile, domainCfg)
                );
                // Basic configs are stored as they are, while every OAuth2 flow below is wrapped
                // in an OAuth2Cfg.
                mergedResultBuilder.authConfig(mergedCfgBuilder.build());
            }

            private static void mergeBasic(MergeMode mergeMode, RBasicAuthProfile restProfile, BasicAuthCfg.BasicAuthCfgBuilder domainCfg) {
                mergeMode.getFrom(restProfile::getUserName)
                        .set(domainCfg::userName);
                mergeMode.getFrom(restProfile::getPassword)
                        .set(domainCfg::password);
            }

            @Override
            public void visit(RUnknownAuthProfile restProfile) {
                // An UNKNOWN type can never be written. Any request carrying it is rejected with a
                // validation error on the type property, whatever type is stored.
                throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_INVALID_PARAMETERS
                        .addValidationError(RValidationErrorCode.UNEXPECTED_TYPE_SPECIFIED_IN_REQUEST_1
                                .paramValuesInOrder(RAuthProfileType.UNKNOWN)
                                .property(RAuthProfileProperty.TYPE)));
            }

            @Override
            public void visit(RClientCredentialsProfile restProfile) {
                // Requires the stored config to be an OAuth2Cfg with a ClientCredentialsFlow when
                // the types match; otherwise a fresh flow builder is used.
                ClientCredentialsFlow.ClientCredentialsFlowBuilder mergedFlowBuilder = forCandidateType(RAuthProfileType.CLIENT_CREDENTIALS,
                        existingCfg -> {
                            OAuth2Cfg oauth2Cfg = CastUtils.cast(existingCfg);
                            return CastUtils.<ClientCredentialsFlow>cast(oauth2Cfg.getOAuth2Flow()).toBuilder();
                        },
                        ClientCredentialsFlow::builder,
                        (mergeMode, domainFlow) -> mergeClientCredentials(mergeMode, restProfile, domainFlow)
                );
                mergedResultBuilder.authConfig(new OAuth2Cfg(mergedFlowBuilder.build()));
            }

            /**
             * Typed on HasClientCredentials so that the resource-owner merge can reuse it for its
             * nested client-credentials flow.
             */
            private static void mergeClientCredentials(MergeMode mergeMode, HasClientCredentials restProfile, ClientCredentialsFlow.ClientCredentialsFlowBuilder domainFlow) {
                mergeMode.getFrom(restProfile::getClientId)
                        .set(domainFlow::clientId);
                mergeMode.getFrom(restProfile::getClientSecret)
                        .set(domainFlow::clientSecret);
                mergeMode.getFrom(restProfile::getAccessTokenUrl)
                        .set(domainFlow::authUrl);
                mergeMode.getFrom(restProfile::getScope)
                        .set(domainFlow::scope);
                // A default of true applies here, which maps to INTO_HTTP_AUTH_HEADER, matching
                // how the REST side reports that option as a boolean.
                mergeMode.getFrom(restProfile::getUseAuthorizationHeader)
                        .withDefault(() -> true)
                        .set(useAuthHeader -> domainFlow.credentialsSupplyOption(getCredentialsSupplyOption(useAuthHeader)));
            }

            /**
             * Inverse of the check in ToRestMapper.setClientCredentials: true gives the header
             * option, and false gives the request-body option.
             */
            private static CredentialsSupplyOption getCredentialsSupplyOption(boolean useAuthHeader) {
                return useAuthHeader ?
                        CredentialsSupplyOption.INTO_HTTP_AUTH_HEADER :
                        CredentialsSupplyOption.INTO_REQUEST_BODY;
            }

            @Override
            public void visit(RJwtKeystoreProfile restProfile) {
                // The new-flow supplier fills in an empty JwtFlow and empty KeyStoreParameters.
                // mergeJwtKeystore reads both nested values, and without them a new keystore
                // profile would fail there.
                JwtKeyStoreFlow.JwtKeyStoreFlowBuilder mergedFlowBuilder = forCandidateType(RAuthProfileType.JWT_KEYSTORE,
                        existingCfg -> {
                            OAuth2Cfg oauth2Cfg = CastUtils.cast(existingCfg);
                            return CastUtils.<JwtKeyStoreFlow>cast(oauth2Cfg.getOAuth2Flow()).toBuilder();
                        },
                        () -> JwtKeyStoreFlow.builder()
                                .jwtFlow(JwtFlow.builder().build())
                                .keyStoreParameters(KeyStoreParameters.builder().build()),
                        (mergeMode, domainFlow) -> mergeJwtKeystore(mergeMode, restProfile, domainFlow)
                );
                mergedResultBuilder.authConfig(new OAuth2Cfg(mergedFlowBuilder.build()));
            }

            private static void mergeJwtKeystore(MergeMode mergeMode, RJwtKeystoreProfile restProfile, JwtKeyStoreFlow.JwtKeyStoreFlowBuilder domainFlow) {
                // A snapshot is built so that the nested JwtFlow and KeyStoreParameters can be
                // read; the builder itself is only written to.
                JwtKeyStoreFlow domainJwtKeyStoreFlow = domainFlow.build();
                // The key is always reset to an empty string, whatever the stored value, so a
                // profile switched from plain JWT to keystore keeps no stale key.
                JwtFlow.JwtFlowBuilder jwtFlowBuilder = domainJwtKeyStoreFlow.getJwtFlow().toBuilder()
                        .key(""); // the key is cleared in the keystore flow

                // The claims go into a separate nested builder, which must be set back on
                // domainFlow in the next step or the changes would be lost.
                mergeJwtClaims(mergeMode, restProfile, jwtFlowBuilder);
                domainFlow.jwtFlow(jwtFlowBuilder.build());
                // When the request has no keystore block, the default is an all-empty JKS
                // parameter set, which is then merged like a supplied one.
                mergeMode.getFrom(restProfile::getKeyStoreParameters)
                        .withDefault(
                                () -> RKeyStoreParameters.builder()
                                        .keyStoreType(RKeyStoreType.JKS)
                                        .keyStoreName("")
                                        .contentsBase64("")
                                        .privateKeyPassword("")
                                        .masterPassword("")
                                        .keyAlias("")
                                        .provider("")
                                        .build())
                        .set(restKeyStoreParams -> {
                            // The nested merge starts from the snapshot's parameters. For a new
                            // flow these are the empty KeyStoreParameters supplied by the new-flow
                            // builder.
                            KeyStoreParameters.KeyStoreParametersBuilder domainKeyStoreParams = domainJwtKeyStoreFlow.getKeyStoreParameters().toBuilder();
                            // The keystore type defaults to JKS, as in the outer default, and is
                            // converted to the domain enum only when it is set.
                            mergeMode.getFrom(restKeyStoreParams::getKeyStoreType)
                                    .withDefault(() -> RKeyStoreType.JKS)
                                    .set(restType -> domainKeyStoreParams.keyStoreType(restType.toDomain()));
                            mergeMode.getFrom(restKeyStoreParams::getKeyStoreName)
                                    .set(domainKeyStoreParams::keyStoreName);
                            mergeMode.getFrom(restKeyStoreParams::getContentsBase64)
                                    .set(domainKeyStoreParams::keyStoreContents);
                            // masterPassword maps to keyStorePassword and privateKeyPassword maps
                            // to keyPassword, the reverse of the mapping used on reads.
                            mergeMode.getFrom(restKeyStoreParams::getMasterPassword)
                                    .set(domainKeyStoreParams::keyStorePassword);
                            mergeMode.getFrom(restKeyStoreParams::getProvider)
                                    .set(domainKeyStoreParams::provider);
                            mergeMode.getFrom(restKeyStoreParams::getKeyAlias)
                                    .set(domainKeyStoreParams::keyAlias);
                            mergeMode.getFrom(restKeyStoreParams::getPrivateKeyPassword)
                                    .set(domainKeyStoreParams::keyPassword);

                            // Writes the merged parameters back; until this point only the local
                            // builder holds them.
                            domainFlow.keyStoreParameters(domainKeyStoreParams.build());
                        });
            }

            @Override
            public void visit(RResourceOwnerPasswordProfile restProfile) {
                // The new-flow supplier includes an empty ClientCredentialsFlow, because the merge
                // below reads getClientCredentials() from a snapshot.
                ResourceOwnerPasswordCredentialsFlow.ResourceOwnerPasswordCredentialsFlowBuilder mergedFlowBuilder
                        = forCandidateType(RAuthProfileType.RESOURCE_OWNER_PASSWORD_CREDENTIALS,
                        existingCfg -> {
                            OAuth2Cfg oauth2Cfg = CastUtils.cast(existingCfg);
                            return CastUtils.<ResourceOwnerPasswordCredentialsFlow>cast(oauth2Cfg.getOAuth2Flow()).toBuilder();
                        },
                        () -> ResourceOwnerPasswordCredentialsFlow.builder()
                                .clientCredentials(ClientCredentialsFlow.builder().build()),
                        (mergeMode, domainFlow) -> mergeResourceOwnerPasswordCredentials(mergeMode, restProfile, domainFlow)
                );
                mergedResultBuilder.authConfig(new OAuth2Cfg(mergedFlowBuilder.build()));
            }

            private static void mergeResourceOwnerPasswordCredentials(MergeMode mergeMode, RResourceOwnerPasswordProfile restProfile, ResourceOwnerPasswordCredentialsFlow.ResourceOwnerPasswordCredentialsFlowBuilder domainFlow) {
                // The flow is built once so that its nested client credentials can be copied into
                // their own builder.
                ResourceOwnerPasswordCredentialsFlow domainResourceOwnerFlow = domainFlow.build();
                ClientCredentialsFlow.ClientCredentialsFlowBuilder domainClientCredentials = domainResourceOwnerFlow.getClientCredentials().toBuilder();
                // Client id, secret, URL, scope and the header option use the same rules,
                // including the default of true, as a plain client-credentials profile.
                mergeClientCredentials(mergeMode, restProfile, domainClientCredentials);
                // The nested flow is set back before the user name and password are merged, so
                // both parts end up in the same builder.
                domainFlow.clientCredentials(domainClientCredentials.build());
                mergeMode.getFrom(restProfile::getUserName)
                        .set(domainFlow::username);
                mergeMode.getFrom(restProfile::getPassword)
                        .set(domainFlow::password);
            }

            @Override
            public void visit(RJwtProfile restProfile) {
                // Plain JWT flows start from JwtFlow.builder() when the stored type differs; their
                // key is merged from the request, unlike keystore flows.
                JwtFlow.JwtFlowBuilder mergedFlowBuilder = forCandidateType(RAuthProfileType.JWT,
                        existingCfg -> {
                            OAuth2Cfg oauth2Cfg = CastUtils.cast(existingCfg);
                            return CastUtils.<JwtFlow>cast(oauth2Cfg.getOAuth2Flow()).toBuilder();
                        },
                        JwtFlow::builder,
                        (mergeMode, domainFlow) -> mergeJwt(mergeMode, restProfile, domainFlow)
                );
                mergedResultBuilder.authConfig(new OAuth2Cfg(mergedFlowBuilder.build()));
            }

            private static void mergeJwt(MergeMode mergeMode, RJwtProfile restProfile, JwtFlow.JwtFlowBuilder domainFlow) {
                mergeMode.getFrom(restProfile::getKey)
                        .set(domainFlow::key);

                mergeJwtClaims(mergeMode, restProfile, domainFlow);
            }

            /**
             * Shared by JWT and JWT-keystore merges. The defaults are an expiration of 1000, the
             * RS_256 signature type and an empty custom-claims map.
             */
            private static void mergeJwtClaims(MergeMode mergeMode, HasJwtClaims restJwtClaims, JwtFlow.JwtFlowBuilder domainFlow) {
                mergeMode.getFrom(restJwtClaims::getIssuer)
                        .set(domainFlow::issuer);
                mergeMode.getFrom(restJwtClaims::getAudience)
                        .set(domainFlow::audience);
                mergeMode.getFrom(restJwtClaims::getSubject)
                        .set(domainFlow::subject);
                mergeMode.getFrom(restJwtClaims::getExpiresInSec)
                        .withDefault(() -> 1000)
                        .set(domainFlow::expiration);
                mergeMode.getFrom(restJwtClaims::getSignatureType)
                        .withDefault(() -> RSignatureType.RS_256)
                        .set(restType -> domainFlow.signatureType(restType.toDomain()));
                mergeMode.getFrom(restJwtClaims::getCustomClaims)
                        .withDefault(ImmutableMap::of)
                        .set(domainFlow::customClaims);
            }

            /**
             * Chooses the base for the merge. With the same type, the stored config is merged in
             * the requested mode. With a different type, a new builder is filled in CREATE mode.
             * For example, a stored BASIC profile patched with an RJwtProfile gets a new JwtFlow
             * merged as if it were being created.
             */
            private <T> T forCandidateType(RAuthProfileType candidateType,
                                                                  Function<AuthCfg, T> existingItemBuilder,
                                                                  Supplier<T> newItemBuilder,
                                                                  BiConsumer<MergeMode, T> consumer) {
                T builder;
                MergeMode mergeMode;
                // Reference comparison is enough here, because RAuthProfileType values are
                // compared as enum constants.
                if (originalType == candidateType) {
                    // existingItemBuilder casts the stored config; it is used only when the types
                    // match, so the cast matches the stored type.
                    builder = existingItemBuilder.apply(domainAuthCfg);
                    mergeMode = requestedMergeMode;
                } else {
                    builder = newItemBuilder.get();
                    // Forcing CREATE means that a type change is not merged into a partly filled
                    // new config; every field goes through the mode's creation rules and defaults.
                    mergeMode = MergeMode.CREATE;
                }
                // The consumer changes the builder in place, and the caller builds it afterwards,
                // so nothing is built twice here.
                consumer.accept(mergeMode, builder);
                return builder;
            }

            private CandidateTypeVisitor(RAuthProfileType originalType,
                                         MergeMode requestedMergeMode,
                                         AuthCfg domainAuthCfg,
                                         AuthProfileValue.AuthProfileValueBuilder mergedResultBuilder) {
                this.originalType = originalType;
                this.requestedMergeMode = requestedMergeMode;
                this.domainAuthCfg = domainAuthCfg;
                this.mergedResultBuilder = mergedResultBuilder;
            }

            public static CandidateTypeVisitor forOriginalType(RAuthProfileType originalType,
                                                               MergeMode requestedMergeMode,
                                                               AuthCfg domainAuthCfg,
                                                               AuthProfileValue.AuthProfileValueBuilder mergedResultBuilder) {
                return new CandidateTypeVisitor(originalType, requestedMergeMode, domainAuthCfg, mergedResultBuilder);
            }
        }
    }
}
