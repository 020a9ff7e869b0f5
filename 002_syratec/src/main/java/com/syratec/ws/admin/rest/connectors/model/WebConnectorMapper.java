/*
 * Translates web connector records between the admin session's domain form and the REST models
 * RClassicWebConnector and RAdvancedWebConnector. In the domain form a connector is either a
 * classic ConnectorValue or an advanced AdvancedConnectorValue, held inside a WebConnectorDto.
 * Reading goes through ToRestMapperVisitor, which decodes flag bits, disposition ids, URL strings
 * and JSON settings into REST fields and references. Writing goes through MergeWithDomain, which
 * folds a REST item into an existing domain record field by field under a MergeMode; when the REST
 * kind differs from the stored kind, it first converts the record through the admin session.
 * DefaultVccConnectorCreator builds the starting record for a new connector of either kind, and
 * lookups are gathered once per factory call into MapperDeps or MergerDeps and shared by every
 * item mapped with them.
 */
package com.syratec.ws.admin.rest.connectors.model;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.AdvancedConnectorValue.AdvancedConnectorValueBuilder;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.AdvancedWebConnectorDto;
import com.syratec.inf.interfaces.ClassicWebConnectorDto;
import com.syratec.inf.interfaces.WebConnectorDto;
import com.syratec.inf.interfaces.WebConnectorDto.Visitor;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReferenceCollectionItem;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.connectors.model.RWebConnector.RWebConnectorVisitor;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedTriggerEvent;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedWebConnector;
import com.syratec.ws.admin.rest.connectors.model.advanced.RHttpHeaders;
import com.syratec.ws.admin.rest.connectors.model.advanced.RHttpMethod;
import com.syratec.ws.admin.rest.connectors.model.advanced.RWebUrl;
import com.syratec.ws.admin.rest.connectors.model.body.RFormDataHttpBody;
import com.syratec.ws.admin.rest.connectors.model.body.RHttpBody;
import com.syratec.ws.admin.rest.connectors.model.body.RHttpBody.RHttpBodyVisitor;
import com.syratec.ws.admin.rest.connectors.model.body.RRawHttpBody;
import com.syratec.ws.admin.rest.connectors.model.classic.RBrowserAppType;
import com.syratec.ws.admin.rest.connectors.model.classic.RBrowserWindowType;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicFormDataHttpBody;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicHttpMethod;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicHttpMethod.RClassicHttpMethodVisitor;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicTriggerEvent;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicWebConnector;
import com.syratec.ws.admin.rest.connectors.model.classic.RExecutionMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syratec.util.FlagsUtil.set;
import static com.syratec.util.FlagsUtil.unset;
import static com.syratec.util.StrUtils.nonNullStr;
import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;
import static com.syratec.ws.admin.rest.common.services.ResourceId.AUTH_PROFILE;
import static com.syratec.ws.admin.rest.common.services.ResourceId.DISPOSITION;
import static com.syratec.ws.admin.rest.common.services.VccHelperFunc.memoized;
import static com.syratec.ws.admin.rest.connectors.domain.ConnectorDomainError.configurationError;
import static com.syratec.ws.admin.rest.connectors.model.advanced.RHttpMethod.fromDomain;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;
import static org.apache.commons.lang.StringUtils.isBlank;

public class WebConnectorMapper {

    private static final Logger log = LoggerFactory.getLogger(WebConnectorMapper.class);

    private WebConnectorMapper() {}

    /**
     * Builds a ModelMapper for reading connectors. The lookups are set up here once and then
     * shared by every item the returned mapper converts, so disposition, cav and auth profile
     * names are all resolved against the same session.
     */
    public static ModelMapper<RWebConnector, WebConnectorDto> toRest(
            CCExtendedAdminSession adminSession,
            UriService uriService) {
        // setTriggerDispositionsFrom calls get() on this supplier once for its filter and again
        // for each id it keeps.
        Supplier<Map<Long, String>> dispositionIdsToNames = memoized(
                () -> VccHelperFunc.getAllIdsToNamesOf(ObjectType.DISPOSITION, adminSession));
        Supplier<BiMap<String, Long>> cavNamesToIds = VccHelperFunc.getCavNamesToIds(adminSession);
        Function<Long, String> authProfileNameById = VccHelperFunc.getAllIdsToNamesAsFunc(ObjectType.AUTH_PROFILE, adminSession);
        final MapperDeps deps = MapperDeps.builder()
            .dispositionIdsToNames(dispositionIdsToNames)
            .cavNamesToIds(cavNamesToIds)
            .authProfileNameById(authProfileNameById)
            .uriService(uriService)
            .build();
        // Each call of the returned mapper reuses deps, so one factory call serves many items.
        return vccConnectorWrapper -> toRest(vccConnectorWrapper, deps);
    }

    /**
     * Takes a prepared MapperDeps instead of a session; the public factory above ends here for
     * every item it maps.
     */
    @VisibleForTesting
    static RWebConnector toRest(WebConnectorDto domainItem, MapperDeps dependencies) {
        return ToRestMapperVisitor.toRest(domainItem, dependencies);
    }

    /**
     * Builds a ModelMerger whose deps hold the cav table and both kind converters. The converters
     * close over adminSession and context, so a failing conversion during a merge is reported
     * through that context.
     */
    public static ModelMerger<RWebConnector, WebConnectorDto> merge(
            CCExtendedAdminSession adminSession,
            VccContext context) {
        final MergerDeps deps = MergerDeps.builder()
            .cavNamesToIds(VccHelperFunc.getCavNamesToIds(adminSession))
            .classicToAdvancedTransformer(getClassicToAdvancedTransformer(adminSession, context))
            .advancedToClassicTransformer(getAdvancedToClassicTransformer(adminSession, context))
            .build();
        // Every merge runs in PATCH mode; see mergeWithDomain.
        return (restItem, domainItem) -> mergeWithDomain(restItem, domainItem, deps);
    }

