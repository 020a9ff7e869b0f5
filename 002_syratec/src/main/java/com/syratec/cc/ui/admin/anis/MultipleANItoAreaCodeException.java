/*
 * Builds its ModelException message by formatting the ERR_MULTIPLE_ANIS_TO_AREA_CODE template with
 * the given area string as argument zero.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;

class MultipleANItoAreaCodeException extends ModelException {
    public MultipleANItoAreaCodeException(String areas) {
        super(MessageFormat.format(Messages.ERR_MULTIPLE_ANIS_TO_AREA_CODE, new Object[]{areas}));
    }
}
