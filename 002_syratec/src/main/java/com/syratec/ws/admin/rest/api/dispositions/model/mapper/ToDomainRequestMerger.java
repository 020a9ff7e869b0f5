/*
 * Merges a REST disposition onto an existing domain disposition in place and returns that same
 * domain object. The static entry point applies the shared fields, flag bits, transfer credentials
 * and answering-machine action first. Then it hands the REST type to a visitor instance, which
 * merges only the redial, do-not-dial, final or do-not-call block that matches it. Every field
 * goes through mergeMode.getFrom(getter).set(consumer), so the merge mode decides whether each
 * REST value is applied. A nested visitor handles the answering-machine choice between a prompt,
 * an IVR script or no message, and looks up display names through the supplied dependencies.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.mapper;

import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionDomainValidator;
import com.syratec.ws.admin.rest.api.dispositions.model.RAnsweringMachineAction;
import com.syratec.ws.admin.rest.api.dispositions.model.RAnsweringMachineActionType;
import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionType;
import com.syratec.ws.admin.rest.api.dispositions.model.RPlayIvrScriptAction;
import com.syratec.ws.admin.rest.api.dispositions.model.RPlayPromptAction;
import com.syratec.ws.admin.rest.api.dispositions.model.mapper.DispositionMapper.MergerDeps;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDncDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDncDispositionAction;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDndDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDndReactivationParams;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RFinalDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RRedialDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RRedialDispositionParams;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentials;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.NonNull;

/**
 * Merger, that merges REST DTO into the existing domain request object.
 *
 */
public class ToDomainRequestMerger implements RDispositionType.Visitor {

    /**
     * Kept so the type-specific visit methods use the same mode that the static merge started
     * with.
     */
    private final MergeMode mergeMode;

    /**
     * The REST item being merged from; each visit method reads only its own type-specific block
     * from it.
     */
    private final RDisposition restItem;

    /**
     * The domain object that all visit methods write into; it is shared with the static merge, not
     * copied.
     */
    private final PDDispositionFullValue domainItem;


    /**
     * Always uses PATCH mode. The domain item passed in is changed in place, and the same
     * reference is returned.
     */
    public static PDDispositionFullValue merge(RDisposition restItem,
                                               PDDispositionFullValue domainItem,
                                               MergerDeps deps) {
        return doMergeFor(MergeMode.PATCH, restItem, domainItem, deps);
    }

    private static PDDispositionFullValue doMergeFor(MergeMode mergeMode,
                                                     RDisposition restItem,
                                                     PDDispositionFullValue domainItem,
                                                     MergerDeps mergerDeps) {
        // Common fields run before the type visitor, so the type-wide flag merge is already on the
        // domain flags when the type-specific bits are set.
        fillCommonFrom(mergeMode, restItem, domainItem, mergerDeps);

        // The REST type is read a second time here, only to choose which visit method fills the
        // type-specific block. A new visitor is built per merge because the visit methods take
        // their inputs from instance fields.
        mergeMode.getFrom(restItem::getType)
                .set(restType ->
                        restType.accept(new ToDomainRequestMerger(mergeMode, restItem, domainItem)));

        return domainItem;
    }

