/*
 * Holds the session-level part of an SDP description, writes it out as text lines and parses it
 * back from an SdpStream. decode clears the object, reads session lines until the first 'm' line,
 * hands the rest of the stream to SdpMediaImpl, and then checks the mandatory lines. encode writes
 * the session lines in a fixed order followed by each media's own output. negotiate and makeAnswer
 * pair this object's media with another description's media and build a new SdpImpl whose session
 * fields come from the other side. The list and map fields are final and are shared by the
 * setters, getters and the parser.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.EncodeException;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.SdpOrigin;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The list and map fields are created once and never replaced, so a getter hands out the live
 * collection. Callers such as negotiate add media directly through getMedias().
 */
public class SdpImpl implements Sdp, Serializable {

    private static final long     serialVersionUID = 1205564338807192466L;

    private String                version          = null;
    private SdpOrigin             origin           = null;
    private String                sessionName      = null;
    private String                info             = null;
    private String                uri              = null;
    private final List<String>    emails           = new ArrayList<String>(1);
    private final List<String>    phones           = new ArrayList<String>(1);
    private SdpConnection         connection       = null;
    private final List<String>    bandwidths       = new ArrayList<String>();
    private final List<String>    times            = new ArrayList<String>(1);
    /**
     * Maps an attribute name to its values in the order they were added. A null value marks an
     * attribute that had no value part. Because this is a HashMap, encode writes the a= lines in
     * hash order, not in parse order.
     */
    private final Map<String, Collection<String>> attrs            = new HashMap<String, Collection<String>>();
    private final List<SdpMedia>  medias           = new ArrayList<SdpMedia>(1);

    public SdpImpl() {

    }

    /**
     * decode clears the fields first, so this behaves the same as calling decode on an empty
     * instance.
     */
    public SdpImpl(SdpStream in) throws DecodeException {
        decode(in);
    }

    /**
     * Origin, connection and every media are rebuilt through their Impl copy constructors, and
     * each attribute value collection is copied into a new list. The String fields and list
     * elements are shared with the source. The source's list getters must not return null, because
     * ArrayList.addAll throws on null.
     */
    public SdpImpl(Sdp other) {
        version = other.getVersion();
        origin = (other.getOrigin() != null ? new SdpOriginImpl(other.getOrigin()) : null);
        sessionName = other.getSessionName();
        info = other.getInfo();
        uri = other.getUri();
        setEmails(other.getEmails());
        setPhones(other.getPhones());
        connection = (other.getConnection() != null ? new SdpConnectionImpl(other.getConnection()) : null);
        setBandwidths(other.getBandwidths());
        setTimes(other.getTimes());
        setAttributes(other.getAttributes());
        setMedias(other.getMedias());
    }

    /**
     * Restores the state of the no-argument constructor. decode relies on this so that a reused
     * instance keeps no lines from an earlier parse.
     */
    public void clear() {
        version = null;
        origin = null;
        sessionName = null;
        info = null;
        uri = null;
        emails.clear();
        phones.clear();
        connection = null;
        bandwidths.clear();
        times.clear();
        attrs.clear();
        medias.clear();
    }

    /**
     * Writes lines in the order v, o, s, i, u, e, p, c, b, t, a and then the media. Missing v, s
     * and t lines get the defaults "v=0", "s=-" and "t=0 0". Only a missing origin is fatal, and
     * the exception comes after "v=..." has already been appended to out. For an otherwise empty
     * object that has an origin, the output is "v=0", "o=...", "s=-" and "t=0 0", each ending in
     * CRLF.
     */
    public void encode(StringBuilder out) throws EncodeException {
        if (version != null) {
            out.append("v=");
            out.append(version);
            out.append("\r\n");
        } else
            out.append("v=0\r\n");

        if (origin != null) {
            out.append("o=");
            origin.encode(out);
            out.append("\r\n");
        } else
            throw new EncodeException("Empty origin");

        if (sessionName != null) {
            out.append("s=");
            out.append(sessionName);
            out.append("\r\n");
        } else
            out.append("s=-\r\n");

        if (info != null) {
            out.append("i=");
            out.append(info);
            out.append("\r\n");
        }

        if (uri != null) {
            out.append("u=");
            out.append(uri);
            out.append("\r\n");
        }

        for (String e : emails) {
            out.append("e=");
            out.append(e);
            out.append("\r\n");
        }

        for (String p : phones) {
            out.append("p=");
            out.append(p);
            out.append("\r\n");
        }

        if (connection != null) {
            out.append("c=");
            connection.encode(out);
            out.append("\r\n");
        }

        for (String b : bandwidths) {
            out.append("b=");
            out.append(b);
            out.append("\r\n");
        }

        if (!times.isEmpty())
            for (String t : times) {
                out.append("t=");
                out.append(t);
                out.append("\r\n");
            }
        else
            out.append("t=0 0\r\n");  // permanent session

        // Entries with a null or empty key, or with a null or empty value collection, write
        // nothing. A null or empty value gives the flag form: key "sendrecv" with values [null]
        // gives "a=sendrecv", and key "rtpmap" with ["0 PCMU/8000"] gives "a=rtpmap:0 PCMU/8000".
        for (Map.Entry<String, Collection<String>> entry : attrs.entrySet()) {
            final String key = entry.getKey();
            final Collection<String> vals = entry.getValue();
            if (key != null && key.length() > 0 && vals != null && !vals.isEmpty()) {
                for (String val : vals) {
                    out.append("a=");
                    out.append(key);
                    if (val != null && val.length() > 0) {
                        out.append(':');
                        out.append(val);
                    }
                    out.append("\r\n");
                }
            }
        }

        // No CRLF is appended here, so each media's encode must end its own lines.
        for (SdpMedia m : medias) {
            m.encode(out);
        }
    }

