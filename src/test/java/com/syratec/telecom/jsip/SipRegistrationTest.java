/*
 * Tests the library's registration leg and its digest authorization against in-test UDP
 * registrars. One test runs a leg against a registrar that answers 200 and grants 60 seconds. It
 * checks the REGISTER that was sent and the refresh time the leg shows in its toString, then stops
 * the leg and checks the expires-0 REGISTER in the same Call-ID. It then runs a second leg against
 * a registrar answering 403 and checks that stopping it sends nothing. The other test works out an
 * auth-int digest by hand with MD5 and compares it with the response in the header that Challenge
 * builds.
 */
package com.syratec.telecom.jsip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.telecom.jsip.auth.Challenge;
import com.syratec.telecom.jsip.impl.JSipImpl;
import com.syratec.telecom.jsip.impl.JSipRegistrator;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.MessageDigest;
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
import javax.sip.header.CallIdHeader;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.Test;

/**
 * Registration over loopback (JSipRegistrator and resources/sm/jsip/register.xml): a registrar
 * that grants 60 seconds gets the REGISTER, the leg schedules its refresh 15 seconds early and,
 * stopped, unregisters (expires 0) in the same Call-ID; a registrar answering 403 leaves the leg
 * failed, and stopping it sends nothing more.
 */
class SipRegistrationTest {
  private static final String HOST = "127.0.0.1";

  @Test
  void registersRefreshesAndUnregistersThenIsRefused() throws Exception {
    Registrar granting = new Registrar(freePort(), Response.OK);
    Registrar refusing = new Registrar(freePort(), Response.FORBIDDEN);
    ExecutorService executor = Executors.newCachedThreadPool();
    JSipImpl jsip = SipCallExample.startSip(HOST, freePort(), executor);
    try {
      // The first leg points at the granting registrar through data(), which also gives the leg
      // the 120-second expiry it asks for.
      JSipRegistrator leg = new JSipRegistrator(jsip, data("alice", granting.port));
      // The test reads a false from start as the REGISTER going unanswered.
      assertTrue(leg.start(5), "no answer to REGISTER");
      Request register = granting.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(Request.REGISTER, register.getMethod());
      assertEquals("sip:alice@" + HOST + ':' + granting.port,
          ((ToHeader) register.getHeader(ToHeader.NAME)).getAddress().getURI().toString());
      // The leg asks for 120 seconds, the value from data(), although the registrar will grant
      // only 60.
      assertEquals(120, register.getExpires().getExpires());
      assertNotNull(register.getHeader(ContactHeader.NAME));
      // The refresh is shown as ",45s": 60 seconds granted minus the 15 seconds early gives 45.
      assertTrue(leg.toString().contains(",45s"), leg.toString());

      // stop sends the unregistering REGISTER and, as for start, the test reads a false as no
      // answer to it.
      assertTrue(leg.stop(5), "no answer to the unregistering REGISTER");
      Request unregister = granting.requests.poll(5, TimeUnit.SECONDS);
      assertEquals(0, unregister.getExpires().getExpires());
      // The Call-ID headers compare equal, so the unregistration reuses the registration's call.
      assertEquals(register.getHeader(CallIdHeader.NAME), unregister.getHeader(CallIdHeader.NAME));
      assertTrue(leg.toString().contains("UNREGISTERED"), leg.toString());

      JSipRegistrator refused = new JSipRegistrator(jsip, data("bob", refusing.port));
      // start still returns true on a 403, since an answer came; the refusal shows up only in
      // toString.
      assertTrue(refused.start(5), "no answer to REGISTER");
      assertNotNull(refusing.requests.poll(5, TimeUnit.SECONDS));
      assertTrue(refused.toString().contains("403 Forbidden"), refused.toString());
      assertTrue(refused.stop(5));
      // One second of silence at the refusing registrar is taken as proof that stopping a refused
      // leg sent no unregistering REGISTER.
      assertNull(refusing.requests.poll(1, TimeUnit.SECONDS), "a refused leg unregistered");
    } finally {
      SipCallExample.stop(jsip, executor);
      granting.stack.stop();
      refusing.stack.stop();
    }
  }

  @Test
  void anAuthIntChallengeIsAnsweredOverTheBodysHash() throws Exception {
    SipFactory factory = SipFactory.getInstance();
    factory.setPathName("gov.nist");
    HeaderFactory headers = factory.createHeaderFactory();
    // A Digest challenge with a fixed realm and nonce and qop auth-int, which makes the body part
    // of the hash.
    WWWAuthenticateHeader www = headers.createWWWAuthenticateHeader("Digest");
    www.setRealm("syratec");
    www.setNonce("n1");
    www.setQop("auth-int");
    String uri = "sip:alice@" + HOST;
    // The cnonce "c1", nonce count 1 and the SDP-like body are the inputs the expected digest
    // below is computed from.
    AuthorizationHeader auth = new Challenge(www, null).makeAuthorizationHeader(headers, "alice",
        "secret", factory.createAddressFactory().createURI(uri), Request.REGISTER, "c1", 1, "v=0\r\n");
    // HA1 is the MD5 of user, realm and password joined by colons.
    String ha1 = md5("alice:syratec:secret");
    // With auth-int, HA2 hashes the method, the URI and the MD5 of the body, so changing the body
    // changes the response.
    String ha2 = md5("REGISTER:" + uri + ':' + md5("v=0\r\n"));
    // The response hashes HA1, the nonce, the count as eight hex digits (1 becomes 00000001), the
    // cnonce, the qop and HA2, all joined by colons.
    assertEquals(md5(ha1 + ":n1:00000001:c1:auth-int:" + ha2), auth.getResponse());
  }

  /**
   * Lowercase hex of the MD5 of the ASCII bytes; %02x prints each byte as unsigned with two
   * digits, so -1 becomes ff and 10 becomes 0a.
   */
  private static String md5(String text) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("US-ASCII"))) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  /**
   * Builds a leg whose address is user@host:port and whose registrar is host:port, both on the
   * given port; the 120 is the expiry the REGISTER later carries.
   */
  private static JSipRegistrationData data(String user, int port) {
    return new JSipRegistrationData(null, user, 0L, user + '@' + HOST + ':' + port, HOST + ':' + port,
        null, null, 120, null, null, null);
  }

  private static int freePort() throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(HOST))) {
      return s.getLocalPort();
    }
  }

  /** Answers every REGISTER with its status; a 200 grants 60 seconds to the contact. */
  private static class Registrar implements SipListener {
    final int port;
    final int status;
    final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    final SipStack stack;
    final SipProvider provider;
    final MessageFactory messages;

    Registrar(int port, int status) throws Exception {
      this.port = port;
      this.status = status;
      SipFactory factory = SipFactory.getInstance();
      factory.setPathName("gov.nist");
      Properties props = new Properties();
      props.setProperty("javax.sip.STACK_NAME", "registrar-" + port);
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
        Response rsp = messages.createResponse(status, req);
        ContactHeader contact = (ContactHeader) req.getHeader(ContactHeader.NAME);
        // Only a 200 to a REGISTER with a positive Expires gets the request's Contact back with 60
        // seconds; the expires-0 REGISTER gets a bare 200, and a 403 carries no Contact.
        if (status == Response.OK && req.getExpires().getExpires() > 0) {
          contact.setExpires(60);
          rsp.addHeader(contact);
        }
        // Each REGISTER is answered in its own new server transaction.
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
