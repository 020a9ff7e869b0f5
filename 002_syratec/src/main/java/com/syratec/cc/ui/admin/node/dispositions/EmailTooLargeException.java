package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.FileUtils;

import java.text.MessageFormat;

/**
 * ModelException created to encapsulate the creation of an error representing an
 * email notification that is too large when a smaller value is required.
 *
 */
class EmailTooLargeException extends ModelException {

    /**
     * 104857600 bytes is 100 * 1024 * 1024, the limit put into the message through printFileSize.
     */
    public EmailTooLargeException() {
        // maximum message size is 100 MB
        super(MessageFormat.format(MessageConstants.MSG_EMAIL_IS_TOO_LAGRE,
                FileUtils.printFileSize(104857600L)));
    }
}
