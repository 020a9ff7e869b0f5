/*
 * Holds one visual IVR session: a stack of SessionState snapshots whose head is the current state,
 * a stack of user actions, and the interaction service, scripts, settings and module definitions
 * it works with. User answers become VisualIvrInput through an InputComposer and are submitted to
 * the service. updateState then reads the server's module state and pushes a newly built state
 * when it changed. An inactivity timer set by startTimer and reset by restartTimer runs a
 * finalization task, and finalizeIt or cancelAndFinalize produce a redirect to a survey or the
 * callback URL. initSessionState must run before anything that reads getState.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.cc.interaction.InteractionEvent;
import com.syratec.cc.interaction.InteractionEventCause;
import com.syratec.cc.interaction.InteractionException;
import com.syratec.cc.interaction.InteractionServiceMBean;
import com.syratec.cc.interaction.InteractionSessionNotFoundException;
import com.syratec.cc.interaction.ModuleId;
import com.syratec.cc.interaction.VariableId;
import com.syratec.cc.interaction.VisualIvrInput;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ws.ivr.SessionStateFactory;
import com.syratec.ws.ivr.exceptions.MisconfigurationException;
import com.syratec.ws.ivr.exceptions.NoSuchObjectException;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;
import com.syratec.ws.ivr.exceptions.ThirdPartyException;
import com.syratec.ws.ivr.integrations.ChatServiceClient;
import com.syratec.ws.ivr.integrations.EmailServiceClient;
import com.syratec.ws.ivr.integrations.SurveyServiceClient;
import com.syratec.ws.ivr.modules.BaseModule;
import com.syratec.ws.ivr.modules.ModuleBuilder;
import com.google.gson.annotations.Expose;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IVRSession {

    private static final Logger log = LoggerFactory.getLogger(IVRSession.class);
    /**
     * Key looked up first in the initial parameters and then in the current state's variables by
     * getCallbackURL.
     */
    private static final String CALLBACK_URL_VAR = "__CALLBACK_URL__";
    /**
     * Setting whose value, parsed with Boolean.parseBoolean, turns on the survey at finalization
     * and the survey flag sent to chat and email.
     */
    private static final String SENTIMENTAL_FEEDBACK_FLAG = "SENTIMENT_FEEDBACK_ENABLED";
    private static final String XFRAME_HEADER = "X-Frame-Options";
    @Expose
    private String id;
    @Expose
    private Long domainId;
    @Expose
    private Long campaignId;
    @Expose
    private Set<String> languages;
    @Expose
    private String theme;
    
    /**
     * Newest state at the head; pushState and popState keep it non-empty once initSessionState has
     * run.
     */
    private Deque<SessionState> states;
    /**
     * Newest action at the head; popUserAction never removes the last one.
     */
    private Deque<UserAction> actionForEnterToModule;
    private InteractionServiceMBean interactionService;
    /**
     * Script text by id, merged in by setScripts and read back as streams by getIVRScriptAsStream.
     */
    private Map<Long, String> scripts;
    /**
     * Wait-time countdown kept by updateEWTTimer; null while no $EWT value is known.
     */
    private Timer estimatedWaitTime;
    private Map<String, String> initialParameters;
    private Map<String, String> settings;
    /**
     * Module definitions keyed by ModuleBuilder's composite script and module id, looked up when a
     * VivrApiSessionState builds its module view.
     */
    private Map<String, BaseModule> vivrModules;
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Each user reads this once into a local, so the isDone check and the cancel act on the same
     * future.
     */
    private volatile ScheduledFuture<?> finalizationFuture;
    /**
     * Set by startTimer and reused by restartTimer on each reschedule.
     */
    private Runnable finalizationTask;
    /**
     * Stays true, and both addXFrameOption overloads leave responses untouched, until
     * initXFrameOprions finds the feature enabled.
     */
    private boolean isXFrameNotRequied = true;
    private String xFrameOptionsValue = null;
    private final Integer apiVersion;
    private final MediaType mediaType;
    private final String backendId;
    private final SessionStateFactory factory;
    /**
     * Defaults to the shared InputComposerFactoryImpl instance; setInputComposerFactory replaces
     * it for later submits.
     */
    private InputComposerFactory inputComposerFactory = InputComposerFactoryImpl.INSTANCE;

    /**
     * Gives every session a fresh random UUID id and empty collections; parameters is kept as
     * passed and is read by getCallbackURL.
     */
    public IVRSession(Long domainId, Long campaignId, Map<String, String> parameters, Integer apiVersion, MediaType mediaType, SessionStateFactory factory, String backendId) {
        this.id = UUID.randomUUID().toString();
        this.backendId = backendId;
        this.domainId = domainId;
        this.campaignId = campaignId;
        this.initialParameters = parameters;
        this.settings = new HashMap<String, String>();
        this.vivrModules = new HashMap<String, BaseModule>();
        this.scripts = new HashMap<Long, String>();
        this.states = new ArrayDeque<SessionState>();
        this.actionForEnterToModule = new ArrayDeque<UserAction>();
        this.languages = new HashSet<String>();
        this.apiVersion = apiVersion;
        this.mediaType = mediaType;
        this.factory = factory;
    }

    /**
     * Uses null domain, campaign and initial parameters, VISUAL media and an empty backend id, so
     * getCallbackURL and the request methods need the setters called first.
     */
    public IVRSession(int apiVersion, SessionStateFactory factory) {
        this(null, null, null, apiVersion, MediaType.VISUAL, factory, "");
    }
    /**
     * Pushes the factory's initial state; until then getState returns null, because peekFirst on
     * an empty ArrayDeque yields null.
     */
    public void initSessionState() {
        pushState(factory.create(this));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackendId() {
        return backendId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public SessionState getState() {
        return states.peekFirst();
    }

    public UserAction getLastUserAction() {
        return actionForEnterToModule.peekFirst();
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void pushState(SessionState state) {

        // Skips null and any state equal to the current head, so an identical snapshot is not
        // stacked twice.
        if (state != null && !state.equals(getState())) {
            // The first three states pushed get back turned off: with 0, 1 or 2 states already
            // stacked back is disabled, and from 3 on the state keeps its own setting.
            if (states.size() < 3) {
                state.setBackAvailable(false);
            }
           states.addFirst(state); 
        }
    }

    /**
     * Null actions are ignored.
     */
    public void pushUserAction(UserAction action) {
        if (action != null) {
            actionForEnterToModule.addFirst(action);
        }
    }

    public void popState() {
        // With one state left the call does nothing, so getState stays non-null.
        if (states.size() > 1) {
            states.removeFirst();
        }
    }

    public void popUserAction() {
        if (actionForEnterToModule.size() > 1) {
            actionForEnterToModule.removeFirst();
        }
    }

    /**
     * Extends the server-side timeout, then reschedules local finalization for a fresh
     * INACTIVITY_TIMEOUT minutes; the reschedule sits in finally, so it also happens when
     * updateTimeout throws.
     */
    public void restartTimer(String sessionId) throws InteractionSessionNotFoundException {
        try {
            interactionService.updateTimeout(sessionId);
        }
        finally {
            ScheduledFuture<?> future = finalizationFuture;
            // Only a still-pending future that cancel succeeds on is replaced, so nothing is
            // scheduled before startTimer, after the task has run, or after cancelTimer.
            if (future != null && !future.isDone() && future.cancel(false)) {
                // Long.parseLong throws NumberFormatException when the setting is missing or not a
                // number.
                long delay = Long.parseLong(getSettings().get("INACTIVITY_TIMEOUT"));
                finalizationFuture = scheduledExecutor.schedule(finalizationTask, delay, TimeUnit.MINUTES);
            }
        }
    }

    public Map<String, String> getInitialParameters() {
        return initialParameters;
    }

    public void setInitialParameters(Map<String, String> initialParameters) {
        this.initialParameters = initialParameters;
    }

    /**
     * Returns the stored script as bytes in the platform default charset, or null when no script
     * has this id.
     */
    public InputStream getIVRScriptAsStream(Long id) {

        String script = scripts.get(id);
        if(script != null)
        {
            return new ByteArrayInputStream(script.getBytes());
        }
        else
        {
            return null;
        }
    }

    public InteractionServiceMBean getInteractionService() {
        return interactionService;
    }

    public void setInteractionService(InteractionServiceMBean interactionService) {
        this.interactionService = interactionService;
    }

    public InteractionEvent<VisualIvrModule> submitBackAnswer(UserAction userAnswer) throws InteractionException {
        return submitUserAnswer(userAnswer, true);
    }

    public InteractionEvent<VisualIvrModule> submitUserAnswer(UserAction userAnswer) throws InteractionException  {
        return submitUserAnswer(userAnswer, false);
    }
    /**
     * Takes the module from the action, or from the current state when the action has none. The
     * composer builds the input and then updates the current state, both before the synchronous
     * submit whose event is returned.
     */
    private InteractionEvent<VisualIvrModule> submitUserAnswer(UserAction userAnswer, boolean isBack) throws InteractionException  {

        SessionState state = getState();
        String moduleId = userAnswer.getModuleId() != null ? userAnswer.getModuleId() : state.getModuleId();
        ModuleId module = new ModuleId(moduleId, userAnswer.getScriptId());

        InputComposer action = inputComposerFactory.create(userAnswer, isBack);
        VisualIvrInput input = action.compose(module, userAnswer.getForStage());
        action.updateState(state);

        return interactionService.submitSyncInput(getId(), input);
    }

    /**
     * The three transfer methods differ only in the last two VisualIvrInput flags: true,false
     * here, false,false for video and false,true for email. They use the non-sync submitInput and
     * log a missing session instead of throwing.
     */
    public void transferToChat(int stage, UserAction userAnswer) {
        ModuleId inputModuleId = new ModuleId(userAnswer.getModuleId(), userAnswer.getScriptId());
        VisualIvrInput input = new VisualIvrInput(inputModuleId, userAnswer.getBranchId(), stage, true, false);
        try {
            interactionService.submitInput(getId(), input);
        } catch (InteractionSessionNotFoundException ex) {
            log.info("transferToChat session not found: " + getId());
        }
    }

    public void transferToVideo(int stage, UserAction userAnswer) {
        ModuleId inputModuleId = new ModuleId(userAnswer.getModuleId(), userAnswer.getScriptId());
        VisualIvrInput input = new VisualIvrInput(inputModuleId, userAnswer.getBranchId(), stage, false, false);
        try {
            interactionService.submitInput(getId(), input);
        } catch (InteractionSessionNotFoundException ex) {
            log.info("transferToVideo session not found: " + getId());
        }
    }

    public void transferToEmail(int stage, UserAction userAnswer) {
        ModuleId inputModuleId = new ModuleId(userAnswer.getModuleId(), userAnswer.getScriptId());
        VisualIvrInput input = new VisualIvrInput(inputModuleId, userAnswer.getBranchId(), stage, false, true);
        try {
            interactionService.submitInput(getId(), input);
        } catch (InteractionSessionNotFoundException ex) {
            log.info("transferToEmail session not found: " + getId());
        }
    }

    /**
     * Merges into the existing map, so ids not in the argument keep their earlier scripts;
     * setSettings and setVivrModules merge the same way.
     */
    public void setScripts(Map<Long, String> scripts) {
        this.scripts.putAll(scripts);
    }

    public Map<Long, String> getScripts() {
        return scripts;
    }

    public void updateState() {
        updateState(null);
    }
    
    public void updateState(InteractionEvent<VisualIvrModule> preparedEvent) {

        log.debug("updateDebugState sessionId=" + getId());
        SessionState currentState = getState();
        InteractionEvent<VisualIvrModule> event = null;
        try {
            // Uses preparedEvent when given, otherwise fetches the session state from the
            // interaction service.
            event = preparedEvent != null ? preparedEvent : getInteractionService().getSessionState(getId());
           
            VisualIvrModule ivrModule = event.getData();
            log.debug("updateDebugState, ivrModule = " + ivrModule + "; sessionId=" + getId());
            // A new state is built only when the server module exists and its hashCode differs
            // from the one stored on the current state, so polling an unchanged module pushes
            // nothing.
            if (ivrModule != null && currentState.getServerStateHash() != ivrModule.hashCode()) {


                ModuleId module = ivrModule.getModule();

                SessionState state = factory.create(this, ivrModule);

                state.setServerStateHash(ivrModule.hashCode());

                if(log.isTraceEnabled())
                    log.trace("updateDebugState, ivrModule: " + ivrModule + ", etag=" + state.getETag());

                state.setStage(ivrModule.getPageIdx());
                state.setModuleId(module.getModuleId());
                state.setScriptId(String.valueOf(module.getIvrId()));
                state.setFeedbackRequested(isSentimentalFeedbackRequired());

                updateStateVariables(state, ivrModule.getVars());

                // Only a VivrApiSessionState builds a module view, from the definition stored
                // under the composite script and module key.
                if(state instanceof VivrApiSessionState)
                {
                    ((VivrApiSessionState)state).generateVivrModule(vivrModules.get(ModuleBuilder.getCompositeScriptModuleId(module.getIvrId(), module.getModuleId())), ivrModule);
                }

                if(event.getCause() == InteractionEventCause.END)
                {
                    state.setFinal(true);
                }

                pushState(state);
            }
        } catch (InteractionSessionNotFoundException ex) {
            // When the interaction session is gone, the current state is kept but gets an $EWT of
            // -1 and no pending callback, which updateEWTTimer then reads.
            log.error("No interaction session found", ex);
            currentState = getState();
            currentState.setVariable("$EWT", "-1");
            currentState.setCallbackRequested(false);

        } catch (Exception ex) {
            // Any other failure is only logged; pushState is the last step, so the stack is left
            // as it was.
            log.error("Failed to update session state, id =" + getId(), ex);
        }
    }

    public Timer getEstimatedWaitTime() {
        return estimatedWaitTime;
    }

    public void setEstimatedWaitTime(Timer estimatedWaitTime) {
        this.estimatedWaitTime = estimatedWaitTime;
    }

    /**
     * A failed remote cancel is logged, and the local timer is cancelled in either case.
     */
    public void cancelSession() {
        try {
            getInteractionService().cancelSession(getId());
        } catch (Exception ex) {
            log.error("Failed to cancel session, id=" + getId(), ex);
        }

        cancelTimer();
    }

    /**
     * Cancels first, so the server session and timer are stopped before the redirect URL is
     * computed.
     */
    public FinalizationResult cancelAndFinalize() {
        cancelSession();
        return finalizeIt();
    }

    /**
     * cancel(false) lets a finalization task that has already started run to completion.
     */
    public void cancelTimer() {
        ScheduledFuture<?> future = finalizationFuture;
        if (future != null && !future.isDone())
            future.cancel(false);
    }

    /**
     * With feedback enabled, the redirect is the survey service's result, falling back to the
     * callback URL if creating it throws; otherwise it is the callback URL, which may be empty.
     */
    public FinalizationResult finalizeIt() {
        FinalizationResult finalizationResult = null;
        if (isSentimentalFeedbackRequired()) {                     
            try {
                finalizationResult = new FinalizationResult(requestSurvey());
            } catch (Exception ex) {
                  log.error("Failed to create survey session, id=" + getId());
                  finalizationResult = new FinalizationResult(getCallbackURL());
            }            
        }
        else {
            finalizationResult = new FinalizationResult(getCallbackURL());
        }    
        log.info("Finalization result with redirect url: " + finalizationResult.getRedirectURL());
        return finalizationResult;
    }

    /**
     * Refreshes the state first so that $EWT is current, then keeps a single Timer. A missing $EWT
     * clears it, the first value creates and starts one, a changed value only resets its timeout,
     * and the remaining time is recalculated on each call.
     */
    public void updateEWTTimer() {
        updateState();
        String ewtStrValue = getState().getVariables().get("$EWT");
        if (ewtStrValue == null) {
            setEstimatedWaitTime(null);
            return;
        }
        try {
            // Example: $EWT "120" with no timer starts a timer of 120; a later "90" sets its
            // timeout to 90; "abc" is logged and the timer stays.
            Long ewtValue = Long.parseLong(ewtStrValue);
            Timer previousEWTTimer = getEstimatedWaitTime();
            if(previousEWTTimer == null) {
                Timer newEWTTimer = new Timer();
                newEWTTimer.setTimeout(ewtValue);
                newEWTTimer.start();
                setEstimatedWaitTime(newEWTTimer);
            }
            else if (!previousEWTTimer.getTimeout().equals(ewtValue)) {
                getEstimatedWaitTime().setTimeout(ewtValue);
            }
            getEstimatedWaitTime().recalculateLeftTime();
        } catch (NumberFormatException ex) {
            log.error("Failed to convert ewt string value to long: ", ex);
        }
    }

    /**
     * Creates a chat session from the parameters below and returns the service's result string.
     */
    public String requestChat(String firstQuestion) throws ThirdPartyException, MisconfigurationException, NoSuchObjectException {
        Map<String, String> sessionParameters = getChatSessionParameters(firstQuestion);
        return ChatServiceClient.instance.createSession(getDomainId(), sessionParameters);
    } 

    public String requestVideo(String firstQuestion) throws ThirdPartyException, MisconfigurationException, NoSuchObjectException {
        Map<String, String> sessionParameters = getChatSessionParameters(firstQuestion);
        // Same parameters as chat, with visual switched to true.
        sessionParameters.put("visual", "true");
        return ChatServiceClient.instance.createSession(getDomainId(), sessionParameters);
    }

    /**
     * Expects campaign and domain ids to be set, since both are converted with toString; the
     * contact fields and $SKILLS come from the current state's variables and may be null.
     */
    private Map<String, String> getChatSessionParameters(String firstQuestion) {
        Map<String, String> stateVariables = getState().getVariables();
        Map<String, String> sessionParameters = new HashMap<String, String>();
        sessionParameters.put("campaignId", getCampaignId().toString());
        sessionParameters.put("domainId", getDomainId().toString());
        sessionParameters.put("css", "css/themes/jquery.mobile.theme-default.css");
        sessionParameters.put("theme", getSettings().get("CSS_THEME"));
        sessionParameters.put("firstQuestion", firstQuestion);
        sessionParameters.put("email", stateVariables.get("Contact.email"));
        sessionParameters.put("firstName", stateVariables.get("Contact.first_name"));
        sessionParameters.put("lastName", stateVariables.get("Contact.last_name"));
        sessionParameters.put("callbackURL", getCallbackURL());
        sessionParameters.put("survey", isSentimentalFeedbackRequired() ? "yes" : "no");
        sessionParameters.put("groupId", stateVariables.get("$SKILLS"));
        sessionParameters.put("visual", "false");
        return sessionParameters;
    }

    /**
     * Uses the chat parameters without theme, question, group or visual, and sends them to the
     * email service.
     */
    public String requestEMail() throws ThirdPartyException, MisconfigurationException, NoSuchObjectException {
        Map<String, String> stateVariables = getState().getVariables();
        Map<String, String> sessionParameters = new HashMap<String, String>();
        sessionParameters.put("campaignId", getCampaignId().toString());
        sessionParameters.put("domainId", getDomainId().toString());
        sessionParameters.put("email", stateVariables.get("Contact.email"));
        sessionParameters.put("firstName", stateVariables.get("Contact.first_name"));
        sessionParameters.put("lastName", stateVariables.get("Contact.last_name"));
        sessionParameters.put("callbackURL", getCallbackURL());
        sessionParameters.put("survey", isSentimentalFeedbackRequired() ? "yes" : "no");
        return EmailServiceClient.instance.createSession(getDomainId(), sessionParameters);
    }

    /**
     * Sends only the ids, contact fields and callback URL; finalizeIt uses the result as its
     * redirect URL.
     */
    public String requestSurvey() throws ThirdPartyException, MisconfigurationException, NoSuchObjectException {
        Map<String, String> stateVariables = getState().getVariables();
        Map<String, String> sessionParameters = new HashMap<String, String>();
        sessionParameters.put("campaignId", getCampaignId().toString());
        sessionParameters.put("domainId", getDomainId().toString());
        sessionParameters.put("email", stateVariables.get("Contact.email"));
        sessionParameters.put("firstName", stateVariables.get("Contact.first_name"));
        sessionParameters.put("lastName", stateVariables.get("Contact.last_name"));
        sessionParameters.put("callbackURL", getCallbackURL());
        return SurveyServiceClient.instance.createSession(getDomainId(), sessionParameters);
    }

    public void cancelCallback() throws NoSuchSessionException {
        // The flag is cleared locally before the remote call, so it stays cleared even when the
        // session is missing and NoSuchSessionException is thrown.
        getState().setCallbackRequested(false);
        try {
            getInteractionService().cancelCallback(getId());
        } catch (InteractionSessionNotFoundException ex) {
            throw new NoSuchSessionException();
        }
    }

    /**
     * Copies each variable into the state under its variable name; a null or empty map leaves the
     * state unchanged.
     */
    public static void updateStateVariables(SessionState state, Map<VariableId, String> variables) {

        if (variables == null || variables.isEmpty()) {
            return;
        }
        for (Map.Entry<VariableId, String> entry : variables.entrySet()) {
            state.setVariable(entry.getKey().getVarName(), entry.getValue());
        }

    }

    public void setSettings(Map<String, String> settings) {
        this.settings.putAll(settings);
    }

    public Map<String, String> getSettings() {
        return settings;
    }

    public void setVivrModules(Map<String, BaseModule> data) {
        this.vivrModules.putAll(data);
    }

    /**
     * True only for values Boolean.parseBoolean accepts, so "TRUE" enables feedback while "yes" or
     * a missing setting does not.
     */
    public boolean isSentimentalFeedbackRequired() {
        String sentimentalFeedbackFlag = getSettings().get(SENTIMENTAL_FEEDBACK_FLAG);
        return sentimentalFeedbackFlag != null && Boolean.parseBoolean(sentimentalFeedbackFlag);
    }   
    
    /**
     * A non-blank initial parameter wins. A blank or missing one falls back to the current state's
     * variable, and the empty string is returned when neither exists; for example "  " in the
     * initial parameters with "x" in the variables returns "x".
     */
    public String getCallbackURL() {
        String url = getInitialParameters().get(CALLBACK_URL_VAR);
        if (url == null || url.trim().isEmpty()) {
            url = getState().getVariables().get(CALLBACK_URL_VAR);
            log.info("No callback in initial url, using one from variables: " + url);
        }
        else {
            log.info("Using callback from initial parameters: " + url);
        }
        if (url == null)
            return "";
        else
            return url;
    }

    /**
     * Keeps the executor and task for restartTimer, then schedules the task after
     * INACTIVITY_TIMEOUT minutes; the setting must parse as a long.
     */
    public void startTimer(ScheduledExecutorService executor, Runnable finalizeTask) {
        scheduledExecutor = executor;
        finalizationTask = finalizeTask;
        long delay = Long.parseLong(getSettings().get("INACTIVITY_TIMEOUT"));
        finalizationFuture = scheduledExecutor.schedule(finalizationTask, delay, TimeUnit.MINUTES);
    }

    /**
     * Enabled for any XFRAME_OPTION_ENABLED value except a missing one or exactly "false", so
     * "FALSE" or "no" turn it on. Settings must be loaded first, and the header value is
     * XFRAME_OPTION as stored.
     */
    public void initXFrameOprions() {
        String xFrameOptionEnabled = settings.get("XFRAME_OPTION_ENABLED");
        if (xFrameOptionEnabled == null || "false".equals(xFrameOptionEnabled))
            return;

        isXFrameNotRequied = false;
        xFrameOptionsValue = settings.get("XFRAME_OPTION");      
    }

    /**
     * Adds the configured header only when enabled; otherwise the builder is returned unchanged.
     */
    public Response.ResponseBuilder addXFrameOption(Response.ResponseBuilder original) {
       if(isXFrameNotRequied)
          return original;
       
        return original.header(XFRAME_HEADER, xFrameOptionsValue);
    }
    
    /**
     * Servlet counterpart of the builder overload, adding the same header under the same
     * condition.
     */
    public void addXFrameOption(HttpServletResponse response) {        
        if(isXFrameNotRequied)
              return;
         
        response.addHeader(XFRAME_HEADER, xFrameOptionsValue);   
    }

    public Integer getApiVersion() {
        return apiVersion;
    }

    public Set<String> getLanguages() {
        return languages;
    }

    public void setLanguages(Set<String> languages) {
        this.languages = languages;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setInputComposerFactory(InputComposerFactory inputComposerFactory) {
        this.inputComposerFactory = inputComposerFactory;
    }
}
