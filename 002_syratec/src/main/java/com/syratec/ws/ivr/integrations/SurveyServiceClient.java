/*
 * Survey-service client that sends the encoded parameters to the survey session path. It appends
 * fromMedia=4 to the URL the service returns, before the base class checks that URL.
 */
package com.syratec.ws.ivr.integrations;

import com.syratec.ws.ivr.exceptions.MisconfigurationException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a client for Survey system. Core it's a web service client (HTTP) Client supports session creation and modify
 * session state
 */
public class SurveyServiceClient extends AbstractServiceClient {

    private static final Logger log = LoggerFactory.getLogger(SurveyServiceClient.class);

    public static final SurveyServiceClient instance = new SurveyServiceClient();

    @Override
    protected String modifyUrl(String url) throws MalformedURLException {
        // A null body becomes MalformedURLException, which createSession reports as a bad URL.
        if (url == null) {
            throw new MalformedURLException("URL is null");
        }

        String addition = "fromMedia=4";
        // For example, …/s?id=7 becomes …/s?id=7&fromMedia=4, and …/s becomes …/s?fromMedia=4.
        return url.contains("?") ? url + "&" + addition : url + "?" + addition;
    }

    @Override
    protected String buildNewSessionURL(String queryParameters) throws MisconfigurationException {
        try {
            // URLEncoder form-encodes the JSON, so spaces become + and quotes and brackets become
            // percent escapes.
            return "/scim/survey/session?surveyData=" + URLEncoder.encode(queryParameters, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new MisconfigurationException("Failed to build service URL", ex);
        }
    }

}
