/*
 * Tests blind transfer of a connected call from the library's JSipChannel, against two in-test
 * called parties: one accepts the REFER with 202 and one refuses it with 403. call() dials a party
 * and checks its INVITE and ACK. The test then asks the channel to transfer the call and watches
 * what the party receives and answers. The accepting Transferee chains its own requests through
 * its listener: after it answers the REFER it sends a sipfrag NOTIFY, and the 200 to that NOTIFY
 * makes it send BYE. The test then waits until the channel no longer has a connection.
 */
package com.syratec.telecom.jsip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.telecom.DialEvent;
import com.syratec.telecom.jsip.impl.JSipChannel;
import com.syratec.telecom.jsip.impl.JSipImpl;

import java.net.DatagramSocket;
import java.net.InetAddress;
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
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.header.CSeqHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ReferToHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.Test;

/**
 * Blind transfer of a connected call over loopback (JSipChannel.transferCall and
 * resources/sm/jsip/transfer.xml): the called party accepts the REFER, reports "200 OK" in a
 * sipfrag NOTIFY and leaves with BYE, which ends the call; a called party that refuses the REFER
 * keeps the call, which can still be hung up.
 */
class SipTransferTest {
  private static final String HOST = "127.0.0.1";
  /**
   * Used only as the Refer-To URI the channel sends; neither transferee ever sends anything to it.
   */
  private static final String TARGET = "sip:target@" + HOST + ":16090";

