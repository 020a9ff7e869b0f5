/*
 * The nine contact-level events a caller can send through ContactManagement, covering recording
 * control, monitoring, blocking and data events.
 */
package com.syratec.cti.verint.ris;

public enum ContactEvent {
    StartRecord,
    StopRecord,
    MonitorContact,
    BlockContact,
    DataEvent,
    DataEventLastCall,
    DataEventNextCall,
    PauseRecord,
    ResumeRecord
}
