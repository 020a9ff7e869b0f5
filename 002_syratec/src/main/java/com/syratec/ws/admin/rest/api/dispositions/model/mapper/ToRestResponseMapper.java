/*
 * Converts a domain disposition value into its REST model. toRest first fills the fields every
 * disposition shares from the flag bitmask and the linked emails, agents, reporting variables and
 * answering-machine settings. It then derives the disposition type from the same flags and, if one
 * is found, visits it with an instance of this class that holds both objects, so the matching
 * visit method attaches one type-specific sub-object. A nested visitor builds the
 * answering-machine action in the same visitor style, returning its result instead of writing into
 * a shared object.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.mapper;

import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.dispositions.model.RAnsweringMachineAction;
import com.syratec.ws.admin.rest.api.dispositions.model.RAnsweringMachineActionType;
import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionType;
import com.syratec.ws.admin.rest.api.dispositions.model.RPlayIvrScriptAction;
import com.syratec.ws.admin.rest.api.dispositions.model.RPlayPromptAction;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDncDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDncDispositionAction;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDndDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDndReactivationParams;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RFinalDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RRedialDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RRedialDispositionParams;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFTCredentialsMapper;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Each instance serves one conversion: the visit methods return nothing and write their result
 * into the restItem handed to the constructor.
 */
public class ToRestResponseMapper implements RDispositionType.Visitor {

    /**
     * The object being filled and the source it is read from, both fixed for the life of the
     * instance.
     */
    private final RDisposition restItem;
    private final PDDispositionFullValue domainItem;

    /**
     * When fromDomainFlags finds no type, the result keeps only the common fields and its type
     * stays unset. deps supplies the UriService and the variable id-to-name lookup that
     * setCommonRestParams needs.
     */
    public static RDisposition toRest(PDDispositionFullValue domainItem, DispositionMapper.MapperDeps deps) {
        RDisposition restItem = new RDisposition();
        setCommonRestParams(restItem, domainItem, deps);
        Optional<RDispositionType> restType = RDispositionType.fromDomainFlags(domainItem.getFlags());
        restType.ifPresent(t -> {
                    restItem.setType(t);
                    t.accept(new ToRestResponseMapper(restItem, domainItem));
                }
        );
        return restItem;
    }

    /**
     * Each boolean is one bit of the domain flags tested with FlagsUtil.isSet; for example, flags
     * with bit 18 set give agentMustConfirm true and flags without it give false.
     */
    private static void setCommonRestParams(RDisposition restDisposition, PDDispositionFullValue domainValue, DispositionMapper.MapperDeps deps) {
        long domainFlags = domainValue.getFlags();
        // A null domain id stays null instead of becoming the string "null".
        String restId = domainValue.getId() != null ? domainValue.getId().toString() : null;
        restDisposition.setId(restId);
        restDisposition.setName(domainValue.getName());
        restDisposition.setDescription(domainValue.getDescription());
        restDisposition.setAgentMustConfirm(FlagsUtil.isSet(domainFlags, 18));
        restDisposition.setAgentMustCompleteWorksheet(FlagsUtil.isSet(domainFlags, 21));
        restDisposition.setWorksheetForbidden(FlagsUtil.isSet(domainFlags, 35));
        restDisposition.setSendEmailNotification(FlagsUtil.isSet(domainFlags, 16));
        restDisposition.setSendInstantMessageNotification(FlagsUtil.isSet(domainFlags, 17));
        restDisposition.setUploadRecordings(FlagsUtil.isSet(domainFlags, 33));
        restDisposition.setTrackAsFirstCallResolution(FlagsUtil.isSet(domainFlags, 22));
        restDisposition.setResetAttemptsCounter(FlagsUtil.isSet(domainFlags, 32));

        restDisposition.setOnlyAllowForTransfersOrConferences(FlagsUtil.isSet(domainFlags, 36));
        restDisposition.setThirdPartyNumber(domainValue.getNumberForTransfersAndConferences());

        restDisposition.setNoPartyContact(FlagsUtil.isSet(domainFlags, 37));
        restDisposition.setIsOpenDisposition(FlagsUtil.isSet(domainFlags, 38));
        // The system marker comes from its own accessor, not from the flags.
        restDisposition.setIsSystemDisposition(domainValue.isSystem());

        // The same UriService builds every URI reference for the linked lists and the
        // answering-machine action.
        UriService uriService = deps.getUriService();
        restDisposition.setEmailNotifications(toRestEmailInfo(domainValue, uriService));
        restDisposition.setAgentNotifications(toIMNotification(domainValue, uriService));
        restDisposition.setCallRecordingTransfer(RStandardFTCredentialsMapper.mapToRest(domainValue.getFtCredentials()));
        restDisposition.setAnsweringMachineAction(toRestAnsweringMachineAction(domainValue, uriService));
        restDisposition.setCallVariableReporting(toRestReporting(domainValue, uriService, deps.getCavIdToNameFunc()));
    }

