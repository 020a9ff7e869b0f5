/*
 * Module problem that lists the agents found inactive or without roles; getMessage builds its text
 * from the module name and the collection's toString, giving for example "[a, b]".
 */
package com.syratec.ivr.common;

import java.util.Collection;

public class ModuleUsesInactiveOrWithoutRoleAgentException extends ModuleException {
    private Collection<String> agents;
    
    public ModuleUsesInactiveOrWithoutRoleAgentException(String moduleName,
            Collection<String> agents) {
        super(moduleName);
        this.agents = agents;
    }
    
    public Collection<String> getAgents() {
        return agents;
    }
    
    @Override
    public String getMessage() {
        return "Module " + getModuleName() 
                + " has inactive agent or agent without roles: " + agents;
    }
}
