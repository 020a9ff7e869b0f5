/*
 * Validation failure that records the allowed maximum length; for 255 the message reads Max value
 * length is 255.
 */
package com.syratec.validators.exceptions;

public final class InvalidValueLengthException extends ValidationException {

    private final long maxLength;

    public InvalidValueLengthException(long maxLength) {
        super(String.format("Max value length is %d", maxLength));
        this.maxLength = maxLength;
    }

    public long getMaxLength() {
        return maxLength;
    }
}
