/*
 * Raises zero fetch timeouts to one, both the script-wide default and each Query module's own
 * value, and leaves every nonzero value as it is.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.QueryData;

/**
 * Sets IVR, Query modules fetch timeout minimum value 
 */
public class SetFetchTimeoutMinValueUpdater extends VersionCorrector<IVRScript>{

    public SetFetchTimeoutMinValueUpdater() {
        super(IVRScript.class, false);
    }
    
    @Override
    protected IVRScript correct(IVRScript target) {
        IVRScriptDefaultProps props = target.getDefaultProps();
        if (props.getDefaultFetchTimeout() == 0) {
            props.setDefaultFetchTimeout(1);
            // The props are stored back only when changed: a default of 0 becomes 1 and is
            // written, while a default of 5 is neither changed nor written.
            target.setDefaultProps(props);
        }
        // Modules other than Query are skipped, and only an exact zero is raised, so a negative
        // timeout stays as it is.
        for (Module m :target.getModules()) {
            if (m instanceof Query) {
                correctModule((Query)m);
            }
            
        }
        return target;
    }

    void correctModule(Query query) {
        QueryData data = query.getData();
        if (data.fetchTimeout == 0)  {
            data.fetchTimeout = 1;
        }
    }
    
}
