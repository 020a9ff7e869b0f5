package com.syratec.telecom;

/**
 * Interface for channels which can be reserved for specific agent/group
 * and then reused again.
 * 
 * Access methods are not synchronized, except specially mentioned.
 */
public interface RegisterChannel extends Channel
{
  
 /** Register channel as belonging to yourself.
   * After calling this, you must not try to release
   * this channel, use unregister method instead. You
   * won't be able to release it until calling unregister.
   */
  public void register( ChannelRegistrar registrarID, String groupId );
  
  /** Remove channel from register.
   * This makes the channel free. After calling this,
   * you must release this channel.
   */
  public void unregister( ChannelRegistrar registrarID );

  /**
   * Release channel, if:
   * <ul>
   * <li> You are the owner of this channel
   * <li> This channel is not remove()d
   * </ul>
   * <p>
   * In both fail cases exception is thrown.
   */
  public void release( ChannelRegistrar registrarID );
  
  /**
   * Returns a boxed Long, so callers must allow for null when unboxing.
   */
  public Long getRegisterId();

  public String getRegisterGroup();
}
