/*
 * Runs SIP calls over loopback between the channel under test and FarEnd, a jain-sip listener that
 * queues every request and response it receives. Tests poll those queues with a five-second
 * timeout in the order messages should arrive, so a null poll means a step never happened. FarEnd
 * answers INVITE and BYE itself and keeps the INVITE's dialog, through which the digit test sends
 * INFO requests.
 */
package com.syratec.telecom.jsip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.telecom.CallData;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.RtpChannel;
import com.syratec.telecom.jsip.impl.JSipChannel;
import com.syratec.telecom.jsip.impl.JSipImpl;

import java.net.DatagramSocket;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.Test;

/**
 * A call over loopback through the SIP channel (JSipChannel on JSipImpl and the state machines in
 * resources/sm/jsip): the far end, a plain jain-sip user agent, rings, answers 200 OK with SDP;
 * the channel reports CONNECTED and hangs up; the far end gets the ACK and the BYE.
 */
class SipChannelCallTest {
  private static final String HOST = "127.0.0.1";

  @Test
  void placesACallThatIsAnsweredAndHangsUpWithBye() throws Exception {
    FarEnd far = new FarEnd(freePort());
    ExecutorService executor = Executors.newCachedThreadPool();
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor);
    SipCallExample.MediaPort media = new SipCallExample.MediaPort(HOST);
    try {
      JSipChannel channel = SipCallExample.newChannel(jsip, "tester", media);

      CallData result = channel.dial("agent@" + HOST + ':' + far.port, "tester", true, -1,
          UUID.randomUUID().toString(), 10000);

      assertEquals(DialEvent.CONNECTED, result.iVal, DialEvent.eventToStr(result.iVal));
      assertTrue(channel.hasConnection());
      // FarEnd queues requests in arrival order, so the INVITE comes first, then the ACK for its
      // 200, then the BYE.
      Request invite = far.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(Request.INVITE, invite.getMethod());
      assertNotNull(invite.getRawContent(), "the INVITE carries the SDP offer");
      assertNotNull(media.getAccepted(), "the far end's SDP answer was accepted");
      // The accepted answer must carry FarEnd's fixed media port 40000 from its SDP, so the
      // channel took the far end's answer and not its own offer.
      assertEquals(far.mediaPort, media.getAccepted().getMedias().get(0).getPort());
      assertEquals(Request.ACK, far.requests.poll(5, TimeUnit.SECONDS).getMethod());

      assertEquals(0, channel.hangUp());

      Request bye = far.requests.poll(5, TimeUnit.SECONDS);
      assertNotNull(bye, "the far end got no BYE");
      assertEquals(Request.BYE, bye.getMethod());
      // A matching Call-ID shows the BYE ends the same call the INVITE opened rather than a new
      // one.
      assertEquals(invite.getHeader(CallIdHeader.NAME), bye.getHeader(CallIdHeader.NAME));
      assertFalse(channel.hasConnection());
    } finally {
      media.close();
      SipCallExample.stop(jsip, executor);
      far.stack.stop();
    }
  }

  @Test
  void aRefusedIncomingCallGetsTheRefusalWithAToTag() throws Exception {
    FarEnd far = new FarEnd(freePort());
    ExecutorService executor = Executors.newCachedThreadPool();
    int port = freePort();
    JSipImpl jsip = SipCallExample.startSip(HOST, port, executor);
    try {
      // The request URI targets the channel side's own port; the To header has no tag because this
      // INVITE opens a new dialog.
      Address to = SipFactory.getInstance().createAddressFactory()
          .createAddress("sip:service@" + HOST + ':' + port);
      Request invite = far.messages.createRequest(to.getURI(), Request.INVITE,
          far.provider.getNewCallId(), far.headers.createCSeqHeader(1L, Request.INVITE),
          far.headers.createFromHeader(far.contact, "caller"), far.headers.createToHeader(to, null),
          Collections.singletonList(far.headers.createViaHeader(HOST, far.port, "udp", null)),
          far.headers.createMaxForwardsHeader(70));
      invite.addHeader(far.headers.createContactHeader(far.contact));
      // Sending through a client transaction lets the stack match the responses, which
      // processResponse then queues.
      far.provider.getNewClientTransaction(invite).sendRequest();

      // Provisional responses below 200 are skipped until a final one arrives; a null poll after
      // five seconds ends the loop and fails the next assertion.
      Response rsp = far.responses.poll(5, TimeUnit.SECONDS);
      while (rsp != null && rsp.getStatusCode() < 200) {
        rsp = far.responses.poll(5, TimeUnit.SECONDS);
      }
      assertNotNull(rsp, "the INVITE got no final answer");
      // 480, Temporarily Unavailable in SIP, is the refusal status the channel is expected to
      // send.
      assertEquals(480, rsp.getStatusCode());
      assertNotNull(((ToHeader) rsp.getHeader(ToHeader.NAME)).getTag(), "the refusal has no To tag");
    } finally {
      SipCallExample.stop(jsip, executor);
      far.stack.stop();
    }
  }

  @Test
  void relaysTheDigitOfATwoDigitSignalCodeInAnInfo() throws Exception {
    FarEnd far = new FarEnd(freePort());
    ExecutorService executor = Executors.newCachedThreadPool();
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor);
    SipCallExample.MediaPort media = new SipCallExample.MediaPort(HOST);
    try {
      JSipChannel channel = SipCallExample.newChannel(jsip, "tester", media);
      RtpChannel rtp = media.channel();
      BlockingQueue<String> relayed = new LinkedBlockingQueue<>();
      // The dynamic proxy records the argument of each relayDigits call, then forwards that call,
      // like every other, to the real channel unchanged.
      channel.setRtpChannel((RtpChannel) Proxy.newProxyInstance(RtpChannel.class.getClassLoader(),
          new Class<?>[] {RtpChannel.class}, (proxy, method, args) -> {
            if (method.getName().equals("relayDigits")) {
              relayed.add((String) args[0]);
            }
            return method.invoke(rtp, args);
          }));
      CallData result = channel.dial("agent@" + HOST + ':' + far.port, "tester", true, -1,
          UUID.randomUUID().toString(), 10000);
      assertEquals(DialEvent.CONNECTED, result.iVal, DialEvent.eventToStr(result.iVal));

      // Each pair is the Signal value FarEnd sends and the digit expected to be relayed: 10 and 15
      // are two-digit codes, 5 a single one.
      String[][] signals = {{"10", "*"}, {"15", "D"}, {"5", "5"}};
      for (String[] signal : signals) {
        // far.dialog was set when FarEnd answered the INVITE, so the INFO travels inside the
        // established call.
        Request info = far.dialog.createRequest(Request.INFO);
        info.setContent("Signal=" + signal[0] + "\r\nDuration=160\r\n",
            far.headers.createContentTypeHeader("application", "dtmf-relay"));
        far.dialog.sendRequest(far.provider.getNewClientTransaction(info));
        // A null poll after five seconds fails the check, with the sent Signal value as the
        // message.
        assertEquals(signal[1], relayed.poll(5, TimeUnit.SECONDS), "Signal=" + signal[0]);
      }
      channel.hangUp();
    } finally {
      media.close();
      SipCallExample.stop(jsip, executor);
      far.stack.stop();
    }
  }

  /**
   * Binds a UDP socket to port 0 on loopback so the system picks an unused port, and returns that
   * number once the socket has closed.
   */
  private static int freePort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(HOST))) {
      return s.getLocalPort();
    }
  }

  /** The called party: answers every INVITE with 180 and 200 (SDP), and every BYE with 200. */
  private static class FarEnd implements SipListener {
    final int port;
    /**
     * Only written into the SDP answer; FarEnd opens no socket on this port.
     */
    final int mediaPort = 40000;
    /**
     * Every incoming request is added, including the ACK, which matches no branch below and gets
     * no response.
     */
    final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    final BlockingQueue<Response> responses = new LinkedBlockingQueue<>();
    final SipStack stack;
    final SipProvider provider;
    final MessageFactory messages;
    final HeaderFactory headers;
    final Address contact;
    /**
     * Written in processRequest on the stack's event thread and read by the test thread, hence
     * volatile.
     */
    volatile Dialog dialog;

    FarEnd(int port) throws Exception {
      this.port = port;
      SipFactory factory = SipFactory.getInstance();
      factory.setPathName("gov.nist");
      Properties props = new Properties();
      props.setProperty("javax.sip.STACK_NAME", "far-end-" + port);
      stack = factory.createSipStack(props);
      messages = factory.createMessageFactory();
      headers = factory.createHeaderFactory();
      contact = factory.createAddressFactory().createAddress("sip:agent@" + HOST + ':' + port);
      ListeningPoint lp = stack.createListeningPoint(HOST, port, "udp");
      provider = stack.createSipProvider(lp);
      provider.addSipListener(this);
    }

    @Override
    public void processRequest(RequestEvent ev) {
      Request req = ev.getRequest();
      // The request is queued before any answer is sent, so the test sees it even if answering
      // fails.
      requests.add(req);
      try {
        if (Request.INVITE.equals(req.getMethod())) {
          ServerTransaction st = provider.getNewServerTransaction(req);
          dialog = st.getDialog();
          Response ringing = messages.createResponse(Response.RINGING, req);
          ((ToHeader) ringing.getHeader(ToHeader.NAME)).setTag("far");
          st.sendResponse(ringing);
          // SDP answer offering audio at mediaPort with payload type 0, PCMU at 8000 Hz.
          String sdp = "v=0\r\no=far 1 1 IN IP4 " + HOST + "\r\ns=call\r\nc=IN IP4 " + HOST
              + "\r\nt=0 0\r\nm=audio " + mediaPort + " RTP/AVP 0\r\na=rtpmap:0 PCMU/8000\r\n";
          Response ok = messages.createResponse(Response.OK, req, headers.createContentTypeHeader(
              "application", "sdp"), sdp.getBytes("US-ASCII"));
          ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag("far");
          // The Contact in the 200 tells the caller where to send the ACK and later the BYE.
          ContactHeader c = headers.createContactHeader(contact);
          ok.addHeader(c);
          st.sendResponse(ok);
        } else if (Request.BYE.equals(req.getMethod())) {
          // Uses the server transaction the stack already attached to the BYE when there is one,
          // and creates one otherwise.
          ServerTransaction st = ev.getServerTransaction() != null ? ev.getServerTransaction()
              : provider.getNewServerTransaction(req);
          st.sendResponse(messages.createResponse(Response.OK, req));
        }
      } catch (Exception e) {
        // Wraps any failure unchecked, since the listener methods declare no exceptions.
        throw new IllegalStateException(e);
      }
    }

    @Override
    public void processResponse(ResponseEvent ev) {
      responses.add(ev.getResponse());
    }

    /**
     * Timeouts, I/O errors and terminations are ignored; a missing message shows up as a null poll
     * in the test instead.
     */
    @Override
    public void processTimeout(TimeoutEvent ev) {
    }

    @Override
    public void processIOException(IOExceptionEvent ev) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent ev) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent ev) {
    }
  }
}