    /**
     * Sorts the reporting variables by id ascending so the output order does not depend on the
     * source order; ids 7 then 3 come out as 3 then 7. Each name is looked up through
     * cavIdToNameFunc and put into a reference scoped to this disposition's id.
     */
    static List<UriReference> toRestReporting(PDDispositionFullValue domainDisposition, UriService uriService, Function<Long, String> cavIdToNameFunc) {
        List<UriReference> restCavs = Lists.newArrayList();

        for (DispositionCCFFullValue domainCav : domainDisposition.getCCFFulls().stream()
                .sorted((o1, o2) -> Long.compare(o1.getId(), o2.getId()))
                .collect(Collectors.toList())) {
            Long cavId = domainCav.getId();
            String domainCavName = cavIdToNameFunc.apply(cavId);
            restCavs.add(uriService.getRefTo(ResourceId.DISPOSITION_REPORTING_CAVS, cavId, domainCavName, domainDisposition.getId()));
        }

        return restCavs;
    }

    /**
     * Yields null when RAnsweringMachineActionType.fromDomain finds no action, so the REST field
     * is left empty rather than filled with a default.
     */
    static RAnsweringMachineAction toRestAnsweringMachineAction(PDDispositionFullValue domainItem, UriService uriService) {
        return RAnsweringMachineActionType.fromDomain(domainItem)
                .map(actionType -> actionType.accept(AnsweringMachineActionMapper.create(domainItem, uriService)))
                .orElse(null);
    }

    /**
     * Builds one agent reference per user key, in the order getUserKeys returns them; no keys give
     * an empty list.
     */
    static List<UriReference> toIMNotification(PDDispositionFullValue domainDisposition, UriService uriService) {
        List<UriReference> restAgents = Lists.newArrayList();
        for (UserKeyValue domainAgent : domainDisposition.getUserKeys()) {
            restAgents.add(uriService.getRefTo(ResourceId.DISPOSITION_AGENT_NOTIFICATION, domainAgent, domainDisposition.getId()));
        }
        return restAgents;
    }

    /**
     * Each email reference carries the email's id, its recipient address as the label, and the
     * owning disposition id.
     */
    static List<UriReference> toRestEmailInfo(PDDispositionFullValue domainDisposition, UriService uriService) {
        List<UriReference> restEmails = Lists.newArrayList();
        for (PDEmailValue domainEmail : domainDisposition.getPDEmails()) {
            restEmails.add(uriService.getRefTo(ResourceId.DISPOSITION_EMAIL_NOTIFICATION, domainEmail.getId(), domainEmail.getTo(), domainDisposition.getId()));
        }
        return restEmails;
    }

    /**
     * Chosen when the flags select the redial type; attaches a new redial sub-object built from
     * the stored domain value.
     */
    @Override
    public void visitRedial(RDispositionType restType) {
        RRedialDisposition redialDisposition = new RRedialDisposition();
        setRedialSpecificParams(redialDisposition, domainItem);
        restItem.setRedialDisposition(redialDisposition);
    }

    /**
     * Bit 25 turns the redial timer on; only then are timer params built, so with the bit clear
     * redialTimerParams stays unset. Bit 29 lets agents change the time, the timeout is passed on
     * as milliseconds, and the attempts count is narrowed to int by a cast.
     */
    static void setRedialSpecificParams(RRedialDisposition restItem, PDDispositionFullValue domainItem) {
        long flags = domainItem.getFlags();
        boolean userRedialTimer = FlagsUtil.isSet(flags, 25);
        restItem.setUseRedialTimer(userRedialTimer);
        if( userRedialTimer) {
            restItem.setRedialTimerParams(RRedialDispositionParams.builder()
                            .allowAgentsChangeRedialTime(FlagsUtil.isSet(flags, 29))
                            .redialAfterMs(domainItem.getTimeout())
                            .numOfAttempts((int) domainItem.getAttempts())
                    .build()
            );
        }
    }


    @Override
    public void visitDnd(RDispositionType restType) {
        RDndDisposition dndDisposition = new RDndDisposition();
        setDndSpecificParams(dndDisposition, domainItem);
        restItem.setDoNotDialDisposition(dndDisposition);
    }