    /**
     * Reads the line-type byte without consuming it. next() then moves past that byte, and
     * skipByte('=') expects the equals sign.
     */
    private void decodeInternal(SdpStream in) throws DecodeException {
        in.skip(6291456);
        in.checkEof();
        do {
            int sid = in.getByte();

            // The first 'm' line ends session parsing. Each SdpMediaImpl constructor consumes its
            // media block from the stream, and the loop repeats until EOF, so any lines after the
            // first 'm' belong to some media, never to the session.
            if (sid == 'm') {
                do {
                    medias.add(new SdpMediaImpl(in));
                } while (!in.isEof());
                return;
            }

            in.next();
            in.skipByte('=');

            switch (sid) {
                case 'v':
                    // Single-valued lines (v, o, s, i, u, c) throw on a second occurrence. The e,
                    // p, b and t cases instead append one entry per line.
                    if (version != null) throw new DecodeException("Multiple 'v' lines in session level");
                    version = in.readUntil(4194304, true);
                    break;

                case 'o':
                    if (origin != null) throw new DecodeException("Multiple 'o' lines in session level");
                    origin = new SdpOriginImpl(in);
                    break;

                case 's':
                    if (sessionName != null) throw new DecodeException("Multiple 's' lines in session level");
                    sessionName = in.readUntil(4194304, true);
                    break;

                case 'i':
                    if (info != null) throw new DecodeException("Multiple 'i' lines in session level");
                    info = in.readUntil(4194304, true);
                    break;

                case 'u':
                    if (uri != null) throw new DecodeException("Multiple 'u' lines in session level");
                    uri = in.readUntil(4194304, true);
                    break;

                case 'c':
                    if (connection != null) throw new DecodeException("Multiple 'c' lines in session level");
                    connection = new SdpConnectionImpl(in);
                    break;

                case 'e':
                    emails.add(in.readUntil(4194304, true));
                    break;

                case 'p':
                    phones.add(in.readUntil(4194304, true));
                    break;

                case 'b':
                    bandwidths.add(in.readUntil(4194304, true));
                    break;

                case 't':
                    times.add(in.readUntil(4194304, true));
                    break;

                // The line is consumed so that the stream advances, but it is not stored, so
                // encode never writes 'r' lines back out.
                case 'r': // read and dropped
                    in.readUntil(4194304, true);
                    break;

                case 'a': {
                    // The key is read with a different readUntil argument from the one used for
                    // values. If the stream then sits on a space, that byte is skipped and the
                    // rest of the line becomes the value. Otherwise the value stays null, and
                    // encode writes it in the flag form.
                    final String key = in.readUntil(4194336, true);
                    if (key.length() > 0) {
                        String val = null;
                        if (!in.isEof() && in.byteIs(' ')) {
                            in.next();
                            val = in.readUntil(4194304, true);
                        }
                        Collection<String> vals = attrs.get(key);
                        if (vals == null) {
                            vals = new ArrayList<String>();
                            attrs.put(key, vals);
                        }
                        vals.add(val);
                    } else
                        in.readUntil(4194304, true); // read and dropped
                    break;
                }

                default:
                    in.readUntil(4194304, true);// unknown line is read and dropped
                    break;
            }
            // Runs after every session line, including discarded ones, before the EOF test decides
            // whether to read another line.
            in.skip(4194304);
        } while (!in.isEof());
    }

