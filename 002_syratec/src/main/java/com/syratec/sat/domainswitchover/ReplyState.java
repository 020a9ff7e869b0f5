/*
 * Mutable reply flag plus error text, with Lombok @Data accessors, equality and toString.
 */
package com.syratec.sat.domainswitchover;

import lombok.Data;

@Data
class ReplyState {
    private String error;
    private boolean replyReceived;
}
