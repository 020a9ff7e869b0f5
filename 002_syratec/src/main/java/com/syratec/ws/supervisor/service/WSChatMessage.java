/*
 * A mutable bean for one chat message that holds a timestamp, a WSChatMessageType, a sender and
 * participants as WSRoledId values, a chat id and the text. The empty constructor plus setters, or
 * the full constructor, fill the same six fields.
 */
package com.syratec.ws.supervisor.service;

import java.util.Collection;

public class WSChatMessage
{
    /**
     * A boxed Long, so an unset timestamp is null rather than 0, unlike the primitive long in
     * WSChatMessages.
     */
    private Long timestamp;
    private WSChatMessageType type;
    private WSRoledId from;
    private String chatId;
    private String text;
    private Collection<WSRoledId> participants;

    public WSChatMessage()
    {

    }

    public WSChatMessage( Long timestamp, WSChatMessageType type, WSRoledId from, String chatId, String text,
                          Collection<WSRoledId> participants )
    {
        this.timestamp = timestamp;
        this.type = type;
        this.from = from;
        this.chatId = chatId;
        this.text = text;
        // The participants collection is kept by reference, so later changes the caller makes to
        // it are visible through getParticipants.
        this.participants = participants;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp( Long timestamp )
    {
        this.timestamp = timestamp;
    }

    public WSChatMessageType getType()
    {
        return type;
    }

    public void setType( WSChatMessageType type )
    {
        this.type = type;
    }

    public void setFrom( WSRoledId from )
    {
        this.from = from;
    }

    public WSRoledId getFrom()
    {
        return from;
    }

    public String getChatId()
    {
        return chatId;
    }

    public void setChatId( String chatId )
    {
        this.chatId = chatId;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public void setParticipants( Collection<WSRoledId> participants )
    {
        this.participants = participants;
    }

    public Collection<WSRoledId> getParticipants()
    {
        return participants;
    }
}