    /**
     * Wraps the session's advanced-to-classic conversion as a Function so it can be called inside
     * lambdas and visitors, which cannot throw the checked RemoteException or
     * ConnectorConfigurationException.
     */
    @VisibleForTesting
    static Function<AdvancedConnectorValue, ConnectorValue> getAdvancedToClassicTransformer(
            CCAdminSession adminSession,
            VccContext context) {
        return advanced -> {
            try {
                return adminSession.convertAdvancedToClassicConnector(advanced, "Please wait while the connector is started");
            } catch (RemoteException e) {
                // A transport failure becomes the context's remote error, thrown unchecked.
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                // A configuration failure becomes a validation error carrying the input connector,
                // wrapped back as an AdvancedWebConnectorDto so the error refers to the record
                // that failed to convert.
                throw context.validationError(configurationError(e, new AdvancedWebConnectorDto(advanced)));
            }
        };
    }

    /**
     * Mirror of the advanced-to-classic wrapper for the opposite direction; the session call here
     * takes no message argument.
     */
    @VisibleForTesting
    static Function<ConnectorValue, AdvancedConnectorValue> getClassicToAdvancedTransformer(
            CCAdminSession adminSession,
            VccContext context) {
        return classic -> {
            try {
                return adminSession.convertClassicToAdvancedConnector(classic);
            } catch (RemoteException e) {
                throw context.remoteError(e);
            } catch (ConnectorConfigurationException e) {
                // Here the failing input is classic, so it is wrapped as a ClassicWebConnectorDto
                // for the error.
                throw context.validationError(configurationError(e, new ClassicWebConnectorDto(classic)));
            }
        };
    }

    /**
     * Dispatches on the REST kind. When the kinds differ, the visitor returns a different
     * WebConnectorDto than domainItem, so callers must use the returned value rather than assume
     * domainItem was updated in place.
     */
    @VisibleForTesting
    static WebConnectorDto mergeWithDomain(RWebConnector restItem, WebConnectorDto domainItem, MergerDeps dependencies) {
        return restItem.accept(new MergeWithDomain(PATCH, domainItem, dependencies));
    }

    /**
     * Only the REST item's kind and name are read; every other field gets a fixed default, see
     * DefaultVccConnectorCreator.
     */
    public static WebConnectorDto prepareDefaultItem(RWebConnector newDtoItem) {
        return newDtoItem.accept(new DefaultVccConnectorCreator());
    }

    /**
     * Read-side dependencies. Lombok's NonNull makes the package-private constructor, and
     * therefore the builder, reject null for each of the four fields.
     */
    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public static class MapperDeps {
        @NonNull Supplier<Map<Long, String>> dispositionIdsToNames;
        @NonNull Supplier<BiMap<String, Long>> cavNamesToIds;
        @NonNull Function<Long, String> authProfileNameById;
        @NonNull UriService uriService;

        /**
         * Widens the BiMap supplier to a plain Map supplier. The call to get is deferred to each
         * use, so the table is fetched when a parameter mapper needs it, not when deps are built.
         */
        public Supplier<Map<String, Long>> getCavNamesToIds() {
            return cavNamesToIds::get;
        }

        /**
         * Reverses the same table through BiMap.inverse, which is possible because a BiMap keeps
         * its values unique; each get() on this supplier calls the underlying supplier again.
         */
        public Supplier<Map<Long, String>> getCavIdsToNames() {
            return () -> cavNamesToIds.get().inverse();
        }
    } // END MapperDeps

    /**
     * Write-side dependencies with the same null checks as MapperDeps; the two transformers are
     * called only when the REST kind differs from the stored kind.
     */
    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    public static class MergerDeps {
        @NonNull Supplier<BiMap<String, Long>> cavNamesToIds;
        /**
         * Called by MergeWithDomain.visit(RClassicWebConnector) when the stored record is
         * advanced.
         */
        @NonNull Function<AdvancedConnectorValue, ConnectorValue> advancedToClassicTransformer;
        /**
         * Called by MergeWithDomain.visit(RAdvancedWebConnector) when the stored record is
         * classic.
         */
        @NonNull Function<ConnectorValue, AdvancedConnectorValue> classicToAdvancedTransformer;

        public Supplier<Map<String, Long>> getCavNamesToIds() {
            return cavNamesToIds::get;
        }

        /**
         * The merge code passes this inverse, id-to-name view to each domain parameter conversion.
         */
        public Supplier<Map<Long, String>> getCavIdsToNames() {
            return () -> cavNamesToIds.get().inverse();
        }
    } // END MergerDeps

    /**
     * Builds a fresh REST object for each domain connector. visitClassic decodes the flat
     * ConnectorValue, visitAdvanced decodes the JSON settings of an AdvancedConnectorValue, and
     * both resolve disposition ids into URI references through the shared deps.
     */
    private static class ToRestMapperVisitor implements WebConnectorDto.Visitor<RWebConnector> {

        private final MapperDeps deps;

        public static RWebConnector toRest(WebConnectorDto domainConnector, MapperDeps deps) {
            return domainConnector.accept(new ToRestMapperVisitor(deps));
        }

        @Override
        public RWebConnector visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {
            // The classic record keeps almost everything in scalar fields and one flags word.
            ConnectorValue domainConnector = classicWebConnectorDto.getConnectorValue();
            RClassicWebConnector restConnector = RClassicWebConnector.builder().build();
            // A missing id stays null instead of becoming the string "null", which
            // String.valueOf(Object) would return.
            restConnector.setId(domainConnector.getId() != null ? String.valueOf(domainConnector.getId()) : null);
            restConnector.setName(domainConnector.getName());
            restConnector.setDescription(domainConnector.getDescription());
            restConnector.setStartPageText(domainConnector.getStartingConnectorMessage());
            // Must run before ClassicConnectorBodySetter.setBodyFrom, because that step reads
            // restConnector.getMethod(), which is only filled here.
            setRestFlagsFrom(domainConnector, restConnector);
            setTriggerDispositionsFrom(domainConnector.getPDDispositions().getValues(),
                restConnector,
                deps.getDispositionIdsToNames(),
                deps.getUriService()
            );
            // The stored URL string is parsed into an RWebUrl by WebConnectorParamsMapper, using
            // the names-to-ids view of the cav table.
            setRestUrlFrom(domainConnector, restConnector, deps.getCavNamesToIds(), deps.getUriService());
            // The body follows the decoded method: a post gets a form body built from the post
            // query, and a get gets no body.
            ClassicConnectorBodySetter.setBodyFrom(domainConnector,
                restConnector,
                deps.getCavNamesToIds(),
                deps.getUriService()
            );
            return restConnector;
        }

