package com.syratec.sat.domain;

import com.syratec.ws.management.limits.NamedLimits;

import java.io.Serializable;

/**
 * A web service limit of a domain: its value, the global value (null when there is no global
 * row) and whether the domain has no value of its own (the limit's default is shown then).
 */
public class WsLimitItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final NamedLimits limit;
    /**
     * Value and useDefault change as the form edits them. The limit and the global fields are
     * fixed at construction.
     */
    private int value;
    private final Integer globalValue;
    private final Long globalLimitId;
    private boolean useDefault;

    public WsLimitItem(NamedLimits limit, int value, Integer globalValue, Long globalLimitId, boolean useDefault) {
        this.limit = limit;
        this.value = value;
        this.globalValue = globalValue;
        this.globalLimitId = globalLimitId;
        this.useDefault = useDefault;
    }

    public NamedLimits getLimit() {
        return limit;
    }

    /**
     * Both names come from the limit, so a null limit makes these calls throw.
     */
    public String getName() {
        return limit.getName();
    }

    public String getUiName() {
        return limit.getHumanName();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Integer getGlobalValue() {
        return globalValue;
    }

    public Long getGlobalLimitId() {
        return globalLimitId;
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    @Override
    public String toString() {
        // For logging. It uses the limit's own toString, not getName.
        return "WsLimitItem(" + limit + "=" + value + ", global=" + globalValue + ", default=" + useDefault + ")";
    }
}
