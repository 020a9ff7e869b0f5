/*
 * Checks that an out-of-dialog NOTIFY sent through the library's notifier is reported as failed,
 * and is sent only once, when the one configured proxy rejects it. The test starts the library
 * stack with the Station's address as its proxy list. It then starts a notifier whose completion
 * callback pushes the outcome flag onto a queue, and finally counts the requests the Station
 * logged. The Station answers each request with its own new server transaction.
 */
package com.syratec.telecom.jsip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.telecom.jsip.impl.JSipImpl;
import com.syratec.telecom.jsip.impl.JSipNotifier;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.Test;

/**
 * An out-of-dialog NOTIFY over loopback (JSipNotifier and resources/sm/jsip/notify.xml) through
 * the only station proxy, which answers "404 Not Registered": the notifier moves on to another
 * proxy, finds none and reports the failure.
 */
class SipNotifyTest {
  private static final String HOST = "127.0.0.1";

  @Test
  void aProxyAnsweringNotRegisteredIsNotTriedAgain() throws Exception {
    Station station = new Station(freePort());
    ExecutorService executor = Executors.newCachedThreadPool();
    // The station's host:port is passed to startSip as the proxy list, so the station is the only
    // place the NOTIFY can be sent.
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor, HOST + ':' + station.port);
    try {
      // The event package and the body fields are set on the notification data before the notifier
      // is started.
      JSipNotificationData note = new JSipNotificationData("message-summary", "service", null, null);
      note.content = "Messages-Waiting: yes";
      note.contentType = "application";
      note.contentSubtype = "simple-message-summary";
      BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
      // The callback queues only the success flag and ignores the data handed back with it.
      new JSipNotifier(jsip, note).start((ok, data) -> results.add(ok));

      // A null from a five-second poll also fails this check, so a notifier that never reports
      // fails the test too.
      assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));
      // Waits half a second before counting, so a second NOTIFY sent after the failure was
      // reported still gets counted.
      Thread.sleep(500);
      assertEquals(1, station.requests.size(), "NOTIFYs sent");
    } finally {
      SipCallExample.stop(jsip, executor);
      station.stack.stop();
    }
  }

  private static int freePort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(HOST))) {
      return s.getLocalPort();
    }
  }

  /** Answers every request with 404 Not Registered. */
  private static class Station implements SipListener {
    final int port;
    final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    final SipStack stack;
    final SipProvider provider;
    final MessageFactory messages;

    Station(int port) throws Exception {
      this.port = port;
      SipFactory factory = SipFactory.getInstance();
      factory.setPathName("gov.nist");
      Properties props = new Properties();
      props.setProperty("javax.sip.STACK_NAME", "station-" + port);
      // Lets the gov.nist stack pass a NOTIFY that belongs to no subscription on to
      // processRequest.
      props.setProperty("gov.nist.javax.sip.DELIVER_UNSOLICITED_NOTIFY", "true");
      stack = factory.createSipStack(props);
      messages = factory.createMessageFactory();
      provider = stack.createSipProvider(stack.createListeningPoint(HOST, port, "udp"));
      provider.addSipListener(this);
    }

    @Override
    public void processRequest(RequestEvent ev) {
      Request req = ev.getRequest();
      requests.add(req);
      try {
        // A 404 whose reason phrase is replaced with "Not Registered".
        Response rsp = messages.createResponse(Response.NOT_FOUND, req);
        rsp.setReasonPhrase("Not Registered");
        // Each request is out of dialog and arrives without a server transaction, so a new one is
        // made to send the answer.
        provider.getNewServerTransaction(req).sendResponse(rsp);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    @Override public void processResponse(ResponseEvent ev) { }
    @Override public void processTimeout(TimeoutEvent ev) { }
    @Override public void processIOException(IOExceptionEvent ev) { }
    @Override public void processTransactionTerminated(TransactionTerminatedEvent ev) { }
    @Override public void processDialogTerminated(DialogTerminatedEvent ev) { }
  }
}
