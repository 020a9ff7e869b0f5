/*
 * Checked, immutable exception that reports a schedule failure through a Reason code plus an
 * optional id, name and campaigns list, built with Lombok's builder.
 */
package com.syratec.ivr.scheduler.domain;

import java.util.List;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class DomainScheduleException extends Exception {
    private final Reason reason;
    private final Long id;
    private final String name;
    private final List<Long> campaigns;

    public enum Reason {
        NAME_NOT_UNIQUE,
        INVALID,
        NOT_FOUND,
        USED_BY_CAMPAIGN,
        SCRIPT_NOT_FOUND,
        ERROR
    }
}
