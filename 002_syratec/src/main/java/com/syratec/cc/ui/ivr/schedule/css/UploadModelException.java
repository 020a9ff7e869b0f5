/*
 * A model error whose message the dialog shows directly as a warning.
 */
package com.syratec.cc.ui.ivr.schedule.css;

import com.syratec.ui.mvc.ModelException;

public class UploadModelException extends ModelException {

    public UploadModelException(String message) {
        super(message);
    }
}
