package com.syratec.cc.ui.ivr;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;

/**
 * Service for IVR scripts: schedule validation, script variables and attributes.
 */
public interface IvrScriptService extends IvrScheduleEntryValidator, IvrScriptVariablesProvider, IvrScriptAttributesProvider {

    /**
     * Return Ivr channel config (inbound/autodial)
     * @return IvrChannelConfig
     */
    IVRChannelConfig getIvrChannelConfig();
}
