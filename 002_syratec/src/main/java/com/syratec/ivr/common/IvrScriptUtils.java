/*
 * Helpers for naming IVR variables and scanning scripts. System variables in the IVR group are
 * matched against a fixed list of full dotted names, and CRM variables convert to and from field
 * names through the "Contact." prefix. A module visitor walks a script to gather the IDs of auth
 * profiles that its Query modules pick directly rather than through a variable.
 */
package com.syratec.ivr.common;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.ivr.modules.Query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public final class IvrScriptUtils {
    private static final String SYSTEM_CAV_IVR_GROUP_NAME_WITH_DOT = SystemCAVGroup.IVR_GROUP.getName() + '.';
    /**
     * Holds full names built from the IVR group name, a dot, then the variable name; only these
     * three system variables pass isSystemCavVariableWritableForIvr.
     */
    private static final Collection<String> WRITABLE_IVR_VARS = Arrays.asList(
            getFullIvrCavName(SystemCAVGroup.IVR_ERROR_CODE),
            getFullIvrCavName(SystemCAVGroup.IVR_ERROR_DESC),
            getFullIvrCavName(SystemCAVGroup.IVR_QCB_ANI));

    private IvrScriptUtils() {}

    private static String getFullIvrCavName(CAVFullValue value) {
        return SYSTEM_CAV_IVR_GROUP_NAME_WITH_DOT + value.getName();
    }

    public static boolean isSystemCavVariableWritableForIvr(String name) {
        return WRITABLE_IVR_VARS.contains(name);
    }

    /**
     * Strips the eight-character "Contact." prefix, so "Contact.Phone" gives "Phone"; a name
     * without that prefix throws IllegalArgumentException.
     */
    public static String crmVariableName2CrmFieldName(String crmVarName){
        if(!isCrmVariableName(crmVarName)){
            throw new IllegalArgumentException("It's not a CRM variable: " + crmVarName);
        }
        return crmVarName.substring("Contact.".length());
    }
    
    public static String crmFieldName2CrmVariableName(String crmFieldName){
    	return "Contact." + crmFieldName;
    }
    
    /**
     * indexOf equal to 0 means the name starts with "Contact."; the match is case-sensitive, so
     * "contact.Phone" fails.
     */
    public static boolean isCrmVariableName(String crmVarName){
        return crmVarName.indexOf("Contact.") == 0;
    }
    
    public static Collection<Long> getAuthProfileIdsUsedIn(IVRScript script) {
        // A null script yields an empty list without visiting anything.
        if (script == null) return Collections.emptyList();
        AuthProfileIdCollector authProfileIdCollector = new AuthProfileIdCollector();
        script.visitAllModules(authProfileIdCollector);
        return authProfileIdCollector.getAuthProfileIds();
    }
    
    private static class AuthProfileIdCollector extends ModuleVisitorAdapter {
        private final Collection<Long> authProfileIds = new HashSet<Long>();

        @Override
        public void visit(Query module) {
            // Only Query modules with data and a profile holder count. A holder whose variable is
            // selected contributes no ID, and the HashSet drops repeats when several modules share
            // a profile.
            if (module.getData() == null || module.getData().authProfileHolder == null) return;
            ExternalObjectHolder authProfileHolder = module.getData().authProfileHolder;
            boolean isProfileFromDomainListUsed = !authProfileHolder.isVarSelected();
            if (isProfileFromDomainListUsed && authProfileHolder.getExtrnalObj() != null) {
                Long id = authProfileHolder.getExtrnalObj().getId();
                authProfileIds.add(id);
            }
        }

        /**
         * Read-only view of the live set, so it also shows IDs from any modules visited after the
         * call.
         */
        public Collection<Long> getAuthProfileIds() {
            return Collections.unmodifiableCollection(authProfileIds);
        }
    }
}
