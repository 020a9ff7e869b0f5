/*
 * Assembles the single dialing-rules REST resource. At construction it builds a RestEntityCrud
 * over the VCC dialing-rule CRUD and hands it to a new DialingRulesResource, which getResource
 * then returns. The CRUD pairs RDialingRule with DialingRuleDto and Long keys. It reads through
 * DialingRuleMapper.toRest, creates and patches through the mapper's merge functions, and has
 * update support turned off. New rules are seeded by a default-item factory that uses the admin
 * session.
 */
package com.syratec.ws.admin.rest.api.dialingrules.resource;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.api.dialingrules.domain.DialingRuleVccEntityCrud;
import com.syratec.ws.admin.rest.api.dialingrules.model.DialingRuleDto;
import com.syratec.ws.admin.rest.api.dialingrules.model.DialingRuleMapper;
import com.syratec.ws.admin.rest.api.dialingrules.model.RDialingRule;
import com.syratec.ws.admin.rest.api.dialingrules.model.RDialingRuleEntityListing;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.BiFunction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialingRulesResourceProvider {

    private static final RObjectKind OBJECT_TYPE = RObjectKind.DIALING_RULE;

    private final DialingRulesResource resource;

    @Inject
    DialingRulesResourceProvider(
            DialingRuleVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // Injection path: it plugs in the session-backed default factory, while the other
        // constructor lets tests supply their own.
        this(vccEntityCrud, getDefaultItemSupplier(), vccLockDecorator, autoWiredEntityCrudDeps);
    }


    @VisibleForTesting
    DialingRulesResourceProvider(
            DialingRuleVccEntityCrud vccEntityCrud,
            BiFunction<RDialingRule, CCExtendedAdminSession, DialingRuleDto> defaultItemSupplier,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps
    ) {
        // The CRUD and the resource are built once here, and each getResource call returns that
        // same resource.
        RestEntityCrud<RDialingRule> dialingRuleRestCrud =
                getDialingRuleRestCrud(vccEntityCrud, vccLockDecorator, autoWiredEntityCrudDeps, defaultItemSupplier);
        resource = new DialingRulesResource(dialingRuleRestCrud);
    }

    private static BiFunction<RDialingRule, CCExtendedAdminSession, DialingRuleDto> getDefaultItemSupplier() {
        // restItem is not used; the default rule comes only from the admin session's
        // createDialingRule.
        return (restItem, adminSession) -> {
            try {
                DialingRule dialingRule = adminSession.createDialingRule();
                return DialingRuleDto.of(dialingRule);
            } catch (Exception e) {
                // Any failure, checked or unchecked, is rethrown as a RestAdminException server
                // error that carries the original cause.
                throw RestAdminException.serverError(e, "Failed to create default dialing rule.");
            }
        };
    }

    private static RestEntityCrud<RDialingRule> getDialingRuleRestCrud(
            DialingRuleVccEntityCrud vccEntityCrud,
            VccLockDecorator vccLockDecorator,
            RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredEntityCrudDeps,
            BiFunction<RDialingRule, CCExtendedAdminSession, DialingRuleDto> defaultItemSupplier
    ) {
        return RestToVccEntityCrud.<
                RDialingRule,
                DialingRuleDto,
                Long
                >builder()
                .withEntityType(OBJECT_TYPE.toString())
                .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
                .withDefaultDomainItemFactory(defaultItemSupplier)
                .withCreateMerger(DialingRuleMapper::mergeForCreate)
                .withReadItemMapper(DialingRuleMapper::toRest)
                .withReadCollectionItemMapper(DialingRuleMapper::toRest)
                .noUpdateSupport()
                .withPatchMerger(DialingRuleMapper::mergeForPatch)
                .withEntityListingWrapper(RDialingRuleEntityListing::of)
                .withKeyMapper(KeyMapper.longKeyMapper())
                .withAutoWiredDeps(autoWiredEntityCrudDeps)
                .build();
    }

    public DialingRulesResource getResource() {
        return resource;
    }
}
