/*
 * Models a session description: session-level fields, a connection, media entries and a
 * multi-valued attribute map, plus offer and answer operations that build a reply from a remote
 * offer.
 */
package com.syratec.telecom.sdp;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Sdp extends SdpObject
    {
    public String getVersion ();
    public void setVersion (String version);

    public SdpOrigin getOrigin ();
    public void setOrigin (SdpOrigin origin);

    public String getSessionName ();
    public void setSessionName (String sessionName);

    public String getInfo ();
    public void setInfo (String info);

    public String getUri ();
    public void setUri (String uri);

    public List <String> getEmails ();
    public void setEmails(List <String> email);

    public List <String> getPhones ();
    public void setPhones (List <String> phone);

    public SdpConnection getConnection ();
    public void setConnection (SdpConnection connection);

    public List <String> getBandwidths ();
    public void setBandwidths (List <String> bandwidth);

    public List <String> getTimes ();
    public void setTimes (List <String> time);

    /**
     * Each attribute name maps to a collection of values, so one name can carry several values;
     * getFirstAttribute reads one value and addAttribute adds one.
     */
    public Map <String, Collection <String>> getAttributes ();
    public void setAttributes (Map<String, Collection<String>> attributes);
    public Collection <String> getAttribute (String name);
    public Collection <String> setAttribute (String name, Collection<String> values);
    public String getFirstAttribute (String name);
    public void addAttribute (String name, String value);

    /**
     * Media entries are only exposed as a list, with no setter.
     */
    List <SdpMedia> getMedias ();

    public Sdp negotiate (Sdp offer);
    public Sdp makeAnswer (Sdp offer);
    }
