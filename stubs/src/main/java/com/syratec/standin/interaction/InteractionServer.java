/*
 * Stand-in for the interaction server behind com.syratec.cc.interaction (not in this repository):
 * the server that starts visual IVR sessions of a campaign and runs their IVR scripts. One plain
 * in-memory server in the web host's JVM, bound in the host's naming service under the name that
 * the code looks up (syratec.interaction.name, default "InteractionServiceLocator"), since the
 * session service that it hands out is passed by reference, not over the wire.
 *
 * It runs the campaign's IVR script with the project's IVR model: from the start module it follows
 * the links through the modules that show nothing (e.g. IncomingCall, SetVariable; a branched one
 * takes its first linked branch) to the next module that shows a page (Menu, Play, Input,
 * GetDigits, transfers, Hangup). A menu goes on along the branch that the user chose; other pages
 * go on along their link; "back" returns to the page before; Hangup, a missing link or a request
 * to go on in chat, e-mail or video ends the IVR part of the session. A session that hears nothing
 * from its user for INACTIVITY_TIMEOUT minutes is dropped. It evaluates no conditions or
 * expressions and places no calls; it runs no debug sessions.
 */
package com.syratec.standin.interaction;

import com.syratec.cc.interaction.InteractionEvent;
import com.syratec.cc.interaction.InteractionEventCause;
import com.syratec.cc.interaction.InteractionException;
import com.syratec.cc.interaction.InteractionHandlerNotFoundException;
import com.syratec.cc.interaction.InteractionServiceLocator;
import com.syratec.cc.interaction.InteractionServiceMBean;
import com.syratec.cc.interaction.InteractionSessionNotFoundException;
import com.syratec.cc.interaction.ModuleId;
import com.syratec.cc.interaction.VariableId;
import com.syratec.cc.interaction.VisualIvrCallbackInput;
import com.syratec.cc.interaction.VisualIvrHangup;
import com.syratec.cc.interaction.VisualIvrInput;
import com.syratec.cc.interaction.VisualIvrMenuModule;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.cc.interaction.VisualIvrScript;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.debug.RemoteDebugService;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.MenuModuleData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBException;

/**
 * The server. Settings (system properties or a properties file; the prefix syratec.interaction.
 * may be left out):
 * <ul>
 * <li>campaign.DOMAIN.CAMPAIGN=FILE: the IVR script (XML) that the campaign runs; it runs under
 * the campaign's id as script id</li>
 * <li>setting.KEY=VALUE: a visual IVR setting of every campaign, e.g. setting.CSS_THEME=b;
 * INACTIVITY_TIMEOUT (minutes) is 10 unless set</li>
 * </ul>
 */
public final class InteractionServer implements InteractionServiceLocator, InteractionServiceMBean {

    public static final String PREFIX = "syratec.interaction.";

    private final Map<String, Campaign> campaigns = new ConcurrentHashMap<>();
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private final Map<String, Run> sessions = new ConcurrentHashMap<>();

    public InteractionServer() {
        settings.put("INACTIVITY_TIMEOUT", "10");
    }

    /** A server with the campaigns and settings that the given properties name. */
    public static InteractionServer fromSettings(Properties properties) throws IOException {
        InteractionServer server = new InteractionServer();
        for (String name : properties.stringPropertyNames()) {
            String key = name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : name;
            String value = properties.getProperty(name).trim();
            if (key.startsWith("campaign.")) {
                String[] ids = key.substring("campaign.".length()).split("\\.");
                String xml = new String(Files.readAllBytes(Paths.get(value)), StandardCharsets.UTF_8);
                server.addCampaign(Long.parseLong(ids[0]), Long.parseLong(ids[1]), xml);
            } else if (key.startsWith("setting.")) {
                server.settings.put(key.substring("setting.".length()), value);
            }
        }
        return server;
    }

    /** Lets a campaign of a domain run the given IVR script. */
    public void addCampaign(long domainId, long campaignId, String scriptXml) {
        campaigns.put(domainId + "." + campaignId, new Campaign(campaignId, scriptXml));
    }

    public void putSetting(String key, String value) {
        settings.put(key, value);
    }

    // ---- InteractionServiceLocator

