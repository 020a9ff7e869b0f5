package com.syratec.telecom.interfaces;

import com.syratec.telecom.MediaChannel;
import com.syratec.telecom.PstnChannel;

/**
 * defines interface for registering channels with DAT server
 */
public interface ChannelRegistrar {

    /** Constant containing this RCS ID. */
    public static final String RCSID = "$Id$";

    /**
     * Registers physical channel with DAT server.
     *
     * @param channel    The media channel.
     *
     * @exception  TelecomException
     */
    public void  registerMediaChannel(MediaChannel channel)
            throws TelecomException;

    /**
     * Removes physical channel from register server.
     *
     * @param channel    Physical channel to remove.
     *
     * @return <code>true</code> if channel was successfully removed,
     *         <code>false</code> otherwise.
     * @exception  TelecomException
     */
    public boolean unregisterMediaChannel(MediaChannel channel)
            throws TelecomException;

    /**
     * Registers telecom channel with DAT server.
     *
     * @param channel    The telecom channel.
     * 
     * @param boardName
     *
     * @exception  TelecomException
     */
    public void  registerPstnChannel(PstnChannel channel, String boardName)
            throws TelecomException;

    /**
     * Removes physical channel from register server.
     *
     * @param channel    Physical channel to remove.
     *
     * @return <code>true</code> if channel was successfully removed,
     *         <code>false</code> otherwise.
     * @exception  TelecomException
     */
    public boolean unregisterPstnChannel(PstnChannel channel)
            throws TelecomException;
}
