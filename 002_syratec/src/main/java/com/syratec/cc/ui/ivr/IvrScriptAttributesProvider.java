/*
 * Looks up an IVR script's attribute value by the script's id.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScriptValue;

public interface IvrScriptAttributesProvider {
    IvrScriptValue getIvrScriptAttributes(Long ivrScriptId);
}