    /**
     * Throws if v, o, s or t is absent after parsing. A failed decode leaves whatever fields were
     * filled before the failure.
     */
    public void decode(SdpStream in) throws DecodeException {
        clear();
        decodeInternal(in);
        // validation
        if (version == null)
            throw new DecodeException("Mandatory line 'v' not found");
        if (origin == null)
            throw new DecodeException("Mandatory line 'o' not found");
        if (sessionName == null)
            throw new DecodeException("Mandatory line 's' not found");
        if (times.isEmpty())
            throw new DecodeException("Mandatory line 't' not found");
        // Without a session-level 'c' line, every media needs its own connection. For example, two
        // media where only the first has a 'c' line fail on the second.
        if (connection == null)
            for (SdpMedia m : medias)
                if (m.getConnections().isEmpty())
                    throw new DecodeException("Media does not have 'c' line");
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public SdpOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(SdpOrigin origin) {
        this.origin = origin;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<String> getEmails() {
        return emails;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, so references
     * obtained from getEmails see the change. The same pattern is used by setPhones, setBandwidths
     * and setTimes.
     */
    public void setEmails(final List<String> newEmails) {
        emails.clear();
        emails.addAll(newEmails);
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(final List<String> newPhones) {
        phones.clear();
        phones.addAll(newPhones);
    }

    public SdpConnection getConnection() {
        return connection;
    }

    public void setConnection(SdpConnection connection) {
        this.connection = connection;
    }

    public List<String> getBandwidths() {
        return bandwidths;
    }

    public void setBandwidths(List<String> newBandwidths) {
        bandwidths.clear();
        bandwidths.addAll(newBandwidths);
    }

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> newTimes) {
        times.clear();
        times.addAll(newTimes);
    }

    public Map<String, Collection<String>> getAttributes() {
        return attrs;
    }

    /**
     * Each value collection is copied into a new ArrayList and null collections stay null, so
     * later changes to the caller's collections do not reach this object.
     */
    public void setAttributes(Map<String, Collection<String>> newAttrs) {
        attrs.clear();
        for (Map.Entry<String, Collection<String>> e : newAttrs.entrySet())
            attrs.put(e.getKey(), e.getValue() != null ? new ArrayList<String>(e.getValue()) : null);
    }

    public Collection<String> getAttribute(String name) {
        return attrs.get(name);
    }

    /**
     * Stores the caller's collection itself, not a copy, and returns the collection it replaced or
     * null.
     */
    public Collection<String> setAttribute(String name, Collection<String> values) {
        return attrs.put(name, values);
    }

    /**
     * Returns null both when the name is absent or has no values and when the first stored value
     * is itself null (a flag attribute).
     */
    public String getFirstAttribute(String name) {
        Collection<String> vals = attrs.get(name);
        return vals != null && !vals.isEmpty() ? vals.iterator().next() : null;
    }

    /**
     * Creates the value list on first use. Repeated calls append, so duplicate values are kept.
     */
    public void addAttribute(String name, String value) {
        Collection<String> values = attrs.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            attrs.put(name, values);
        }
        values.add(value);
    }

    public List<SdpMedia> getMedias() {
        return medias;
    }

    /**
     * Every media is wrapped in a new SdpMediaImpl, so this object does not hold the caller's
     * media instances.
     */
    public void setMedias(List<SdpMedia> newMedias) {
        medias.clear();
        for (SdpMedia m : newMedias)
            medias.add(new SdpMediaImpl(m));
    }

    /**
     * Tries each local media, in order, against every remote media not yet matched. Each non-null
     * result of local.negotiate(remote, false) is kept, and that remote is removed so no other
     * local can reuse it. The inner loop does not break, so one local media may match several
     * remotes. Returns null if nothing matched; otherwise the session fields are copied from the
     * other description. Example: local [audio] against remote [audio, video], where only the
     * audio pair negotiates, yields one audio media.
     */
    public Sdp negotiate(Sdp sdp) {
        final List<SdpMedia> mediasLocal = getMedias();
        final List<SdpMedia> mediasRemote = new LinkedList<SdpMedia>(sdp.getMedias());

        final Sdp s = new SdpImpl();

        for (SdpMedia local : mediasLocal) {
            final Iterator<SdpMedia> it = mediasRemote.iterator();
            while (it.hasNext()) {
                final SdpMedia remote = it.next();
                final SdpMedia nm = local.negotiate(remote, false);
                if (nm != null) {
                    s.getMedias().add(nm);
                    it.remove();
                }
            }
        }

        if (s.getMedias().isEmpty())
            return null; // no one media negotiated

        s.setVersion(sdp.getVersion());
        if (sdp.getOrigin() != null)
            s.setOrigin(new SdpOriginImpl(sdp.getOrigin()));
        s.setSessionName(sdp.getSessionName());
        s.setInfo(sdp.getInfo());
        s.setUri(sdp.getUri());
        s.setEmails(sdp.getEmails());
        s.setPhones(sdp.getPhones());
        if (sdp.getConnection() != null)
            s.setConnection(new SdpConnectionImpl(sdp.getConnection()));
        s.setBandwidths(sdp.getBandwidths());
        s.setTimes(sdp.getTimes());
        s.setAttributes(sdp.getAttributes());
        return s;
    }

    /**
     * This object is the offer. The answer gets exactly one media per offered media, in offer
     * order, as the SDP answer model expects.
     */
    public Sdp makeAnswer(Sdp capabilites) {
        final List<SdpMedia> remoteMedias = getMedias();
        final List<SdpMedia> localMedias = new LinkedList<SdpMedia>(capabilites.getMedias());

        final Sdp s = new SdpImpl();

        int count = 0;
        for (SdpMedia rm : remoteMedias) {
            final String remoteType = rm.getType();
            final String remoteTransport = rm.getTransport();

            SdpMedia nm = null;
            final Iterator<SdpMedia> it = localMedias.iterator();
            while (it.hasNext()) {
                final SdpMedia lm = it.next();
                // A candidate must have the same type and transport, compared case-insensitively,
                // and a port above zero. The first one for which rm.negotiate(lm, true) succeeds
                // is used and removed from the pool.
                if (remoteType.equalsIgnoreCase(lm.getType()) &&
                    remoteTransport.equalsIgnoreCase(lm.getTransport()) &&
                    lm.getPort() > 0) {
                    nm = rm.negotiate(lm, true);
                    if (nm != null) {
                        it.remove();
                        break;
                    }
                }
            }
            // Marks an offered stream as rejected: it keeps a copy of the offered media but sets
            // port 0 and has no connections. count tallies these rejections.
            if (nm == null) {
                nm = new SdpMediaImpl(rm);
                nm.setPort(0);
                nm.getConnections().clear();
                ++count;
            }
            s.getMedias().add(nm);
        }

        // Returns null only when every offered media was rejected. Example: an offer of audio and
        // video against audio-only capabilities gives count 1 of 2, so an answer with video at
        // port 0 is returned.
        if (count == s.getMedias().size())
            return null; // no one media negotiated

        s.setVersion(capabilites.getVersion());
        if (capabilites.getOrigin() != null)
            s.setOrigin(new SdpOriginImpl(capabilites.getOrigin()));
        s.setSessionName(capabilites.getSessionName());
        s.setInfo(capabilites.getInfo());
        s.setUri(capabilites.getUri());
        s.setEmails(capabilites.getEmails());
        s.setPhones(capabilites.getPhones());
        if (capabilites.getConnection() != null)
            s.setConnection(new SdpConnectionImpl(capabilites.getConnection()));
        s.setBandwidths(capabilites.getBandwidths());
        s.setTimes(capabilites.getTimes());
        s.setAttributes(capabilites.getAttributes());
        return s;
    }

    /**
     * An encode failure is appended as text after whatever output was produced before it, so the
     * result is never an exception.
     */
    @Override
    public String toString() {
        final StringBuilder out = new StringBuilder(256);
        out.append("\n------- SDP begin --------\n");
        try {
            encode(out);
        } catch (EncodeException e) {
            out.append("\nEncodeException: " + e.getMessage() + "\n");
        }
        out.append("-------- SDP end ---------\n");
        return out.toString();
    }

    /**
     * Uses only attributes, connection and media, matching the fields that equals compares.
     * Version, origin, session name and the other fields do not affect equality or the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getAttributes() == null) ? 0 : getAttributes().hashCode());
        result = prime * result + ((getConnection() == null) ? 0 : getConnection().hashCode());
        result = prime * result + ((getMedias() == null) ? 0 : getMedias().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The other object must be an SdpImpl, but its fields are read through the Sdp getters.
        if (obj == null || !(obj instanceof SdpImpl))
            return false;
        final Sdp other = (Sdp) obj;
        if (getAttributes() == null) {
            if (other.getAttributes() != null)
                return false;
        } else if (!getAttributes().equals(other.getAttributes()))
            return false;
        if (getConnection() == null) {
            if (other.getConnection() != null)
                return false;
        } else if (!getConnection().equals(other.getConnection()))
            return false;
        if (getMedias() == null) {
            if (other.getMedias() != null)
                return false;
        } else if (!getMedias().equals(other.getMedias()))
            return false;
        return true;
    }
}