    private static void fillCommonFrom(MergeMode mergeMode,
                                       RDisposition restItem,
                                       PDDispositionFullValue domainItem,
                                       MergerDeps mergerDeps) {

        // Each pair reads a REST getter and applies the value to the matching domain setter when
        // the merge mode passes it on.
        mergeMode.getFrom(restItem::getName)
                .set(domainItem::setName);

        mergeMode.getFrom(restItem::getDescription)
                .set(domainItem::setDescription);

        // The REST type rewrites the domain flags as a whole. This runs before the single-bit
        // setters below, so if it touches any of those positions, the explicit fields win.
        mergeMode.getFrom(restItem::getType)
                .set(restType -> domainItem.setFlags(restType.mergeWithDomainFlags(domainItem.getFlags())));

        // the numbers below are bit positions in the domain disposition flags
        BiConsumer<Integer, Boolean> flagSetter = getDomainFlagSetter(domainItem);

        // Each setter call reads the current flags before writing one bit. Successive calls
        // therefore add up rather than overwrite each other.
        mergeMode.getFrom(restItem::getAgentMustConfirm)
                .set(restVal -> flagSetter.accept(18, restVal));

        mergeMode.getFrom(restItem::getAgentMustCompleteWorksheet)
                .set(restVal -> flagSetter.accept(21, restVal));

        mergeMode.getFrom(restItem::getWorksheetForbidden)
                .set(restVal -> flagSetter.accept(35, restVal));

        mergeMode.getFrom(restItem::getTrackAsFirstCallResolution)
                .set(restVal -> flagSetter.accept(22, restVal));

        mergeMode.getFrom(restItem::getResetAttemptsCounter)
                .set(restVal -> flagSetter.accept(32, restVal));

        mergeMode.getFrom(restItem::getOnlyAllowForTransfersOrConferences)
                .set(restVal -> flagSetter.accept(36, restVal));

        mergeMode.getFrom(restItem::getIsOpenDisposition)
                .set(restVal -> flagSetter.accept(38, restVal));

        mergeMode.getFrom(restItem::getNoPartyContact)
                .set(restVal -> flagSetter.accept(37, restVal));

        mergeMode.getFrom(restItem::getSendEmailNotification)
                .set(restVal -> flagSetter.accept(16, restVal));

        mergeMode.getFrom(restItem::getSendInstantMessageNotification)
                .set(restVal -> flagSetter.accept(17, restVal));

        mergeMode.getFrom(restItem::getUploadRecordings)
                .set(restVal -> flagSetter.accept(33, restVal));

        // Transfer credentials are merged into the existing domain credentials through the shared
        // credentials mapper, not replaced wholesale.
        mergeMode.getFrom(restItem::getCallRecordingTransfer)
                .set(restVal -> domainItem.setFtCredentials(RStandardFTCredentialsMapper.merge(restVal, domainItem.getFtCredentials())));

        mergeMode.getFrom(restItem::getThirdPartyNumber)
                .set(domainItem::setNumberForTransfersAndConferences);

        // Two levels of gating. The action object must pass the merge mode, and then its type must
        // pass as well, before the nested visitor picks prompt, script or no-message handling.
        mergeMode.getFrom(restItem::getAnsweringMachineAction)
                .set(restAnsweringMachine ->
                        mergeMode.getFrom(restAnsweringMachine::getType)
                                .set(restAnsweringMachineType ->
                                        restAnsweringMachineType.accept(AnsweringMachineActionMerger.create(mergeMode,
                                                restAnsweringMachine,
                                                domainItem,
                                                mergerDeps))));
    }

    /**
     * Writes the greeting limit only when a prompt or an IVR script is currently set on the domain
     * item. Callers therefore assign one of them before calling this.
     */
    private static void mergeMaxGreetTime(Supplier<Long> maxGreetingTimeSupplier, MergeMode mergeMode, PDDispositionFullValue domainItem) {
        mergeMode
                .getFrom(maxGreetingTimeSupplier)
                .set(restMaxTimeInSec -> {
                    if (null != domainItem.getIvrForLeaveVoiceMessage() || null != domainItem.getPromptForLeaveVoiceMessage()) {
                        // The REST seconds value is a Long narrowed to int. A value above
                        // Integer.MAX_VALUE would wrap.
                        domainItem.setMaxTimeForLeaveVoiceMessage(restMaxTimeInSec.intValue());
                    }
                });
    }

    /**
     * Returns a setter bound to one disposition. Each call does a read-modify-write of the whole
     * flags value through FlagsUtil.set, switching the given bit on or off.
     */
    private static BiConsumer<Integer, Boolean> getDomainFlagSetter(PDDispositionFullValue disposition) {
        return (bit, isOn) -> disposition.setFlags(FlagsUtil.set(disposition.getFlags(), bit, isOn));
    }

    /**
     * Builds a new light prompt rather than editing the existing one. The reference id becomes
     * both the prompt id and the key for the name lookup.
     */
    private static PromptLightValue mergePrompt(UriReference uriReference,
                                                @NonNull Function<Long, String> promptIdToNameFunc) {
        PromptLightValue domainPrompt = new PromptLightValue();

        Long promptId = Long.valueOf(uriReference.getId());

        domainPrompt.setId(promptId);
        // The name comes from the caller-supplied lookup function, which is annotated as non-null.
        domainPrompt.setName(promptIdToNameFunc.apply(promptId));

        return domainPrompt;
    }

    /**
     * Same approach as mergePrompt, but for IVR scripts, using the IVR id-to-name lookup.
     */
    private static IvrScriptLightValue mergeScript(UriReference uriReference,
                                                   @NonNull Function<Long, String> ivrIdToNameFunc) {
        IvrScriptLightValue domainScript = new IvrScriptLightValue();

        Long scriptId = Long.valueOf(uriReference.getId());

        domainScript.setId(scriptId);
        domainScript.setName(ivrIdToNameFunc.apply(scriptId));

        return domainScript;
    }

