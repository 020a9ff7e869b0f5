package com.syratec.telecom;

public interface StationChannel extends Channel 
{

  /**
   * Returns an int status code from the implementation.
   */
  public int generateRings( int rings );

  public int generateRings( int rings, boolean firstRing );

  /** Play zip tone to the caller. */
  public int generateZipTone();


}