        /**
         * nonNullStr makes sure toRestUrl is never handed null when the record has no URL.
         */
        private static void setRestUrlFrom(ConnectorValue domainConnector, RClassicWebConnector restConnector, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
            final String fullUrl = nonNullStr(domainConnector.getUrl());
            final RWebUrl restUrl = WebConnectorParamsMapper.toRestUrl(fullUrl, cavNamesToIds, uriService);
            restConnector.setUrl(restUrl);
        }

        /**
         * All five REST enums are decoded from the same flags word, and each fromDomainFlags call
         * receives the whole word.
         */
        private static void setRestFlagsFrom(ConnectorValue domainConnector, RClassicWebConnector restConnector) {
            final long flags = domainConnector.getFlags();
            restConnector.setMethod(RClassicHttpMethod.fromDomainFlags(flags));
            restConnector.setExecutionMode(RExecutionMode.fromDomainFlags(flags));
            restConnector.setBrowserAppType(RBrowserAppType.fromDomainFlags(flags));
            restConnector.setBrowserWindowType(RBrowserWindowType.fromDomainFlags(flags));
            restConnector.setTriggerEvent(RClassicTriggerEvent.fromDomainFlags(flags));
        }

        /**
         * Shared by both kinds. Ids with no entry in the name table are dropped rather than mapped
         * to a nameless reference. For example, stored ids 5 and 9 with only 5 in the table yield
         * a single reference, to 5.
         */
        private static void setTriggerDispositionsFrom(Collection<Long> domainConnectorDispositions,
                                                       RWebConnector restConnector,
                                                       Supplier<Map<Long, String>> dispositionIdToName,
                                                       UriService uriService) {
            // The filter's method reference evaluates dispositionIdToName.get() once, when the
            // stream is built, while the map step calls get() again for each kept id.
            List<UriReferenceCollectionItem> dispositionRefs = domainConnectorDispositions.stream()
                .filter(dispositionIdToName.get()::containsKey)
                .map(dispositionId ->
                    uriService.getRefTo(DISPOSITION,
                        dispositionId,
                        dispositionIdToName.get().get(dispositionId)
                    ))
                .map(UriReferenceCollectionItem::from)
                .collect(toList());

            // The list is set even when it is empty, so a connector with no dispositions shows an
            // empty list.
            restConnector.setTriggerDispositionRefs(
                MoreObjects.firstNonNull(dispositionRefs, ImmutableList.of())
            );
        }

        /**
         * Unlike the classic path, most fields here come from the JSON in getAdvancedSettings.
         * Only id, name, description, flags, auth profile id and dispositions are read from the
         * value itself.
         */
        @Override
        public RWebConnector visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {
            final AdvancedConnectorValue domainConnector = advancedWebConnectorDto.getConnectorValue();
            final RAdvancedWebConnector restConnector = RAdvancedWebConnector.builder()
                .build();

            restConnector.setId(domainConnector.getId() != null ? String.valueOf(domainConnector.getId()) : null);
            restConnector.setName(domainConnector.getName());
            restConnector.setDescription(domainConnector.getDescription());
            // The flags word supplies only the trigger event here; method, URL and body come from
            // the settings.
            restConnector.setTriggerEvent(RAdvancedTriggerEvent.fromDomainFlags(domainConnector.getFlags()));

            setAuthProfileRefTo(restConnector, domainConnector);

            // The settings JSON is parsed once here, and every later step reads from this object.
            final AdvancedConnectorSettings advancedSettings = AdvancedConnectorSettings.fromJson(domainConnector.getAdvancedSettings());
            restConnector.setFetchTimeoutSec(advancedSettings.getFetchTimeout());
            // A method that fromDomain does not recognise leaves method null, and setBodyTo then
            // shows no body.
            restConnector.setMethod(fromDomain(advancedSettings.getMethod()).orElse(null));
            setHeadersTo(restConnector, advancedSettings);
            restConnector.setUrl(WebConnectorParamsMapper.toRestUrl(advancedSettings.getUrl(), deps.getCavNamesToIds(), deps.getUriService()));
            // Must follow setMethod above, since setBodyTo decides by restConnector.getMethod().
            setBodyTo(restConnector, advancedSettings);
            setTriggerDispositionsFrom(
                domainConnector.getPdDispositions().getValues(),
                restConnector,
                deps.getDispositionIdsToNames(),
                deps.getUriService());

            return restConnector;
        }

        public void setBodyTo(RAdvancedWebConnector restConnector, AdvancedConnectorSettings advancedSettings) {
            // A null method shows no body. A stored body is only shown for methods that allow
            // one. A text body takes precedence when both text and form bodies are present.
            if (restConnector.getMethod() != null && restConnector.getMethod().isBodyAllowed() && advancedSettings.getBody() != null) {
                if (advancedSettings.getBody().getTextBody() != null) {
                    final AdvancedConnectorSettings.TextBody domainTextBody = advancedSettings.getBody().getTextBody();
                    // Each stored text part becomes a REST param through toRestParam, keeping its
                    // order.
                    restConnector.setBody(
                        RRawHttpBody.builder()
                            .content(domainTextBody.getContent().stream()
                                .map(domainParam -> WebConnectorParamsMapper.toRestParam(domainParam, deps.getCavNamesToIds(), deps.getUriService()))
                                .collect(toList()))
                            .build());

                } else if (advancedSettings.getBody().getFormBody() != null) {
                    // Form parameters keep their names through toRestNamedParam, and the stored
                    // addWorksheet value is copied across.
                    final AdvancedConnectorSettings.FormBody domainFormBody = advancedSettings.getBody().getFormBody();
                    restConnector.setBody(
                        RFormDataHttpBody.builder()
                            .parameters(domainFormBody.getParameters().stream()
                                .map(domainParam -> WebConnectorParamsMapper.toRestNamedParam(domainParam, deps.getCavNamesToIds(), deps.getUriService()))
                                .collect(toList()))
                            .addWorksheet(domainFormBody.isAddWorksheet())
                            .build());
                }
            }
        }

