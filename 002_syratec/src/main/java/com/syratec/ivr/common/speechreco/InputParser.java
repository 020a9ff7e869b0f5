package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;

/**
 * Data parsed by SR engine from caller input.
 */
public interface InputParser {
    SecureValue getSWI_literal();

    SecureValue getMeaning();

    int getConfidence();

    InputMode getInputMode();

    /**
     * Returns the value that the named rule produced in the recognition result.
     */
    SecureValue getReturnValue(String rulename);

    enum InputMode {
        SPEECH,
        DTMF
    }
}
