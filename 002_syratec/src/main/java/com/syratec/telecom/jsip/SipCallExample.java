package com.syratec.telecom.jsip;

import com.syratec.telecom.CallData;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.PstnChannel;
import com.syratec.telecom.RtpChannel;
import com.syratec.telecom.Tone;
import com.syratec.telecom.ToneType;
import com.syratec.telecom.jsip.impl.JSipChannel;
import com.syratec.telecom.jsip.impl.JSipEntityImpl;
import com.syratec.telecom.jsip.impl.JSipImpl;
import com.syratec.telecom.jsip.impl.JSipNotifier;
import com.syratec.telecom.jsip.impl.JSipRegistrator;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpFactory;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.impl.SdpFactoryImpl;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sip.ServerTransaction;
import javax.sip.message.Request;

/**
 * Example of the SIP channel: places one call over UDP to a far end on this machine, waits until it
 * is connected, keeps it up a moment and hangs up (BYE). With a registrar given it registers first
 * (JSipRegistrator) and unregisters at the end; with a transfer URI given it transfers the
 * connected call (REFER) instead of hanging up; with a station given it sends it a NOTIFY
 * (JSipNotifier).
 *
 * <p>Settings (system properties): {@code syratec.sip.host} the address this side listens on and
 * the far end's host (default 127.0.0.1), {@code syratec.sip.port} this side's port (5062),
 * {@code syratec.sip.farPort} the far end's port (5070), {@code syratec.sip.number} the user called
 * (service), {@code syratec.sip.holdMs} how long the call is kept up (2000);
 * {@code syratec.sip.registrar} the registrar (host:port, none), {@code syratec.sip.login} and
 * {@code syratec.sip.password} the credentials for its challenge, {@code syratec.sip.expires} the
 * expiry asked for (3600); {@code syratec.sip.transferTo} the URI that the call is transferred to
 * (none); {@code syratec.sip.notify} the station (host:port) that gets a NOTIFY of the
 * {@code syratec.sip.event} package (message-summary) with the text of {@code syratec.sip.body}.
 *
 * <p>The far end can be {@code sipp -sn uas -i 127.0.0.1 -p 5070}.
 */
public class SipCallExample {

  public static void main(String[] args) throws Exception {
    String host = System.getProperty("syratec.sip.host", "127.0.0.1");
    // Integer.getInteger returns the default when the property is missing or is not a number.
    int port = Integer.getInteger("syratec.sip.port", 5062);
    int farPort = Integer.getInteger("syratec.sip.farPort", 5070);
    String number = System.getProperty("syratec.sip.number", "service");
    long holdMs = Long.getLong("syratec.sip.holdMs", 2000L);
    String registrar = System.getProperty("syratec.sip.registrar");
    String transferTo = System.getProperty("syratec.sip.transferTo");
    String station = System.getProperty("syratec.sip.notify");

    ExecutorService executor = Executors.newCachedThreadPool();
    // The station is passed so that NoProxies can offer it as the proxy for the NOTIFY.
    JSipImpl jsip = startSip(host, port, executor, station);
    MediaPort media = new MediaPort(host);
    JSipRegistrator registrator = null;
    try {
      if (registrar != null) {
        registrator = new JSipRegistrator(jsip, new JSipRegistrationData(null, "example", 0L,
            number + '@' + registrar, registrar, System.getProperty("syratec.sip.login"),
            System.getProperty("syratec.sip.password"), Integer.getInteger("syratec.sip.expires", 3600),
            null, null, null));
        System.out.println("registration answered: " + registrator.start(10) + ", " + registrator);
      }
      if (station != null) {
        JSipNotificationData note = new JSipNotificationData(
            System.getProperty("syratec.sip.event", "message-summary"), number, null, null);
        note.content = System.getProperty("syratec.sip.body", "Messages-Waiting: yes");
        note.contentType = "application";
        note.contentSubtype = "simple-message-summary";
        new JSipNotifier(jsip, note).start((ok, data) -> System.out.println(
            "notify " + data.eventName + " to " + station + ": " + (ok ? "delivered" : "failed")));
      }
      JSipChannel channel = newChannel(jsip, "example", media);
      CallData result = channel.dial(number + '@' + host + ':' + farPort, "example", true, -1,
          UUID.randomUUID().toString(), 30000);
      System.out.println("dial result: " + DialEvent.eventToStr(result.iVal) + ", connected: "
          + channel.hasConnection() + ", call " + channel.getCallId());
      if (channel.hasConnection()) {
        Thread.sleep(holdMs);
        if (transferTo != null) {
          channel.transferCall(transferTo, null, 5000, 5000);
          // After the REFER, this waits at most 100 × 100 ms = 10 s for the far end to end the
          // call. A call still up counts as a failed transfer and is hung up below.
          for (int i = 0; i < 100 && channel.hasConnection(); i++) {
            Thread.sleep(100);
          }
          System.out.println("transfer to " + transferTo + ": "
              + (channel.hasConnection() ? "failed, call kept" : "done, call ended"));
        }
        // Reached after a failed transfer or when none was asked for. A call that ended is not
        // hung up again.
        if (channel.hasConnection()) {
          channel.hangUp();
          System.out.println("hung up, connected: " + channel.hasConnection());
        }
      }
      if (registrator != null) {
        System.out.println("unregistered: " + registrator.stop(10) + ", " + registrator);
      }
    } finally {
      // Runs on error too, so the media port is closed and the stack stopped whatever the call
      // did.
      media.close();
      stop(jsip, executor);
    }
    // the stack's event scanner thread outlives stop()
    System.exit(0);
  }

