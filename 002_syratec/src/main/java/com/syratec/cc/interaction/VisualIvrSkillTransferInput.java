package com.syratec.cc.interaction;

import com.syratec.ivr.common.ExternalObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The session waits for a skill transfer: the page offers the transfer options, with the call
 * variables and the connectors that go with it.
 */
public class VisualIvrSkillTransferInput extends VisualIvrModule {
    private static final long serialVersionUID = 1L;

    private final Map<String, String> cavs;
    private final List<ExternalObject> connectors;

    /**
     * @param connectors the connectors to run, or null when there are none
     */
    public VisualIvrSkillTransferInput(ModuleId module, int pageIdx, Map<VariableId, String> vars,
                                       Map<String, String> cavs, List<ExternalObject> connectors) {
        super(module, pageIdx, vars);
        this.cavs = cavs == null ? new HashMap<String, String>() : new HashMap<String, String>(cavs);
        // Unlike cavs, null stays null here, so callers must tell null from an empty list.
        this.connectors = connectors == null ? null : new ArrayList<ExternalObject>(connectors);
    }

    /** The call variables by full name. */
    public Map<String, String> getCavs() {
        return Collections.unmodifiableMap(cavs);
    }

    public List<ExternalObject> getConnectors() {
        // Null when built with null; otherwise a read-only view.
        return connectors == null ? null : Collections.unmodifiableList(connectors);
    }

    @Override
    public boolean equals(Object o) {
        // Connectors take no part in equals or hashCode. The cast cannot fail after the class
        // check in super.equals.
        return super.equals(o) && cavs.equals(((VisualIvrSkillTransferInput) o).cavs);
    }

    @Override
    public int hashCode() {
        // cavs is never null, so this only passes its hash on.
        return 31 * super.hashCode() + Objects.hashCode(cavs);
    }
}
