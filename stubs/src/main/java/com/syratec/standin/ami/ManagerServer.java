/*
 * Stand-in for the telephony server's manager interface that the telecom library's manager driver
 * (com.syratec.telecom.asterisk, AMIConnection and AsteriskChannelImpl) talks to over TCP; the
 * server is not in this repository. A plain TCP server on this machine, on the port that the
 * setting syratec.ami.port names, speaking the line-based manager protocol: an identifier line,
 * then actions and responses as "Key: value" header lines ended by a blank line, responses
 * carrying the action's ActionID, events sent to every logged-in connection.
 *
 * It keeps its channels (call legs) for real: their state (Down, Ring, Ringing, Up), caller and
 * called numbers, variables, digit buffers, bridges and the media task running on each. There is
 * no audio and there are no phones: the far end of a call the driver places behaves as the
 * settings say (answers, is busy, does not answer); calls towards the driver, key presses and the
 * far end's hangup come from manager actions that any connection may send (Originate, PlayDTMF,
 * Hangup).
 *
 * Actions: Challenge, Login (MD5 key or Secret), Logoff, Ping, Originate, Hangup, Redirect,
 * Setvar, Getvar, PlayDTMF, Status, and the driver's call-control actions: EmgrInitCall (allocates
 * a channel; the response's Message is its name), EmgrStartCall (dials it; the response comes when
 * the far end answers, or as an Error after the Hangup event), Emgr with Task answer, hangup,
 * play, getdigits, record, recordcall, recordstreams, playtone, starttone, stoptone, stop,
 * senddtmf, bridge, breakbridge, detect.
 *
 * Events: Newchannel (Channel, Uniqueid, ChannelState, Direction in|out, Ani, Dnis), Newstate
 * (ChannelState 4 Ring, 5 Ringing, 6 Up), Hangup (Cause, Cause-txt, Reason), Emgr (Task, Channel,
 * Id, Code, and Digits, Offset, Length, Numwords, Statusid as the task gives them), OriginateResponse,
 * Newexten, VarSet, DTMF, Status, StatusComplete.
 * Emgr completion codes: 1 done, 3 stopped, 4 hung up, 5 max digits, 6 terminating digit,
 * 7 max time, 8 max silence; detect gives Code 10 with Statusid 1 machine, 3 live voice.
 */
package com.syratec.standin.ami;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.syratec.standin.ami.ManagerChannel.MediaTask;

/**
 * Settings (system properties, or the properties file that syratec.ami.settings names, with or
 * without the prefix syratec.ami.):
 * <ul>
 * <li>port: the TCP port (default 5038; 0 takes a free one); bind: the address (default 127.0.0.1)</li>
 * <li>user.NAME=SECRET: a manager login (default: user manager with secret manager)</li>
 * <li>farend.NUMBER=answer|machine|busy|noanswer|congestion: what the number does when dialled;
 * farend=... for all other numbers (default answer)</li>
 * <li>ringDelayMs (default 200), answerDelayMs (default 1000): when the far end rings and answers</li>
 * <li>mediaDir: where prompts are read and recordings written (default the current directory);
 * 8000 bytes of a file count as one second</li>
 * </ul>
 */
public final class ManagerServer {

    public static final String PREFIX = "syratec.ami.";

    private final Properties settings;
    private final ServerSocket serverSocket;
    private final ScheduledExecutorService timers;
    private final List<ManagerSession> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, ManagerChannel> channels = new LinkedHashMap<>();
    private final Map<String, String> globals = new LinkedHashMap<>();
    private final File mediaDir;
    private long nextId = 1;
    private volatile boolean running = true;

