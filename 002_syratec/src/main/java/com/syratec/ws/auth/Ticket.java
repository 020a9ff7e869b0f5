/*
 * Holds a ticket string and its expiry time in epoch milliseconds, with a masked form of the
 * ticket.
 */
package com.syratec.ws.auth;

import com.syratec.ws.provider.logger.WsLogger;

import java.util.Date;

public class Ticket {
    
    private static final WsLogger log = new WsLogger(Ticket.class);
    
    private final String ticket;
    /**
     * transient, so Gson leaves the expiry out of the JSON sent to clients.
     */
    private final transient long expireAt;

    
    public Ticket(String ticket_id, long expireAt){
        this.ticket = ticket_id;
        this.expireAt = expireAt;
    }
    
    public boolean isExpired() {
        log.debug("Checking ticket exparation current time =" + new Date(System.currentTimeMillis()).toString() 
                + "expireAt=" + new Date(expireAt).toString() + "; isExpired="+ (System.currentTimeMillis() >= expireAt));
        // Expiry is inclusive: at exactly expireAt the ticket counts as expired.
        return System.currentTimeMillis() >= expireAt;
    }
    
    public String getTicket() {
        return ticket;
    }

    public long getExpireAt() {
        return expireAt;
    }
    
    public String getTicketMasked() {
        // Masks the first run of three hyphen-led 4-character groups, so
        // 12-f9-aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee becomes
        // 12-f9-aaaaaaaa-xxxx-xxxx-xxxx-eeeeeeeeeeee. A ticket without those hyphens is returned
        // unmasked.
        return ticket.replaceFirst("-\\w{4}-\\w{4}-\\w{4}", "-xxxx-xxxx-xxxx");
    }
    
}
