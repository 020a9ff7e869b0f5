/*
 * Checked exception for grammar validation failures that carries a Cause enum instead of a
 * message.
 */
package com.syratec.ivr.common.speechreco;

public class BuiltinGrammarException extends Exception {

    private final Cause cause;

    public enum Cause {
        EXPECTED_EXCEED_MAXALLOWED,
        MINALLOWED_EXCEED_MAXALLOWED,
        MINEXPECTED_EXCEED_MAXEXPECTED,
        MINLENGTH_EXCEED_MAXLENGTH,
        BOOLEAN_PROPS_EQUALS,
        CARD_LIST_EMPTY,
        INVALID_URI,
        RULEREF_URI_INVALID,
        RULEID_INVALID,
        VARIABLE_INVALID,
        RULEID_NOT_SET,
        VARIABLEID_NOT_SET,
        RULEREF_URI_DTMF_INVALID,
        RULEID_DTMF_NOT_SET,
        RULEID_DTMF_INVALID,
        VARIABLEID_DTMF_NOT_SET,
        VARIABLEID_DTMF_INVALID,
        RULEREF_URI_NOT_SPECIFIED,
        SPEECH_RECOGNITION_DISABLED

    }

    /**
     * The implicit super() leaves the message null, and getCause() returns null as well; the
     * reason is read only through getGrammarCause().
     */
    public BuiltinGrammarException(Cause cause) {
        this.cause = cause;
    }

    public Cause getGrammarCause(){
        return cause;
    }
}
