/*
 * Stores one NAS configuration fixed at construction and counts play underruns and record overruns
 * reported through onNasTimeout. Every field except the two counters is final, and toString
 * combines the precomputed name with the current counter values.
 */
package com.syratec.telecom;

import com.syratec.telecom.ac.interfaces.ACConstants;
import com.syratec.telecom.interfaces.NasCfg;

import java.util.concurrent.atomic.AtomicLong;

public class NasCfgImpl implements NasCfg {

  private final String nasIp;
  private final String nasRoot;
  private final String httpRoot;
  private final String nasMountPoint;
  private final int nfsVersion;
  private final int nfsAuthType;
  private final int uid;
  private final int gid;
  private final String name;
  /**
   * AtomicLong lets onNasTimeout increment and the getters read these counters without locking.
   */
  private final AtomicLong underRunCounter = new AtomicLong(0);
  private final AtomicLong overRunCounter = new AtomicLong(0);

  public NasCfgImpl(String nasIp, String nasRoot, String httpRoot,
          String nasMountPoint, int nfsVersion, int nfsAuthType, int uid, int gid) {
    this.nasIp = nasIp;
    this.nasRoot = nasRoot;
    this.httpRoot = httpRoot;
    this.nasMountPoint = nasMountPoint;
    this.nfsVersion = nfsVersion;
    this.nfsAuthType = nfsAuthType;
    this.uid = uid;
    this.gid = gid;
    // Concatenates with no separator, e.g. nasIp nas1, nasRoot /vol and httpRoot /web give
    // nas1/vol(httpRoot=/web); a null httpRoot drops the suffix.
    this.name = this.nasIp + nasRoot
            + (this.httpRoot != null ? "(httpRoot=" + this.httpRoot + ")" : "");
  }

  @Override
  public String toString() {
    return name + ", RecordOverruns:" + overRunCounter + ", PlayUnderruns:" + underRunCounter;
  }

  @Override
  public String getHttpRoot() {
    return httpRoot;
  }

  @Override
  public int getNasGID() {
    return gid;
  }

  @Override
  public String getNasIp() {
    return nasIp;
  }

  @Override
  public String getNasMountPoint() {
    return nasMountPoint;
  }

  @Override
  public int getNasNfsAuthType() {
    return nfsAuthType;
  }

  @Override
  public int getNasNfsVersion() {
    return nfsVersion;
  }

  @Override
  public String getNasRoot() {
    return nasRoot;
  }

  @Override
  public int getNasUID() {
    return uid;
  }

  @Override
  public boolean isHttpSupported() {
    // A null httpRoot is the only marker of missing HTTP support.
    return httpRoot != null;
  }

  @Override
  public void onNasTimeout(ACConstants.NasTimeoutType type) {
    // A null type throws NullPointerException from the switch; timeout types other than the two
    // below change no counter.
    switch(type) {
      case PLAY_TIMEOUT:
        underRunCounter.incrementAndGet();
        break;

      case RECORD_TIMEOUT:
        overRunCounter.incrementAndGet();
        break;

      default:
        break;
    }
  }

  @Override
  public long getOverRunCounter() {
    return overRunCounter.get();
  }

  @Override
  public long getUnderRunCounter() {
    return underRunCounter.get();
  }
}
