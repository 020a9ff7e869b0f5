/*
 * Declares the operations a registrar exposes for this package's channels: initialisation from
 * string parameters, registering, unregistering, handing out and releasing PstnChannel and
 * MediaChannel objects, attaching and detaching ConferenceService instances to a
 * ConferenceChannel, and allowing or dropping registration for a given string. Most lookups and
 * registrations carry a requestor string. init, the PSTN register, unregister and release calls,
 * the two conference calls and releaseMediaChannel declare the checked TelecomException, so
 * callers of those must handle it.
 */
package com.syratec.telecom;

import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.ConferenceService;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.Map;
import java.util.Set;

/**
 * The functionality of the class dispatches PSTNChannel instances
 * to the clients. Usually it should not depend on the opened channels specifics.
 */
public interface IChannelRegistrar {

  public abstract void init(Map<String, String> initParams, String requestor)
          throws TelecomException;

  public abstract void stopServerForChannel(Channel channel);

  public abstract void registerPstnChannel(PstnChannel channel,
          String requestor) throws TelecomException;

  public abstract boolean unregisterPstnChannel(PstnChannel channel)
          throws TelecomException;

  public abstract void releasePstnChannel(PstnChannel channel)
          throws TelecomException;

  public abstract PstnChannel getPstnChannel(String group, String requestor);

  public abstract void stopChannelAllocation(PstnChannel channel);

  public abstract void stopChannelNotification(PstnChannel channel);

  public abstract void addConferenceService(
          final ConferenceService conferenceService, final String requestor,
          final ConferenceChannel confCh) throws TelecomException;

  public abstract void removeConferenceService(
          final ConferenceService conferenceService, final String requestor,
          final ConferenceChannel confCh) throws TelecomException;

  public abstract void releaseMediaChannel(Channel channel)
          throws TelecomException;

  public abstract MediaChannel getMediaChannel(
          final VoiceChannel voiceChannel, final boolean internalSide,
          final Set<Integer> audioCapabilities, final ChannelMode newChannelmode);

  public abstract void allowRegistration(String string);

  public abstract void dropRegistration(String string);

  /**
   * Redeclaring toString adds no obligation, since every implementing class already inherits one
   * from Object.
   */
  public abstract String toString();

  String getDefaultCSHostname();

  Channel findRegisteredChannel(Channel channel);

  void registerMediaChannel(MediaChannel mediaChannel, String string,
          int reservationTimeout);

  boolean unregisterMediaChannel(MediaChannel mediaChannel);

}
