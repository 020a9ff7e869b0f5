/*
 * Keeps the session-timer state of one SIP session: the current interval, the minimum interval and
 * which side refreshes, all in seconds. It also arms a one-shot timer for the session.
 * Capabilities holds the validated local limits, and clear() resets the current values to them.
 * processIncomingRefresh negotiates an incoming refresh and builds the 200 or 422 answer. The
 * addHeadersFor methods decorate outgoing requests, and process2XXRefresh and process422Refresh
 * take in the peer's answers. Refresher values are always seen from this side, so "uac"/"uas" map
 * in opposite ways for received requests and received responses.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.telecom.jsip.GenericHeader;
import com.syratec.telecom.jsip.JSipUtils;

import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TimerTask;

import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.RequireHeader;
import javax.sip.header.SupportedHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class SessionTimer {
    private static final int MIN_EXPIRES = 90;
    private static final int DEFAULT_EXPIRES = 1800;
    private static final int DEFAULT_422_RETRIES_NUMBER = 3;

    public enum Refresher { UNDEFINED, LOCAL, REMOTE }

    public interface Listener {
        void onSessionTimeout();
    }

    /**
     * Validated local limits. With support on, minExpires 0 becomes 90 and expires 0 becomes 1800,
     * while minExpires 60, or expires 100 with minExpires 120, throws. A negative max422Retries
     * becomes 3. With support off, every limit is -1 or 0 and refresher is null.
     */
    public static class Capabilities {
        public final boolean support;
        public final int minExpires;
        public final int expires;
        public final Refresher refresher;
        public final int max422Retries;

        public Capabilities(boolean support, int minExpires, int expires, Refresher refresher, int max422Retries) throws Exception {
            if (support) {
                if (minExpires <= 0) {
                    minExpires = MIN_EXPIRES;
                } else {
                    if (minExpires < MIN_EXPIRES) throw new Exception("minExpires [" + minExpires + "] must be >= " + MIN_EXPIRES);
                }

                if (expires <= 0) {
                    expires = DEFAULT_EXPIRES;
                } else {
                    if (expires < minExpires) throw new Exception("Expires [" + expires + "] must be >= than minExpires [" + minExpires + "]");
                }

                this.support = true;
                this.minExpires = minExpires;
                this.expires = expires;
                this.refresher = (refresher != null) ? refresher : Refresher.UNDEFINED;
                this.max422Retries = (max422Retries < 0) ? DEFAULT_422_RETRIES_NUMBER : max422Retries;
            } else {
                this.support = false;
                this.minExpires = -1;
                this.expires = -1;
                this.refresher = null;
                this.max422Retries = 0;
            }
        }
    }

    private final JSipImpl jsip;
    private final Capabilities capabilities;
    /**
     * These cur fields hold the values agreed so far. The constructor and clear() seed them from
     * capabilities.
     */
    private Refresher curRefresher = Refresher.UNDEFINED;
    private int curMinExpires = -1;
    private int curExpires = -1;
    private int cur422Retries = 0;
    private TimerTask timer = null;

    public SessionTimer(JSipImpl jsip, Capabilities capabilities) {
        this.jsip = jsip;
        this.capabilities = capabilities;
        clear();
    }

    public void clear() {
        stop();
        curExpires = capabilities.expires;
        curMinExpires = capabilities.minExpires;
        curRefresher = capabilities.refresher;
        cur422Retries = 0;
    }

    public boolean isSupport() {
        return capabilities.support;
    }

    /**
     * A 2xx that lists timer but has no Session-Expires sets curExpires to -1, and then this
     * returns false.
     */
    public boolean needStart() {
        return capabilities.support && (curExpires > 0);
    }

    /**
     * UNDEFINED counts as local, which matches how start() and processIncomingRefresh treat it.
     */
    public boolean isLocalRefresher() {
        return capabilities.support && (curRefresher == Refresher.LOCAL || curRefresher == Refresher.UNDEFINED);
    }

    private void reset422Retries() {
        cur422Retries = 0;
    }

    /**
     * A Require of timer also counts as Supported. Min-SE and Session-Expires values that are not
     * positive integers raise ParseException. In the request, refresher=uac means the sender
     * refreshes, so it maps to REMOTE, and uas maps to LOCAL.
     */
    public Response processIncomingRefresh(Request req) throws ParseException {
        Response rsp;
        if (capabilities.support) {
            SupportedHeader hdr;
            boolean hasSupported = false;
            Iterator<?> it = req.getHeaders("Supported");
            while (it.hasNext()) {
                hdr = (SupportedHeader) it.next();
                if ("timer".equalsIgnoreCase(hdr.getOptionTag())) {
                    hasSupported = true;
                    break;
                }
            }
            boolean hasRequire = false;
            Iterator<?> requireIt = req.getHeaders("Require");
            while (requireIt.hasNext()) {
                RequireHeader reqHdr = (RequireHeader) requireIt.next();
                if ("timer".equalsIgnoreCase(reqHdr.getOptionTag())) {
                    hasRequire = true;
                    hasSupported = true;
                    break;
                }
            }

            GenericHeader hdr1 = JSipUtils.getGenericHeader(req, "Min-SE");
            int minExpires = (hdr1 != null) ? parseHeaderAsInt(hdr1) : -1;

            Refresher refresher = Refresher.UNDEFINED;
            hdr1 = JSipUtils.getGenericHeader(req, "Session-Expires");
            int expires = -1;
            if (hdr1 != null) {
                expires = parseHeaderAsInt(hdr1);
                String h = hdr1.getParameter("refresher");
                if (h != null) {
                    if (h.equalsIgnoreCase("uac")) {
                        refresher = Refresher.REMOTE;
                    } else if (h.equalsIgnoreCase("uas")) {
                        refresher = Refresher.LOCAL;
                    }
                }
            }

            // The peer does not use timers, so this side refreshes with its configured interval.
            if (!hasSupported && !hasRequire) {
                refresher = Refresher.LOCAL;
                expires = capabilities.expires;
            } else if (expires > 0) {
                if (expires < capabilities.minExpires) {
                    Response tooSmallRsp = jsip.getMessageFactory().createResponse(422, req);
                    tooSmallRsp.setReasonPhrase("Session Interval Too Small");
                    tooSmallRsp.setHeader(jsip.getHeaderFactory().createHeader("Min-SE", String.valueOf(capabilities.minExpires)));
                    return tooSmallRsp;
                } else if (expires > capabilities.expires) {
                    expires = capabilities.expires;
                    if (minExpires > 0) {
                        if (expires < minExpires) {
                            expires = minExpires;
                        }
                    }
                }
            } else {
                expires = capabilities.expires;
                if (minExpires > 0) {
                    if (expires < minExpires) {
                        expires = minExpires;
                    }
                }
            }

            HeaderFactory hf = jsip.getHeaderFactory();
            rsp = jsip.getMessageFactory().createResponse(Response.OK, req);
            rsp.addHeader(hf.createSupportedHeader("timer"));
            String h = String.valueOf(expires);
            // UNDEFINED settles on local refresh ("uas" from this side's answer). Require timer is
            // added then only if the peer knows timers, but it is always added when the peer
            // refreshes.
            switch (refresher) {
                case UNDEFINED:
                case LOCAL:
                    h += ";refresher=uas";
                    curRefresher = Refresher.LOCAL;
                    if (hasSupported || hasRequire) {
                        rsp.addHeader(hf.createRequireHeader("timer"));
                    }
                    break;
                case REMOTE:
                    h += ";refresher=uac";
                    curRefresher = Refresher.REMOTE;
                    rsp.addHeader(hf.createRequireHeader("timer"));
                    break;
            }
            rsp.setHeader(jsip.getHeaderFactory().createHeader("Session-Expires", h));
            curExpires = expires;
            // curMinExpires only ever grows here.
            if (minExpires > curMinExpires) {
                curMinExpires = minExpires;
            }
        } else {
            // Without local support, the answer is a plain 200 with no timer headers.
            rsp = jsip.getMessageFactory().createResponse(Response.OK, req);
        }
        return rsp;
    }

    /**
     * This side sends the request, so LOCAL is written as uac and REMOTE as uas. UNDEFINED adds no
     * refresher parameter. Headers are appended unconditionally.
     */
    public void addHeadersForOutgoingRefresh(Collection<Header> headers) throws ParseException {
        if (capabilities.support) {
            HeaderFactory hf = jsip.getHeaderFactory();
            headers.add(hf.createSupportedHeader("timer"));
            if (curMinExpires > 0) headers.add(hf.createHeader("Min-SE", String.valueOf(curMinExpires)));
            String h = String.valueOf(curExpires);
            switch (curRefresher) {
                case LOCAL:
                    h += ";refresher=uac";
                    break;
                case REMOTE:
                    h += ";refresher=uas";
                    break;
            }
            headers.add(hf.createHeader("Session-Expires", h));
        }
    }

    /**
     * Adds Supported timer only if it is missing, and setHeader replaces any existing Min-SE or
     * Session-Expires rather than duplicating them.
     */
    public void addHeadersForOutgoingRefresh(Request req) throws ParseException {
        if (capabilities.support) {
            HeaderFactory hf = jsip.getHeaderFactory();

            boolean hasTag = false;
            Iterator<?> it = req.getHeaders("Supported");
            while (it.hasNext()) {
                SupportedHeader hdr = (SupportedHeader) it.next();
                if ("timer".equalsIgnoreCase(hdr.getOptionTag())) {
                    hasTag = true;
                    break;
                }
            }
            if (!hasTag) req.addHeader(hf.createSupportedHeader("timer"));

            if (curMinExpires > 0) req.setHeader(hf.createHeader("Min-SE", String.valueOf(curMinExpires)));

            String h = String.valueOf(curExpires);
            switch (curRefresher) {
                case LOCAL:
                    h += ";refresher=uac";
                    break;
                case REMOTE:
                    h += ";refresher=uas";
                    break;
            }
            req.setHeader(hf.createHeader("Session-Expires", h));
        }
    }

    /**
     * Requests that are not refreshes only advertise timer support.
     */
    public void addHeadersForOutgoingNonRefresh(Collection<Header> headers) throws ParseException {
        if (capabilities.support) {
            HeaderFactory hf = jsip.getHeaderFactory();
            headers.add(hf.createSupportedHeader("timer"));
        }

    }

    /**
     * Also removes any Session-Expires the request already carries, so a non-refresh request never
     * proposes an interval.
     */
    public void addHeadersForOutgoingNonRefresh(Request req) throws ParseException {
        if (capabilities.support) {
            boolean hasTag = false;
            Iterator<?> it = req.getHeaders("Supported");
            while (it.hasNext()) {
                SupportedHeader hdr = (SupportedHeader) it.next();
                if ("timer".equalsIgnoreCase(hdr.getOptionTag())) {
                    hasTag = true;
                    break;
                }
            }
            if (!hasTag) req.addHeader(jsip.getHeaderFactory().createSupportedHeader("timer"));
            req.removeHeader("Session-Expires");
        }
    }

    /**
     * A success resets the 422 retry budget. In a response, uac names this side, so it maps to
     * LOCAL.
     */
    public void process2XXRefresh(Response rsp) throws ParseException {
        if (capabilities.support) {
            reset422Retries();
            SupportedHeader hdr;
            boolean hasSupported = false;
            Iterator<?> it = rsp.getHeaders("Supported");
            while (it.hasNext()) {
                hdr = (SupportedHeader) it.next();
                if ("timer".equalsIgnoreCase(hdr.getOptionTag())) {
                    hasSupported = true;
                    break;
                }
            }
            boolean hasRequire = false;
            Iterator<?> requireIt = rsp.getHeaders("Require");
            while (requireIt.hasNext()) {
                RequireHeader reqHdr = (RequireHeader) requireIt.next();
                if ("timer".equalsIgnoreCase(reqHdr.getOptionTag())) {
                    hasRequire = true;
                    break;
                }
            }

            // Keeps the current refresher when the response's Session-Expires has no refresher
            // parameter.
            Refresher refresher = curRefresher;
            GenericHeader hdr1 = JSipUtils.getGenericHeader(rsp, "Session-Expires");
            int expires = -1;
            if (hdr1 != null) {
                expires = parseHeaderAsInt(hdr1);
                String h = hdr1.getParameter("refresher");
                if (h != null) {
                    if (h.equalsIgnoreCase("uac")) {
                        refresher = Refresher.LOCAL;
                    } else if (h.equalsIgnoreCase("uas")) {
                        refresher = Refresher.REMOTE;
                    }
                }
            }

            // If the response names timer in neither Supported nor Require, this side refreshes
            // and curExpires stays as it was. Otherwise the response's values are adopted, and a
            // missing Session-Expires gives -1, which disables start().
            if (!hasSupported && !hasRequire) {
                curRefresher = Refresher.LOCAL;
            } else {
                curRefresher = refresher;
                curExpires = expires;
            }
        }
    }

    /**
     * Returns true when the caller should retry with the larger interval. For example, with
     * curExpires 90, a 422 with Min-SE 300 sets both values to 300 and returns true, but a repeat
     * with Min-SE 300 returns false. At most max422Retries trues come until a 2xx or clear()
     * resets the count.
     */
    public boolean process422Refresh(Response rsp) throws ParseException {
        if (capabilities.support && (cur422Retries < capabilities.max422Retries)) {
            GenericHeader hdr = JSipUtils.getGenericHeader(rsp, "Min-SE");
            if (hdr != null) {
                int minExpires = parseHeaderAsInt(hdr);
                if (minExpires > curExpires) {
                    curExpires = minExpires;
                    curMinExpires = minExpires;
                    cur422Retries++;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the scheduled delay in seconds, or 0 when nothing was armed. With curExpires 1800,
     * LOCAL (or UNDEFINED, via default) fires after 900 s and REMOTE after 1800 s. The division is
     * by integer, so 91 gives 45. Any earlier timer is cancelled first.
     */
    public long start(final Listener listener) {
        long timeout = 0;

        if (capabilities.support) {
            stop();

            if (curExpires > 0) {
                switch (curRefresher) {
                    default:
                    case LOCAL:
                        timeout = curExpires / 2;
                        break;
                    case REMOTE:
                        timeout = curExpires;
                        break;
                }

                timer = new TimerTask() {
                    @Override
                    public void run() {
                        listener.onSessionTimeout();
                    }
                };
                // Timer delays are in milliseconds, hence the factor of 1000.
                jsip.getTimer().schedule(timer, timeout * 1000);
            }
        }

        return timeout;
    }

    /**
     * Safe to call repeatedly, since the field is nulled once it is cancelled.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Zero, negative or non-numeric bodies all become a ParseException with offset 0, so callers
     * see one failure type.
     */
    private static int parseHeaderAsInt(GenericHeader hdr) throws ParseException {
        try {
            int v = Integer.parseInt(hdr.getBody());
            if (v > 0) {
                return v;
            } else {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new ParseException("Unable to parse header " + hdr.getName() + ", invalid value '" + hdr.getValue() + "'", 0);
        }
    }
}
