package com.syratec.ws.admin.rest.domainsettings.campaign.model;

import com.syratec.cc.utils.DomainConfig;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DefaultCampaignAgentSelectionOption")
public enum RDefaultCampaignForManualCallsSelectionByAgent {
    /**
     * Writes SELECT_MANUALLY with false and matches only that exact pair.
     */
    AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN("AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN") {
        @Override
        public void toDomain(BiConsumer<DomainConfig.AssociatingManualCallMode, Boolean> domainSettingsConsumer) {
            domainSettingsConsumer.accept(DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY, false);
        }

        @Override
        protected boolean matches(DomainConfig.AssociatingManualCallMode callMode, boolean maySelectNone) {
            return callMode == DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY && !maySelectNone;
        }
    },
    AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN_OR_USE_NONE("AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN_OR_USE_NONE") {
        @Override
        public void toDomain(BiConsumer<DomainConfig.AssociatingManualCallMode, Boolean> domainSettingsConsumer) {
            domainSettingsConsumer.accept(DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY, true);
        }

        @Override
        protected boolean matches(DomainConfig.AssociatingManualCallMode callMode, boolean maySelectNone) {
            return callMode == DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY && maySelectNone;
        }
    },
    AGENTS_ALWAYS_USE_DEFAULT_CAMPAIGN("AGENTS_ALWAYS_USE_DEFAULT_CAMPAIGN") {
        @Override
        public void toDomain(BiConsumer<DomainConfig.AssociatingManualCallMode, Boolean> domainSettingsConsumer) {
            domainSettingsConsumer.accept(DomainConfig.AssociatingManualCallMode.USE_DEFAULT, false);
        }

        @Override
        protected boolean matches(DomainConfig.AssociatingManualCallMode callMode, boolean maySelectNone) {
            return callMode == DomainConfig.AssociatingManualCallMode.USE_DEFAULT;
        }
    };

    private final String value;
    /**
     * Keyed by the JSON string rather than name(), which are equal here; a new constant needs a
     * unique value, or its put replaces an earlier entry.
     */
    private static final Map<String, RDefaultCampaignForManualCallsSelectionByAgent> CONSTANTS = new HashMap<>();

    static {
        for (RDefaultCampaignForManualCallsSelectionByAgent c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RDefaultCampaignForManualCallsSelectionByAgent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RDefaultCampaignForManualCallsSelectionByAgent fromValue(String value) {
        RDefaultCampaignForManualCallsSelectionByAgent constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public static RDefaultCampaignForManualCallsSelectionByAgent getFromDomainValue(DomainConfig.AssociatingManualCallMode callMode, boolean maySelectNone) {
        // Tests constants in declaration order and returns the first match, or null if none
        // matches. For example, (SELECT_MANUALLY, true) gives
        // AGENTS_MAY_MANUALLY_SELECT_CAMPAIGN_OR_USE_NONE, while a null callMode matches nothing
        // and gives null.
        return Arrays.stream(values())
                .filter(option -> option.matches(callMode, maySelectNone))
                .findFirst()
                .orElse(null);
    }

    /**
     * Each constant calls the consumer exactly once, passing the mode first and the flag second.
     */
    public abstract void toDomain(BiConsumer<DomainConfig.AssociatingManualCallMode, Boolean> domainSettingsConsumer);

    protected abstract boolean matches(DomainConfig.AssociatingManualCallMode callMode, boolean maySelectNone);
}