  static void stop(JSipImpl jsip, ExecutorService executor) {
    // The stack is stopped before its timer and executor, which its last tasks may still use.
    // shutdownNow interrupts tasks that are still running.
    jsip.stop();
    jsip.getTimer().cancel();
    executor.shutdownNow();
  }

  /** A SIP stack listening on UDP host:port, with no proxies and no incoming calls taken. */
  static JSipImpl startSip(String host, int port, ExecutorService executor) throws Exception {
    return startSip(host, port, executor, null);
  }

  /** The same, with a station (host:port, or null) as the only proxy for notifications. */
  static JSipImpl startSip(String host, int port, ExecutorService executor, String station)
      throws Exception {
    JSipImpl jsip = new JSipImpl(new NoProxies(station), host, executor,
        Collections.<Integer>emptySet());
    jsip.initialize("jsip-" + host + '-' + port, 0, host, port, "INFO", true, 100);
    return jsip;
  }

  /** A SIP channel in its idle state, with the media port as its RTP channel. */
  static JSipChannel newChannel(JSipImpl jsip, String user, MediaPort media) throws Exception {
    JSipChannel channel = new JSipChannel(jsip, user, null, SipEntityRole.PROXY_ITSP, 0,
        Collections.<Integer>emptySet());
    channel.setRtpChannel(media.channel());
    return channel;
  }

  /**
   * The service behind the stack for direct calls (number@host): no proxies to assign but the
   * station for notifications (if any), and no incoming calls accepted.
   */
  static class NoProxies implements JSipServiceInterface {
    private final String station;

    NoProxies(String station) {
      this.station = station;
    }

    @Override
    public PstnChannel getPstnChannel(String uri, String userName) throws Exception {
      // 480 is SIP's Temporarily Unavailable, the answer this side gives to every incoming call.
      throw new JSipException("no channels for incoming calls", 480);
    }

    @Override
    public void releasePstnChannel(PstnChannel chan) {
    }

    @Override
    public boolean checkAcceptIncomingCall() throws Exception {
      throw new JSipException("incoming calls are not taken here", 480);
    }

    @Override
    public void onIncomingCall(JSipImpl jsip, ServerTransaction stx, Sdp sdp) throws Exception {
      throw new JSipException("incoming calls are not taken here", 480);
    }

