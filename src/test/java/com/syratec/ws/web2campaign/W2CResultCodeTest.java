package com.syratec.ws.web2campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The 9xx codes carry a message already localized by the caller as their only argument.
 */
class W2CResultCodeTest {

    @Test
    void anInvalidArgumentErrorReportsTheLocalizedMessage() {
        String message = "Value of \"first_name\" can't be empty";
        assertEquals(message, new W2CException(W2CResultCode.INVALID_ARGUMENT, message).getMessage());
    }
}
