/*
 * Drives a CTI session end to end over UDP loopback against an in-test SIP user agent that plays
 * the recorder. The test starts the library's SIP stack and builds sessions through the factory.
 * The Recorder puts every request it receives, and every response to its own requests, into two
 * queues. The test polls those queues in the order the exchange must happen: INVITE, ACK, the
 * recorder's SUBSCRIBE and its 200, the active NOTIFY, the content NOTIFY, then BYE. Session
 * callbacks become strings on a third queue, so their order can be checked against the wire
 * traffic.
 */
package com.syratec.telecom.jsip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.nice.cti.CtiNotificationListener;
import com.syratec.nice.cti.CtiSession;
import com.syratec.nice.cti.CtiSessionException;
import com.syratec.nice.cti.CtiSessionFactory;
import com.syratec.nice.cti.CtiSessionListener;
import com.syratec.nice.imm.ImmPackage;
import com.syratec.telecom.jsip.impl.JSipCTISessionFactory;
import com.syratec.telecom.jsip.impl.JSipImpl;
import com.syratec.telecom.jsip.impl.SessionTimer;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.EnumSet;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.SubscriptionStateHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.Test;

/**
 * The workforce-optimization (NICE) CTI session over loopback, made by the telecom library's
 * CtiSessionFactory (a JSipCTISession; a disabled one is refused): the session invites the recorder, a plain jain-sip user agent, which subscribes to
 * the agent status package in that dialog; the session confirms with an "active" NOTIFY, then
 * sends a notification as a NOTIFY whose 200 reaches the notification listener; ending the session
 * sends BYE, ends the subscription, and later notifications fail.
 */
class NiceCtiSessionTest {
  /**
   * Loopback address, used both to bind every listening point and to build every target host:port.
   */
  private static final String HOST = "127.0.0.1";

