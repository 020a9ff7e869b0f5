/*
 * Read-only dialog model around a script holder that exposes the campaign names and parent-script
 * names stored in its attributes; save always throws UnsupportedOperationException.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.SerializableObject;

import java.util.Collections;
import java.util.List;

public class IvrStatsDialogModel extends AbstractDialogModel {

    private final IvrScriptValueHolder value;

    private IvrStatsDialogModel(IvrScriptValueHolder scriptValue) {
        this.value = SerializableObject.copy(scriptValue);
    }

    public static IvrStatsDialogModel create(IvrScriptValueHolder scriptValue) {
        return new IvrStatsDialogModel(scriptValue);
    }

    /**
     * The "campaigns" attribute is cast unchecked to a list of names; when it is absent the result
     * is an empty list, never null.
     */
    public List<String> getLinkedCampaigns() {
        List<String> linkedCampaignNames = (List<String>) value
                .getAttribute("campaigns");
        return linkedCampaignNames != null ? linkedCampaignNames : Collections
                .<String> emptyList();
    }

    /**
     * Reads the "parentScripts" attribute the same way, again giving an empty list instead of
     * null.
     */
    public List<String> getLinkedScripts() {
        List<String> linkedScriptNames = (List<String>) value
                .getAttribute("parentScripts");
        return linkedScriptNames != null ? linkedScriptNames : Collections
                .<String> emptyList();
    }

    @Override
    public void save() throws ModelException {
        throw new UnsupportedOperationException();
    }

}
