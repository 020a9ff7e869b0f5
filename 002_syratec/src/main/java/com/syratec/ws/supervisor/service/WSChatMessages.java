/*
 * Groups a list of WSChatMessage objects with one batch timestamp; the list is stored by
 * reference, not copied.
 */
package com.syratec.ws.supervisor.service;

import java.util.List;

public class WSChatMessages
{
    /**
     * Package-private fields, so other classes in this package can read or write them without the
     * accessors.
     */
    long timestamp;
    List<WSChatMessage> messages;
    
    public WSChatMessages( long timestamp, List<WSChatMessage> msgs )
    {
        this.timestamp = timestamp;
        messages = msgs;
    }

    public WSChatMessages()
    {

    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp( long timestamp )
    {
        this.timestamp = timestamp;
    }

    public List<WSChatMessage> getMessages()
    {
        return messages;
    }

    public void setMessages( List<WSChatMessage> msgs )
    {
        messages = msgs;
    }
}