  @Test
  void recorderSubscribesAndGetsTheNotification() throws Exception {
    // The recorder's port has to be known before the factory can be given it as the host:port to
    // invite.
    Recorder nice = new Recorder(freePort());
    ExecutorService executor = Executors.newCachedThreadPool();
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor);
    // Each callback adds a fixed string, so each poll checks the exact next event; an unexpected
    // extra event would make a later assertion see the wrong string.
    BlockingQueue<String> events = new LinkedBlockingQueue<>();
    try {
      CtiSessionListener listener = new CtiSessionListener() {
        public void onSessionEstablished() { events.add("established"); }
        public void onRemoteDisconnect() { events.add("disconnected"); }
        public void onSessionFailed() { events.add("failed"); }
        public void onSubscribe(ImmPackage p) { events.add("subscribe " + p.name()); }
        public void onUnsubscribe(ImmPackage p) { events.add("unsubscribe " + p.name()); }
      };
      CtiSessionFactory factory = new JSipCTISessionFactory(jsip, 5000, 60, 600, 3600,
          new SessionTimer.Capabilities(false, 0, 0, null, 0), null);
      // A session created with the second argument false must fail with CtiSessionException and
      // put nothing on the wire, because the next request the recorder sees has to be the INVITE
      // of the second session.
      assertThrows(CtiSessionException.class, () -> factory.create("nice-0", false, listener,
          EnumSet.of(ImmPackage.AGENT_STATUS), HOST + ':' + nice.port));
      CtiSession session = factory.create("nice-1", true, listener,
          EnumSet.of(ImmPackage.AGENT_STATUS), HOST + ':' + nice.port);

      // poll returns null after five seconds with nothing queued, hence the explicit null check
      // before reading the method.
      Request invite = nice.requests.poll(5, TimeUnit.SECONDS);
      assertNotNull(invite, "the recorder got no INVITE");
      assertEquals(Request.INVITE, invite.getMethod());
      // The session reports itself established after the recorder's 200 to the INVITE, and the ACK
      // for that 200 follows.
      assertEquals("established", events.poll(5, TimeUnit.SECONDS));
      assertEquals(Request.ACK, nice.requests.poll(5, TimeUnit.SECONDS).getMethod());

      // subscribe needs the dialog that processRequest stored while answering the INVITE, so it
      // can only run after that INVITE has been answered; the 300 seconds asked for must come back
      // unchanged in the 200's Expires.
      nice.subscribe(ImmPackage.AGENT_STATUS.getName(), 300);
      Response subscribed = nice.responses.poll(5, TimeUnit.SECONDS);
      assertNotNull(subscribed, "no answer to SUBSCRIBE");
      assertEquals(Response.OK, subscribed.getStatusCode());
      assertEquals(300, subscribed.getExpires().getExpires());
      // The first NOTIFY after the SUBSCRIBE is the session's confirmation; onSubscribe is
      // expected only after it.
      Request active = nice.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(Request.NOTIFY, active.getMethod());
      assertEquals("active", ((SubscriptionStateHeader) active.getHeader(SubscriptionStateHeader.NAME)).getState());
      assertEquals("subscribe AGENT_STATUS", events.poll(5, TimeUnit.SECONDS));

      CtiNotificationListener result = new CtiNotificationListener() {
        public void onNotificationSuccess() { events.add("sent"); }
        public void onNotificationFailure() { events.add("not sent"); }
      };
      // The text goes out as the NOTIFY body; the checks below read it back as UTF-8 and expect a
      // content subtype tied to the agent status package.
      session.sendNotification("agent 7 ready", ImmPackage.AGENT_STATUS, result);
      Request notify = nice.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(Request.NOTIFY, notify.getMethod());
      assertEquals("agent 7 ready", new String(notify.getRawContent(), "UTF-8"));
      assertEquals("x-com-nice-imm-agent-status", ((ContentTypeHeader) notify.getHeader(ContentTypeHeader.NAME)).getContentSubType());
      // "sent" can only arrive once the recorder's 200 to this NOTIFY is back, and processRequest
      // sends that 200 without any action from the test.
      assertEquals("sent", events.poll(5, TimeUnit.SECONDS));

      // terminate sends BYE, and onUnsubscribe is expected to follow it.
      session.terminate();
      Request bye = nice.requests.poll(5, TimeUnit.SECONDS);
      assertNotNull(bye, "the recorder got no BYE");
      assertEquals(Request.BYE, bye.getMethod());
      assertEquals("unsubscribe AGENT_STATUS", events.poll(5, TimeUnit.SECONDS));

      // With the session down a notification fails at once.
      session.sendNotification("agent 7 away", ImmPackage.AGENT_STATUS, result);
      // The failure is reported through the same listener object, so "not sent" has to be the next
      // string on the events queue.
      assertEquals("not sent", events.poll(5, TimeUnit.SECONDS));
    } finally {
      // Runs even when an assertion fails, so the library's stack, its threads and the recorder's
      // stack are all stopped and their UDP ports released.
      SipCallExample.stop(jsip, executor);
      nice.stack.stop();
    }
  }

  /**
   * Binds a UDP socket to port 0 so the system picks a free port, reads the number and closes the
   * socket so a SIP stack can bind that port next.
   */
  private static int freePort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(HOST))) {
      return s.getLocalPort();
    }
  }

  /** The recorder: answers INVITE, NOTIFY and BYE with 200, and subscribes inside the dialog. */
  private static class Recorder implements SipListener {
    final int port;
    /**
     * Every incoming request goes here, ACK included; responses holds only the answers to the
     * recorder's own SUBSCRIBE.
     */
    final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    final BlockingQueue<Response> responses = new LinkedBlockingQueue<>();
    final SipStack stack;
    final SipProvider provider;
    final MessageFactory messages;
    final HeaderFactory headers;
    /**
     * Written on the stack's event thread in processRequest and read on the test thread in
     * subscribe, hence volatile.
     */
    volatile Dialog dialog;

    Recorder(int port) throws Exception {
      this.port = port;
      SipFactory factory = SipFactory.getInstance();
      // Selects the gov.nist implementation of the JAIN-SIP factories.
      factory.setPathName("gov.nist");
      Properties props = new Properties();
      // Putting the port in the stack name gives each stack created in this JVM a distinct name.
      props.setProperty("javax.sip.STACK_NAME", "nice-" + port);
      stack = factory.createSipStack(props);
      messages = factory.createMessageFactory();
      headers = factory.createHeaderFactory();
      provider = stack.createSipProvider(stack.createListeningPoint(HOST, port, "udp"));
      provider.addSipListener(this);
    }

    void subscribe(String event, int expires) throws Exception {
      // Creating the request from the dialog fills in the Call-ID, the tags and the next CSeq, so
      // the SUBSCRIBE travels inside the INVITE's dialog.
      Request req = dialog.createRequest(Request.SUBSCRIBE);
      req.setHeader(headers.createEventHeader(event));
      req.setHeader(headers.createExpiresHeader(expires));
      ClientTransaction ct = provider.getNewClientTransaction(req);
      dialog.sendRequest(ct);
    }

    @Override
    public void processRequest(RequestEvent ev) {
      Request req = ev.getRequest();
      // The request is queued before it is answered, so the test still sees it even if building
      // the answer throws.
      requests.add(req);
      try {
        // ACK gets no response, so it needs no server transaction and is only recorded.
        if (Request.ACK.equals(req.getMethod())) {
          return;
        }
        // A request inside an existing dialog comes with its server transaction; the first INVITE
        // does not, so one is made for it.
        ServerTransaction st = ev.getServerTransaction() != null ? ev.getServerTransaction()
            : provider.getNewServerTransaction(req);
        Response ok = messages.createResponse(Response.OK, req);
        if (Request.INVITE.equals(req.getMethod())) {
          ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag("nice");
          ok.addHeader(headers.createContactHeader(SipFactory.getInstance().createAddressFactory()
              .createAddress("sip:nice@" + HOST + ':' + port)));
          // The dialog is taken from the INVITE's server transaction and kept for subscribe.
          dialog = st.getDialog();
        }
        st.sendResponse(ok);
      } catch (Exception e) {
        // The exception is thrown on the stack's thread and does not reach the test, which sees it
        // only as a request or response that never arrives within its poll limit.
        throw new IllegalStateException(e);
      }
    }

    @Override
    public void processResponse(ResponseEvent ev) {
      responses.add(ev.getResponse());
    }

    /**
     * Timeouts, I/O errors and terminations are ignored; a lost message shows up only as an empty
     * poll.
     */
    @Override public void processTimeout(TimeoutEvent ev) { }
    @Override public void processIOException(IOExceptionEvent ev) { }
    @Override public void processTransactionTerminated(TransactionTerminatedEvent ev) { }
    @Override public void processDialogTerminated(DialogTerminatedEvent ev) { }
  }
}
