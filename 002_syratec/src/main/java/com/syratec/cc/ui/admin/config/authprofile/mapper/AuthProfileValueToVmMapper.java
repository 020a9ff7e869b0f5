/*
 * Converts between stored authorization profiles and the view models the profile screens edit, in
 * both directions. firstToSecond copies the id, name and notes and turns the auth configuration
 * into basic, OAuth2 or unknown options, mapping each OAuth2 flow to its own view model.
 * secondToFirst reverses this with visitors over the option and flow view models. A null or
 * negative view-model id becomes a null id, so the stored value counts as new. Configurations that
 * cannot be mapped are kept as unknown options with a reason.
 */
package com.syratec.cc.ui.admin.config.authprofile.mapper;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.conf.auth.basic.BasicAuthCfg;
import com.syratec.cc.conf.auth.oauth2.ClientCredentialsFlow;
import com.syratec.cc.conf.auth.oauth2.JwtFlow;
import com.syratec.cc.conf.auth.oauth2.JwtKeyStoreFlow;
import com.syratec.cc.conf.auth.oauth2.OAuth2Cfg;
import com.syratec.cc.conf.auth.oauth2.OAuth2Flow;
import com.syratec.cc.conf.auth.oauth2.ResourceOwnerPasswordCredentialsFlow;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthOptsVisitor;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.AuthProfileVm;
import com.syratec.cc.ui.admin.config.authprofile.model.BasicAuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.ClientCredentialsFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.JwtFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.JwtKeyStoreFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.OAuth2AuthOptsVm;
import com.syratec.cc.ui.admin.config.authprofile.model.OAuth2FlowVisitor;
import com.syratec.cc.ui.admin.config.authprofile.model.OAuth2FlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.ResourceOwnerPasswordCredentialsFlowVm;
import com.syratec.cc.ui.admin.config.authprofile.model.UnknownAuthOptsVm;
import com.syratec.helper.Mapper;

/**
 * Maps stored authorization profiles to the view models of the profile grid and dialog, and
 * back. A profile id of -1 in the view model means a profile not stored yet.
 */
public final class AuthProfileValueToVmMapper implements Mapper<AuthProfileValue, AuthProfileVm> {

    /**
     * Single shared instance; the class holds no state.
     */
    public static final AuthProfileValueToVmMapper INSTANCE = new AuthProfileValueToVmMapper();

    private AuthProfileValueToVmMapper() {
    }

    @Override
    public AuthProfileVm firstToSecond(AuthProfileValue value) {
        AuthCfg cfg = value.getAuthConfig();
        // A missing configuration gets the type name UNKNOWN instead of failing on null.
        AuthType type = cfg == null ? AuthType.UNKNOWN : cfg.getAuthType();
        return AuthProfileVm.builder()
                .id(value.getId())
                .name(value.getName())
                .notes(value.getNotes())
                .authType(type.name())
                .authOptsVm(toVm(cfg))
                .build();
    }

    @Override
    public AuthProfileValue secondToFirst(AuthProfileVm vm) {
        // Example: an id of -1 or null maps to null, while 42 stays 42.
        Long id = vm.getId() == null || vm.getId() < 0 ? null : vm.getId();
        return AuthProfileValue.builder()
                .id(id)
                .name(vm.getName())
                .notes(vm.getNotes())
                .authConfig(toCfg(vm.getAuthOptsVm()))
                .build();
    }

    private static AuthOptsVm toVm(AuthCfg cfg) {
        if (cfg instanceof BasicAuthCfg) {
            BasicAuthCfg basic = (BasicAuthCfg) cfg;
            return BasicAuthOptsVm.builder().userName(basic.getUserName()).password(basic.getPassword()).build();
        }
        if (cfg instanceof OAuth2Cfg) {
            // An OAuth2 configuration whose flow is none of the four handled kinds gets null here
            // and falls through to the unknown options below.
            OAuth2FlowVm flow = toVm(((OAuth2Cfg) cfg).getOAuth2Flow());
            if (flow != null) {
                return OAuth2AuthOptsVm.builder().oAuth2Flow(flow).build();
            }
        }
        // An UnknownAuthCfg keeps its own reason; null or any other unmatched configuration,
        // including OAuth2 with an unmapped flow, is reported as DESERIALIZATION_ERROR.
        AuthCfg.UnknownAuthCfg.Reason reason = cfg instanceof AuthCfg.UnknownAuthCfg
                ? ((AuthCfg.UnknownAuthCfg) cfg).getReason() : AuthCfg.UnknownAuthCfg.Reason.DESERIALIZATION_ERROR;
        return UnknownAuthOptsVm.builder().reason(reason).build();
    }

