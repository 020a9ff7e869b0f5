/*
 * Implements create, read, update and delete for dialing rules on top of an admin session that
 * offers reading the full rule list and saving a full list. Each write reads all rules, builds an
 * id-keyed map, changes it and saves the whole list back, so the session receives the complete set
 * each time. Create and update first run the domain validator. Failures are converted through
 * VccContext into remote errors, not-found, server errors, or a domain error for rejected rules.
 */
package com.syratec.ws.admin.rest.api.dialingrules.domain;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.conf.dr.InvalidDialingRuleException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dialingrules.model.DialingRuleDto;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.ImmutableList;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
@Builder
public class DialingRuleVccEntityCrud implements ContextualVccEntityCrud<DialingRuleDto, Long> {
    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Marked transient, so it is left out when this object is serialized.
     */
    @NonNull
    private final transient DialingRuleDomainValidator dialingRuleDomainValidator;

    @Inject
    DialingRuleVccEntityCrud(@NonNull DialingRuleDomainValidator dialingRuleDomainValidator) {
        this.dialingRuleDomainValidator = dialingRuleDomainValidator;
    }

    @NotTested
    @Override
    public DialingRuleDto makeCopyOf(DialingRuleDto original) {
        return VccCrud.makeCopyOfSerializable(original);
    }

    /**
     * Every read path goes through here, so a RemoteException from the session surfaces as the
     * context's remote error.
     */
    private Stream<DialingRule> readRawDialingRules(CCExtendedAdminSession adminSession,
                                                    VccContext context) {
        try {
            return NullSafe.stream(adminSession.getDialingRules());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public IdObject<Long> create(DialingRuleDto newItem, CCExtendedAdminSession adminSession,
                                 VccContext context) {
        // Validation runs before any remote call, so a rule failing these checks is not sent to
        // the session.
        dialingRuleDomainValidator.validateForCreate(newItem, context).throwIfErrorsDetected();

        // This snapshot of existing rules is both the base of the list to save and the reference
        // for spotting the new id afterwards. Collectors.toMap throws IllegalStateException if two
        // rules share an id.
        final Map<Long, DialingRule> dialingRuleMap = readRawDialingRules(adminSession, context)
                .collect(Collectors.toMap(DialingRule::getId, Function.identity()));

        final Optional<DialingRuleDto> savedRule;

        try {
            // The new rule is appended to the existing ones because the save takes the complete
            // set.
            adminSession.saveDialingRules(ImmutableList.<DialingRule>builder()
                    .addAll(dialingRuleMap.values())
                    .add(newItem.getDialingRule())
                    .build());

            // The created rule is the one whose id was not present before saving.
            savedRule = readRawDialingRules(adminSession, context)
                    .filter(rule -> !dialingRuleMap.containsKey(rule.getId()))
                    .findFirst()
                    .map(DialingRuleDto::of);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (InvalidDialingRuleException e) {
            // A rule rejected by the session becomes a generic domain violation carrying the
            // submitted DTO; this catch must stay ahead of the catch-all for Exception.
            throw dialingRuleDomainValidator.toDomainError(e, newItem, context);
        } catch (Exception e) {
            throw context.serverError(e);
        }

        // Reached when the re-read shows no id that was absent from the snapshot.
        return savedRule.orElseThrow(() -> context.serverError("Failed to find created dialing rule"));
    }

    @Override
    public DialingRuleDto read(Long objectId, CCExtendedAdminSession adminSession,
                               VccContext context) {
        // Linear scan of all rules; Objects.equals compares the boxed ids by value and tolerates a
        // null id.
        return readRawDialingRules(adminSession, context)
                .filter(dialingRule -> Objects.equals(dialingRule.getId(), objectId))
                .findFirst()
                .map(DialingRuleDto::of)
                .orElseThrow(() -> context.notFound());
    }

    @Override
    public Collection<DialingRuleDto> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        return readRawDialingRules(adminSession, context)
                .map(DialingRuleDto::of)
                .collect(Collectors.toList());
    }

    @Override
    public void update(DialingRuleDto original, DialingRuleDto candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {
        dialingRuleDomainValidator.validateForUpdate(original, candidate, context).throwIfErrorsDetected();

        final Map<Long, DialingRule> dialingRuleMap = readRawDialingRules(adminSession, context)
                .collect(Collectors.toMap(DialingRule::getId, Function.identity()));

        // Replaces the stored rule under the candidate's id before the full list is saved.
        dialingRuleMap.put(candidate.getId(), candidate.getDialingRule());

        try {
            adminSession.saveDialingRules(ImmutableList.copyOf(dialingRuleMap.values()));
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (Exception e) {
            throw context.serverError(e);
        }
    }

    @Override
    public DialingRuleDto delete(Long objectId, CCExtendedAdminSession adminSession,
                                 VccContext context) {
        final Map<Long, DialingRule> dialingRuleMap = readRawDialingRules(adminSession, context)
                .collect(Collectors.toMap(DialingRule::getId, Function.identity()));

        // For a missing id, remove returns null and the request fails as not found before anything
        // is saved.
        final DialingRule deletedDialingRule = dialingRuleMap.remove(objectId);

        if (deletedDialingRule == null) {
            throw context.notFound();
        }

        try {
            adminSession.saveDialingRules(ImmutableList.copyOf(dialingRuleMap.values()));
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (Exception e) {
            throw context.serverError(e);
        }

        // Returns the rule as it was before removal, converted to a DTO.
        return DialingRuleDto.of(deletedDialingRule);
    }
}
