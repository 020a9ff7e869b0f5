package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.media.CompoundPrompt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The prompts of modules that listen to the caller (menu, language): the recognition prompts
 * and events, then the visual and text prompts of the module.
 */
final class RecognitionPrompts {

    private RecognitionPrompts() {
    }

    /**
     * One voice prompt per recognition prompt, in the same order, in a new list.
     */
    static List<CompoundPrompt> voicePrompts(List<RecognitionPrompt> prompts) {
        List<CompoundPrompt> list = new ArrayList<CompoundPrompt>();
        for (RecognitionPrompt rp : prompts) {
            list.add(rp.getCompoundPrompt());
        }
        return list;
    }

    /**
     * Recognition prompts, events, the visual prompts and header, the extra prompts (e.g. of a
     * confirmation dialog), then the text channel prompts; absent ones are skipped.
     */
    static Collection<CompoundPrompt> allPrompts(ModuleData data, List<RecognitionPrompt> prompts,
                                                 List<RecognitionEvent> events, Collection<CompoundPrompt> extra) {
        // extra must not be null but may be empty. Event prompts are added without a null check;
        // only the module's own prompts are null-checked.
        Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>(voicePrompts(prompts));
        for (RecognitionEvent re : events) {
            result.add(re.getCompoundPrompt());
        }
        if (data.vivrPrompts != null) {
            result.add(data.vivrPrompts);
        }
        if (data.vivrHeader != null) {
            result.add(data.vivrHeader);
        }
        result.addAll(extra);
        if (data.textChannelData != null) {
            result.add(data.textChannelData.getTextPrompts());
        }
        return result;
    }
}
