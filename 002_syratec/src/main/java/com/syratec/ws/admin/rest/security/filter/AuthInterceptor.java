/*
 * Authenticates each REST request by turning the container's principal into a PrincipalWithRoles
 * and pushing it as the request's SecurityContext, then on the response writes or clears a
 * client-id cookie. preProcess looks the user up in a cache that loads the user and domain from
 * the database inside a transaction, and users without a domain become system principals. Every
 * request then checks the X-Organization-Id header against the principal's domain and attaches the
 * admin session id as the client id. postProcess copies that id into an HttpOnly cookie, so the
 * next request's cookie selects the same admin session.
 */
package com.syratec.ws.admin.rest.security.filter;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.CacheConfig;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.management.AdminSession;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.AdminSessionFactory;
import com.syratec.ws.admin.rest.security.model.AuthSettings;
import com.syratec.ws.admin.rest.security.model.BasicSecurityContext;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.RegularPrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.SystemPrincipalWithRoles;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;
import javax.servlet.ServletContext;
import javax.servlet.SessionCookieConfig;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.ext.Provider;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.jboss.resteasy.annotations.interception.SecurityPrecedence;
import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.Failure;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.jboss.resteasy.spi.interception.PostProcessInterceptor;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
@ServerInterceptor
@SecurityPrecedence
@Singleton
@SuppressWarnings({"JavaDoc", "unchecked"})
public class AuthInterceptor implements PreProcessInterceptor, PostProcessInterceptor {

    // Header value that stands for the caller's own domain; regular users may send it, system
    // users may not.
    static final String MYSELF_ORGS_ID = "me";
    // RESTEasy treats a null ServerResponse returned from preProcess as a signal to continue to
    // the resource method.
    private static final ServerResponse CALL_NEXT = null;
    private static final Logger log = LoggerFactory.getLogger(AuthInterceptor.class);

    private final javax.inject.Provider<SecurityContext> securityContext;
    private final javax.inject.Provider<AdminSessionFactory> adminSessionFactory;
    private final javax.inject.Provider<ServletContext> servletContext;
    private final javax.inject.Provider<AuthSettings> authSettings;
    private final javax.inject.Provider<HttpServletRequest> httpServletRequest;
    // Keyed by user name only. Entries expire a fixed time after being written, so role or domain
    // changes in the database show up at the latest after that timeout.
    private final LoadingCache<String, PrincipalWithRoles> userNameToPrincipalCache;

    @Inject
    public AuthInterceptor(javax.inject.Provider<SecurityContext> securityContext,
                           javax.inject.Provider<AuthSettings> authSettings,
                           javax.inject.Provider<AdminSessionFactory> adminSessionFactory,
                           javax.inject.Provider<ServletContext> servletContext,
                           javax.inject.Provider<HttpServletRequest> httpServletRequest,
                           @Named("authInterceptorCacheConfig") CacheConfig cacheConfig,
                           @Named("authInterceptorDbUserLoader") BiConsumer<String, Consumer<AuthInterceptor.LocalDbUser>> dbUserLoaner) {
        this.securityContext = securityContext;
        this.authSettings = authSettings;
        this.adminSessionFactory = adminSessionFactory;
        this.servletContext = servletContext;
        this.httpServletRequest = httpServletRequest;

        // The cache's clock reads from the config's nano-time supplier rather than the system
        // clock, so expiry follows whatever time source the config provides.
        this.userNameToPrincipalCache = CacheBuilder.newBuilder()
                .ticker(new Ticker() {
                    private final Supplier<Long> nanoTimeSupplier = cacheConfig.getNanoTimeSupplier();

                    @Override
                    public long read() {
                        return nanoTimeSupplier.get();
                    }
                })
                .initialCapacity(cacheConfig.getInitialCapacity())
                .concurrencyLevel(cacheConfig.getNumberOfBuckets())
                .maximumSize(cacheConfig.getMaxSize())
                .expireAfterWrite(cacheConfig.getRefreshTimeout())
                .build(new CacheLoader<String, PrincipalWithRoles>() {
                    @Override
                    public PrincipalWithRoles load(String userName) throws Exception {
                        // Runs only on a cache miss, inside the request that missed, which is why
                        // the loader can read that request's header.
                        return createPrincipalWithRoles(userName, dbUserLoaner);
                    }
                });
    }

