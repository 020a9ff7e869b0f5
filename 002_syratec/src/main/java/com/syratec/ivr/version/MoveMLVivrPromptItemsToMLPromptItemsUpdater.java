/*
 * Rewrites every module of an IVR script through transformModules. In its VIVR prompts, its VIVR
 * header and its text-channel prompts, each MultiLanguagesVivrPromptItem is replaced by a
 * MultiLanguagesPromptItem built from the same prompt data. Replacement happens in place at the
 * same index, so prompt order is kept. Modules without data, and missing prompt collections, are
 * passed over unchanged.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.MultiLanguagesVivrPromptItem;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.modules.data.ModuleData;

import org.apache.commons.collections15.Transformer;

public class MoveMLVivrPromptItemsToMLPromptItemsUpdater extends VersionCorrector<IVRScript> {

    MoveMLVivrPromptItemsToMLPromptItemsUpdater() {
        super(IVRScript.class, false);
    }

    @Override
    protected IVRScript correct(IVRScript target) {
        target.transformModules(new Transformer<Module, Module>() {
            @Override
            public Module transform(Module module) {
                // Returns the same module instance after changing its data, so the module list
                // keeps its members.
                return correctModule(module);
            }
        });

        return target;
    }

    private Module correctModule(Module target) {
        ModuleData data = target.getData();
        if (null == data) {
            return target;
        }

        updateCompoundPrompt(data.vivrPrompts);
        updateCompoundPrompt(data.vivrHeader);

        if (data.textChannelData != null) {
            updateCompoundPrompt(data.textChannelData.getTextPrompts());
        }

        return target;
    }

    /**
     * Walks by index and uses set rather than an iterator, so items can be swapped during the
     * walk; set leaves the list size unchanged, which keeps the bound valid. A null compound
     * prompt is ignored.
     */
    private void updateCompoundPrompt(CompoundPrompt compoundPrompt) {
        if (compoundPrompt != null) {
            for (int i = 0; i < compoundPrompt.getItems().size(); i++) {
                PromptItem item = compoundPrompt.getItems().get(i);
                if (item instanceof MultiLanguagesVivrPromptItem) {
                    MultiLanguagesPromptItem newItem = new MultiLanguagesPromptItem(((MultiLanguagesVivrPromptItem) item).getPromptData());
                    compoundPrompt.getItems().set(i, newItem);
                }
            }
        }
    }
}
