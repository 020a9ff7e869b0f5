package com.syratec.ws.exceptions;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AdminSessionExpiredFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionExpiredException extends SessionClosedException {

    private final long lastAccessTime;
    private final long expiredAt;        

    /**
     * @param lastAccessTime time in epoch milliseconds of the session last accessing time
     * @param expiredAt the time in epoch milliseconds when session has been closed due to expiration
     */
    public SessionExpiredException(long lastAccessTime, long expiredAt) {
        // Both times are rendered via Date.toString, so the message uses the server's default time
        // zone; the getters keep the raw epoch milliseconds.
        super("Admin session has expired at " + new Date(expiredAt)
                + ". Last access time: " + new Date(lastAccessTime));
        this.lastAccessTime = lastAccessTime;
        this.expiredAt = expiredAt;
    }    

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public long getExpiredAt() {
        return expiredAt;
    }    

 }