    public ManagerServer(Properties settings) throws IOException {
        this.settings = settings;
        int port = Integer.parseInt(setting("port", "5038"));
        InetAddress bind = InetAddress.getByName(setting("bind", "127.0.0.1"));
        this.serverSocket = new ServerSocket(port, 50, bind);
        this.mediaDir = new File(setting("mediaDir", "."));
        this.timers = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "manager-standin-timer");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(this::accept, "manager-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws IOException {
        Properties p = new Properties();
        String file = System.getProperty(PREFIX + "settings");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            }
        }
        for (String k : System.getProperties().stringPropertyNames()) {
            if (k.startsWith(PREFIX))
                p.setProperty(k, System.getProperty(k));
        }
        ManagerServer s = new ManagerServer(p);
        System.out.println("Manager interface stand-in listening on " + s.serverSocket.getInetAddress().getHostAddress()
                + ":" + s.getPort());
        // its threads are daemons: the program keeps running until it is stopped (Ctrl-C)
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.close();
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        running = false;
        serverSocket.close();
        for (ManagerSession s : sessions)
            s.close();
        timers.shutdownNow();
    }

    private String setting(String key, String def) {
        String v = settings.getProperty(PREFIX + key);
        if (v == null)
            v = settings.getProperty(key);
        return v != null ? v.trim() : def;
    }

    String secretOf(String user) {
        boolean any = false;
        for (String k : settings.stringPropertyNames()) {
            if (k.startsWith(PREFIX + "user.") || k.startsWith("user."))
                any = true;
        }
        if (!any)
            return "manager".equals(user) ? "manager" : null;
        return setting("user." + user, null);
    }

    private void accept() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                ManagerSession session = new ManagerSession(this, s);
                sessions.add(session);
                Thread t = new Thread(session, "manager-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running)
                    return;
            }
        }
    }

    void removeSession(ManagerSession s) {
        sessions.remove(s);
    }

    private void broadcast(String event, String... headers) {
        for (ManagerSession s : sessions)
            s.event(event, headers);
    }

    private static int num(Map<String, String> a, String key, int def) {
        try {
            String v = a.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- actions

    synchronized void handle(ManagerSession s, String action, Map<String, String> a) {
        String aid = a.get("actionid");
        switch (action) {
        case "ping":
            s.respond(true, aid, null, new String[] {"Ping", "Pong"});
            return;
        case "emgrinitcall":
            initCall(s, aid, a);
            return;
        case "emgrstartcall":
            startCall(s, aid, a);
            return;
        case "emgr":
            emgr(s, aid, a);
            return;
        case "originate":
            originate(s, aid, a);
            return;
        case "status":
            s.respond(true, aid, "Channel status will follow", null);
            for (ManagerChannel c : channels.values()) {
                s.event("Status", "ActionID", aid, "Channel", c.name, "Uniqueid", c.uniqueId,
                        "ChannelState", String.valueOf(c.state), "ChannelStateDesc", ManagerChannel.stateDesc(c.state),
                        "CallerIDNum", c.ani, "Exten", c.dnis,
                        "BridgedChannel", c.bridges.isEmpty() ? null : String.join(",", c.bridges.keySet()));
            }
            s.event("StatusComplete", "ActionID", aid, "Items", String.valueOf(channels.size()));
            return;
        case "setvar":
        case "getvar":
            variable(s, aid, action.equals("setvar"), a);
            return;
        default:
            break;
        }
        ManagerChannel c = channels.get(a.getOrDefault("channel", ""));
        switch (action) {
        case "hangup":
            if (c == null) {
                s.respond(false, aid, "No such channel", null);
                return;
            }
            s.respond(true, aid, "Channel Hungup", null);
            endCall(c, num(a, "cause", 16), "normal");
            return;
        case "redirect":
            if (c == null || a.get("exten") == null) {
                s.respond(false, aid, c == null ? "No such channel" : "Exten not specified", null);
                return;
            }
            c.dnis = a.get("exten");
            s.respond(true, aid, "Redirect successful", null);
            broadcast("Newexten", "Channel", c.name, "Uniqueid", c.uniqueId, "Exten", c.dnis);
            return;
        // PlayDTMF acts here as a key pressed by the far end: the digit is received on the channel
        // and feeds its buffer and media task. The real server instead sends the digit out on the
        // channel.
        case "playdtmf":
            if (c == null || a.get("digit") == null) {
                s.respond(false, aid, c == null ? "No such channel" : "No digit specified", null);
                return;
            }
            s.respond(true, aid, "DTMF successfully queued", null);
            broadcast("DTMF", "Channel", c.name, "Uniqueid", c.uniqueId, "Digit", a.get("digit"), "Direction", "Received");
            deliverDigits(c, a.get("digit"));
            return;
        default:
            s.respond(false, aid, "Invalid/unknown command", null);
        }
    }

    private void variable(ManagerSession s, String aid, boolean set, Map<String, String> a) {
        String var = a.get("variable");
        if (var == null) {
            s.respond(false, aid, "No variable specified", null);
            return;
        }
        Map<String, String> vars = globals;
        String chan = a.get("channel");
        if (chan != null && !chan.isEmpty()) {
            ManagerChannel c = channels.get(chan);
            if (c == null) {
                s.respond(false, aid, "No such channel", null);
                return;
            }
            vars = c.variables;
        }
        if (set) {
            vars.put(var, a.getOrDefault("value", ""));
            s.respond(true, aid, "Variable Set", null);
            broadcast("VarSet", "Channel", chan, "Variable", var, "Value", vars.get(var));
        } else {
            s.respond(true, aid, null, new String[] {"Variable", var, "Value", vars.getOrDefault(var, "")});
        }
    }

    private ManagerChannel newChannel(boolean incoming, String ani, String dnis) {
        long n = nextId++;
        String name = "EMGR/" + (incoming ? "in" : "out") + "-" + Long.toHexString(0x1000 + n);
        ManagerChannel c = new ManagerChannel(name, System.currentTimeMillis() / 1000 + "." + n, incoming, ani, dnis);
        channels.put(name, c);
        return c;
    }

    private void newState(ManagerChannel c, int state) {
        c.state = state;
        broadcast("Newstate", "Channel", c.name, "Uniqueid", c.uniqueId, "ChannelState", String.valueOf(state),
                "ChannelStateDesc", ManagerChannel.stateDesc(state));
    }

    private void initCall(ManagerSession s, String aid, Map<String, String> a) {
        String number = a.get("number");
        if (number == null || number.isEmpty()) {
            s.respond(false, aid, "No number specified", null);
            return;
        }
        ManagerChannel c = newChannel(false, a.get("ani"), number);
        c.detect = "1".equals(a.get("detect"));
        c.farEnd = setting("farend." + number, setting("farend", "answer")).toLowerCase();
        if (a.get("host") != null)
            c.variables.put("HOST", a.get("host"));
        if (a.get("group") != null)
            c.variables.put("GROUP", a.get("group"));
        s.respond(true, aid, c.name, null);
        broadcast("Newchannel", "Channel", c.name, "Uniqueid", c.uniqueId, "ChannelState", "0",
                "ChannelStateDesc", "Down", "Direction", "out", "Ani", c.ani, "Dnis", c.dnis,
                "CallerIDNum", c.ani, "Exten", c.dnis);
    }

    private void startCall(ManagerSession s, String aid, Map<String, String> a) {
        ManagerChannel c = channels.get(a.getOrDefault("channel", ""));
        if (c == null || c.incoming || c.state != ManagerChannel.DOWN || c.pendingSession != null) {
            s.respond(false, aid, c == null ? "No such channel" : "Channel is not idle", null);
            return;
        }
        String bridges = a.get("bridges");
        if (bridges != null) {
            for (String b : bridges.split(",")) {
                int colon = b.indexOf(':');
                ManagerChannel peer = colon > 0 ? channels.get(b.substring(colon + 1)) : null;
                if (peer != null)
                    bridge(c, peer, Integer.parseInt(b.substring(0, colon)));
            }
        }
        c.pendingSession = s;
        c.pendingActionId = aid;
        newState(c, ManagerChannel.RING);
        long ring = Long.parseLong(setting("ringDelayMs", "200"));
        long answer = Long.parseLong(setting("answerDelayMs", "1000"));
        final ManagerChannel call = c;
        schedule(ring, () -> {
            if (call.state != ManagerChannel.RING)
                return;
            switch (call.farEnd) {
            case "busy":
                endCall(call, 17, "busy");
                return;
            case "congestion":
                endCall(call, 34, "congestion");
                return;
            default:
                newState(call, ManagerChannel.RINGING);
                if (!call.farEnd.equals("noanswer"))
                    call.timer = schedule(answer, () -> answerOutgoing(call));
            }
        });
        int timeout = num(a, "timeout", 0);
        if (timeout > 0) {
            schedule(timeout, () -> {
                if (channels.get(call.name) == call && call.state != ManagerChannel.UP)
                    endCall(call, 19, "timeout");
            });
        }
    }

    private void answerOutgoing(ManagerChannel c) {
        if (channels.get(c.name) != c || c.state != ManagerChannel.RINGING)
            return;
        if (c.pendingSession != null)
            c.pendingSession.respond(true, c.pendingActionId, "Answered", new String[] {"Channel", c.name});
        c.pendingSession = null;
        newState(c, ManagerChannel.UP);
        if (c.detect)
            detected(c, null);
    }

    private void detected(ManagerChannel c, String id) {
        boolean machine = "machine".equals(c.farEnd);
        broadcast("Emgr", "Task", "detect", "Channel", c.name, "Id", id, "Code", "10", "Statusid", machine ? "1" : "3");
    }

    /**
     * Originate here dials nothing and needs no Channel header. It makes an incoming call towards
     * the driver that rings until an Emgr answer, a Hangup or the timeout (default 30000 ms). The
     * real server instead dials out on the given channel.
     */
    private void originate(ManagerSession s, String aid, Map<String, String> a) {
        String exten = a.get("exten");
        if (exten == null || exten.isEmpty()) {
            s.respond(false, aid, "Exten not specified", null);
            return;
        }
        String ani = a.getOrDefault("callerid", "");
        int lt = ani.indexOf('<');
        if (lt >= 0 && ani.indexOf('>') > lt)
            ani = ani.substring(lt + 1, ani.indexOf('>'));
        ManagerChannel c = newChannel(true, ani, exten);
        c.farEnd = "answer";
        c.pendingSession = s;
        c.pendingActionId = aid;
        c.state = ManagerChannel.RING;
        s.respond(true, aid, "Originate successfully queued", new String[] {"Channel", c.name});
        broadcast("Newchannel", "Channel", c.name, "Uniqueid", c.uniqueId, "ChannelState", "4",
                "ChannelStateDesc", "Ring", "Direction", "in", "Ani", c.ani, "Dnis", c.dnis,
                "CallerIDNum", c.ani, "Exten", c.dnis);
        final ManagerChannel call = c;
        schedule(num(a, "timeout", 30000), () -> {
            if (channels.get(call.name) == call && call.state != ManagerChannel.UP)
                endCall(call, 19, "timeout");
        });
    }

    /** Ends the call: media task ends (code 4), bridges go, Hangup event, then the waiting answer. */
    private void endCall(ManagerChannel c, int cause, String reason) {
        if (channels.remove(c.name) == null)
            return;
        if (c.timer != null)
            c.timer.cancel(false);
        if (c.media != null)
            endMedia(c, 4);
        for (String peer : new ArrayList<>(c.bridges.keySet())) {
            ManagerChannel p = channels.get(peer);
            if (p != null)
                p.bridges.remove(c.name);
        }
        c.bridges.clear();
        String recording = c.variables.get("RECORDCALL");
        if (recording != null) {
            // the call's recording: silence as long as the call was recorded
            long ms = System.currentTimeMillis() - Long.parseLong(c.variables.get("RECORDCALL_START"));
            writeSilence(new File(mediaDir, recording + ".ulaw"), ms * 8, (byte) 0xff);
        }
        c.state = ManagerChannel.DOWN;
        broadcast("Hangup", "Channel", c.name, "Uniqueid", c.uniqueId, "Cause", String.valueOf(cause),
                "Cause-txt", causeText(cause), "Reason", reason);
        if (c.pendingSession != null) {
            if (c.incoming)
                c.pendingSession.event("OriginateResponse", "ActionID", c.pendingActionId, "Response", "Failure",
                        "Channel", c.name, "Uniqueid", c.uniqueId, "Reason", String.valueOf(cause));
            else
                c.pendingSession.respond(false, c.pendingActionId, reason, new String[] {"Cause", String.valueOf(cause)});
            c.pendingSession = null;
        }
    }

    private static String causeText(int cause) {
        switch (cause) {
        case 16: return "Normal Clearing";
        case 17: return "User busy";
        case 18: return "No user responding";
        case 19: return "User alerting, no answer";
        case 21: return "Call Rejected";
        case 34: return "Circuit/channel congestion";
        default: return "Cause " + cause;
        }
    }

    private java.util.concurrent.ScheduledFuture<?> schedule(long ms, Runnable r) {
        return timers.schedule(() -> {
            synchronized (ManagerServer.this) {
                r.run();
            }
        }, Math.max(0, ms), TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- Emgr tasks

    private void done(ManagerChannel c, String task, String id, int code, String... extra) {
        List<String> h = new ArrayList<>(Arrays.asList("Task", task, "Channel", c.name, "Id", id, "Code",
                String.valueOf(code)));
        h.addAll(Arrays.asList(extra));
        broadcast("Emgr", h.toArray(new String[0]));
    }

    private void emgr(ManagerSession s, String aid, Map<String, String> a) {
        String task = a.getOrDefault("task", "").toLowerCase();
        String id = a.get("id");
        ManagerChannel c = channels.get(a.getOrDefault("channel", ""));
        if (c == null) {
            s.respond(false, aid, "No such channel", null);
            return;
        }
        switch (task) {
        case "answer":
            if (!c.incoming || c.state == ManagerChannel.UP) {
                s.respond(false, aid, "Channel is not ringing", null);
                return;
            }
            s.respond(true, aid, null, null);
            newState(c, ManagerChannel.UP);
            done(c, task, id, 1);
            if (c.pendingSession != null) {
                c.pendingSession.event("OriginateResponse", "ActionID", c.pendingActionId, "Response", "Success",
                        "Channel", c.name, "Uniqueid", c.uniqueId, "Reason", "4");
                c.pendingSession = null;
            }
            return;
        case "hangup":
            s.respond(true, aid, null, null);
            done(c, task, id, 1);
            endCall(c, num(a, "cause", 16), "normal");
            return;
        case "stop":
            s.respond(true, aid, null, null);
            if (c.media != null)
                endMedia(c, 3);
            done(c, task, id, 1);
            return;
        case "bridge":
        case "breakbridge": {
            ManagerChannel peer = channels.get(a.getOrDefault("tochannel", ""));
            if (peer == null) {
                s.respond(false, aid, "No such channel: " + a.get("tochannel"), null);
                return;
            }
            s.respond(true, aid, null, null);
            boolean duplex = "1".equals(a.get("duplex"));
            if (task.equals("bridge"))
                bridge(c, peer, duplex ? 1 : 2);
            else
                breakBridge(c, peer, duplex);
            done(c, task, id, 1);
            return;
        }
        case "senddtmf": {
            String digits = a.getOrDefault("digits", "");
            s.respond(true, aid, null, null);
            done(c, task, id, 1);
            for (Map.Entry<String, Integer> e : new ArrayList<>(c.bridges.entrySet())) {
                ManagerChannel p = channels.get(e.getKey());
                if (p != null && (e.getValue() & 3) != 0)
                    deliverDigits(p, digits);
            }
            return;
        }
        case "starttone":
            c.tone = a.getOrDefault("tone", "ring");
            s.respond(true, aid, null, null);
            done(c, task, id, 1);
            return;
        case "stoptone":
            c.tone = null;
            s.respond(true, aid, null, null);
            done(c, task, id, 1);
            return;
        case "recordcall":
            c.variables.put("RECORDCALL", a.getOrDefault("file", c.name.replace('/', '-')));
            c.variables.put("RECORDCALL_START", String.valueOf(System.currentTimeMillis()));
            s.respond(true, aid, null, null);
            done(c, task, id, 1);
            return;
        case "detect":
            if (c.state != ManagerChannel.UP) {
                s.respond(false, aid, "Channel is not up", null);
                return;
            }
            s.respond(true, aid, null, null);
            detected(c, id);
            return;
        case "play":
        case "getdigits":
        case "record":
        case "recordstreams":
        case "playtone":
            startMedia(s, aid, c, task, id, a);
            return;
        default:
            s.respond(false, aid, "Unsupported task: " + task, null);
        }
    }

    private void bridge(ManagerChannel c, ManagerChannel peer, int flag) {
        if (flag == 1) {
            c.bridges.put(peer.name, 1);
            peer.bridges.put(c.name, 1);
        } else if (flag == 2) {
            Integer old = c.bridges.get(peer.name);
            int now = old != null && old == 4 ? 1 : 2;
            c.bridges.put(peer.name, now);
            peer.bridges.put(c.name, now == 1 ? 1 : 4);
        } else if (flag == 4) {
            bridge(peer, c, 2);
        }
    }

    private void breakBridge(ManagerChannel c, ManagerChannel peer, boolean duplex) {
        Integer old = c.bridges.get(peer.name);
        if (duplex || (old != null && old == 2)) {
            c.bridges.remove(peer.name);
            peer.bridges.remove(c.name);
        } else if (old != null && old == 1) {
            c.bridges.put(peer.name, 4);
            peer.bridges.put(c.name, 2);
        }
    }

    private void startMedia(ManagerSession s, String aid, ManagerChannel c, String task, String id, Map<String, String> a) {
        if (c.media != null) {
            s.respond(false, aid, "Channel is busy with " + c.media.task, null);
            return;
        }
        MediaTask m = new MediaTask(task, id);
        m.maxDigits = num(a, "maxdigits", 0);
        m.termDigits = a.getOrDefault("termdigit", "");
        if ("1".equals(a.get("cleardigbuf")))
            c.digits.setLength(0);
        long maxTime = num(a, "maxtime", -1);
        long maxSilence = num(a, "maxsilence", -1);
        switch (task) {
        case "play": {
            String name = a.getOrDefault("file", "");
            File f = new File(mediaDir, name);
            if (!f.isFile() && a.get("format") != null)
                f = new File(mediaDir, name + "." + a.get("format"));
            if (!f.isFile()) {
                s.respond(false, aid, "File not found: " + name, null);
                return;
            }
            m.offset = Math.min(Math.max(0, num(a, "offset", 0)), f.length());
            m.lengthMs = (f.length() - m.offset) / 8;
            maxTime = m.lengthMs;
            break;
        }
        case "playtone":
            maxTime = Math.max(0, num(a, "duration", 0));
            break;
        case "record":
        case "recordstreams": {
            String fmt = a.getOrDefault("format", "ulaw");
            m.file = a.getOrDefault("file", c.name.replace('/', '-')) + "." + fmt;
            if (!"1".equals(a.get("append")))
                new File(mediaDir, m.file).delete();
            if (task.equals("recordstreams"))
                maxSilence = -1;
            break;
        }
        default:
            break;
        }
        s.respond(true, aid, null, null);
        c.media = m;
        if (maxTime >= 0)
            m.timeout = schedule(maxTime, () -> {
                if (c.media == m)
                    endMedia(c, m.task.equals("play") || m.task.equals("playtone") ? 1 : 7);
            });
        m.maxSilenceMs = maxSilence;
        if (maxSilence > 0 && !task.equals("play"))
            m.silence = schedule(maxSilence, () -> {
                if (c.media == m)
                    endMedia(c, 8);
            });
        if (task.equals("play") || task.equals("getdigits") || task.equals("record"))
            checkDigits(c);
    }

    /** A key press reaches the channel: into its buffer, then to the running media task. */
    private void deliverDigits(ManagerChannel c, String digits) {
        c.digits.append(digits);
        if (c.media != null && !c.media.task.equals("playtone") && !c.media.task.equals("recordstreams"))
            checkDigits(c);
    }

    private void checkDigits(ManagerChannel c) {
        MediaTask m = c.media;
        if (m.task.equals("play")) {
            // playing is cut by a terminating digit or enough digits; they stay in the buffer
            for (int i = 0; i < c.digits.length(); i++) {
                if (m.termDigits.indexOf(c.digits.charAt(i)) >= 0) {
                    endMedia(c, 6);
                    return;
                }
            }
            if (m.maxDigits > 0 && c.digits.length() >= m.maxDigits)
                endMedia(c, 5);
            return;
        }
        while (c.digits.length() > 0) {
            char d = c.digits.charAt(0);
            c.digits.deleteCharAt(0);
            if (m.termDigits.indexOf(d) >= 0) {
                endMedia(c, 6);
                return;
            }
            if (m.task.equals("getdigits")) {
                m.collected.append(d);
                if (m.maxDigits > 0 && m.collected.length() >= m.maxDigits) {
                    endMedia(c, 5);
                    return;
                }
                if (m.silence != null) {
                    // a digit is not silence: the silence time starts again
                    m.silence.cancel(false);
                    m.silence = schedule(m.maxSilenceMs, () -> {
                        if (c.media == m)
                            endMedia(c, 8);
                    });
                }
            }
        }
    }

    private void endMedia(ManagerChannel c, int code) {
        MediaTask m = c.media;
        c.media = null;
        if (m.timeout != null)
            m.timeout.cancel(false);
        if (m.silence != null)
            m.silence.cancel(false);
        long elapsed = System.currentTimeMillis() - m.started;
        switch (m.task) {
        case "play":
            done(c, m.task, m.id, code, "Offset", String.valueOf(m.offset + Math.min(elapsed, m.lengthMs) * 8));
            break;
        case "getdigits":
            done(c, m.task, m.id, code, "Digits", m.collected.toString());
            break;
        case "record":
        case "recordstreams":
            // no audio reaches the stand-in: what was recorded is silence of the recording's length
            writeSilence(new File(mediaDir, m.file), elapsed * 8, m.file.endsWith(".ulaw") ? (byte) 0xff : 0);
            done(c, m.task, m.id, code, "Length", String.valueOf(elapsed), "Numwords", "0");
            break;
        default:
            done(c, m.task, m.id, code);
        }
    }

    private static void writeSilence(File f, long bytes, byte value) {
        byte[] buf = new byte[8000];
        Arrays.fill(buf, value);
        try (OutputStream out = new FileOutputStream(f, true)) {
            for (long left = bytes; left > 0; left -= buf.length)
                out.write(buf, 0, (int) Math.min(buf.length, left));
        } catch (IOException e) {
            System.err.println("Manager interface stand-in: cannot write " + f + ": " + e);
        }
    }
}