    @Override
    public InteractionResponse startNewInteraction(InteractionRequest request) throws InteractionException {
        Long domainId = request.getDnis() == null ? request.getDomainId() : request.getDnis().getDomainId();
        Long campaignId = request.getDnis() == null ? null : request.getDnis().getCampaignId();
        Campaign campaign = campaigns.get(domainId + "." + campaignId);
        if (campaign == null) {
            throw new InteractionHandlerNotFoundException("No campaign " + campaignId + " runs in domain " + domainId);
        }
        IVRScript script;
        try {
            script = IVRSerializer.getInstance().unmarshall(campaign.xml);
        } catch (JAXBException e) {
            throw new InteractionException("The IVR script of campaign " + campaignId + " does not load", e);
        }
        // The back end's id closes the run id (ID_BACKEND), so that the provider pins the session's requests to it.
        Run run = new Run(UUID.randomUUID().toString().replace("-", "") + "_" + request.getBackendId(), campaign.scriptId, script);
        for (Map.Entry<VariableId, String> var : request.getInitVars().entrySet()) {
            run.vars.put(var.getKey(), var.getValue());
        }
        run.moveTo(startModule(script));
        sessions.put(run.id, run);
        Map<Long, String> scripts = new HashMap<>();
        scripts.put(campaign.scriptId, campaign.xml);
        VisualIvrScript started = new VisualIvrScript(run.id, scripts, new HashMap<>(settings));
        return new InteractionResponse(new InteractionEvent<>(InteractionEventCause.START, started), this);
    }

    @Override
    public RemoteDebugService getRemoteDebugService(Long domainId) throws RemoteException {
        throw new RemoteException("The interaction stand-in runs no IVR debug sessions");
    }

    // ---- InteractionServiceMBean

    @Override
    public InteractionEvent<VisualIvrModule> submitSyncInput(String sessionId, VisualIvrInput input) throws InteractionException {
        Run run = find(sessionId);
        run.lastSeen = System.currentTimeMillis();
        synchronized (run) {
            run.apply(input);
            return run.event();
        }
    }

    @Override
    public void submitInput(String sessionId, VisualIvrInput input) throws InteractionSessionNotFoundException {
        Run run = find(sessionId);
        run.lastSeen = System.currentTimeMillis();
        synchronized (run) {
            run.apply(input);
        }
    }

    @Override
    public InteractionEvent<VisualIvrModule> getSessionState(String sessionId) throws InteractionSessionNotFoundException {
        Run run = find(sessionId);
        synchronized (run) {
            return run.event();
        }
    }

    @Override
    public void cancelSession(String sessionId) throws InteractionException {
        if (sessions.remove(sessionId) == null) {
            throw new InteractionSessionNotFoundException(sessionId);
        }
    }

    @Override
    public void cancelCallback(String sessionId) throws InteractionSessionNotFoundException {
        Run run = find(sessionId);
        synchronized (run) {
            run.callbackNumber = null;
        }
    }

    @Override
    public void updateTimeout(String sessionId) throws InteractionSessionNotFoundException {
        find(sessionId).lastSeen = System.currentTimeMillis();
    }

    private Run find(String sessionId) throws InteractionSessionNotFoundException {
        Run run = sessionId == null ? null : sessions.get(sessionId);
        long idleMillis = Long.parseLong(settings.get("INACTIVITY_TIMEOUT")) * 60_000L;
        if (run != null && System.currentTimeMillis() - run.lastSeen > idleMillis) {
            sessions.remove(sessionId, run);
            run = null;
        }
        if (run == null) {
            throw new InteractionSessionNotFoundException(sessionId);
        }
        return run;
    }

    /** The module that no other module leads to (IncomingCall in a saved script). */
    private static Module startModule(IVRScript script) {
        for (Module module : script.getModules()) {
            if (module.getAscendants().isEmpty() && !script.getModulesOnHangup().contains(module)) {
                return module;
            }
        }
        return script.getModules().isEmpty() ? null : script.getModules().get(0);
    }

    private static boolean showsPage(Module module) {
        return module instanceof Menu || module instanceof Play || module instanceof Input || module instanceof GetDigits
                || module instanceof SkillTransfer || module instanceof AgentTransfer || module instanceof Hangup;
    }

