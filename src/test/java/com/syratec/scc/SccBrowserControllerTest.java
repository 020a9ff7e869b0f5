/*
 * Drives the console's browser controller in a browser view that is never shown. The first test
 * waits until the loaded page has the f9SendMsg bridge and replaces the page's f9SocketOpened and
 * f9MsgReceived with Java callbacks that feed a queue. It then opens a socket, sends a request and
 * returns a JSON answer, which the controller parses and hands to a response handler built as a
 * dynamic proxy. The second test changes the URL and checks that a request sent then goes to the
 * socket the new page opens, not the old one. Both tests dispose the controller in finally.
 */
package com.syratec.scc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserFactory;
import com.syratec.scc.request.SccSendActiveInteractionsTotalsRequest;
import com.syratec.scc.request.SccSendActiveInteractionsTotalsRequestValue;
import com.syratec.scc.response.SccActiveInteractionsTotalsResponse;
import com.teamdev.jxbrowser.chromium.JSFunctionCallback;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The browser console's bridge between Java and the page, on the browser-engine stand-in: the page
 * loads and gets the bridge functions, calls readyForLogin and f9OpenSocket, receives a request
 * through f9MsgReceived and answers through f9SendMsg, which reaches the response handler. Headless:
 * the view is made but never shown.
 */
class SccBrowserControllerTest {

  @Test
  void pageOpensASocketReceivesARequestAndItsAnswerReachesTheHandler() throws Exception {
    BlockingQueue<Object> handled = new LinkedBlockingQueue<>();
    // The proxy puts the first argument of each handle call into handled and returns null;
    // hashCode returns 0, equals compares identity, and every other method, toString included,
    // returns the string handler.
    SccResponseHandler handler = (SccResponseHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {SccResponseHandler.class}, (proxy, method, args) -> {
          if (method.getName().equals("handle")) {
            handled.add(args[0]);
            return null;
          }
          return method.getName().equals("hashCode") ? 0
              : method.getName().equals("equals") ? (Object) (proxy == args[0]) : "handler";
        });
    Browser browser = BrowserFactory.create();
    SccBrowserController scc = new SccBrowserController(browser, "scc.example.test/agent", handler, null);
    try {
      assertEquals("http://scc.example.test/agent", scc.getSccURL());
      com.teamdev.jxbrowser.chromium.Browser page = ((BrowserView) scc.getView()).getBrowser();
      // Polls every 20 ms for up to 10 s, since f9SendMsg only becomes a function once the page
      // has loaded and the controller has added the bridge.
      long end = System.currentTimeMillis() + 10000;
      while (!page.executeJavaScriptAndReturnValue("f9SendMsg").isFunction()) {
        assertTrue(System.currentTimeMillis() < end, "the page never got the bridge functions");
        Thread.sleep(20);
      }
      assertEquals("http://scc.example.test/agent", page.getURL());

      // The page's own functions that the controller calls.
      BlockingQueue<Object[]> toPage = new LinkedBlockingQueue<>();
      JSObject window = page.executeJavaScriptAndReturnValue("window").asObject();
      // Set after the bridge exists, so these Java callbacks replace the page's functions; each
      // call's argument array goes into toPage.
      window.setProperty("f9SocketOpened", (JSFunctionCallback) args -> toPage.add(args));
      window.setProperty("f9MsgReceived", (JSFunctionCallback) args -> toPage.add(args));

      // readyForLogin, then f9OpenSocket: the controller must answer the open by calling
      // f9SocketOpened with the socket id as its only argument, which the next poll expects.
      browser.executeJS("readyForLogin()");
      browser.executeJS("f9OpenSocket('socket-1')");
      assertArrayEquals(new Object[] {"socket-1"}, toPage.poll(10, TimeUnit.SECONDS));

      // Must return true within 15000; the request reaches the page through f9MsgReceived as a
      // socket id and JSON text.
      assertTrue(scc.sendRequestSynchronously(
          new SccSendActiveInteractionsTotalsRequest(new SccSendActiveInteractionsTotalsRequestValue()), 15000));
      Object[] received = toPage.poll(5, TimeUnit.SECONDS);
      assertNotNull(received, "f9MsgReceived was not called");
      assertEquals("socket-1", received[0]);
      // The second argument is the request as JSON text, whose name field must be
      // sendActiveInteractionsTotals.
      JsonObject json = new Gson().fromJson((String) received[1], JsonObject.class);
      assertEquals("sendActiveInteractionsTotals", json.get("name").getAsString());

      // The answer is single-quoted JSON in the script; the controller must map the name
      // activeInteractionsTotals to SccActiveInteractionsTotalsResponse, or the cast below fails,
      // and keep the counts chat 2 and queuedEmail 3.
      browser.executeJS("f9SendMsg('socket-1', '{\"name\": \"activeInteractionsTotals\","
          + " \"value\": {\"chat\": 2, \"queuedEmail\": 3}}')");
      SccActiveInteractionsTotalsResponse response = (SccActiveInteractionsTotalsResponse) handled.poll(5, TimeUnit.SECONDS);
      assertNotNull(response, "the handler got no response");
      assertEquals(2, response.getValue().getChat());
      assertEquals(3, response.getValue().getQueuedEmail());
    } finally {
      // Runs even when an assertion fails, so the browser does not outlive the test.
      scc.dispose();
    }
  }