        /**
         * The name lookup decides whether a reference is shown: a blank or null name leaves
         * authProfileRef as the builder left it.
         */
        public void setAuthProfileRefTo(RAdvancedWebConnector restConnector, AdvancedConnectorValue domainConnector) {
            final Long authProfileId = domainConnector.getAuthProfileId();
            final String authProfileName = deps.getAuthProfileNameById().apply(authProfileId);
            if (!isBlank(authProfileName)) {
                restConnector.setAuthProfileRef(deps.getUriService()
                    .getRefTo(AUTH_PROFILE, authProfileId, authProfileName));
            }
        }

        /**
         * Missing headers are treated as a Headers value built with no fields set, so the REST
         * side gets a headers object either way; each header keeps its name through
         * toRestNamedParam.
         */
        public void setHeadersTo(RAdvancedWebConnector restConnector, AdvancedConnectorSettings advancedSettings) {
            final AdvancedConnectorSettings.Headers domainHeaders = MoreObjects.firstNonNull(
                advancedSettings.getHeaders(),
                AdvancedConnectorSettings.Headers.builder().build()
            );
            restConnector.setHeaders(
                RHttpHeaders.builder()
                    .headers(domainHeaders.getHeaders().stream()
                        .map(header -> WebConnectorParamsMapper.toRestNamedParam(header, deps.getCavNamesToIds(), deps.getUriService()))
                        .collect(toList()))
                    .build());
        }

        public ToRestMapperVisitor(MapperDeps deps) {
            this.deps = deps;
        }

        /**
         * Visits the method already decoded from the flags, so the body follows that method. A
         * stored post query is not shown when the flags decode to GET.
         */
        private static class ClassicConnectorBodySetter implements RClassicHttpMethodVisitor {
            private final ConnectorValue domainConnector;
            private final RClassicWebConnector restConnector;
            private final Supplier<Map<String, Long>> cavNamesToIds;
            private final UriService uriService;

            /**
             * A new visitor is made per connector because it holds that connector's source and
             * target.
             */
            public static void setBodyFrom(
                ConnectorValue domainConnector,
                RClassicWebConnector restConnector,
                Supplier<Map<String, Long>> cavNamesToIds,
                UriService uriService
            ) {
                restConnector.getMethod().accept(
                    new ClassicConnectorBodySetter(domainConnector, restConnector, cavNamesToIds, uriService)
                );
            }

            @Override
            public void visitPost(RClassicHttpMethod httpMethod) {
                // nonNullStr keeps a missing post query from reaching the splitter as null.
                final String postQuery = nonNullStr(domainConnector.getPostQuery());
                restConnector.setBody(
                    RClassicFormDataHttpBody.builder()
                        // flag bit 29 marks "add worksheet" for the post body
                        .addWorksheet(FlagsUtil.isSet(domainConnector.getFlags(), 29))
                        .parameters(WebConnectorParamsMapper.splitToNamedParams(postQuery, cavNamesToIds, uriService))
                        .build());
            }

            /**
             * The REST body is cleared explicitly for GET rather than left at its built value.
             */
            @Override
            public void visitGet(RClassicHttpMethod httpMethod) {
                restConnector.setBody(null);
            }

            public ClassicConnectorBodySetter(
                    ConnectorValue domainConnector,
                    RClassicWebConnector restConnector,
                    Supplier<Map<String, Long>> cavNamesToIds,
                    UriService uriService) {
                this.domainConnector = domainConnector;
                this.restConnector = restConnector;
                this.cavNamesToIds = cavNamesToIds;
                this.uriService = uriService;
            }
        } // END ClassicConnectorBodySetter

    } // END ToRestMapperVisitor

    /**
     * getWrapped and wrap are overloaded by argument type, so the static type of the argument
     * picks the classic or advanced wrapper at compile time.
     */
    private static WebConnectorDto getWrapped(AdvancedConnectorValue advancedConnector) {
        return AdvancedWebConnectorDto.builder()
            .connectorValue(advancedConnector)
            .build();
    }
    public static WebConnectorDto wrap(AdvancedConnectorValue advancedConnector) {
        return getWrapped(advancedConnector);
    }

    private static WebConnectorDto getWrapped(ConnectorValue classicConnector) {
        return ClassicWebConnectorDto.builder()
            .connectorValue(classicConnector)
            .build();
    }
    public static WebConnectorDto wrap(ConnectorValue classicConnector) {
        return getWrapped(classicConnector);
    }

    /**
     * Merges one REST connector into the stored record. Each visit method dispatches first on the
     * REST kind and then, through an inner Visitor, on the stored kind. When the two differ, the
     * stored value is converted with a MergerDeps transformer, rewrapped and then merged as if it
     * had been that kind all along. Each field change goes through
     * mergeMode.getFrom(...).set(...), so the mode decides whether a REST value is applied.
     */
    private static class MergeWithDomain implements RWebConnectorVisitor<WebConnectorDto> {
        private final MergeMode mergeMode;
        /**
         * Not final, because a kind conversion replaces it with a new wrapper from inside the
         * anonymous visitors; visit returns this field, so the caller sees the replacement.
         */
        private WebConnectorDto domainConnector;
        private final MergerDeps deps;

