/*
 * Turns the XML scripts of a session into module descriptions keyed by script and module id. build
 * unmarshals each script and creates one description per module through the visitor. Only after
 * all scripts are read does it add the union of their languages to every module and to the
 * session, so modules from earlier scripts also list the languages of later scripts.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ws.ivr.model.ModuleVisitorImpl;
import com.syratec.ws.ivr.resources.data.IVRSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.JAXBException;

public class ModuleBuilder {

    public static Map<String, BaseModule> build(IVRSession ivrSession, Map<String, String> sessionParams) {
        Map<Long, String> scripts = ivrSession.getScripts();

        // Sorted set, so languages are kept in natural string order without duplicates.
        Set<String> allLanguages = new TreeSet<>();
        Map<String, BaseModule> data = new HashMap<>();
        for (Map.Entry<Long, String> entry : scripts.entrySet()) {
            IVRScript ivrScript;
            try {
                ivrScript = IVRSerializer.getInstance().unmarshall(entry.getValue());

            } catch (JAXBException e) {
                // A script that fails to unmarshal is skipped with its stack trace printed, and
                // the remaining scripts still load.
                e.printStackTrace();
                continue;
            }

            for (LanguageIvrData langData : ivrScript.getLanguages()) {
                allLanguages.add(langData.getLang());
            }

            for (Module m : ivrScript.getModules()) {
                BaseModule module = createDescription(m, sessionParams, ivrSession.getMediaType());
                // Keys join script id and module id with an underscore: script 12 and module m3
                // give 12_m3. A repeated module id within one script keeps the last description.
                data.put(getCompositeScriptModuleId(entry.getKey(), m.getModuleId()), module);
            }
        }

        for (BaseModule module : data.values()) {
            module.getLanguages().addAll(allLanguages);
        }

        ivrSession.setLanguages(allLanguages);

        return data;
    }

    public static BaseModule createDescription(Module module, Map<String, String> sessionParams, MediaType type) {
        // Top-level modules start with no parent ids.
        return createDescription(module, sessionParams, type, null);
    }

    public static BaseModule createDescription(Module module, Map<String, String> sessionParams, MediaType type, Collection<String> usedModuleIds) {
        ModuleVisitorImpl visitor = new ModuleVisitorImpl(sessionParams, type, usedModuleIds);
        module.accept(visitor);
        return visitor.getModule();
    }

    public static String getCompositeScriptModuleId(Long scriptId, String moduleId){
        return scriptId+"_"+moduleId;
    }
}