    /** Where a module goes on when nobody chooses: its link, else its first linked branch. */
    private static Module next(Module module) {
        if (module.getDescendant() != null) {
            return module.getDescendant();
        }
        if (module instanceof BranchedModule) {
            List<Module> linked = module.getDescendants();
            return linked.isEmpty() ? null : linked.get(0);
        }
        return null;
    }

    private static final class Campaign {
        final long scriptId;
        final String xml;

        Campaign(long scriptId, String xml) {
            this.scriptId = scriptId;
            this.xml = xml;
        }
    }

    /** One running session: the page it is at, the pages before it and its variables. */
    private static final class Run {
        final String id;
        final long scriptId;
        final IVRScript script;
        final Map<VariableId, String> vars = new LinkedHashMap<>();
        final Deque<Module> visited = new ArrayDeque<>();
        Module current;
        boolean ended;
        String callbackNumber;
        volatile long lastSeen = System.currentTimeMillis();

        Run(String id, long scriptId, IVRScript script) {
            this.id = id;
            this.scriptId = scriptId;
            this.script = script;
        }

        /** Goes from the module to the next one that shows a page; none ends the session. */
        void moveTo(Module module) {
            int steps = 0;
            while (module != null && !showsPage(module) && steps++ < script.getModules().size()) {
                module = next(module);
            }
            if (module == null || !showsPage(module)) {
                ended = true;
                return;
            }
            current = module;
            ended = module instanceof Hangup;
        }

        void apply(VisualIvrInput input) {
            if (ended || current == null) {
                return;
            }
            for (Map.Entry<VariableId, String> var : input.getVars().entrySet()) {
                vars.put(var.getKey(), var.getValue());
            }
            if (input.isBack()) {
                if (!visited.isEmpty()) {
                    current = visited.pop();
                }
                return;
            }
            if (input.getTransfer() != VisualIvrInput.Transfer.NONE) {
                ended = true;
                return;
            }
            if (input.getErrorCode() != 0) {
                return;
            }
            if (input instanceof VisualIvrCallbackInput) {
                callbackNumber = ((VisualIvrCallbackInput) input).getCallbackNumber();
            }
            Module from = current;
            Module to;
            if (from instanceof Menu) {
                String branch = chosenBranch((Menu) from, input);
                if (branch == null) {
                    return;
                }
                Branch chosen = ((Menu) from).getData().branches.get(branch);
                to = chosen == null ? null : chosen.getDescendant();
            } else {
                to = next(from);
            }
            visited.push(from);
            moveTo(to);
        }

        private static String chosenBranch(Menu menu, VisualIvrInput input) {
            if (input.getBranchId() != null && menu.getData().branches.containsKey(input.getBranchId())) {
                return input.getBranchId();
            }
            List<MenuModuleData.Item> items = menu.getData().getItems();
            Integer choice = input.getChoice();
            if (choice != null && choice >= 0 && choice < items.size()) {
                return items.get(choice).actionName;
            }
            return null;
        }

        InteractionEvent<VisualIvrModule> event() {
            if (current == null) {
                return new InteractionEvent<>(InteractionEventCause.END, null);
            }
            ModuleId module = new ModuleId(current.getModuleId(), scriptId);
            VisualIvrModule data;
            if (current instanceof Menu) {
                List<VisualIvrMenuModule.Choice> choices = new ArrayList<>();
                for (MenuModuleData.Item item : ((Menu) current).getData().getItems()) {
                    if (item.choice.isShowInVivr()) {
                        choices.add(new VisualIvrMenuModule.Choice(item.actionName, item.choice.getName(), null, null, null));
                    }
                }
                data = new VisualIvrMenuModule(module, 0, vars, choices, null);
            } else if (current instanceof Hangup) {
                data = new VisualIvrHangup(module, 0, vars, null, null);
            } else {
                data = new VisualIvrModule(module, 0, vars);
            }
            InteractionEventCause cause = ended ? InteractionEventCause.END
                    : visited.isEmpty() ? InteractionEventCause.START : InteractionEventCause.UPDATE;
            return new InteractionEvent<>(cause, data);
        }
    }
}