    /////////////// Redial

    @Override
    public void visitRedial(RDispositionType restType) {
        // Applies only when the REST item carries a redial block. An absent block is left to the
        // merge mode.
        mergeMode.getFrom(restItem::getRedialDisposition)
                .set(restDispo -> fillRedialFrom(mergeMode, restDispo, domainItem));
    }

    private static void fillRedialFrom(MergeMode mergeMode,
                                        RRedialDisposition restItem,
                                        PDDispositionFullValue domainItem) {

        BiConsumer<Integer, Boolean> flagSetter = getDomainFlagSetter(domainItem);

        // The timer flag is merged on its own, apart from the timer parameters, so each can be
        // patched without the other.
        mergeMode.getFrom(restItem::getUseRedialTimer)
                .set(useRedialTimer -> flagSetter.accept(25, useRedialTimer));

        mergeMode.getFrom(restItem::getRedialTimerParams)
                .set(restRedialParams -> {

                    // The attempt count is narrowed to a byte. For example, 300 would be stored as
                    // 44 because of wrap-around.
                    mergeMode.getFrom(restRedialParams::getNumOfAttempts)
                            .set(restAttempts -> domainItem.setAttempts(restAttempts.byteValue()));

                    // Writes the same domain timeout field that the do-not-dial reactivation delay
                    // uses.
                    mergeMode.getFrom(restRedialParams::getRedialAfterMs)
                            .set(domainItem::setTimeout);

                    mergeMode.getFrom(restRedialParams::getAllowAgentsChangeRedialTime)
                            .set(allowedChangeRedial -> flagSetter.accept(29, allowedChangeRedial));
                });
    }

    /////////////// DND

    @Override
    public void visitDnd(RDispositionType restType) {
        // Merges the do-not-dial block when the REST type is do-not-dial.
        mergeMode.getFrom(restItem::getDoNotDialDisposition)
                .set(restDispo -> fillDndFrom(mergeMode, restDispo, domainItem));
    }

    private static void fillDndFrom(MergeMode mergeMode,
                                     RDndDisposition restItem,
                                     PDDispositionFullValue domainItem) {

        BiConsumer<Integer, Boolean> flagSetter = getDomainFlagSetter(domainItem);

        // These booleans map to single flag bits, like the common fields.
        mergeMode.getFrom(restItem::getApplyToAllNumbersInContactRecord)
                .set(apply -> flagSetter.accept(34, apply));

        mergeMode.getFrom(restItem::getUseTimerToReactivateNumber)
                .set(apply -> flagSetter.accept(24, apply));

        // The reactivation parameters are nested, so their two fields merge only when the
        // parameters object itself passes the merge mode.
        mergeMode.getFrom(restItem::getReactivationParams)
                .set(restParams -> {
                    mergeMode.getFrom(restParams::getAgentsCanChangeReactivationTime)
                            .set(allowChange -> flagSetter.accept(28, allowChange));

                    // Shares the domain timeout with the redial delay. The value is in
                    // milliseconds, as the getter name indicates.
                    mergeMode.getFrom(restParams::getActivateAfterMs)
                            .set(domainItem::setTimeout);
                });
    }

    /////////////// Final

    @Override
    public void visitFinal(RDispositionType restType) {
        // Merges the final-disposition block, which carries only the campaign flag.
        mergeMode.getFrom(restItem::getFinalDisposition)
                .set(restDispo -> fillFinalFrom(mergeMode, restDispo, domainItem));
    }

    private static void fillFinalFrom(MergeMode mergeMode,
                                       RFinalDisposition restItem,
                                       PDDispositionFullValue domainItem) {

        BiConsumer<Integer, Boolean> flagSetter = getDomainFlagSetter(domainItem);

        // The campaign-apply choice is stored as a single bit.
        mergeMode.getFrom(restItem::getApplyToCampaigns)
                .set(isApply -> flagSetter.accept(26, isApply));
    }

    /////////////// DNC

    @Override
    public void visitDnc(RDispositionType restType) {
        // Merges the do-not-call block when the REST type is do-not-call.
        mergeMode.getFrom(restItem::getDoNotCallDisposition)
                .set(restDispo -> fillDncFrom(mergeMode, restDispo, domainItem));
    }

