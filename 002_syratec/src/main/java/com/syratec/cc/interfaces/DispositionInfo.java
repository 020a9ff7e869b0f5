/*
 * Read-only, serializable view of a disposition: its id, name, flags, type, DNC parameters, DND
 * and timeout settings, redial attempt count and details text.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public interface DispositionInfo extends Serializable {
    
    long getId();
    
    String getName();
    
    long getFlags();
    
    DispositionAttributes.DispositionType getDispositionType();
    
    DispositionAttributes.DNCParameters getDNCParameters();
    
    boolean doesApplyDNDToRecord();
    
    boolean canUseTimeout();
    
    long getTimeout();
    
    int getRedialAttemptCount();
    
    String getDispositionDetails();
    
}
