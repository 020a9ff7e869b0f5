package com.syratec.host.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.naming.Context;

import org.junit.jupiter.api.Test;

/**
 * Starts the web host on a free port and asks the auth servlet for a new ticket without
 * credentials: the servlet refuses with 401 (the provider servlet mapped to /* would answer 404).
 */
class ServletsHostTest {

    @Test
    void authServletWantsCredentials() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("syratec.web.port", "0");
        String naming = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalNaming.class.getName());
        WebHost host = WebHost.start(settings);
        try {
            HttpURLConnection ticket = (HttpURLConnection) new URL("http://localhost:" + host.port()
                    + "/servlets/auth/ticket/new").openConnection();
            assertEquals(401, ticket.getResponseCode());
        } finally {
            host.stop();
            if (naming == null) {
                System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            } else {
                System.setProperty(Context.INITIAL_CONTEXT_FACTORY, naming);
            }
        }
    }
}