        @Override
        public WebConnectorDto visit(RAdvancedWebConnector restAdvanced) {
            domainConnector.accept(new Visitor<Void>() {
                @Override
                public Void visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {
                    // Same kind: the merged value is a new AdvancedConnectorValue built from the
                    // stored one, and it is put back into the same wrapper.
                    final AdvancedConnectorValue mergedDomainAdvanced = mergeAdvancedConnectors(mergeMode,
                        restAdvanced,
                        advancedWebConnectorDto.getConnectorValue(),
                        deps);
                    advancedWebConnectorDto.setConnectorValue(mergedDomainAdvanced);
                    return null;
                }

                @Override
                public Void visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {
                    // Kind change: the conversion runs before any REST field is applied, so REST
                    // values land on top of the converted record, and a failed conversion ends the
                    // merge with the context's error.
                    final AdvancedConnectorValue convertedToAdvanced = deps.getClassicToAdvancedTransformer()
                        .apply(classicWebConnectorDto.getConnectorValue());
                    domainConnector = wrap(convertedToAdvanced);
                    // The cast holds because wrap(AdvancedConnectorValue) builds an
                    // AdvancedWebConnectorDto.
                    visitAdvanced((AdvancedWebConnectorDto) domainConnector);
                    return null;
                }
            });
            // Returns the field, not the wrapper that was passed in, because visitClassic may have
            // replaced it.
            return domainConnector;
        }

        /**
         * The settings are parsed from JSON, changed in place and written back as JSON at the end,
         * while the plain fields go through a builder copied from the stored value. The steps run
         * in this order because setBodyTo reads the method merged just before it, and
         * mergeImplicitFieldsForAdvanced reads the trigger event already merged into flags.
         */
        private static AdvancedConnectorValue mergeAdvancedConnectors(
                MergeMode mergeMode,
                RAdvancedWebConnector restAdvanced,
                AdvancedConnectorValue domainAdvanced,
                MergerDeps deps) {
            final AdvancedConnectorSettings domainAdvancedSettings = AdvancedConnectorSettings.fromJson(domainAdvanced.getAdvancedSettings());

            // Must come before setBodyTo, which decides from the merged method whether a body is
            // allowed.
            mergeMode.getFrom(restAdvanced::getMethod)
                .set(restMethod -> domainAdvancedSettings.setMethod(restMethod.toDomain()));

            mergeMode.getFrom(restAdvanced::getFetchTimeoutSec)
                .set(domainAdvancedSettings::setFetchTimeout);

            setHeadersTo(mergeMode, domainAdvancedSettings, restAdvanced, deps);
            setBodyTo(mergeMode, domainAdvancedSettings, restAdvanced, deps);
            // Changes the stored disposition collection in place and records adds and removes;
            // mergeImplicitFieldsForAdvanced may still clear it afterwards.
            setDomainDispositionsFrom(mergeMode, restAdvanced, domainAdvanced.getPdDispositions());
            setUrlTo(mergeMode, domainAdvancedSettings, restAdvanced, deps);

            // AtomicLong serves as a mutable holder that the lambdas can update. The REST trigger
            // event folds its bits into the stored word first; then bits 16 and 47 are set and bit
            // 17 is cleared, whatever the REST item says.
            final AtomicLong flags = new AtomicLong(domainAdvanced.getFlags());
            mergeMode.getFrom((Supplier<RAdvancedTriggerEvent>) restAdvanced::getTriggerEvent)
                .set(triggerEvent -> flags.set(triggerEvent.mergeWithDomainFlags(flags.get())));

            // flags for advanced connectors:
            flags.set(FlagsUtil.set(flags.get(), 16));
            flags.set(FlagsUtil.set(flags.get(), 47));
            flags.set(FlagsUtil.unset(flags.get(), 17));

            // The builder starts from the stored value, so any field the REST item does not change
            // keeps its stored value.
            final AdvancedConnectorValueBuilder advancedConnectorValueBuilder = domainAdvanced.toBuilder();
            mergeMode.getFrom(restAdvanced::getName)
                .set(advancedConnectorValueBuilder::name);
            mergeMode.getFrom(restAdvanced::getDescription)
                .set(advancedConnectorValueBuilder::description);

            // Reads the trigger event from flags after the REST value has been folded in, so it
            // sees the merged event, not the stored one.
            mergeImplicitFieldsForAdvanced(restAdvanced, domainAdvanced, flags);

            // The auth profile id is taken from the REST reference through the merge mode, so in
            // PATCH mode an absent reference keeps the stored id.
            mergeMode.getFrom(restAdvanced::getAuthProfileRef)
                .set(restAuthProfileRef -> advancedConnectorValueBuilder.authProfileId(
                    WebConnectorParamsMapper.uriToLongId(
                        restAuthProfileRef,
                        RObjectKind.AUTH_PROFILE)
                ));
            // The flags and the re-serialised settings are written last, after every change to
            // them has been made.
            return advancedConnectorValueBuilder
                .flags(flags.get())
                .advancedSettings(AdvancedConnectorSettings.toJson(domainAdvancedSettings))
                .build();
        }

        /**
         * Clears the stored dispositions when the REST item sends no disposition references and
         * the merged trigger event is anything other than ON_CALL_DISPOSITIONED. For example, no
         * refs with another trigger event leaves the collection empty, while sending refs keeps
         * whatever setDomainDispositionsFrom produced.
         */
        private static void mergeImplicitFieldsForAdvanced(
            RAdvancedWebConnector restAdvanced,
            AdvancedConnectorValue domainAdvanced,
            AtomicLong flags) {
            final RAdvancedTriggerEvent restTriggerEvent = RAdvancedTriggerEvent.fromDomainFlags(flags.get());
            if (restAdvanced.getTriggerDispositionRefs() == null
                && restTriggerEvent != RAdvancedTriggerEvent.ON_CALL_DISPOSITIONED) {
                domainAdvanced.getPdDispositions().clear();
            }
        }

        /**
         * A REST URL replaces the stored URL object. Because the builder starts empty, a part the
         * mode skips is not copied from the stored URL but is left at the builder default.
         */
        private static void setUrlTo(MergeMode mergeMode,
                                     AdvancedConnectorSettings domainAdvancedSettings,
                                     RAdvancedWebConnector restAdvanced,
                                     MergerDeps deps) {
            mergeMode.getFrom(restAdvanced::getUrl).set(restUrl -> {
                final AdvancedConnectorSettings.Url.UrlBuilder urlBuilder = AdvancedConnectorSettings.Url.builder();

                mergeMode.getFrom(restUrl::getPathParams).set(restPathParams ->
                    urlBuilder.pathParams(
                        restPathParams.stream()
                            .map(param -> WebConnectorParamsMapper.toDomainParam(param, deps.getCavIdsToNames()))
                            .collect(toList())
                    )
                );

                mergeMode.getFrom(restUrl::getQueryParams).set(restQueryParams ->
                    urlBuilder.queryParams(
                        restQueryParams.stream()
                            .map(param -> WebConnectorParamsMapper.toDomainNamedParam(param, deps.getCavIdsToNames()))
                            .collect(toList())
                    )
                );

                domainAdvancedSettings.setUrl(urlBuilder.build());
            });
        }

