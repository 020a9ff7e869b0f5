/*
 * Static helpers that read admin value objects: flag checks on campaigns and auto rules, prompt
 * type tests, and picking the icon resource path for a disposition or a prompt. Both icon
 * resolvers first choose an icon type: LOCK when locked, otherwise GENERAL, which becomes EXCLAIM
 * when the value carries a "missingFile" attribute. Nested switches on size, and for prompts on
 * prompt type first, then map that type to a fixed path. The lock state therefore wins over the
 * missing-file marker.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.util.FlagsUtil;

public class EjbValueUtils {

    /**
     * Only static members, so instances are never created.
     */
    private EjbValueUtils() {
    }

    public static boolean isCampaignStartedWithErrorScript(PDCampaignValue v) {
        // Reads position 15 of the campaign flags through FlagsUtil.isSet.
        return FlagsUtil.isSet(v.getFlags(), 15);
    }

    public static boolean isCampaignInPreviewMode(PDCampaignValue v) {
        // The dialing mode is decoded from the same flags word by CampaignAttributes, so for one
        // value at most one of the three mode tests is true.
        return (CampaignAttributes.DialingMode.getDialingMode(v.getFlags()) == CampaignAttributes.DialingMode.PREVIEW);
    }

    public static boolean isCampaignInProgressiveMode(PDCampaignValue v) {
        return (CampaignAttributes.DialingMode.getDialingMode(v.getFlags()) == CampaignAttributes.DialingMode.PROGRESSIVE);
    }

    public static boolean isCampaignInPowerMode(PDCampaignValue v) {
        return (CampaignAttributes.DialingMode.getDialingMode(v.getFlags()) == CampaignAttributes.DialingMode.POWER);
    }

    public static boolean isAutoRuleEnabled(AutoRuleValue v) {
        // Inverted test: the rule counts as enabled only while position 15 of its flags is clear.
        return !FlagsUtil.isSet(v.getFlags(), 15);
    }

    public static boolean isSystemPrompt(PromptValue promptValue) {
        return promptValue.isSystem();
    }

    public static boolean isFilePrompt(PromptValue promptValue) {
        return promptValue.getType() == PromptValue.Type.FILE;
    }

    public static boolean isTTSPrompt(PromptValue promptValue) {
        return promptValue.getType() == PromptValue.Type.TTS;
    }

    //
    // Icons resolving utils.
    //

    public static String getIconResource(PDDispositionFullValue dispValue, CCImageCache.Size size, boolean locked) {

        CCImageCache.Type type = locked ? CCImageCache.Type.LOCK : CCImageCache.Type.GENERAL;

        // Any non-null attribute value marks the file as missing; the value itself is never read.
        boolean bad = null != dispValue.getAttribute("missingFile");
        // Only GENERAL is upgraded, so a locked disposition with a missing file still resolves as
        // LOCK.
        if (bad && type == CCImageCache.Type.GENERAL) {
            type = CCImageCache.Type.EXCLAIM;
        }

        boolean isSystem = dispValue.isSystem();

        switch (size) {
        // The 48-pixel set has no lock or system variant: LOCK and GENERAL both fall to the
        // default 48.png.
        case BIG:
            switch (type) {
            case EXCLAIM:
                return "resources/images/nodes/Disposition/48_exclaim.png";
            default:
                return "resources/images/nodes/Disposition/48.png";
            }
        // Every size other than BIG uses the 16-pixel set, where the system flag matters only when
        // the type is neither EXCLAIM nor LOCK.
        default:
            switch (type) {
            case EXCLAIM:
                return "resources/images/nodes/Disposition/16_exclaim.png";
            case LOCK:
                return "resources/images/nodes/Disposition/16_lock.png";
            default:
                return isSystem ? "resources/images/nodes/Disposition/16_system.png"
                        : "resources/images/nodes/Disposition/16.png";
            }
        }
    }

    public static String getIconResource(PromptValue promptValue, CCImageCache.Size size, boolean locked) {

        CCImageCache.Type type = locked ? CCImageCache.Type.LOCK : CCImageCache.Type.GENERAL;

        boolean bad = null != promptValue.getAttribute("missingFile");
        if (bad && type == CCImageCache.Type.GENERAL)
            type = CCImageCache.Type.EXCLAIM;

        // FILE and TTS share the exclaim, lock, system and multilanguage icons and differ only in
        // their plain fallback image.
        switch (promptValue.getType()) {
        case FILE:
            switch (size) {
            case BIG:
                switch (type) {
                case EXCLAIM:
                    return "resources/images/nodes/Prompts/48_exclaim.png";
                default:
                    // At big size a multilanguage prompt shows the multilanguage icon; the system
                    // flag is not consulted here.
                    return (promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/48_multilang.png"
                            : "resources/images/nodes/Prompts/48_file.png");
                }
            default:
                switch (type) {
                case EXCLAIM:
                    return "resources/images/nodes/Prompts/16_exclaim.png";
                case LOCK:
                    return "resources/images/nodes/Prompts/16_lock.png";
                default:
                    // Precedence is system, then multilanguage, then plain; for example an
                    // unlocked system prompt that is also multilanguage gets 16_system.png.
                    return (promptValue.isSystem() ? "resources/images/nodes/Prompts/16_system.png"
                            : promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/16_multilang.png"
                                    : "resources/images/nodes/Prompts/16_file.png");
                }
            }
        case TTS:
            switch (size) {
            case BIG:
                switch (type) {
                case EXCLAIM:
                    return "resources/images/nodes/Prompts/48_exclaim.png";
                default:
                    return (promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/48_multilang.png"
                            : "resources/images/nodes/Prompts/48_tts.png");
                }
            default:
                switch (type) {
                case EXCLAIM:
                    return "resources/images/nodes/Prompts/16_exclaim.png";
                case LOCK:
                    return "resources/images/nodes/Prompts/16_lock.png";
                default:
                    return (promptValue.isSystem() ? "resources/images/nodes/Prompts/16_system.png"
                            : promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/16_multilang.png"
                                    : "resources/images/nodes/Prompts/16_tts.png");
                }
            }
        // Any other prompt type gets the small file icon whatever the size, lock state or
        // missing-file marker.
        default:
            return "resources/images/nodes/Prompts/16_file.png";
        }
    }

}