    /**
     * Bit 34 applies the rule to every number in the contact record. Bit 24 enables timed
     * reactivation, and only then are reactivation params built, with bit 28 and the same timeout
     * field that the redial type reads.
     */
    static void setDndSpecificParams(RDndDisposition restDisposition, PDDispositionFullValue domainDisposition) {
        long flags = domainDisposition.getFlags();
        restDisposition.setApplyToAllNumbersInContactRecord(FlagsUtil.isSet(flags, 34));

        boolean useTimerToReactivate = FlagsUtil.isSet(flags, 24);
        restDisposition.setUseTimerToReactivateNumber(useTimerToReactivate);

        if (useTimerToReactivate) {
            restDisposition.setReactivationParams(RDndReactivationParams.builder()
                            .agentsCanChangeReactivationTime(FlagsUtil.isSet(flags, 28))
                            .activateAfterMs(domainDisposition.getTimeout())
                    .build()
            );
        }
    }


    @Override
    public void visitFinal(RDispositionType restType) {
        RFinalDisposition finalDisposition = new RFinalDisposition();
        setFinalSpecificParams(finalDisposition, domainItem);
        restItem.setFinalDisposition(finalDisposition);
    }

    /**
     * Bit 26 is the only setting a final disposition carries.
     */
    static void setFinalSpecificParams(RFinalDisposition restDisposition, PDDispositionFullValue domainDisposition) {
        restDisposition.setApplyToCampaigns(FlagsUtil.isSet(domainDisposition.getFlags(), 26));
    }

    @Override
    public void visitDnc(RDispositionType restType) {
        RDncDisposition dncDisposition = new RDncDisposition();
        setDncSpecificParams(dncDisposition, domainItem);
        restItem.setDoNotCallDisposition(dncDisposition);
    }

    /**
     * The action is decoded from the whole flag word by the enum itself, not from a single bit
     * here.
     */
    static void setDncSpecificParams(RDncDisposition restDisposition, PDDispositionFullValue domainDisposition) {
        restDisposition.setDncAction(RDncDispositionAction.fromDomainFlags(domainDisposition.getFlags()));
    }

    /**
     * Stores the references as given; toRest passes in the object it has already filled with the
     * common fields.
     */
    public ToRestResponseMapper(RDisposition restItem, PDDispositionFullValue domainItem) {
        this.restItem = restItem;
        this.domainItem = domainItem;
    }

    /**
     * Turns an answering-machine action type into its REST value. The prompt and script variants
     * both read maxTimeForLeaveVoiceMessage and widen it to long; the do-not-leave variant needs
     * no domain data.
     */
    private static class AnsweringMachineActionMapper implements RAnsweringMachineActionType.Visitor<RAnsweringMachineAction> {

        private final PDDispositionFullValue domainItem;
        private final UriService uriService;

        @Override
        public RAnsweringMachineAction visitPlayPrompt(RAnsweringMachineActionType type) {
            return RAnsweringMachineAction.playPrompt(RPlayPromptAction.builder()
                    .prompt(uriService.getRefTo(ResourceId.PROMPT, domainItem.getPromptForLeaveVoiceMessage()))
                    .maxGreetingTimeSec((long) domainItem.getMaxTimeForLeaveVoiceMessage())
                    .build()
            );
        }

        @Override
        public RAnsweringMachineAction visitPlayScript(RAnsweringMachineActionType type) {
            return RAnsweringMachineAction.playIvrScript(RPlayIvrScriptAction.builder()
                    .ivrScript(uriService.getRefTo(ResourceId.SCRIPT, domainItem.getIvrForLeaveVoiceMessage()))
                    .maxGreetingTimeSec((long) domainItem.getMaxTimeForLeaveVoiceMessage())
                    .build()
            );
        }

        @Override
        public RAnsweringMachineAction visitDoNotLeaveMessage(RAnsweringMachineActionType type) {
            return RAnsweringMachineAction.doNotLeaveMessage();
        }

        private AnsweringMachineActionMapper(PDDispositionFullValue domainItem, UriService uriService) {
            this.domainItem = domainItem;
            this.uriService = uriService;
        }

        /**
         * Static factory used by toRestAnsweringMachineAction in place of the private constructor.
         */
        public static AnsweringMachineActionMapper create(PDDispositionFullValue domainItem, UriService uriService) {
            return new AnsweringMachineActionMapper(domainItem, uriService);
        }
    }

}
