/*
 * Looks up a user's identity-provider details over HTTPS. execute opens a connection to the
 * configured base URL with the username appended, rejects any status other than 200 after logging
 * the error stream, and parses the UTF-8 JSON body with MFA.GSON into a WebfingerResponse.
 * IOExceptions are rethrown as MfaException, and the connection is disconnected on every path.
 */
package com.syratec.cc.ui.mfa;

import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import javax.net.ssl.HttpsURLConnection;

class WebfingerRequest {

  private static final Logger LOG = new Logger(WebfingerRequest.class);

  private final String webfingerUrl;

  /**
   * The username is concatenated to the base URL as is, so the base must end where the name
   * belongs; a non-https URL makes the cast fail with ClassCastException.
   */
  HttpsURLConnection newConnection(String username) throws IOException {
    URL url = new URL(webfingerUrl + username);
    return (HttpsURLConnection) url.openConnection();
  }

  public Optional<WebfingerResponse> execute(String username) {
    LOG.entering("execute", webfingerUrl, username);
    HttpsURLConnection conn = null;
    try {
      conn = newConnection(username);
      int responseCode = conn.getResponseCode();
      if (responseCode != HttpURLConnection.HTTP_OK) {
        MFA.logErrorStreamIfAny(conn.getErrorStream());
        throw new MfaException("Failed to get response for " + conn.getURL());
      }

      try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
        String jsonStr = CharStreams.toString(reader);
        if (LOG.isTraceEnabled()) {
          LOG.trace("webfinger response: \n" + StrUtils.crop(jsonStr, 2048, "..."));
        }
        // Optional.ofNullable covers Gson returning null, as it does for an empty body.
        Optional<WebfingerResponse> wr = Optional.ofNullable(MFA.GSON.fromJson(jsonStr, WebfingerResponse.class));
        LOG.debug("Webfinger response: " + wr);
        return wr;
      }
    } catch (IOException ex) {
      throw new MfaException(ex);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  public WebfingerRequest(String webfingerUrl) {
    this.webfingerUrl = webfingerUrl;
  }
}
