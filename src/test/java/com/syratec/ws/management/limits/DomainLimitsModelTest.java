package com.syratec.ws.management.limits;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.management.LimitManagerService;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The limits model as the web services' session managers build it, over the main database.
 */
class DomainLimitsModelTest {

    /** Stands in for a main database that takes every write. */
    private static class StoredLimits implements LimitsRepository {
        @Override
        public Map<Long, Map<String, Integer>> getLimits() {
            return new HashMap<>();
        }

        @Override
        public void setLimit(Long domainId, String name, int value) {
        }

        @Override
        public void removeLimit(Long domainId, String name) {
        }
    }

    @Test
    void failedReloadKeepsTheLimitsHeld() {
        Limits limits = new Limits();
        DomainLimitsModel model = new DomainLimitsModel(limits);
        limits.setLimits(new HashMap<>(Map.of(7L, new HashMap<>(Map.of("AccessAllowed", 0)))));
        // no main database is bound here, so loading the limits fails
        model.refresh();
        assertFalse(model.getCommonLimits(7).isAccessAllowed());
    }

    @Test
    void limitThatFailsToBeStoredIsReportedAndNotHeld() {
        DomainLimitsModel model = new DomainLimitsModel();
        // no main database is bound here, so storing the limit fails
        assertThrows(IllegalStateException.class, () -> model.getCommonLimits(7).setAccessAllowed(false));
        assertTrue(model.getCommonLimits(7).isAccessAllowed());
    }

    @Test
    void removingADefaultLimitKeepsADomainsOwnLimitCounted() throws Exception {
        LimitManagerService service = new LimitManagerService(new DomainLimitsModel(new Limits(new StoredLimits()))) {
        };
        service.setDefaultLimit(86400, "QUERY", 100);
        service.setDomainLimit(7, 86400, "QUERY", 1);
        service.removeDefaultLimit(86400, "QUERY");
        CallCountersHolder counters = service.getDomainCountersHolder(7);
        counters.checkIfLimitExceeded(OperationType.QUERY);
        assertThrows(OperationsLimitExceededException.class, () -> counters.checkIfLimitExceeded(OperationType.QUERY));
    }
}
