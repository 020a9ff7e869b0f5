package com.syratec.ws.ivr.integrations;

import com.syratec.ws.ivr.exceptions.MisconfigurationException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a client for Email system. Core it's a web service client (HTTP) Client supports session creation and modify
 * session state
 */
public class EmailServiceClient extends AbstractServiceClient {

    private static final Logger log = LoggerFactory.getLogger(EmailServiceClient.class);

    /**
     * Single shared instance, so its host cache and HTTP client serve every email request.
     */
    public static final EmailServiceClient instance = new EmailServiceClient();

    @Override
    protected String buildNewSessionURL(String queryParameters) throws MisconfigurationException {
        try {
            // The JSON array is URL-encoded into the single emailData parameter, where a space
            // becomes +.
            return "/scim/email/session?emailData=" + URLEncoder.encode(queryParameters, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new MisconfigurationException("Failed to build service URL", ex);
        }
    }

}
