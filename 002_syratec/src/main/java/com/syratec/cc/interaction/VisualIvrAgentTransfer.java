package com.syratec.cc.interaction;

import java.util.Map;
import java.util.Objects;

/**
 * The session is transferred to an agent.
 */
public class VisualIvrAgentTransfer extends VisualIvrModule {
    private static final long serialVersionUID = 1L;

    private final Long userId;

    /**
     * @param userId the agent, or null for any agent
     */
    public VisualIvrAgentTransfer(ModuleId module, int pageIdx, Map<VariableId, String> vars, Long userId) {
        super(module, pageIdx, vars);
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * The cast cannot fail: super.equals has already returned false unless o has exactly this
     * class.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(userId, ((VisualIvrAgentTransfer) o).userId);
    }

    @Override
    public int hashCode() {
        // Takes the user id in as equals does; a null id adds 0.
        return 31 * super.hashCode() + Objects.hashCode(userId);
    }
}