    @Override
    public JSipEntity assignProxy(SipEntityRole proxyRole, Set<JSipEntity> failedProxies) {
      // The station is given only for PROXY_STATION and only on the first try. Once it has failed,
      // null is returned and no other proxy is tried.
      return (station != null && proxyRole == SipEntityRole.PROXY_STATION && failedProxies.isEmpty())
          ? new JSipEntityImpl(station, true) : null;
    }

    @Override
    public SortedMap<Integer, Collection<JSipEntity>> getProxies(SipEntityRole role) {
      // A new empty map on each call, so callers may change it freely.
      return new TreeMap<Integer, Collection<JSipEntity>>();
    }

    @Override
    public boolean delayRequest(Request sipRequest) {
      return false;
    }

    @Override
    public List<Tone> getCallProgressToneForDnis(String dnis, ToneType toneType) {
      return Collections.emptyList();
    }
  }

  /**
   * The RTP side of the call as far as signalling needs it: a UDP port bound on the host, offered
   * as PCMU/PCMA audio, and the far end's media address once an SDP is accepted. It sends and
   * plays no media; every other RtpChannel method does nothing.
   */
  static class MediaPort {
    private final SdpFactory sdpFactory = new SdpFactoryImpl();
    private final String host;
    private final DatagramSocket socket;
    private volatile InetSocketAddress remote;
    private volatile Sdp accepted;

    MediaPort(String host) throws Exception {
      this.host = host;
      // Port 0 lets the system pick a free UDP port on the host's address. This port is the one
      // offered in the SDP.
      this.socket = new DatagramSocket(0, InetAddress.getByName(host));
    }

    Sdp getAccepted() {
      return accepted;
    }

    void close() {
      socket.close();
    }

    private Sdp offer() {
      Sdp sdp = sdpFactory.createSdp();
      sdp.setSessionName("call");
      SdpMedia audio = sdpFactory.createMedia();
      audio.setPort(socket.getLocalPort());
      // Static payload types 0 and 8, both at 8000 Hz.
      audio.addFormat("0", "PCMU", 8000, null);
      audio.addFormat("8", "PCMA", 8000, null);
      sdp.getMedias().add(audio);
      sdp.setConnection(sdpFactory.createConnection(host));
      return sdp;
    }

    private int accept(Sdp sdp) {
      // -1 means refused: there is no SDP, no media, or (below) no address to send to.
      if (sdp == null || sdp.getMedias().isEmpty()) {
        return -1;
      }
      // Only the first media is looked at. Its own connection line comes before the session's.
      SdpMedia audio = sdp.getMedias().get(0);
      String addr = (audio.getFirstConnection() != null) ? audio.getFirstConnection().getAddress()
          : (sdp.getConnection() != null ? sdp.getConnection().getAddress() : null);
      if (addr == null) {
        return -1;
      }
      remote = new InetSocketAddress(addr, audio.getPort());
      accepted = sdp;
      return 0;
    }

    RtpChannel channel() {
      final String name = "media-" + socket.getLocalPort();
      // Calls are dispatched by method name alone, so every overload with a given name gets the
      // same answer.
      return (RtpChannel) Proxy.newProxyInstance(RtpChannel.class.getClassLoader(),
          new Class<?>[] {RtpChannel.class}, (proxy, method, args) -> {
            switch (method.getName()) {
              case "offer":
                return offer();
              case "accept":
                return (args.length == 1) ? accept((Sdp) args[0]) : null;
              case "getChannelName":
              case "toString":
                return name;
              case "getLocalAddress":
                return new InetSocketAddress(host, socket.getLocalPort());
              case "getRemoteAddress":
                return remote;
              case "hashCode":
                // Identity hashCode and equals are needed because the default branch would give 0
                // and false, leaving the proxy unequal even to itself.
                return System.identityHashCode(proxy);
              case "equals":
                return proxy == args[0];
              default:
                Class<?> type = method.getReturnType();
                // The primitive types int, boolean and long need a value, since returning null for
                // them throws NullPointerException when it is unboxed.
                if (type == int.class) {
                  return 0;
                }
                if (type == boolean.class) {
                  return false;
                }
                if (type == long.class) {
                  return 0L;
                }
                return null;
            }
          });
    }
  }
}
