package com.syratec.inf.cdr.interfaces;

import com.syratec.inf.SecureValue;

/**
 * The call detail record of a call in progress, to which data can be attached.
 */
public interface CDRSession {

    /**
     * Values are plain Objects that the caller casts, e.g. AMP_FIELDS to a Map.
     */
    Object getCallAttachedData(CallAttachedData key);

    void setCallAttachedData(CallAttachedData key, Object value);

    /** The value of the call variable with the id, for this call. */
    SecureValue getCallAttachedVariable(Long cavId);

    void setCallAttachedVariable(Long cavId, SecureValue value);
}
