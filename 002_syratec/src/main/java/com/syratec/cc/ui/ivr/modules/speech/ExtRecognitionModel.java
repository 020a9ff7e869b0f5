/*
 * Recognition model that adds a no-input timeout, a maximum time to enter and a speech complete
 * timeout on top of RecognitionModelBase. Each constructor copies these from the module data it
 * receives. The setters log the call, return early on an unchanged value, and otherwise only store
 * the new value.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Listenable;
import com.syratec.util.Logger;

public abstract class ExtRecognitionModel extends RecognitionModelBase {
    private static final Logger LOG = new Logger(ExtRecognitionModel.class);

    private int noInputTimeout;
    private int maxTimeToEnter;
    private int speechCompleteTimeout;

    public ExtRecognitionModel(IVRScriptModel scriptModel, InputModuleData data, Listenable<ModelListener> model) {
        super(scriptModel, data, model);
        noInputTimeout = data.noInputTimeout;
        maxTimeToEnter = data.maxTimeToEnter;
    }

    /**
     * Only menu data supplies speechCompleteTimeout. The input and language constructors leave it
     * at the int default of 0.
     */
    public ExtRecognitionModel(IVRScriptModel scriptModel, MenuModuleData data, Listenable<ModelListener> model) {
        super(scriptModel, data, model);
        noInputTimeout = data.noInputTimeout;
        maxTimeToEnter = data.maxTimeToEnter;
        speechCompleteTimeout = data.speechCompleteTimeout;
    }
     public ExtRecognitionModel(IVRScriptModel scriptModel, LanguageModuleData data, Listenable<ModelListener> model) {
        super(scriptModel, data, model);
        noInputTimeout = data.noInputTimeout;
        maxTimeToEnter = data.maxTimeToEnter;
    }

    public int getEventNoInputTimeout() {
        return noInputTimeout;
    }

    /**
     * An equal value is still logged before the early return. A new value is stored without any
     * range check.
     */
    public void setEventNoInputTimeout(int value) {
        LOG.entering("setEventNoInputTimeout " + value);
        if (value == noInputTimeout) {
            return;
        }
        noInputTimeout = value;
    }

    public int getMaxTimeToEnter() {
        return maxTimeToEnter;
    }

    public void setMaxTimeToEnter(int value) {
        LOG.entering("setMaxTimeToEnter " + value);
        if (value == maxTimeToEnter) {
            return;
        }
        maxTimeToEnter = value;
    }
    /**
     * Follows the same pattern as the other setters, but the shown controller never calls it.
     */
    public void setSpeechCompleteTimeout(int value) {
        LOG.entering("setSpeechCompleteTimeout " + value);
        if (value == speechCompleteTimeout) {
            return;
        }
        speechCompleteTimeout = value;

    }
        /**
         * Returns 0 unless the model was built from MenuModuleData or the setter has been called.
         */
        public int getSpeechCompleteTimeout () {
        return   speechCompleteTimeout;

    }
}
