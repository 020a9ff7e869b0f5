package com.syratec.ws.ivr.integrations;

import com.syratec.ws.ivr.exceptions.MisconfigurationException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a client for chat system. Core it's a web service client (HTTP) Client supports session creation and modify
 * session state
 */
public class ChatServiceClient extends AbstractServiceClient {

    private static final Logger log = LoggerFactory.getLogger(ChatServiceClient.class);

    /**
     * Single shared instance, so its host cache and HTTP client serve every chat request.
     */
    public static final ChatServiceClient instance = new ChatServiceClient();

    public static final String FIRST_QUESTION_PARAM = "firstQuestion";

    @Override
    protected String buildNewSessionURL(String queryParameters) throws MisconfigurationException {
        try {
            // The JSON array is URL-encoded into the single chatData parameter. For example, "["
            // becomes %5B and a space becomes +.
            return "/scim/chat/session?chatData=" + URLEncoder.encode(queryParameters, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new MisconfigurationException("Failed to build service URL", ex);
        }
    }

}
