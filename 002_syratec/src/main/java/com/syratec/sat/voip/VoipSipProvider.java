/*
 * Immutable SIP provider record: Lombok generates the constructor over all final fields and the
 * getters; boxed codecId and inboundDelay may hold null.
 */
package com.syratec.sat.voip;

import com.syratec.sat.AutoCoverage;

import lombok.Data;

@AutoCoverage
@Data
public class VoipSipProvider {
    private final long id;
    private final String name;
    private final String fromUser;
    private final String fromDomain;
    private final String toDomain;
    private final Long codecId;
    private final Long inboundDelay;
    private final long flags;
}
