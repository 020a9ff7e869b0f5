/*
 * Makes sure an IVR script's multi-language prompt set holds four default prompts by name:
 * "NoInputPrompt", "NoMatchPrompt", "ConfirmPrompt" and "ConfirmPromptWithoutVSR". Prompts already
 * present are marked persistent and kept, and missing ones are created by
 * PredefinedMLDefaultPromptsInfo. One exception applies: a "ConfirmPrompt" whose en-US content is
 * a single TTS item equal to either of two stored XML values counts as absent. It is removed and a
 * freshly created prompt takes its place. The set is changed first and then written back to the
 * script.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.PredefinedMLDefaultPromptsInfo;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.TTSPrompt;

import java.util.List;
import java.util.Set;

public class DefaultPromptInIVRUpdater extends VersionCorrector<IVRScript> {
    public DefaultPromptInIVRUpdater() {
        super(IVRScript.class, true);
    }

    @Override
    protected IVRScript correct(IVRScript target) {

        Set<MultiLanguagesPrompt> prompts = target.getMultiLanguagesPrompts();

        // Removal is deferred until after the loop, because changing the set inside its own
        // for-each would break the iteration.
        MultiLanguagesPrompt promptToRemove = null;

        // Each flag records whether a prompt with that name was seen. Note that "ConfirmPrompt"
        // sets confirmationVSRExist and "ConfirmPromptWithoutVSR" sets confirmationExist.
        boolean noInputExist = false;
        boolean noMatchExist = false;
        boolean confirmationExist = false;
        boolean confirmationVSRExist = false;

        for (MultiLanguagesPrompt prompt : prompts) {
            if (prompt.getName().equals("NoInputPrompt")) {
                noInputExist = true;
                prompt.setPersistent(true);
            } else if (prompt.getName().equals("NoMatchPrompt")) {
                prompt.setPersistent(true);
                noMatchExist = true;
            } else if (prompt.getName().equals("ConfirmPrompt")) {
                prompt.setPersistent(true);
                confirmationVSRExist = true;

                List<PromptItem> items = prompt.getPrompts("en-US");
                // Only a prompt with exactly one en-US item is compared, so a confirm prompt with
                // more items, or with a non-TTS item, is kept as it is.
                if (items.size() == 1) {
                    PromptItem item = items.get(0);
                    if (
                            item instanceof TTSPrompt &&
                                    (
                                            ((TTSPrompt) item).getXml().equals("H4sIAAAAAAAAAIVS0WrCMBR99ytCGHvTzD0Nl1Y6cCDIBqtu+FSivdOwNnG5t87+/WKVzlZlIZDk\nnMs5h3sjh7s8Y1twqK0JeL93xxmYpU21WQV8Nn3uPnCGpEyqMmsg4CUgH4YdiRtQX6MMcjAUdphf\nUhE5vSgI8ABUYKbMKvLEH1TBRuUQeuvBnpeiejYrarV3lRXwpBDYdn8LOJjuLObixEQ0XaRoR5Ga\nID+NhaqMsBH/3BhFi2mJ1DjBji5q/a/Z1L5GLmxahnNb+NEQOEgH7CZJ4o9xMhlPR2/RJEl6LFYl\nu/0uLD3OAQ8XZh3bOEA8Ev0jrD8ZrTUyv5fWOVhSj73SGtyP9l3GWujFXta5PxxSVLnO+yGuNkSK\n9iDE+STqIk82ftkvQb/Yia0CAAA=") ||
                                                    ((TTSPrompt) item).getXml().equals("H4sIAAAAAAAAAIVSXWvCMBR991dcwl41c09D0koHDgTZYOqGTyW2dxrWJpKbOvvvl3bQ9UNZyENy\nTu459yNifskzOKMlZXTAppN7BqgTkyp9CNh28zx+ZEBO6lRmRmPASiQ2D0eCTii/FhnmqF04Ar+E\ndM6qfeGQfoEazKQ+RJ74g2pYyxxDbz2reMHra/dFo/YuswKfJCGcq1PAUI+3a8ZbJrzrIng/FaEc\n5u20SJYRddIfGhPvMT2RBnd4cVe1/tfsat8i9yYtw50p/GgcWkxncBfH649lvFpuFm/RKo4nsJYl\nsJ2fDhgLJ4tEwKYM1Ce4oyLwOzHWYuIm8OqOaL+V7yhVQS+mHfPABK/9hnXym4UK3m8wH3a4eeTJ\nzu/5Ab2eJ9SFAgAA")
                                    )
                    ) {
                        // Clearing the flag makes the block below add a replacement. A matched
                        // prompt therefore ends up removed and recreated by
                        // createConfirmWithRecognitionPrompt rather than merely dropped.
                        promptToRemove = prompt;
                        confirmationVSRExist = false;
                    }
                }
            } else if (prompt.getName().equals("ConfirmPromptWithoutVSR")) {
                prompt.setPersistent(true);
                confirmationExist = true;
            }
        }

        if (promptToRemove != null) {
            prompts.remove(promptToRemove);
        }

        if (!noInputExist) {
            MultiLanguagesPrompt noInputPrompt = PredefinedMLDefaultPromptsInfo.createNoInputPrompt();
            prompts.add(noInputPrompt);
        }

        if (!noMatchExist) {
            MultiLanguagesPrompt noMatchPrompt = PredefinedMLDefaultPromptsInfo.createNoMatchPrompt();
            prompts.add(noMatchPrompt);
        }

        if (!confirmationVSRExist) {
            MultiLanguagesPrompt confirmPrompt = PredefinedMLDefaultPromptsInfo.createConfirmWithRecognitionPrompt();
            prompts.add(confirmPrompt);
        }

        if (!confirmationExist) {
            MultiLanguagesPrompt confirmPrompt = PredefinedMLDefaultPromptsInfo.createConfirmWithoutRecognitionPrompt();
            prompts.add(confirmPrompt);
        }

        // Writes the set back, so the result reaches the script whether or not the getter handed
        // out the script's own set.
        target.setMultiLanguagesPrompts(prompts);
        return target;
    }
}
