package com.syratec.ws.management.limits;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The limits model as the web services' session managers build it, over the main database.
 */
class DomainLimitsModelTest {

    @Test
    void failedReloadKeepsTheLimitsHeld() {
        DomainLimitsModel model = new DomainLimitsModel();
        model.getCommonLimits(7).setAccessAllowed(false);
        // no main database is bound here, so loading the limits fails
        model.refresh();
        assertFalse(model.getCommonLimits(7).isAccessAllowed());
    }
}
