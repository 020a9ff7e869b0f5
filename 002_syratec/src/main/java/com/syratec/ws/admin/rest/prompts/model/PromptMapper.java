package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.cc.interfaces.OverriddenPromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.Collection;
import java.util.function.Supplier;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Tested
@Slf4j
public class PromptMapper {
    private PromptMapper() {
    }

    public static ModelMapper<RPrompt, ExtendedPromptValue> toRest(@NonNull
                                                                           Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier,
                                                                   UriService uriService
    ) {
        return (ExtendedPromptValue domainItem) -> ToRestPromptMapperVisitor.toRestResponse(
                domainItem, ttsVoicesSupplier, uriService
        );
    }

    public static ModelMapper<RPromptCollectionView, ExtendedPromptValue> toRestCollectionItem(UriService uriService
    ) {
        return domainItem -> ToRestPromptMapperVisitor.toRestResponseCollectionView(domainItem, uriService);
    }

    public static ExtendedPromptValue merge(
            @NonNull RPrompt restPrompt,
            @NonNull ExtendedPromptValue domainPrompt,
            @NonNull Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier
    ) {
        return mergeFor(MergeMode.PATCH, restPrompt, domainPrompt, ttsVoicesSupplier);
    }

    private static ExtendedPromptValue mergeFor(
            MergeMode mergeMode,
            RPrompt restPrompt,
            ExtendedPromptValue domainPrompt,
            Supplier<Collection<TtsVoiceValue>> ttsVoicesSupplier
    ) {
        // Runs before the isOverridden check so the branch below sees the form the request asked
        // for. For example, isOverridden true on a plain prompt wraps it first and then takes the
        // overridden branch.
        setOverriddenFlag(mergeMode, restPrompt, domainPrompt);

        if (domainPrompt.isOverridden()) {
            // apply the common attributes to a non-overridden copy, then wrap it as overridden again
            ExtendedPromptValue nonOverriddenCopy = domainPrompt.toBuilder().promptValue(
                    new PromptValue(domainPrompt.getPromptValue())
            ).build();
            // The copy's PromptValue is a new plain PromptValue built from the overridden one, so
            // the name and description edits land on it. Only its prompt value is carried back,
            // rewrapped, and domainPrompt keeps its own attributes.
            setCommonAttributes(mergeMode, restPrompt, nonOverriddenCopy);
            domainPrompt.setPromptValue(new OverriddenPromptValue(nonOverriddenCopy.getPromptValue()));
        } else {
            setCommonAttributes(mergeMode, restPrompt, domainPrompt);
        }

        // Receives the same domainPrompt instance that was mutated in place above.
        return ToDomainPromptMergeVisitor.mergeWithDomain(mergeMode, restPrompt, domainPrompt, ttsVoicesSupplier);
    }

    private static void setCommonAttributes(MergeMode mergeMode, RPrompt restPrompt, ExtendedPromptValue domainPrompt) {
        // Description is given a default of null through withDefault while name is given none, so
        // MergeMode may treat an absent description and an absent name differently.
        mergeMode.getFrom(restPrompt::getDescription)
                .withDefault(() -> null)
                .set(domainPrompt::setDescription);

        mergeMode.getFrom(restPrompt::getName)
                .set(domainPrompt::setName);
    }

    private static void setOverriddenFlag(MergeMode mergeMode, RPrompt restPrompt, ExtendedPromptValue domainPrompt) {
        mergeMode.getFrom(restPrompt::getIsOverridden)
                .set(restIsOverridden -> {
                    // Only a change of state rewraps the value. True on a plain prompt wraps it in
                    // OverriddenPromptValue, false on an overridden one rebuilds a plain
                    // PromptValue from it, and a value matching the current state leaves the
                    // prompt as is.
                    if (restIsOverridden && !domainPrompt.isOverridden()) {
                        domainPrompt.setPromptValue(new OverriddenPromptValue(domainPrompt.getPromptValue()));
                    } else if(!restIsOverridden && domainPrompt.isOverridden()) {
                        domainPrompt.setPromptValue(new PromptValue(domainPrompt.getPromptValue()));
                    }
                });
    }

    /**
     * Starts from an empty PromptValue; the attributes come from the builder's default because
     * none are set.
     */
    public static ExtendedPromptValue prepareDefaultDomainItem() {
        return ExtendedPromptValue.builder()
                .promptValue(new PromptValue())
                .build();
    }
}