    @VisibleForTesting
    @SneakyThrows
    public static void loanLocalDbUser(String userName, Consumer<LocalDbUser> dbUserConsumer) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            UserMainLocalHome userMainHome = LocalHomes.getUserMainHome(false);
            UserMainLocal user = userMainHome.findByName(userName);
            DomainLocal domain = user.getDomain();
            dbUserConsumer.accept(LocalDbUser.builder().user(user).domain(domain).build());
            tx.commit();
        }
    }

    // Immutable pair passed to the loader's consumer; a null domain marks a system user.
    @lombok.Value
    @lombok.Builder
    public static class LocalDbUser {
        UserMainLocal user;
        DomainLocal domain;
    }

    @VisibleForTesting
    @SneakyThrows
    protected PrincipalWithRoles createPrincipalWithRoles(String userName, BiConsumer<String, Consumer<LocalDbUser>> dbUserLoaner) {
        String orgsId = getOrgsIdPathParam();
        AtomicReference<PrincipalWithRoles> principalWithRoles = new AtomicReference<>();
        dbUserLoaner.accept(userName, localDbUser -> {
            DomainLocal domain = localDbUser.getDomain();
            UserMainLocal user = localDbUser.getUser();
            // A user with no domain is treated as a system user. In both branches a missing role
            // set is replaced by an empty one.
            boolean isRegularUser = domain != null;
            Set<String> userRoles = CastUtils.cast(user.getUserRoles());
            if (isRegularUser) {
                Long actualDomainId = domain.getId();
                // The return value is unused; the call is made for its checks. A header naming
                // another domain therefore fails the cache load, and Guava caches no principal for
                // that user.
                tryGetDomainIdForRegularUser(userName, orgsId, actualDomainId);
                boolean[] permissionFlags = user.getUser().getFlags();
                principalWithRoles.set(RegularPrincipalWithRoles.builder()
                        .userName(userName)
                        .domainId(actualDomainId)
                        .roles(ImmutableSet.copyOf(MoreObjects.firstNonNull(userRoles, ImmutableSet.of())))
                        .permissions(permissionFlags)
                        .build());
            } else {
                // System principals always carry the DomainAdmin role in addition to their stored
                // roles. They start with a null domain id, which setDomainId fills in per request.
                principalWithRoles.set(SystemPrincipalWithRoles.builder()
                        .nameWithoutDomainId(userName)
                        .domainId(null)
                        .roles(ImmutableSet.<String>builder()
                                .add("DomainAdmin")
                                .addAll(MoreObjects.firstNonNull(userRoles, ImmutableSet.of()))
                                .build())
                        .specialPermissions(ImmutableSet.copyOf(MoreObjects.firstNonNull(user.getSatSpecialPermissionsSet(), ImmutableSet.of())))
                        .build());
            }
        });
        return principalWithRoles.get();
    }

    private String getOrgsIdPathParam() {
        return httpServletRequest.get().getHeader("X-Organization-Id");
    }

    // Resolves the domain a regular user addresses: a blank header or "me" means the user's own
    // domain, otherwise the header must be all digits and equal that domain. For example, with an
    // actual domain of 7: null gives 7, "me" gives 7, "7" gives 7, "8" gives a mismatch error and
    // "x7" gives a not-found error. A digit string too large for a long makes Long.valueOf throw
    // NumberFormatException.
    public static Long tryGetDomainIdForRegularUser(String userName, String orgsId, Long actualDomainId) {
        final Long domainId;
        if (StringUtils.isBlank(orgsId) || StringUtils.equals(orgsId, MYSELF_ORGS_ID)) {
            domainId = actualDomainId;
        } else {
            if (!StringUtils.isNumeric(orgsId)) {
                throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_DOMAIN_ID_IN_URL_NOT_FOUND_BY_1.paramValuesInOrder(orgsId));
            }
            domainId = Long.valueOf(orgsId);
        }
        if (!Objects.equals(domainId, actualDomainId)) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_DOMAIN_ID_IN_URL_DOES_NOT_MATCH_REGULAR_USER_LOGIN_NAME_3.paramValuesInOrder(domainId, actualDomainId, userName));
        }
        return domainId;
    }

    // System users have no domain of their own, so the header must name one. "me" is rejected, a
    // null or non-numeric value gives the not-found error, and "42" yields 42.
    public static Long tryGetDomainIdForSystemUser(String userName, String orgsId) {
        if (StringUtils.equals(orgsId, MYSELF_ORGS_ID)) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_MYSELF_DOMAIN_ID_IN_URL_CANNOT_BE_USED_FOR_SYSTEM_USER_2.paramValuesInOrder(MYSELF_ORGS_ID, userName));
        }
        if (!StringUtils.isNumeric(orgsId)) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SVC_DOMAIN_ID_IN_URL_NOT_FOUND_BY_1.paramValuesInOrder(orgsId));
        }
        Long domainId = Long.valueOf(orgsId);
        return domainId;
    }

    @Override
    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod) throws Failure, WebApplicationException {
        // A missing container principal stops the request with SEC_NOT_AUTHENTICATED before any
        // cache or database access.
        Principal authenticatedPrincipal = securityContext.get().getUserPrincipal();
        if (authenticatedPrincipal == null) {
            throw RestAdminException.knownErrorWithoutCause(RApiErrorCode.SEC_NOT_AUTHENTICATED);
        }

        createCustomSecurityContext(authenticatedPrincipal);
        return CALL_NEXT;
    }

    @SneakyThrows
    private void createCustomSecurityContext(@NonNull Principal authenticatedPrincipal) {
        String userName = authenticatedPrincipal.getName();
        PrincipalWithRoles principalWithRoles = loadPrincipal(userName);
        // secure is set to true regardless of the request's scheme.
        BasicSecurityContext customSecurityContext = BasicSecurityContext.builder()
                .principalWithRoles(principalWithRoles)
                .secure(true)
                .build();
        updateSecurityContext(customSecurityContext);
    }

    // Guava wraps loader failures. An unchecked cause, such as the RestAdminException from the
    // domain check, is logged and rethrown unwrapped so callers see the original exception; any
    // other failure propagates as thrown.
    private PrincipalWithRoles loadPrincipal(String userName) throws ExecutionException {
        PrincipalWithRoles principalWithRoles;
        try {
            principalWithRoles = userNameToPrincipalCache.get(userName);
        } catch (Exception e) {
            if (e.getCause() instanceof RuntimeException) {
                log.error("Failed to load user principal ", e);
                throw (RuntimeException) CastUtils.cast(e.getCause());
            } else {
                throw e;
            }
        }
        // The domain check runs before the session lookup, so a request with a wrong organization
        // header never reaches getAdminSession.
        return setClientId(setDomainId(userName, principalWithRoles));
    }

    // Reads the client id from the cookie named in AuthSettings, looks up the admin session for
    // the user name and that id, and stores the session id as the principal's client id.
    // postProcess later writes that id back into the same cookie.
    private PrincipalWithRoles setClientId(PrincipalWithRoles principalWithRoles) {
        // get clientId
        String clientId = SecurityUtils.getCookieValue(httpServletRequest.get(), getClientIdCookieHeader());

        // get the admin session for this user and client
        AdminSession adminSession = adminSessionFactory.get().getAdminSession(principalWithRoles.getName(), clientId);
        String sessionId = adminSession.getSessionId();

        // toBuilder returns a copy, so the principal held in the cache stays unchanged.
        return principalWithRoles.accept(new PrincipalWithRoles.AuthUserVisitor<PrincipalWithRoles>() {
            @Override
            public PrincipalWithRoles visitRegular(RegularPrincipalWithRoles regularUser) {
                return regularUser.toBuilder().clientId(sessionId).build();
            }

            @Override
            public PrincipalWithRoles visitSystem(SystemPrincipalWithRoles systemUser) {
                return systemUser.toBuilder().clientId(sessionId).build();
            }
        });
    }

    // Repeats the header check on every request, because the cached principal was checked only
    // against the header of the request that loaded it.
    private PrincipalWithRoles setDomainId(String userName, PrincipalWithRoles principalWithRoles) {
        String orgsIdPathParam = getOrgsIdPathParam();
        return principalWithRoles.accept(new PrincipalWithRoles.AuthUserVisitor<PrincipalWithRoles>() {
            @Override
            public PrincipalWithRoles visitRegular(RegularPrincipalWithRoles regularUser) {
                tryGetDomainIdForRegularUser(userName, orgsIdPathParam, regularUser.getDomainId());
                return regularUser;
            }

            @Override
            public PrincipalWithRoles visitSystem(SystemPrincipalWithRoles systemUser) {
                // Cached system principals always have a null domain id, because each per-request
                // domain id goes into a copy. A non-null value fails with
                // IllegalArgumentException.
                Validate.isTrue(systemUser.getDomainId() == null, "privilegedUser.getDomainId() == null");
                Long domainId = tryGetDomainIdForSystemUser(userName, orgsIdPathParam);
                return systemUser.toBuilder().domainId(domainId).build();
            }
        });
    }

    private static void updateSecurityContext(SecurityContext newSecurityContext) {
        // pushContext places the custom context in RESTEasy's per-request context data, so
        // SecurityContext lookups later in this request resolve to it.
        ResteasyProviderFactory.pushContext(SecurityContext.class, newSecurityContext);
    }

    private String getClientIdCookieHeader() {
        return authSettings.get().getClientIdCookieHeaderName();
    }

    @Override
    public void postProcess(ServerResponse serverResponse) {
        if (serverResponse == null) {
            return;
        }

        // When no principal is present, the client-id cookie is expired so the browser drops it.
        if (!isUserAuthenticated()) {
            // clear clientIdCookie
            removeCookie(serverResponse, getClientIdCookieHeader());
            return;
        }

        // The cast expects the principal to be a PrincipalWithRoles, as built in preProcess.
        PrincipalWithRoles principal = CastUtils.cast(securityContext.get().getUserPrincipal());

        setCookie(serverResponse, getClientIdCookieHeader(), principal.getClientId());
    }

    private void removeCookie(ServerResponse serverResponse, String cookieHeader) {
        SessionCookieConfig sessionCookieConfig = servletContext.get().getSessionCookieConfig();
        String domain = sessionCookieConfig.getDomain();
        boolean secureCookie = sessionCookieConfig.isSecure();
        // A max-age of 0 with a null value tells the browser to delete the cookie. The domain and
        // secure flag mirror the servlet's session cookie config.
        serverResponse.getMetadata().add("Set-Cookie",
                new NewCookie(cookieHeader, null, "/", domain, "Session deleted", 0, secureCookie));
    }

    private void setCookie(ServerResponse serverResponse, String cookieName, String cookieValue) {
        MultivaluedMap<String, Object> headers = serverResponse.getMetadata();
        // Existing Set-Cookie entries are kept and the new one is appended, so cookies already set
        // on the response survive.
        List<Object> cookies = headers.get("Set-Cookie");
        if (cookies == null) {
            cookies = new ArrayList<>();
        }
        SessionCookieConfig sessionCookieConfig = servletContext.get().getSessionCookieConfig();
        String domain = sessionCookieConfig.getDomain();
        int age = sessionCookieConfig.getMaxAge();
        boolean secureCookie = sessionCookieConfig.isSecure();

        NewCookie cookie = new NewCookie(cookieName, cookieValue, "/", domain, null, age, secureCookie);
        // HttpOnly is appended to the serialized cookie text, which hides the cookie from page
        // scripts.
        cookies.add(cookie.toString() + ";HttpOnly");
        headers.put("Set-Cookie", cookies);
    }

    private boolean isUserAuthenticated() {
        return securityContext.get().getUserPrincipal() != null;
    }

}
