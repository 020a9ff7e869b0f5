/*
 * Picks one fixed set of recommended dialing values by domain at construction and compares an edit
 * against it. validate looks at old and new campaign values and reports a setting only when it
 * changed and its new value goes past the recommendation. A value that was already off and is left
 * unchanged is not reported.
 */
package com.syratec.cc.interfaces;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * The dialing settings recommended for outbound campaigns (stricter in EU domains), and the check
 * that tells which of them an edit moves away from.
 */
public class CampaignRecommendedAttributes {

    /** A setting that the edit changed to a value other than the recommended one. */
    public enum NotRecommendedAttributeError {
        LINE_2_AGENT_RATIO,
        MONITOR_DROPPED_CALLS,
        DROPPED_CALLS_PERCENTAGE,
        VOICE_DETECTION,
        VOICE_DETECTION_LEVEL,
        MAX_QUEUE_TIME_ACTION,
        MAX_QUEUE_TIME_PROMPT_CHANGED
    }

    /** The recommended values. */
    public static final class Recommended {

        private final double line2AgentRatio;
        private final boolean monitorDropCall;
        private final float dropCallPercentage;
        private final boolean performVoiceDetection;
        private final int voiceDetectionLevel;

        public Recommended(double line2AgentRatio, boolean monitorDropCall, float dropCallPercentage,
                           boolean performVoiceDetection, int voiceDetectionLevel) {
            this.line2AgentRatio = line2AgentRatio;
            this.monitorDropCall = monitorDropCall;
            this.dropCallPercentage = dropCallPercentage;
            this.performVoiceDetection = performVoiceDetection;
            this.voiceDetectionLevel = voiceDetectionLevel;
        }

        public double line2AgentRatio() {
            return line2AgentRatio;
        }

        public boolean monitorDropCall() {
            return monitorDropCall;
        }

        public float dropCallPercentage() {
            return dropCallPercentage;
        }

        public boolean performVoiceDetection() {
            return performVoiceDetection;
        }

        public int voiceDetectionLevel() {
            return voiceDetectionLevel;
        }
    }

    /**
     * DEFAULT recommends a line-to-agent ratio of 1.5, dropped-call monitoring at 3 percent and
     * voice detection at level 2. EU lowers the ratio to 1.0 and turns voice detection off with
     * level 0.
     */
    private static final Recommended DEFAULT = new Recommended(1.5, true, 3f, true, 2);
    private static final Recommended EU = new Recommended(1.0, true, 3f, false, 0);

    private final Recommended recommended;

    public CampaignRecommendedAttributes(boolean euDomain) {
        this.recommended = euDomain ? EU : DEFAULT;
    }

    public Recommended recommendedAttributes() {
        return recommended;
    }

    /** The settings that differ between the values and that newValue sets away from the recommendation. */
    public Set<NotRecommendedAttributeError> validate(PDCampaignValue oldValue, PDCampaignValue newValue) {
        // The EnumSet starts empty, so an edit that moves nothing past the recommendation returns
        // an empty set, never null. Both arguments must be non-null, or the getter calls throw
        // NullPointerException.
        Set<NotRecommendedAttributeError> result = EnumSet.noneOf(NotRecommendedAttributeError.class);
        Double ratio = newValue.getLine2Agent();
        // Example with DEFAULT: old 1.0 and new 2.0 is flagged because 2.0 > 1.5. Old 2.0 and new
        // 2.0 is not flagged, and a null new ratio is never flagged.
        if (!Objects.equals(ratio, oldValue.getLine2Agent()) && ratio != null && ratio > recommended.line2AgentRatio()) {
            result.add(NotRecommendedAttributeError.LINE_2_AGENT_RATIO);
        }
        Float dropped = newValue.getMonitorLevel();
        // Example with either set: old 2f and new 5f is flagged because 5f > 3f. A change down to
        // 2.5f is not flagged.
        if (!Objects.equals(dropped, oldValue.getMonitorLevel()) && dropped != null
                && dropped > recommended.dropCallPercentage()) {
            result.add(NotRecommendedAttributeError.DROPPED_CALLS_PERCENTAGE);
        }
        Integer level = newValue.getAnalyzeLevel();
        // level is an Integer compared with an int, so it is unboxed only after the null check.
        // With EU, a new level of 0 passes, and any other changed level is flagged.
        if (!Objects.equals(level, oldValue.getAnalyzeLevel()) && level != null
                && level != recommended.voiceDetectionLevel()) {
            result.add(NotRecommendedAttributeError.VOICE_DETECTION_LEVEL);
        }
        return result;
    }
}
