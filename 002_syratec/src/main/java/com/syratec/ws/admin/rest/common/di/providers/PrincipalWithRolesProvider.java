/*
 * Exposes the authenticated principal of the current request and dispatches on its kind.
 * getPrincipalWithRoles reads the SecurityContext from the provider on each call. discriminate
 * builds on it, sending system principals, regular principals and the no-principal case to
 * separate callbacks.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.security.model.user.authenticated.PrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.RegularPrincipalWithRoles;
import com.syratec.ws.admin.rest.security.model.user.authenticated.SystemPrincipalWithRoles;

import java.util.Optional;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.ws.rs.core.SecurityContext;

import lombok.NonNull;

@Singleton
@Tested
public class PrincipalWithRolesProvider {

    private final Provider<SecurityContext> securityContext;

    @Inject
    public PrincipalWithRolesProvider(@NonNull Provider<SecurityContext> securityContext) {
        this.securityContext = securityContext;
    }

    /**
     * The result is empty in three cases: a null context (ofNullable), a null principal (map), or
     * a principal of another type (filter).
     */
    public Optional<PrincipalWithRoles> getPrincipalWithRoles() {
        return Optional.ofNullable(securityContext.get())
            .map(SecurityContext::getUserPrincipal)
            .filter(PrincipalWithRoles.class::isInstance)
            .map(PrincipalWithRoles.class::cast);
    }

    /**
     * anonymousConsumer runs only when no PrincipalWithRoles is found; otherwise the principal's
     * accept method picks the visitor method to call.
     */
    public void discriminate(Consumer<SystemPrincipalWithRoles> privilegedConsumer,
                             Consumer<RegularPrincipalWithRoles> regularConsumer,
                             Runnable anonymousConsumer) {
        getPrincipalWithRoles()
            .map(principal -> {
                principal.accept(new PrincipalWithRoles.AuthUserVisitor<Void>() {

                    @Override
                    public Void visitRegular(RegularPrincipalWithRoles regularUser) {
                        regularConsumer.accept(regularUser);
                        return null;
                    }

                    @Override
                    public Void visitSystem(SystemPrincipalWithRoles systemUser) {
                        privilegedConsumer.accept(systemUser);
                        return null;
                    }
                });

                // Returning the principal keeps the Optional non-empty, so orElseGet does not also
                // run the anonymous callback. Returning null here would empty it and run both.
                return principal;
            }).orElseGet(() -> {
                anonymousConsumer.run();
                // The null result is discarded; the chain is used only for its side effects.
                return null;
            });
    }
}
