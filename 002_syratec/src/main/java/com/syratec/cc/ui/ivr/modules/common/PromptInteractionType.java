/*
 * Kinds of prompt interaction, each mapped to the matching multi-language prompt type.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.ivr.common.media.MultiLanguagesPromptType;

public enum PromptInteractionType {
    VOICE,
    VIVR,
    TEXT;
    
    public MultiLanguagesPromptType convertToMLPromptType() {
        switch (this) {
            case VOICE:
                return MultiLanguagesPromptType.AUDIO;
            case VIVR:
                return MultiLanguagesPromptType.VISUAL;
            case TEXT:
                return MultiLanguagesPromptType.TEXT;
            default:
                // Reached only by a constant added without a case here; it fails at run time
                // rather than returning null.
                throw new RuntimeException("convertToMLPromptType is not implemeted for " + this);
        }
    }
}
