/*
 * Checks the prompt and event lists of a speech-recognition step before they are accepted, raising
 * one of four nested ModuleDataException subclasses to show which rule failed. validatePrompts
 * needs a non-empty list whose lowest count is at most one, and checks each prompt's variables
 * against the owning script. validateEvents checks every event's variables, then needs count-one
 * NO_INPUT and NO_MATCH events, and optionally a count-one HELP event.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.RecognitionPrompt;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecognitionUtils {

    public static void validatePrompts(
            List<RecognitionPrompt> prompts, IVRScript owner) throws ModuleDataException {
        // At least one prompt
        if (prompts == null || prompts.size() == 0) {
            throw new NoPromptSelected();
        }

        // The prompt with the lowest count must have count one
        Collections.sort(prompts, new Comparator<RecognitionPrompt>() {

            @Override
            public int compare(RecognitionPrompt o1, RecognitionPrompt o2) {
                return o1.getCount() - o2.getCount();
            }
        });
        if (prompts.get(0).getCount() > 1) {
            throw new NoPromptWithCountOne();
        }
        // Validate promt variables
        for (RecognitionPrompt rp : prompts) {
            ModuleData.checkPromptVariables(owner, rp.getCompoundPrompt());
        }
    }

    /**
     * Runs the same checks without requiring a HELP event.
     */
    public static void validateEvents(
            List<RecognitionEvent> recoEvents, IVRScript owner) throws ModuleDataException {
        validateEvents(recoEvents, owner, false);
    }

    public static void validateEvents(
            List<RecognitionEvent> recoEvents, IVRScript owner, boolean checkHelp) throws ModuleDataException {

        // Must have at least one event:
        if (recoEvents == null || recoEvents.size() == 0) {
            throw new NotAllEventsSelected();
        }

        // Must have at least NO_MATCH and NO_INPUT event
        boolean no_match = false;
        boolean no_input = false;
        boolean help = false;
        // Variables are checked on every event before the presence rules, so a variable error is
        // thrown even when required events are also missing. An event with any count other than
        // one never meets a requirement.
        for (RecognitionEvent re : recoEvents) {
            // Validate prompt variables:
            ModuleData.checkPromptVariables(owner, re.getCompoundPrompt());

            if (re.getCount() == 1 && re.getEvent() == RecognitionEvent.EventType.NO_INPUT) {
                no_input = true;
            }
            if (re.getCount() == 1 && re.getEvent() == RecognitionEvent.EventType.NO_MATCH) {
                no_match = true;
            }
            if (re.getCount() == 1 && re.getEvent() == RecognitionEvent.EventType.HELP) {
                help = true;
            }
        }

        // A missing NO_INPUT or NO_MATCH is reported ahead of a missing HELP event.
        if (!no_input || !no_match) {
            throw new NotAllEventsSelected();
        } else if (checkHelp && !help) {
            throw new HelpSelectedButEventNotDefinedException();
        }
    }

    /**
     * These exceptions carry no message; callers tell the failures apart by type.
     */
    public static class NoPromptSelected extends ModuleDataException {
    }

    public static class NotAllEventsSelected extends ModuleDataException {
    }

    public static class HelpSelectedButEventNotDefinedException extends ModuleDataException {
    }

    public static class NoPromptWithCountOne extends ModuleDataException {
    }
}
