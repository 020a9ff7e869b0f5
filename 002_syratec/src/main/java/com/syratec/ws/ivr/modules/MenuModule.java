/*
 * Describes a menu module and, for collapsible menus, nests the descendant menus beneath it. The
 * constructor builds that tree once. generate then walks it in step with the matching
 * VisualIvrMenuModule tree, emitting a branch for each choice and a Descendant for each matched
 * child.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrMenuModule;
import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.Menu;
import com.syratec.ws.ivr.resources.data.Branch;
import com.syratec.ws.ivr.resources.data.Descendant;
import com.syratec.ws.ivr.resources.data.ModuleValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MenuModule extends BaseModule {
    /**
     * Child menus, built only for collapsible menus that have descendants. The list is empty
     * otherwise.
     */
    protected final List<MenuModule> descendants = new ArrayList<>();
    private String variable;

    public MenuModule(ModuleType type, Menu module, Map<String, String> sessionParams, MediaType mediaType, Collection<String> usedModuleIds) {
        super(type, module, sessionParams, mediaType, usedModuleIds);

        if (module.getData().isCollapsible() && module.hasDescendants()) {
            // Holds this module's id plus the ids handed down from its parents, so a menu that
            // leads back to one of them is not built again. For A leading to B leading to A, B is
            // built with {A}, and the inner A is skipped once it shows up in that set.
            HashSet<String> moduleIdsOfCollapsibleParents = new HashSet<>();
            moduleIdsOfCollapsibleParents.add(module.getModuleId());
            if (usedModuleIds != null)
                moduleIdsOfCollapsibleParents.addAll(usedModuleIds);
            for (Module descendant : module.getDescendants()) {
                // Only descendants of the same class as this menu that are not in the set are
                // built, recursively through ModuleBuilder with that set.
                if (module.getClass().equals(descendant.getClass())
                    && !moduleIdsOfCollapsibleParents.contains(descendant.getModuleId())) {
                    descendants.add((MenuModule) ModuleBuilder.createDescription(descendant, sessionParams, mediaType, moduleIdsOfCollapsibleParents));
                }
            }
        }

        String variable = module.getData().saveInput.getName();
        // A missing save-input name becomes an empty string, so the target variable is never null.
        this.variable = variable != null ? variable : "";
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue value = super.generate(vars, cavs, ivrModule);
        // Branches, descendants and the target variable are set only for visual menu modules. Any
        // other visual module gets just the base value.
        if (ivrModule instanceof VisualIvrMenuModule) {
            VisualIvrMenuModule ivrMenuModule = (VisualIvrMenuModule) ivrModule;
            initBranches(value, ivrMenuModule, vars);
            ArrayList<Descendant> descendantsValue = new ArrayList<>();
            for (MenuModule desc : descendants) {
                // Children are matched by module id against the visual module's choice map. Each
                // matching choice yields one Descendant carrying that choice's branch and the
                // child's recursively generated value, so a child reached from two choices appears
                // twice.
                for (Map.Entry<VisualIvrMenuModule.Choice, VisualIvrMenuModule> menuModuleChildEntry : ivrMenuModule.getDescendants().entrySet()) {
                    if (menuModuleChildEntry.getValue().getModuleId().equals(desc.getModuleId())) {
                        descendantsValue.add(new Descendant(menuModuleChildEntry.getKey().getBranch(), desc.generate(vars, cavs, menuModuleChildEntry.getValue())));
                    }
                }
            }
            value.setDescendants(descendantsValue);
            value.setTargetVariable(variable);
        }
        return value;
    }

    private void initBranches(ModuleValue value, VisualIvrMenuModule ivrMenuModule, Map<String, String> vars) {
        ArrayList<Branch> branches = new ArrayList<>();
        for (VisualIvrMenuModule.Choice choice : ivrMenuModule.getChoices()) {
            Branch branch = new Branch(choice, vars);
            branches.add(branch);
        }
        value.setBranches(branches);
    }

}