    private static OAuth2FlowVm toVm(OAuth2Flow flow) {
        if (flow instanceof ClientCredentialsFlow) {
            return toVm((ClientCredentialsFlow) flow);
        }
        if (flow instanceof ResourceOwnerPasswordCredentialsFlow) {
            ResourceOwnerPasswordCredentialsFlow owner = (ResourceOwnerPasswordCredentialsFlow) flow;
            // The password-owner flow nests client credentials, which are mapped by the helper
            // below; that helper also accepts null.
            return ResourceOwnerPasswordCredentialsFlowVm.builder()
                    .clientCredentialsFlowVm(toVm(owner.getClientCredentials()))
                    .userName(owner.getUsername())
                    .password(owner.getPassword())
                    .build();
        }
        if (flow instanceof JwtFlow) {
            return toVm((JwtFlow) flow);
        }
        if (flow instanceof JwtKeyStoreFlow) {
            JwtKeyStoreFlow keyStore = (JwtKeyStoreFlow) flow;
            // The key-store flow wraps a JWT flow, mapped by the JWT helper, and copies the
            // key-store parameters as they are.
            return JwtKeyStoreFlowVm.builder()
                    .jwtFlowVm(toVm(keyStore.getJwtFlow()))
                    .keyStoreParameters(keyStore.getKeyStoreParameters())
                    .build();
        }
        return null;
    }

    private static ClientCredentialsFlowVm toVm(ClientCredentialsFlow flow) {
        // A null flow is replaced by an empty built flow, so the view model gets whatever defaults
        // that builder sets instead of failing.
        ClientCredentialsFlow source = flow == null ? ClientCredentialsFlow.builder().build() : flow;
        return ClientCredentialsFlowVm.builder()
                .clientId(source.getClientId())
                .clientSecret(source.getClientSecret())
                .authUrl(source.getAuthUrl())
                .scope(source.getScope())
                .credentialsSupplyOption(source.getCredentialsSupplyOption())
                .build();
    }

    private static JwtFlowVm toVm(JwtFlow flow) {
        // The stored key field is exposed as privateKey in the view model; toFlow(JwtFlowVm) maps
        // it back.
        return JwtFlowVm.builder()
                .issuer(flow.getIssuer())
                .audience(flow.getAudience())
                .subject(flow.getSubject())
                .expiration(flow.getExpiration())
                .privateKey(flow.getKey())
                .signatureType(flow.getSignatureType())
                .customClaims(flow.getCustomClaims())
                .build();
    }

    private static AuthCfg toCfg(AuthOptsVm opts) {
        // The one-element array carries the result out of the anonymous visitor; it stays null if
        // accept calls no visit method.
        final AuthCfg[] result = new AuthCfg[1];
        opts.accept(new AuthOptsVisitor() {
            @Override
            public void visit(BasicAuthOptsVm basic) {
                result[0] = BasicAuthCfg.builder().userName(basic.getUserName()).password(basic.getPassword()).build();
            }

            @Override
            public void visit(OAuth2AuthOptsVm oAuth2) {
                // OAuth2 options wrap exactly one flow, which is converted through the flow
                // visitor below.
                result[0] = new OAuth2Cfg(toFlow(oAuth2.getOAuth2Flow()));
            }

            @Override
            public void visit(UnknownAuthOptsVm unknown) {
                // Unknown options round-trip as an UnknownAuthCfg with the same reason, so a
                // profile the client could not read is written back with that reason rather than a
                // guessed type.
                result[0] = new AuthCfg.UnknownAuthCfg(unknown.getReason());
            }
        });
        return result[0];
    }

    private static OAuth2Flow toFlow(OAuth2FlowVm vm) {
        // Uses the same one-element array pattern as toCfg, dispatching on the kind of flow view
        // model.
        final OAuth2Flow[] result = new OAuth2Flow[1];
        vm.accept(new OAuth2FlowVisitor() {
            @Override
            public void visit(ClientCredentialsFlowVm flow) {
                result[0] = toFlow(flow);
            }

            @Override
            public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
                // The nested client credentials are converted first, then combined with the user
                // name and password.
                result[0] = ResourceOwnerPasswordCredentialsFlow.builder()
                        .clientCredentials(toFlow(flow.getClientCredentialsFlowVm()))
                        .username(flow.getUserName())
                        .password(flow.getPassword())
                        .build();
            }

            @Override
            public void visit(JwtFlowVm flow) {
                result[0] = toFlow(flow);
            }

            @Override
            public void visit(JwtKeyStoreFlowVm flow) {
                // The inner JWT flow is converted by the JWT helper, and the key-store parameters
                // are passed through as they are.
                result[0] = JwtKeyStoreFlow.builder()
                        .jwtFlow(toFlow(flow.getJwtFlowVm()))
                        .keyStoreParameters(flow.getKeyStoreParameters())
                        .build();
            }
        });
        return result[0];
    }

    private static ClientCredentialsFlow toFlow(ClientCredentialsFlowVm flow) {
        // Field-for-field inverse of toVm(ClientCredentialsFlow).
        return ClientCredentialsFlow.builder()
                .clientId(flow.getClientId())
                .clientSecret(flow.getClientSecret())
                .authUrl(flow.getAuthUrl())
                .scope(flow.getScope())
                .credentialsSupplyOption(flow.getCredentialsSupplyOption())
                .build();
    }

    private static JwtFlow toFlow(JwtFlowVm flow) {
        // Inverse of toVm(JwtFlow): the view model's privateKey goes back into the key field.
        return JwtFlow.builder()
                .key(flow.getPrivateKey())
                .issuer(flow.getIssuer())
                .audience(flow.getAudience())
                .subject(flow.getSubject())
                .expiration(flow.getExpiration())
                .signatureType(flow.getSignatureType())
                .customClaims(flow.getCustomClaims())
                .build();
    }
}