  @Test
  void transferredCallEndsAndRefusedTransferKeepsTheCall() throws Exception {
    ExecutorService executor = Executors.newCachedThreadPool();
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor);
    // A media port on loopback is handed to each new channel and closed in the finally block.
    SipCallExample.MediaPort media = new SipCallExample.MediaPort(HOST);
    // The first party answers REFER with 202, so it goes on to NOTIFY and BYE; the second answers
    // 403 and does neither.
    Transferee accepting = new Transferee(freePort(), Response.ACCEPTED);
    Transferee refusing = new Transferee(freePort(), Response.FORBIDDEN);
    try {
      JSipChannel channel = call(jsip, media, accepting);
      // The REFER is asserted below to carry TARGET unchanged as its Refer-To URI.
      channel.transferCall(TARGET, null, 5000, 5000);
      Request refer = accepting.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(Request.REFER, refer.getMethod());
      assertEquals(TARGET, ((ReferToHeader) refer.getHeader(ReferToHeader.NAME)).getAddress().getURI().toString());
      // The accepting party's first response is the 200 to its NOTIFY and its second is the 200 to
      // its BYE, since the BYE is sent only once the NOTIFY is answered.
      assertEquals(Response.OK, accepting.responses.poll(5, TimeUnit.SECONDS).intValue(), "NOTIFY not taken");
      assertEquals(Response.OK, accepting.responses.poll(5, TimeUnit.SECONDS).intValue(), "BYE not taken");
      waitDisconnected(channel);

      channel = call(jsip, media, refusing);
      channel.transferCall(TARGET, null, 5000, 5000);
      assertEquals(Request.REFER, refusing.requests.poll(5, TimeUnit.SECONDS).getMethod());
      // Gives the channel half a second to act on the 403 before checking that the call is still
      // up.
      Thread.sleep(500);
      assertTrue(channel.hasConnection(), "a refused transfer dropped the call");
      // hangUp returns 0 here, and the refusing party must then see a BYE.
      assertEquals(0, channel.hangUp());
      assertEquals(Request.BYE, refusing.requests.poll(5, TimeUnit.SECONDS).getMethod());
    } finally {
      media.close();
      SipCallExample.stop(jsip, executor);
      accepting.stack.stop();
      refusing.stack.stop();
    }
  }

  /**
   * Makes a channel, dials the given party and requires CONNECTED; the party's queue must then
   * hold the INVITE and then the ACK, which leaves it empty for the transfer checks.
   */
  private static JSipChannel call(JSipImpl jsip, SipCallExample.MediaPort media, Transferee far)
      throws Exception {
    JSipChannel channel = SipCallExample.newChannel(jsip, "tester", media);
    // A fresh random UUID string goes into each dial; iVal carries the dial result code, which
    // eventToStr turns into text for the failure message.
    int result = channel.dial("agent@" + HOST + ':' + far.port, "tester", true, -1,
        UUID.randomUUID().toString(), 10000).iVal;
    assertEquals(DialEvent.CONNECTED, result, DialEvent.eventToStr(result));
    assertEquals(Request.INVITE, far.requests.poll(5, TimeUnit.SECONDS).getMethod());
    assertEquals(Request.ACK, far.requests.poll(5, TimeUnit.SECONDS).getMethod());
    return channel;
  }

  private static void waitDisconnected(JSipChannel channel) throws InterruptedException {
    // Checks up to 50 times, 100 milliseconds apart, which waits about five seconds in all.
    for (int i = 0; i < 50 && channel.hasConnection(); i++) {
      Thread.sleep(100);
    }
    assertFalse(channel.hasConnection(), "the transferred call is still up");
  }

  private static int freePort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(HOST))) {
      return s.getLocalPort();
    }
  }

  /**
   * The called party: answers INVITE (200 with SDP) and BYE; answers REFER with its status and,
   * when it accepts, sends the sipfrag NOTIFY and then BYE once the NOTIFY is answered.
   */
  private static class Transferee implements SipListener {
    final int port;
    final int referAnswer;
    final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    /**
     * Only status codes are kept, in the order responses to this party's own NOTIFY and BYE
     * arrive.
     */
    final BlockingQueue<Integer> responses = new LinkedBlockingQueue<>();
    final SipStack stack;
    final SipProvider provider;
    final MessageFactory messages;
    final HeaderFactory headers;
    /**
     * Set on the stack's event thread while the INVITE is answered and read again when send builds
     * the NOTIFY and the BYE.
     */
    volatile Dialog dialog;

    Transferee(int port, int referAnswer) throws Exception {
      this.port = port;
      this.referAnswer = referAnswer;
      SipFactory factory = SipFactory.getInstance();
      factory.setPathName("gov.nist");
      Properties props = new Properties();
      props.setProperty("javax.sip.STACK_NAME", "transferee-" + port);
      stack = factory.createSipStack(props);
      messages = factory.createMessageFactory();
      headers = factory.createHeaderFactory();
      provider = stack.createSipProvider(stack.createListeningPoint(HOST, port, "udp"));
      provider.addSipListener(this);
    }

    /**
     * Builds a request inside the call's dialog; a non-null sipfrag makes it the NOTIFY for the
     * refer event, with a terminated subscription state and a message/sipfrag body, while a null
     * sipfrag gives a bare request, used here for BYE.
     */
    private void send(String method, String sipfrag) throws Exception {
      Request req = dialog.createRequest(method);
      if (sipfrag != null) {
        req.setHeader(headers.createEventHeader("refer"));
        req.setHeader(headers.createSubscriptionStateHeader("terminated"));
        req.setContent(sipfrag, headers.createContentTypeHeader("message", "sipfrag"));
      }
      dialog.sendRequest(provider.getNewClientTransaction(req));
    }

    @Override
    public void processRequest(RequestEvent ev) {
      Request req = ev.getRequest();
      requests.add(req);
      try {
        if (Request.ACK.equals(req.getMethod())) {
          return;
        }
        ServerTransaction st = ev.getServerTransaction() != null ? ev.getServerTransaction()
            : provider.getNewServerTransaction(req);
        boolean refer = Request.REFER.equals(req.getMethod());
        // A REFER gets the status chosen at construction, and every other request gets 200.
        Response rsp = messages.createResponse(refer ? referAnswer : Response.OK, req);
        if (Request.INVITE.equals(req.getMethod())) {
          ((ToHeader) rsp.getHeader(ToHeader.NAME)).setTag("far");
          rsp.addHeader(headers.createContactHeader(SipFactory.getInstance().createAddressFactory()
              .createAddress("sip:agent@" + HOST + ':' + port)));
          // The 200 carries a session description on loopback with one PCMU audio stream.
          String sdp = "v=0\r\no=far 1 1 IN IP4 " + HOST + "\r\ns=call\r\nc=IN IP4 " + HOST
              + "\r\nt=0 0\r\nm=audio 40000 RTP/AVP 0\r\na=rtpmap:0 PCMU/8000\r\n";
          rsp.setContent(sdp, headers.createContentTypeHeader("application", "sdp"));
          dialog = st.getDialog();
        }
        // The REFER's answer goes out first, so the NOTIFY is sent only after it; a status below
        // 300 (here 202) sends the NOTIFY, and a 403 sends nothing.
        st.sendResponse(rsp);
        if (refer && referAnswer < 300) {
          send(Request.NOTIFY, "SIP/2.0 200 OK\r\n");
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public void processResponse(ResponseEvent ev) {
      Response rsp = ev.getResponse();
      responses.add(rsp.getStatusCode());
      try {
        // The CSeq method shows which request a response answers; only the NOTIFY's 200 leads to
        // BYE, and the BYE's own 200 starts nothing more, so the chain stops there.
        if (Request.NOTIFY.equals(((CSeqHeader) rsp.getHeader(CSeqHeader.NAME)).getMethod())) {
          send(Request.BYE, null);
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    @Override public void processTimeout(TimeoutEvent ev) { }
    @Override public void processIOException(IOExceptionEvent ev) { }
    @Override public void processTransactionTerminated(TransactionTerminatedEvent ev) { }
    @Override public void processDialogTerminated(DialogTerminatedEvent ev) { }
  }
}