        /**
         * Replaces the whole stored header list with the REST list when the mode applies it;
         * individual headers are not merged.
         */
        private static void setHeadersTo(MergeMode mergeMode,
                                         AdvancedConnectorSettings domainAdvancedSettings,
                                         RAdvancedWebConnector restAdvanced,
                                         MergerDeps deps) {
            mergeMode.getFrom(restAdvanced::getHeaders).set(restHeaders ->
                domainAdvancedSettings.setHeaders(
                    AdvancedConnectorSettings.Headers.builder()
                        .headers(restHeaders.getHeaders().stream()
                            .map(header -> WebConnectorParamsMapper.toDomainNamedParam(header, deps.getCavIdsToNames()))
                            .collect(toList())
                        )
                        .build()
                )
            );
        }
        /**
         * Three cases. No REST body and a stored method that does not allow one clears the stored
         * body. No REST body and a method that allows one keeps the stored body. A REST body is
         * merged by AdvancedConnectorHttpBodyMerger whatever the method, and an unknown or missing
         * stored method counts as not allowing a body.
         */
        private static void setBodyTo(MergeMode mergeMode,
                                      AdvancedConnectorSettings domainAdvancedSettings,
                                      RAdvancedWebConnector restAdvanced,
                                      MergerDeps deps) {
            final boolean isBodyAllowed  = fromDomain(domainAdvancedSettings.getMethod())
                .map(RHttpMethod::isBodyAllowed)
                .orElse(false);

            final RHttpBody restBody = restAdvanced.getBody();
            if (restBody == null && !isBodyAllowed) {
                domainAdvancedSettings.setBody(null);

            } else if (restBody != null) {
                restBody.accept(new AdvancedConnectorHttpBodyMerger(mergeMode, deps, domainAdvancedSettings));
            }
        }

        /**
         * The classic counterpart of visit(RAdvancedWebConnector). A stored advanced record is
         * first converted to classic and rewrapped. A stored classic record is changed in place,
         * so its wrapper is returned as it was.
         */
        @Override
        public WebConnectorDto visit(RClassicWebConnector restClassic) {
            domainConnector.accept(new Visitor<Void>() {
                @Override
                public Void visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {
                    final ConnectorValue convertedToClassic = deps.getAdvancedToClassicTransformer().apply(advancedWebConnectorDto.getConnectorValue());
                    domainConnector = wrap(convertedToClassic);
                    visitClassic((ClassicWebConnectorDto) domainConnector);
                    return null;
                }

                @Override
                public Void visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {
                    // Classic values are changed through setters, so unlike the advanced path
                    // nothing is written back to the wrapper.
                    mergeClassicConnectors(mergeMode,
                        restClassic,
                        classicWebConnectorDto.getConnectorValue(),
                        deps.getCavIdsToNames()
                    );
                    return null;
                }
            });
            return domainConnector;
        }

        /**
         * Scalar fields are merged first, then the flags word, then dispositions, URL and body.
         * The flags are written back before setClassicBody because that step changes bit 29
         * directly on domainClassic; writing the AtomicLong afterwards would undo that change.
         */
        private static void mergeClassicConnectors(MergeMode mergeMode,
                                                   RClassicWebConnector restClassic,
                                                   ConnectorValue domainClassic,
                                                   Supplier<Map<Long, String>> cavIdsToNames) {
            mergeMode.getFrom(restClassic::getName).set(domainClassic::setName);
            mergeMode.getFrom(restClassic::getDescription).set(domainClassic::setDescription);
            mergeMode.getFrom(restClassic::getStartPageText).set(domainClassic::setStartingConnectorMessage);

            // The implicit bits go onto the stored word before the REST enums, so each enum's
            // mergeWithDomainFlags then works on a word where bits 16 and 19 are set and bits 17
            // and 18 are clear.
            final AtomicLong flags = new AtomicLong(domainClassic.getFlags());
            // clear and set implicit flags
            flags.set(FlagsUtil.set(flags.get(), 16));
            flags.set(FlagsUtil.unset(flags.get(), 17));
            flags.set(FlagsUtil.set(flags.get(), 19));
            flags.set(FlagsUtil.unset(flags.get(), 18));

            // Each REST enum updates flags only when the mode applies it, so a setting the mode
            // skips keeps its stored bits, apart from the implicit bits set above.
            mergeMode.getFrom(restClassic::getMethod).set(restMethod ->
                flags.set(restMethod.mergeWithDomainFlags(flags.get())));
            mergeMode.getFrom(restClassic::getExecutionMode).set(executionMode ->
                flags.set(executionMode.mergeWithDomainFlags(flags.get())));
            mergeMode.getFrom(restClassic::getBrowserAppType).set(browserAppType ->
                flags.set(browserAppType.mergeWithDomainFlags(flags.get())));
            mergeMode.getFrom(restClassic::getBrowserWindowType).set(browserWindowType ->
                flags.set(browserWindowType.mergeWithDomainFlags(flags.get())));
            mergeMode.getFrom(restClassic::getTriggerEvent).set(triggerEvent ->
                flags.set(triggerEvent.mergeWithDomainFlags(flags.get())));
            domainClassic.setFlags(flags.get());

            // The classic record exposes its dispositions through getPDDispositions, which is
            // changed in place as on the advanced side.
            setDomainDispositionsFrom(mergeMode, restClassic, domainClassic.getPDDispositions());
            // The REST URL is turned back into the single URL string that the classic record
            // stores, using the id-to-name view of the cav table.
            mergeMode.getFrom(restClassic::getUrl).set(restUrl ->
                domainClassic.setUrl(WebConnectorParamsMapper.stringifyWebUrl(restUrl, cavIdsToNames)));

            setClassicBody(mergeMode, restClassic, domainClassic, cavIdsToNames);

            // Receives the AtomicLong, which does not hold the bit 29 changes made by
            // setClassicBody; it reads only the trigger event and the method from it.
            mergeImplicitFieldsForClassic(restClassic, domainClassic, flags);
        }

