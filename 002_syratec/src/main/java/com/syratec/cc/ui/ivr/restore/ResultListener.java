package com.syratec.cc.ui.ivr.restore;

import com.syratec.inf.interfaces.IvrScriptData;

/**
 * The listener for a completed restore process.
 */
public interface ResultListener {
    /**
     * Called from the worker thread with the restored script data.
     */
    void restoreDone(IvrScriptData ivrScriptData);
}
