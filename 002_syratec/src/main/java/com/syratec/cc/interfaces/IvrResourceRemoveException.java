/*
 * Reports a removal failure: the parent exception always gets Reason.FAILED_TO_REMOVE, and the
 * given list of script strings is stored by reference and returned as is.
 */
package com.syratec.cc.interfaces;

import java.util.List;

public class IvrResourceRemoveException extends IvrResourceException {
    private final List<String> ivrScripts;

    public IvrResourceRemoveException(final String message,
                                      final List<String> ivrScripts) {
        super(message, Reason.FAILED_TO_REMOVE);

        this.ivrScripts = ivrScripts;
    }

    public List<String> getIvrScripts() {
        return ivrScripts;
    }
}