        /**
         * An RClassicFormDataHttpBody.NULL_OBJECT from the REST side removes the body: bit 29 is
         * cleared and the post query is dropped. Any other body updates the post query and bit 29
         * separately, each only when the mode applies that field.
         */
        private static void setClassicBody(MergeMode mergeMode,
                                           RClassicWebConnector restClassic,
                                           ConnectorValue domainClassic,
                                           Supplier<Map<Long, String>> cavIdsToNames) {
            mergeMode.getFrom(restClassic::getBody).set(restBody -> {
                if (RClassicFormDataHttpBody.NULL_OBJECT.equals(restBody)) {
                    domainClassic.setFlags(unset(domainClassic.getFlags(), 29));
                    domainClassic.setPostQuery(null);

                } else {
                    mergeMode.getFrom(restBody::getParameters).set(restBodyParams ->
                        domainClassic.setPostQuery(WebConnectorParamsMapper.stringifyFormDataBodyParams(restBodyParams, cavIdsToNames)));

                    mergeMode.getFrom(restBody::getAddWorksheet).set(restAddWorksheet -> {
                        if (restBody.getAddWorksheet()) {
                            domainClassic.setFlags(set(domainClassic.getFlags(), 29));

                        } else {
                            domainClassic.setFlags(unset(domainClassic.getFlags(), 29));
                        }
                    });
                }
            });
        }

        /**
         * Adjustments that depend on the merged flags rather than on any single REST field.
         */
        private static void mergeImplicitFieldsForClassic(RClassicWebConnector restClassic,
                                                          ConnectorValue domainClassic,
                                                          AtomicLong flags) {
            // Same rule as for advanced connectors: with no REST disposition refs and a merged
            // trigger other than ON_CALL_DISPOSITIONED, the dispositions become an empty list.
            final RClassicTriggerEvent restTriggerEvent = RClassicTriggerEvent.fromDomainFlags(flags.get());
            if (restClassic.getTriggerDispositionRefs() == null &&
                restTriggerEvent != RClassicTriggerEvent.ON_CALL_DISPOSITIONED) {
                domainClassic.setPDDispositions(ImmutableList.of());
            }

            // The start page text is reset when the REST text is blank or absent and either the
            // merged method cannot carry body params or the REST execution mode is SILENTLY. For
            // example, a blank text with a method that can carry params and no execution mode in
            // the request keeps the stored text.
            final RClassicHttpMethod restMethod = RClassicHttpMethod.fromDomainFlags(flags.get());
            final boolean isEmptyStartPageText = isBlank(restClassic.getStartPageText());
            if (isEmptyStartPageText && !restMethod.canHaveBodyParams()) {
                domainClassic.setStartingConnectorMessage("");
            } else if (isEmptyStartPageText && restClassic.getExecutionMode() == RExecutionMode.SILENTLY) {
                domainClassic.setStartingConnectorMessage("");
            }

            // With no REST body and a method that cannot carry params, the add-worksheet bit and
            // the post query are both cleared, so no earlier post body stays behind such a method.
            final RClassicFormDataHttpBody restBody = restClassic.getBody();
            if (restBody == null && !restMethod.canHaveBodyParams()) {
                domainClassic.setFlags(unset(domainClassic.getFlags(), 29));
                domainClassic.setPostQuery(null);
            }
        }

        /**
         * Applies the REST disposition list as a set difference on the stored DiffCollection, so
         * only real changes are recorded. For example, stored {1, 2, 3} and requested {2, 4}
         * remove 1 and 3 and add 4, leaving 2 untouched; duplicate ids in the request collapse
         * into one.
         */
        private static void setDomainDispositionsFrom(MergeMode mergeMode,
                                                      RWebConnector restConnector,
                                                      DiffCollection<Long> currentDispositions) {
            // The diff is cleared even when the mode skips the REST list, so the collection then
            // records no changes from this merge.
            currentDispositions.clearDiff();
            mergeMode.getFrom(restConnector::getTriggerDispositionRefs).set(restDispositions -> {
                // A snapshot copy is needed because Sets.difference returns live views; building
                // them over a stable copy keeps them fixed while currentDispositions is edited in
                // the loops below.
                final Set<Long> existingIds = Sets.newHashSet(currentDispositions);

                // Each reference id is a string that KeyMapper turns into the numeric key for the
                // DISPOSITION kind.
                final Set<Long> requestedIds = restDispositions.stream()
                    .map(UriReferenceCollectionItem::getId)
                    .map(stringId -> KeyMapper.longKeyMapper().toVccKey(stringId, RObjectKind.DISPOSITION))
                    .collect(toSet());

                final Sets.SetView<Long> removedIds = Sets.difference(existingIds, requestedIds);
                final Sets.SetView<Long> addedIds = Sets.difference(requestedIds, existingIds);

                removedIds.forEach(currentDispositions::remove);
                addedIds.forEach(currentDispositions::add);
            });
        }

        public MergeWithDomain(MergeMode mergeMode,
                               WebConnectorDto domainConnector,
                               MergerDeps deps) {
            this.mergeMode = mergeMode;
            this.domainConnector = domainConnector;
            this.deps = deps;
        }

        /**
         * Merges a REST body into the parsed settings. Each visit replaces the stored Body with
         * one that holds only the matching kind, so sending a form body drops a stored text body,
         * and the reverse.
         */
        private static class AdvancedConnectorHttpBodyMerger implements RHttpBodyVisitor {
            private final MergeMode mergeMode;
            private final MergerDeps deps;
            private final AdvancedConnectorSettings domainAdvancedSettings;

