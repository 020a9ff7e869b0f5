/*
 * Starts a manager server on port 0 with settings for a user, an answer delay and a far end that
 * answers busy. It points the driver at that server through syratec.ami system properties and
 * drives PSTN channels through AMIServiceHost. One test dials, waits for the connected state,
 * hangs up and then dials the busy number. Another bridges an idle channel to a connected one, and
 * a third checks that a wrong secret is reported by connect. Each test stops the host, closes the
 * server and clears its properties in finally, so one test's settings do not reach the next.
 */
package com.syratec.telecom.asterisk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.syratec.standin.ami.ManagerServer;
import com.syratec.telecom.CallData;
import com.syratec.telecom.DialEvent;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The manager driver logs in to the telephony server's stand-in on a free port, calls and hangs up. */
class AMIDriverTest {

    @Test
    void aCallIsPlacedAnsweredAndHungUp() throws Exception {
        Properties settings = new Properties();
        // Port 0 lets the server bind any free port; getPort gives the real one to the driver.
        settings.setProperty("port", "0");
        settings.setProperty("user.driver", "s3cret");
        // Answers after 300 ms, well inside the 5000 passed to dial.
        settings.setProperty("answerDelayMs", "300");
        // Calls to this far end are answered busy, which the second dial expects.
        settings.setProperty("farend.6502530002", "busy");
        ManagerServer server = new ManagerServer(settings);
        // Set before the host is constructed, as the host reads its connection settings from these
        // properties.
        System.setProperty("syratec.ami.port", String.valueOf(server.getPort()));
        System.setProperty("syratec.ami.user", "driver");
        System.setProperty("syratec.ami.secret", "s3cret");
        AMIServiceHost host = new AMIServiceHost();
        try {
            host.start();
            AsteriskPstnChannelImpl channel = new AsteriskPstnChannelImpl(host, "pstn-1");
            host.addChannel(channel);

            // dial returns with the outcome in iVal; the far end answers after the configured
            // delay.
            CallData call = channel.dial("6502530001", "6502530000", false, -1, "call-1", 5000);
            assertEquals(DialEvent.CONNECTED, call.iVal);
            String serverChannel = channel.getChannelId();
            assertNotNull(serverChannel);
            // Polls at most 50 times with 50 ms sleeps, about 2.5 s, and stops early once getState
            // returns 4; if it never does, the next assertion reports the state reached.
            for (int i = 0; i < 50 && channel.getState() != 4; i++)
                Thread.sleep(50);
            assertEquals("CONNECTED", AsteriskChannelImpl.getStateName(channel.getState()));

            // Right after hangUp, with no wait, the channel must be IDLE and its server channel id
            // cleared.
            channel.hangUp();
            assertEquals("IDLE", AsteriskChannelImpl.getStateName(channel.getState()));
            assertNull(channel.getChannelId());

            // A busy far end must leave the channel IDLE.
            CallData busy = channel.dial("6502530002", "6502530000", false, -1, "call-2", 5000);
            assertEquals(DialEvent.BUSY, busy.iVal);
            assertEquals("IDLE", AsteriskChannelImpl.getStateName(channel.getState()));
        } finally {
            host.stop();
            server.close();
            System.clearProperty("syratec.ami.port");
            System.clearProperty("syratec.ami.user");
            System.clearProperty("syratec.ami.secret");
        }
    }

    @Test
    void anIdleChannelBridgedToAConnectedOneRecordsTheLink() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("port", "0");
        ManagerServer server = new ManagerServer(settings);
        System.setProperty("syratec.ami.port", String.valueOf(server.getPort()));
        AMIServiceHost host = new AMIServiceHost();
        try {
            host.start();
            AsteriskPstnChannelImpl connected = new AsteriskPstnChannelImpl(host, "pstn-1");
            AsteriskPstnChannelImpl idle = new AsteriskPstnChannelImpl(host, "pstn-2");
            host.addChannel(connected);
            host.addChannel(idle);
            assertEquals(DialEvent.CONNECTED, connected.dial("6502530001", "6502530000", false, -1, "call-1", 5000).iVal);

            // The idle channel has no server channel yet: the link is kept for its own start call.
            assertEquals(0, idle.bridge(connected));
            // bridges is read directly from the idle channel and must hold exactly one entry.
            assertEquals(1, idle.bridges.size());
            connected.hangUp();
        } finally {
            host.stop();
            server.close();
            System.clearProperty("syratec.ami.port");
        }
    }

    @Test
    void aRefusedLoginIsReportedByConnect() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("port", "0");
        ManagerServer server = new ManagerServer(settings);
        System.setProperty("syratec.ami.port", String.valueOf(server.getPort()));
        // With this secret the server refuses the login.
        System.setProperty("syratec.ami.secret", "wrong");
        AMIServiceHost host = new AMIServiceHost();
        try {
            // Only connection 0 is fetched, without start; connect(true) must return a non-null
            // result reporting the refusal.
            assertNotNull(host.getAMIConnection(0).connect(true));
        } finally {
            host.stop();
            server.close();
            System.clearProperty("syratec.ami.port");
            System.clearProperty("syratec.ami.secret");
        }
    }
}
