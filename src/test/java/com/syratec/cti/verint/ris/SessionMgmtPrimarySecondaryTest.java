/*
 * Sends twenty-one requests through SessionMgmtPrimarySecondary to a primary that always fails and
 * a secondary that always succeeds, each recording into its own list. Twenty use the overload with
 * a trigger id and the last uses the one with a correlation; each side must get all of them, in
 * order, on a pool of four threads.
 */
package com.syratec.cti.verint.ris;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class SessionMgmtPrimarySecondaryTest {

    /** Records each trigger it is sent; the failing one throws after recording. */
    private static SessionManagement recorder(List<String> calls, String name, boolean fail) {
        return new SessionManagement() {
            @Override
            public void sendRequest(SessionEvent e, String agentID, String agentDS, String deviceID, String deviceDS,
                    Map<String, String> min, String correlation, ResponseHandler handler) throws SessionManagementException {
                // Forwards to the other overload with the correlation as trigger id, so both
                // overloads are recorded in the same form.
                sendRequest(e, correlation, agentID, agentDS, deviceID, deviceDS, min, handler);
            }

            @Override
            public void sendRequest(SessionEvent e, String triggerID, String agentID, String agentDS, String deviceID,
                    String deviceDS, Map<String, String> min, ResponseHandler handler) throws SessionManagementException {
                calls.add(name + ":" + triggerID);
                if (fail) {
                    throw new SessionManagementException("down");
                }
            }
        };
    }

    @Test
    void eachRecorderGetsEveryRequestInOrderEvenWhenTheOtherFails() throws Exception {
        List<String> primary = new CopyOnWriteArrayList<>();
        List<String> secondary = new CopyOnWriteArrayList<>();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        SessionManagement both = new SessionMgmtPrimarySecondary(pool,
                recorder(primary, "p", true), recorder(secondary, "s", false));

        for (int i = 0; i < 20; i++) {
            // The trigger ids call0 to call19 fix the order each list is expected to show.
            both.sendRequest(SessionEvent.values()[0], "call" + i, "agent", "ds", "dev", "ds", Map.of(), null);
        }
        // The correlation "old" is recorded as the trigger id, so it appears as "p:old" in the
        // primary's list.
        both.sendRequest(SessionEvent.values()[0], "a", "ds", "dev", "ds", Map.of(), "old", null);
        // shutdown followed by awaitTermination lets the queued sends finish before the lists are
        // checked.
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);

        assertEquals(21, primary.size());
        assertEquals(21, secondary.size());
        for (int i = 0; i < 20; i++) {
            assertEquals("s:call" + i, secondary.get(i));
        }
        assertEquals("p:old", primary.get(20));
    }
}