  @Test
  void afterANewUrlARequestWaitsForTheNewPagesSocket() throws Exception {
    // This handler records nothing; it only answers hashCode, equals and the remaining methods as
    // in the first test.
    SccResponseHandler handler = (SccResponseHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {SccResponseHandler.class}, (proxy, method, args) -> method.getName().equals("hashCode") ? 0
            : method.getName().equals("equals") ? (Object) (proxy == args[0]) : "handler");
    Browser browser = BrowserFactory.create();
    SccBrowserController scc = new SccBrowserController(browser, "scc.example.test/agent", handler, null);
    try {
      BlockingQueue<Object[]> toPage = new LinkedBlockingQueue<>();
      // Waits for this exact URL as well as the bridge, then installs the callbacks and calls
      // readyForLogin.
      openPage(scc, "http://scc.example.test/agent", toPage);
      browser.executeJS("f9OpenSocket('socket-1')");
      assertArrayEquals(new Object[] {"socket-1"}, toPage.poll(10, TimeUnit.SECONDS));

      // The new URL already has a scheme; openPage then waits until the view shows it, so the
      // callbacks go to the new page and not the old one.
      scc.setSccURL("http://scc.example.test/agent2");
      openPage(scc, "http://scc.example.test/agent2", toPage);
      // sendRequest does not wait; the request must be held until the new page opens its socket.
      scc.sendRequest(new SccSendActiveInteractionsTotalsRequest(new SccSendActiveInteractionsTotalsRequestValue()));
      Thread.sleep(2500); // past the injection, before the new page opens its socket
      browser.executeJS("f9OpenSocket('socket-2')");
      assertArrayEquals(new Object[] {"socket-2"}, toPage.poll(10, TimeUnit.SECONDS));
      // The first queued call was the socket opening; this second one is the request, which must
      // be addressed to socket-2.
      Object[] received = toPage.poll(10, TimeUnit.SECONDS);
      assertNotNull(received, "f9MsgReceived was not called");
      assertEquals("socket-2", received[0]);
      // A one-second wait for any further call checks that the request was not also delivered to
      // socket-1.
      assertNull(toPage.poll(1, TimeUnit.SECONDS), "nothing sent to the old page's socket");
    } finally {
      scc.dispose();
    }
  }

  /** Waits until the page of the URL has the bridge functions, then gives it its own functions. */
  private static void openPage(SccBrowserController scc, String url, BlockingQueue<Object[]> toPage) throws Exception {
    com.teamdev.jxbrowser.chromium.Browser page = ((BrowserView) scc.getView()).getBrowser();
    long end = System.currentTimeMillis() + 10000;
    // Checks both the URL and the bridge, because f9SendMsg alone could still be found on the
    // previous page.
    while (!url.equals(page.getURL()) || !page.executeJavaScriptAndReturnValue("f9SendMsg").isFunction()) {
      assertTrue(System.currentTimeMillis() < end, "the page never got the bridge functions");
      Thread.sleep(20);
    }
    JSObject window = page.executeJavaScriptAndReturnValue("window").asObject();
    window.setProperty("f9SocketOpened", (JSFunctionCallback) args -> toPage.add(args));
    window.setProperty("f9MsgReceived", (JSFunctionCallback) args -> toPage.add(args));
    // Called only after the callbacks are set, the same order the first test uses.
    page.executeJavaScriptAndReturnValue("readyForLogin()");
  }
}
