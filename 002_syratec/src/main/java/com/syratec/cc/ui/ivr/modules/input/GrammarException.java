/*
 * Wraps a BuiltinGrammarException as a UI ModelException, using the cause translated through
 * IVRTranslator as its message.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.common.speechreco.BuiltinGrammarException;
import com.syratec.ui.mvc.ModelException;

class GrammarException extends ModelException {
    GrammarException(BuiltinGrammarException cause) {
        super(IVRTranslator.translate(cause), cause, null);
    }
}
