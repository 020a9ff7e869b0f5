/*
 * Backs a dialog that creates or edits one authentication profile. create copies the profile list
 * without the edited profile, then load fills the editable fields from the old value, or with
 * empty basic-auth defaults when there is none. The selected card is not stored but recomputed
 * from the current options object by dispatching first on the options type and then on the OAuth2
 * flow type. createNewValue builds the result from the fields plus that card's auth type. The
 * per-kind getters use private visitors that return the current options when they match and a
 * fresh default otherwise.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.conf.auth.oauth2.CredentialsSupplyOption;
import com.syratec.cc.conf.auth.oauth2.KeyStoreParameters;
import com.syratec.cc.conf.auth.oauth2.KeyStoreType;
import com.syratec.cc.conf.auth.oauth2.OAuth2FlowType;
import com.syratec.cc.conf.auth.oauth2.SignatureType;
import com.syratec.helper.VisitorResult;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Value;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Transformer;
import org.apache.commons.lang.Validate;

public final class AuthProfileDialogVm extends AbstractValueDialogModel<AuthProfileVm> {

    private static final Logger LOG = new Logger(AuthProfileDialogVm.class);

    private static final CardModel BASIC_AUTH_CARD =
            new CardModel(AuthType.BASIC.name(), AuthType.BASIC.name());
    private static final CardModel CLIENT_CREDENTIALS_FLOW_CARD =
            new CardModel(OAuth2FlowType.CLIENT_CREDENTIALS.name(),
                    AuthType.OAUTH2.name());
    private static final CardModel RESOURCE_OWNER_PASSWORD_CREDENTIALS_FLOW_CARD =
            new CardModel(OAuth2FlowType.RESOURCE_OWNER_PASSWORD_CREDENTIALS.name(),
                    AuthType.OAUTH2.name());
    private static final CardModel JWT_FLOW_CARD = new CardModel(OAuth2FlowType.JWT.name(),
            AuthType.OAUTH2.name());
    private static final CardModel JWT_KEYSTORE_FLOW_CARD = new CardModel(
            OAuth2FlowType.JWT_KEYSTORE.name(), AuthType.OAUTH2.name());

    private static final CardModel UNKNOWN_AUTH_CARD =
            new CardModel(AuthType.UNKNOWN.name(), AuthType.UNKNOWN.name());

    /**
     * Holds only the profiles other than the one being edited, because create removes the current
     * profile before storing the list.
     */
    private final Collection<AuthProfileVm> allEntries;
    private String profileName;
    /**
     * Stays -2 unless load copies an existing entry's id or setId is called, so a new profile is
     * built with -2.
     */
    private long id = -2L;
    private String notes;
    private AuthOptsVm authOptsVm;

    /**
     * Private so that instances come only from create, which always calls load.
     */
    private AuthProfileDialogVm(AuthProfileVm entry, Collection<AuthProfileVm> allEntries) {
        super(entry);
        this.allEntries = allEntries;
    }

    public static AuthProfileDialogVm create(
            AuthProfileVm currentProfile, Collection<AuthProfileVm> allEntries) {
        LOG.entering("create", currentProfile);
        Validate.notNull(allEntries, "allEntries");
        // Works on a copy, so the caller's collection is untouched. remove drops the first element
        // equal to currentProfile and leaves the list as it is when there is no such element.
        List<AuthProfileVm> allProfilesWithoutCurrent = new ArrayList<AuthProfileVm>(allEntries);
        allProfilesWithoutCurrent.remove(currentProfile);
        AuthProfileDialogVm model = new AuthProfileDialogVm(currentProfile,
                allProfilesWithoutCurrent);
        // load reads the entry through getOldValue, so it can only run after construction.
        model.load();
        return model;
    }

    private void load() {
        LOG.entering("load");
        AuthProfileVm entry = getOldValue();
        // A null entry marks a create dialog, the same test isCreateDialog uses.
        if (entry != null) {
            id = entry.getId();
            profileName = entry.getName();
            notes = entry.getNotes();
            authOptsVm = entry.getAuthOptsVm();
        } else {
            profileName = "";
            notes = "";
            // With empty basic options as the default, the selected card of a new profile starts
            // as BASIC.
            authOptsVm = new BasicAuthOptsVm("", "");
        }
    }

    /**
     * Finds the card by double dispatch: basic options give BASIC, unknown options give UNKNOWN,
     * and OAuth2 options dispatch again on their flow. For example, OAuth2 options holding a
     * JwtKeyStoreFlowVm yield JWT_KEYSTORE_FLOW_CARD. The AtomicReference only serves as a holder
     * the anonymous visitors can write to, and its BASIC start value is what returns if accept
     * calls no visit method.
     */
    private static CardModel computeAuthCardFrom(AuthOptsVm authOptsVm) {
        final AtomicReference<CardModel> resultHolder = new AtomicReference<CardModel>(
                BASIC_AUTH_CARD);
        authOptsVm.accept(new AuthOptsVisitor() {

            @Override
            public void visit(BasicAuthOptsVm opts) {
                resultHolder.set(BASIC_AUTH_CARD);
            }

            @Override
            public void visit(final OAuth2AuthOptsVm opts) {
                // The OAuth2 card depends on the concrete flow, not just on the options type.
                final OAuth2FlowVm oAuthFlow = opts.getOAuth2Flow();
                oAuthFlow.accept(new OAuth2FlowVisitor() {

                    @Override
                    public void visit(ClientCredentialsFlowVm flow) {
                        resultHolder.set(CLIENT_CREDENTIALS_FLOW_CARD);
                    }

                    @Override
                    public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
                        resultHolder.set(RESOURCE_OWNER_PASSWORD_CREDENTIALS_FLOW_CARD);
                    }

                    @Override
                    public void visit(JwtFlowVm flow) {
                        resultHolder.set(JWT_FLOW_CARD);
                    }

                    @Override
                    public void visit(JwtKeyStoreFlowVm flowVm) {
                        resultHolder.set(JWT_KEYSTORE_FLOW_CARD);
                    }
                });

            }

            @Override
            public void visit(UnknownAuthOptsVm opts) {
                resultHolder.set(UNKNOWN_AUTH_CARD);
            }


        });
        return resultHolder.get();
    }

    @Override
    protected AuthProfileVm createNewValue() {
        LOG.entering("createNewValue");
        // authType is taken from the selected card, so every OAuth2 flow yields the OAUTH2 name
        // while the flow details travel inside authOptsVm.
        return AuthProfileVm.builder().id(id).name(profileName).authType(getSelectedCard().getAuthType()).notes(notes)
                .authOptsVm(authOptsVm).build();
    }

    public String getProfileName() {
        return profileName;
    }

    public Collection<AuthProfileVm> getAllAuthProfiles() {
        // A read-only view, not a copy, of the list that excludes the edited profile.
        return Collections.unmodifiableCollection(allEntries);
    }

    public void setProfileName(String profileName) {
        LOG.entering("setProfileName", profileName);
        // Listeners fire only on a real change, so setting the same name twice raises one event at
        // most.
        if (!StrUtils.equals(this.profileName, profileName)) {
            this.profileName = profileName;
            notifyListeners();
        }
    }

    public long getId() {
        return id;
    }

    /**
     * Unlike the other setters, this one notifies no listeners.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        if (!StrUtils.equals(this.notes, notes)) {
            this.notes = notes;
            notifyListeners();
        }
    }

    public String getAuthType() {
        // Derived from the options, so the result changes whenever setAuthOptsVm switches the
        // options kind or flow.
        return getSelectedCard().getAuthType();
    }

    public AuthOptsVm getAuthOptsVm() {
        return authOptsVm;
    }

    public void setAuthOptsVm(AuthOptsVm authOptsVm) {
        // Compares with the options' equals, so passing an equal options object fires no event.
        if (!Objects.equals(this.authOptsVm, authOptsVm)) {
            this.authOptsVm = authOptsVm;
            notifyListeners();
        }
    }

    /**
     * Built once when the class loads from every AuthType and OAuth2FlowType constant. A HashSet
     * keeps no particular order, so iteration is not in enum declaration order.
     */
    private static final Collection<String> AUTH_TYPES = initAuthTypes();
    private static final Collection<String> OAUTH2_FLOW_TYPES = initOAuth2FlowTypes();

    private static Collection<String> initAuthTypes() {
        // Maps each enum constant to its name() string before the result is copied into a set.
        Collection<String> authTypes = CollectionUtils.collect(Arrays.asList(AuthType.values()),
                new Transformer<AuthType, String>() {

                    @Override
                    public String transform(AuthType input) {
                        return input.name();
                    }
                });
        return new HashSet<String>(authTypes);
    }

    private static Collection<String> initOAuth2FlowTypes() {
        Collection<String> flowTypes = CollectionUtils.collect(Arrays.asList(OAuth2FlowType.values()),
                new Transformer<OAuth2FlowType, String>() {

                    @Override
                    public String transform(OAuth2FlowType input) {
                        return input.name();
                    }
                });
        return new HashSet<String>(flowTypes);
    }

    public Collection<String> getAuthTypeList() {
        // The read-only view keeps callers from changing the shared static set.
        return Collections.unmodifiableCollection(AUTH_TYPES);
    }

    public Collection<String> getOAuth2FlowTypes() {
        return Collections.unmodifiableCollection(OAUTH2_FLOW_TYPES);
    }

    /**
     * Returns the current options when they are basic, otherwise a fresh empty BasicAuthOptsVm.
     * The fresh object is not stored in authOptsVm, so the selection changes only if it is passed
     * to setAuthOptsVm.
     */
    public BasicAuthOptsVm getBasicOpts() {
        BasicOptsVisitor visitor = new BasicOptsVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();
    }

    /**
     * Returns the current flow only when it is a resource owner password flow. In every other case
     * it returns a default with an empty user name and password and a default client credentials
     * part.
     */
    public ResourceOwnerPasswordCredentialsFlowVm getResourceOwnerPasswordFlow() {
        ResourceOwnerPasswordCredentialsVisitor visitor =
                new ResourceOwnerPasswordCredentialsVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();

    }

    /**
     * Any options other than unknown yield a new UnknownAuthOptsVm with reason
     * DESERIALIZATION_ERROR.
     */
    public UnknownAuthOptsVm getUnknownOpts() {
        UnknownOptsVisitor visitor = new UnknownOptsVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();
    }

    /**
     * Also takes the client credentials part embedded in a resource owner password flow. Moving
     * from that flow to client credentials therefore keeps the client id, secret and URL.
     */
    public ClientCredentialsFlowVm getClientCredentialsFlow() {
        ClientCredentialsVisitor visitor = new ClientCredentialsVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();
    }

    /**
     * Also takes the JWT part embedded in a JWT keystore flow, so the issuer, audience and other
     * JWT fields carry over when moving between those two flows.
     */
    public JwtFlowVm getJwtFlow() {
        JwtFlowVisitor visitor = new JwtFlowVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();
    }

    /**
     * Returns only an existing keystore flow; a plain JWT flow is not promoted and a full default
     * is built instead.
     */
    public JwtKeyStoreFlowVm getJwtKeyStoreFlow() {
        JwtKeyStoreFlowVisitor visitor = new JwtKeyStoreFlowVisitor();
        authOptsVm.accept(visitor);
        return visitor.getResult();
    }

    public CardModel getUnknownAuthCard() {
        return UNKNOWN_AUTH_CARD;
    }

    public boolean isUnknownCard() {
        // Equality covers both the card name and the auth type.
        return getSelectedCard().equals(UNKNOWN_AUTH_CARD);
    }

    @Value
    public static final class CardModel {

        private final String cardName;
        private final String authType;

        public CardModel(String cardName, String authType) {
            this.cardName = cardName;
            this.authType = authType;
        }

    }

    public CardModel getBasicAuthCard() {
        return BASIC_AUTH_CARD;
    }

    /**
     * Returns the card of the selected OAuth2 flow if it is the client credentials,
     * resource owner password credentials, JWT or JWT keystore flow; otherwise the client
     * credentials flow card.
     *
     * @return the OAuth2 flow card.
     */
    public CardModel getOAuth2Card() {
        // Any selection that is not an OAuth2 flow falls back to the client credentials card.
        CardModel selectedCard = getSelectedCard();
        if (selectedCard.equals(CLIENT_CREDENTIALS_FLOW_CARD)) {
            return CLIENT_CREDENTIALS_FLOW_CARD;
        } else if (selectedCard.equals(RESOURCE_OWNER_PASSWORD_CREDENTIALS_FLOW_CARD)) {
            return RESOURCE_OWNER_PASSWORD_CREDENTIALS_FLOW_CARD;
        } else if (selectedCard.equals(JWT_FLOW_CARD)) {
            return JWT_FLOW_CARD;
        } else if (selectedCard.equals(JWT_KEYSTORE_FLOW_CARD)) {
            return JWT_KEYSTORE_FLOW_CARD;
        }
        return CLIENT_CREDENTIALS_FLOW_CARD;
    }

    public CardModel getClientCredentialsFlowCard() {
        return CLIENT_CREDENTIALS_FLOW_CARD;
    }

    public CardModel getResourceOwnerPasswordCredentialsFlowCard() {
        return RESOURCE_OWNER_PASSWORD_CREDENTIALS_FLOW_CARD;
    }

    public CardModel getJwtFlowCard() {
        return JWT_FLOW_CARD;
    }

    public CardModel getJwtFlowKeystoreCard() {
        return JWT_KEYSTORE_FLOW_CARD;
    }

    public CardModel getSelectedCard() {
        // Recomputed through the visitors on every call and never cached, so it always matches the
        // current authOptsVm.
        CardModel result = computeAuthCardFrom(authOptsVm);
        return result;
    }

    public boolean isCreateDialog() {
        return getOldValue() == null;
    }

    /**
     * Each visit records exactly one result through setResult, so getResult after accept always
     * yields a BasicAuthOptsVm.
     */
    private static class BasicOptsVisitor extends VisitorResult<BasicAuthOptsVm>
            implements AuthOptsVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setResult(opts);
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            setDefaultBasicAuthOpts();
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setDefaultBasicAuthOpts();
        }

        private void setDefaultBasicAuthOpts() {
            // Builds a new instance on each call, so no two callers share one default.
            setResult(new BasicAuthOptsVm("", ""));
        }

    }

    /**
     * Returns the options only when they are already unknown; basic and OAuth2 options get a new
     * default.
     */
    private static class UnknownOptsVisitor extends VisitorResult<UnknownAuthOptsVm>
            implements AuthOptsVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setDefaultUnknownAuthOpts();
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            setDefaultUnknownAuthOpts();
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setResult(opts);
        }

        private void setDefaultUnknownAuthOpts() {
            setResult(new UnknownAuthOptsVm(AuthCfg.UnknownAuthCfg.Reason.DESERIALIZATION_ERROR));
        }

    }

    /**
     * Implements both visitor interfaces so that the OAuth2 options callback can pass the same
     * instance on to the flow and collect the result in one place.
     */
    private static class ClientCredentialsVisitor extends VisitorResult<ClientCredentialsFlowVm>
            implements AuthOptsVisitor, OAuth2FlowVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            // Second dispatch, on the flow, picks which of the flow callbacks below sets the
            // result.
            opts.getOAuth2Flow().accept(this);
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(ClientCredentialsFlowVm flow) {
            setResult(flow);
        }

        @Override
        public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
            // A resource owner password flow embeds a client credentials flow, and that part is
            // returned as it is.
            setResult(flow.getClientCredentialsFlowVm());
        }

        @Override
        public void visit(JwtFlowVm flow) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(JwtKeyStoreFlowVm flowVm) {
            setDefaultClientCredentialsFlow();
        }

        private void setDefaultClientCredentialsFlow() {
            // The default has empty id, secret and URL and sends the credentials in the HTTP
            // authorization header.
            setResult(ClientCredentialsFlowVm.builder()
                    .clientId("").clientSecret("").authUrl("")
                    .credentialsSupplyOption(CredentialsSupplyOption.INTO_HTTP_AUTH_HEADER).build());
        }

    }


    /**
     * Same two-step dispatch as ClientCredentialsVisitor, but only a resource owner password flow
     * is returned unchanged.
     */
    private static class ResourceOwnerPasswordCredentialsVisitor
            extends VisitorResult<ResourceOwnerPasswordCredentialsFlowVm>
            implements AuthOptsVisitor, OAuth2FlowVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            opts.getOAuth2Flow().accept(this);
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(ClientCredentialsFlowVm flow) {
            // An existing client credentials flow is not reused here; a fresh default replaces it.
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
            setResult(flow);
        }

        @Override
        public void visit(JwtFlowVm flow) {
            setDefaultClientCredentialsFlow();
        }

        @Override
        public void visit(JwtKeyStoreFlowVm flowVm) {
            setDefaultClientCredentialsFlow();
        }

        private void setDefaultClientCredentialsFlow() {
            // Reuses ClientCredentialsVisitor's default so that both defaults share the same empty
            // fields and header option. The nested private method can be reached here because both
            // classes sit inside one outer class.
            ClientCredentialsVisitor clientCredentialsVisitor =
                    new ClientCredentialsVisitor();
            clientCredentialsVisitor.setDefaultClientCredentialsFlow();
            ClientCredentialsFlowVm defaultClientCredentialsFlowVm =
                    clientCredentialsVisitor.getResult();
            setResult(ResourceOwnerPasswordCredentialsFlowVm.builder()
                    .clientCredentialsFlowVm(defaultClientCredentialsFlowVm)
                    .userName("").password("").build());
        }

    }

    /**
     * Returns a JWT flow as it is, or the JWT part of a keystore flow. Basic, unknown, client
     * credentials and resource owner password inputs get a default.
     */
    private static class JwtFlowVisitor extends VisitorResult<JwtFlowVm>
            implements AuthOptsVisitor, OAuth2FlowVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setDefaultJwtFlow();
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            opts.getOAuth2Flow().accept(this);
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setDefaultJwtFlow();

        }

        @Override
        public void visit(ClientCredentialsFlowVm flow) {
            setDefaultJwtFlow();
        }

        @Override
        public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
            setDefaultJwtFlow();
        }

        @Override
        public void visit(JwtFlowVm flow) {
            setResult(flow);
        }

        @Override
        public void visit(JwtKeyStoreFlowVm flowVm) {
            setResult(flowVm.getJwtFlowVm());
        }

        private void setDefaultJwtFlow() {
            // Default: empty strings, expiration 1000 and RS256. The keystore default below builds
            // the same values separately, so a change here must be mirrored there.
            setResult(JwtFlowVm.builder()
                    .issuer("").audience("").expiration(1000)
                    .privateKey("").signatureType(SignatureType.RS256).subject("")
                    .build());
        }

    }

    /**
     * Only an existing keystore flow is returned; every other input, including a plain JWT flow,
     * gets the full default.
     */
    private static class JwtKeyStoreFlowVisitor extends VisitorResult<JwtKeyStoreFlowVm>
            implements AuthOptsVisitor, OAuth2FlowVisitor {

        @Override
        public void visit(BasicAuthOptsVm opts) {
            setDefaultJwtKeyStoreFlow();
        }

        @Override
        public void visit(OAuth2AuthOptsVm opts) {
            opts.getOAuth2Flow().accept(this);
        }

        @Override
        public void visit(UnknownAuthOptsVm opts) {
            setDefaultJwtKeyStoreFlow();

        }

        @Override
        public void visit(ClientCredentialsFlowVm flow) {
            setDefaultJwtKeyStoreFlow();
        }

        @Override
        public void visit(ResourceOwnerPasswordCredentialsFlowVm flow) {
            setDefaultJwtKeyStoreFlow();
        }

        @Override
        public void visit(JwtFlowVm flow) {
            setDefaultJwtKeyStoreFlow();
        }

        @Override
        public void visit(JwtKeyStoreFlowVm flowVm) {
            setResult(flowVm);
        }

        private void setDefaultJwtKeyStoreFlow() {
            // Default: a JWT part with the same values as JwtFlowVisitor's default, plus keystore
            // parameters that are all empty strings and a JKS store type.
            setResult(JwtKeyStoreFlowVm.builder()
                    .jwtFlowVm(JwtFlowVm.builder()
                            .issuer("").audience("").expiration(1000)
                            .privateKey("").signatureType(SignatureType.RS256).subject("")
                            .build())
                    .keyStoreParameters(
                            KeyStoreParameters.builder()
                                    .keyStoreName("")
                                    .keyAlias("")
                                    .keyPassword("")
                                    .keyStorePassword("")
                                    .keyStoreContents("")
                                    .provider("")
                                    .keyStoreType(KeyStoreType.JKS)
                                    .build())
                    .build());
        }

    }
}