            @Override
            public void visit(RFormDataHttpBody restFormBody) {
                final AdvancedConnectorSettings.Body domainBody = MoreObjects.firstNonNull(
                    domainAdvancedSettings.getBody(),
                    AdvancedConnectorSettings.Body.builder().build()
                );

                // AtomicReference is a holder the lambdas below can read. The FormBody inside is
                // changed through its setters, so an existing stored FormBody object is updated in
                // place.
                final AtomicReference<AdvancedConnectorSettings.FormBody> domainFormBody
                    = new AtomicReference<>(domainBody.getFormBody());

                // With no stored form body, the start is an empty parameter list and addWorksheet
                // false, so any field the mode skips takes these values.
                if (domainFormBody.get() == null) {
                    domainFormBody.set(AdvancedConnectorSettings.FormBody.builder()
                        .addWorksheet(false)
                        .parameters(ImmutableList.of())
                        .build());
                }

                mergeMode.getFrom(restFormBody::getAddWorksheet).set(restAddWorksheet ->
                    domainFormBody.get().setAddWorksheet(restAddWorksheet));

                mergeMode.getFrom(restFormBody::getParameters).set(restBodyParams ->
                    domainFormBody.get().setParameters(
                        restBodyParams.stream()
                            .map(namedParam -> WebConnectorParamsMapper.toDomainNamedParam(namedParam, deps.getCavIdsToNames()))
                            .collect(toList())
                    )
                );

                // Only formBody is set on the new Body, so any stored text body is discarded.
                domainAdvancedSettings.setBody(
                    AdvancedConnectorSettings.Body.builder().formBody(domainFormBody.get()).build()
                );
            }

            @Override
            public void visit(RRawHttpBody rawBody) {
                final AdvancedConnectorSettings.Body domainBody = MoreObjects.firstNonNull(
                    domainAdvancedSettings.getBody(),
                    AdvancedConnectorSettings.Body.builder().build()
                );

                final AtomicReference<AdvancedConnectorSettings.TextBody> domainTextBody
                    = new AtomicReference<>(domainBody.getTextBody());

                // Likewise, a missing text body starts with empty content.
                if (domainTextBody.get() == null) {
                    domainTextBody.set(AdvancedConnectorSettings.TextBody.builder()
                        .content(ImmutableList.of())
                        .build());
                }

                // The content is replaced as a whole when the mode applies it; individual parts
                // are not merged.
                mergeMode.getFrom(rawBody::getContent).set(restBodyContent ->
                    domainTextBody.get().setContent(
                        restBodyContent.stream()
                            .map(param -> WebConnectorParamsMapper.toDomainParam(param, deps.getCavIdsToNames()))
                            .collect(toList())
                    )
                );

                // Only textBody is set on the new Body, so any stored form body is discarded.
                domainAdvancedSettings.setBody(
                    AdvancedConnectorSettings.Body.builder().textBody(domainTextBody.get()).build()
                );
            }

            @Override
            public void visit(RHttpBody.NullBody nullBody) {
                // body removed
                domainAdvancedSettings.setBody(null);
            }

            public AdvancedConnectorHttpBodyMerger(MergeMode mergeMode, MergerDeps deps, AdvancedConnectorSettings domainAdvancedSettings) {
                this.mergeMode = mergeMode;
                this.deps = deps;
                this.domainAdvancedSettings = domainAdvancedSettings;
            }
        } // END AdvancedConnectorHttpBodyMerger

    } // END MergeWithDomain

    /**
     * Builds the record stored for a new connector. Only the REST name is copied; every other
     * field gets a fixed value.
     */
    private static class DefaultVccConnectorCreator implements RWebConnectorVisitor<WebConnectorDto> {

        @Override
        public WebConnectorDto visit(RAdvancedWebConnector advancedConnector) {
            AdvancedConnectorValue defaultValue = AdvancedConnectorValue.builder()
                .name(advancedConnector.getName())
                .description("")
                .advancedSettings(
                    AdvancedConnectorSettings.toJson(
                        AdvancedConnectorSettings.builder()
                            .method(RHttpMethod.POST.toDomain())
                            .fetchTimeout(1)
                            .url(new AdvancedConnectorSettings.Url(
                                ImmutableList.of(
                                    new AdvancedConnectorSettings.VarConstValue("https://", null)
                                ),
                                ImmutableList.of()
                            ))
                            .build())
                )
                .build();

            // The flags start from the builder's default word and then take the
            // ON_CALL_DISPOSITIONED trigger; the value is rebuilt with toBuilder to carry the new
            // flags.
            long flags = defaultValue.getFlags();
            flags = RAdvancedTriggerEvent.ON_CALL_DISPOSITIONED.mergeWithDomainFlags(flags);

            return AdvancedWebConnectorDto.builder()
                .connectorValue(defaultValue.toBuilder().flags(flags).build())
                .build();
        }

        @Override
        public WebConnectorDto visit(RClassicWebConnector classicConnector) {
            // The classic flags start from a new ConnectorValue's word and receive five defaults
            // in turn: GET, ON_CALL_DISPOSITIONED, SILENTLY, EMBEDDED_BROWSER and
            // CURRENT_BROWSER_WINDOW. Each mergeWithDomainFlags call takes the word built so far.
            ConnectorValue domainConnector = new ConnectorValue();

            long flags = domainConnector.getFlags();
            flags = RClassicHttpMethod.GET.mergeWithDomainFlags(flags);
            flags = RClassicTriggerEvent.ON_CALL_DISPOSITIONED.mergeWithDomainFlags(flags);
            flags = RExecutionMode.SILENTLY.mergeWithDomainFlags(flags);
            flags = RBrowserAppType.EMBEDDED_BROWSER.mergeWithDomainFlags(flags);
            flags = RBrowserWindowType.CURRENT_BROWSER_WINDOW.mergeWithDomainFlags(flags);
            domainConnector.setFlags(flags);
            domainConnector.setName(classicConnector.getName());
            // Description, URL and start page text are set to empty strings rather than left
            // unset.
            domainConnector.setDescription("");
            domainConnector.setUrl("");
            domainConnector.setStartingConnectorMessage("");

            return ClassicWebConnectorDto.builder()
                .connectorValue(domainConnector)
                .build();
        }

    } // END DefaultVccConnectorCreator

}