    private static void fillDncFrom(MergeMode mergeMode,
                                     RDncDisposition restItem,
                                     PDDispositionFullValue domainItem) {

        // The do-not-call action rewrites the flags itself, using the same merge-with-domain-flags
        // pattern as the disposition type. No fixed bit is set here.
        mergeMode.getFrom(restItem::getDncAction)
                .set(restDncAction -> domainItem.setFlags(restDncAction.mergeWithDomainFlags(domainItem.getFlags())));
    }

    /////////////// End
    
    private ToDomainRequestMerger(MergeMode mergeMode,
                                   RDisposition restItem,
                                   PDDispositionFullValue domainItem) {
        // Private, so instances exist only inside doMergeFor, one per merge call.
        this.mergeMode = mergeMode;
        this.restItem = restItem;

        this.domainItem = domainItem;

    }

    /**
     * Visitor over the answering-machine action type. It returns Void, so each method returns
     * null, and it writes to the domain item as a side effect.
     */
    private static class AnsweringMachineActionMerger implements RAnsweringMachineActionType.Visitor<Void> {

        private final MergeMode mergeMode;

        private final RAnsweringMachineAction restAnsweringMachine;

        private final PDDispositionFullValue domainItem;

        /**
         * Supplies the id-to-name lookups used to label the prompts and scripts it builds.
         */
        private final MergerDeps deps;


        private AnsweringMachineActionMerger(MergeMode mergeMode,
                                             RAnsweringMachineAction restAnsweringMachine,
                                             PDDispositionFullValue domainItem,
                                             MergerDeps deps) {
            this.mergeMode = mergeMode;

            this.restAnsweringMachine = restAnsweringMachine;

            this.domainItem = domainItem;

            this.deps = deps;

        }

        /**
         * Static factory that wraps the private constructor. It is used only from the common-field
         * merge.
         */
        public static AnsweringMachineActionMerger create(MergeMode mergeMode,
                                                          RAnsweringMachineAction restAnsweringMachine,
                                                          PDDispositionFullValue domainItem,
                                                          MergerDeps deps) {
            return new AnsweringMachineActionMerger(mergeMode, restAnsweringMachine, domainItem, deps);
        }

        @Override
        public Void visitPlayPrompt(RAnsweringMachineActionType type) {
            // Choosing a prompt first clears the IVR script, so the two voice-message options are
            // never both set by this branch.
            mergeMode.getFrom(restAnsweringMachine::getPlayPrompt)
                    .set(playPrompt -> {
                        domainItem.setIvrForLeaveVoiceMessage(null);
                        // The placeholder is set before the optional prompt reference. If the
                        // merge mode skips the reference, the placeholder stays.
                        domainItem.setPromptForLeaveVoiceMessage(DispositionDomainValidator.PROMPT_NULL_OBJECT);

                        mergeMode.getFrom(playPrompt::getPrompt)
                                .set(prompt -> domainItem.setPromptForLeaveVoiceMessage(mergePrompt(prompt, deps.getPromptIdToNameFunc())));

                        // Runs after the prompt is assigned, so the presence check in
                        // mergeMaxGreetTime sees the new value.
                        mergeMaxGreetTime(playPrompt::getMaxGreetingTimeSec, mergeMode, domainItem);
                    });

            return null;
        }

        @Override
        public Void visitPlayScript(RAnsweringMachineActionType type) {
            // Mirrors the prompt case: clears the prompt and puts the IVR placeholder in place
            // before the optional script reference.
            mergeMode.getFrom(restAnsweringMachine::getPlayIvrScript)
                    .set(playScript -> {
                        domainItem.setPromptForLeaveVoiceMessage(null);
                        domainItem.setIvrForLeaveVoiceMessage(DispositionDomainValidator.IVR_SCRIPT_NULL_OBJECT);

                        mergeMode.getFrom(playScript::getIvrScript)
                                .set(script -> domainItem.setIvrForLeaveVoiceMessage(mergeScript(script, deps.getIvrIdToNameFunc())));

                        // Follows the script assignment for the same reason as in the prompt case.
                        mergeMaxGreetTime(playScript::getMaxGreetingTimeSec, mergeMode, domainItem);
                    });

            return null;
        }

        /**
         * Clears both options without consulting the merge mode, so visiting this type always
         * removes any prompt or script.
         */
        @Override
        public Void visitDoNotLeaveMessage(RAnsweringMachineActionType type) {
            domainItem.setIvrForLeaveVoiceMessage(null);
            domainItem.setPromptForLeaveVoiceMessage(null);

            return null;
        }
    }

}
