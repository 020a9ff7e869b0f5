package com.syratec.sat.domain.migration;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
@AllArgsConstructor
public class NasMigrationInfo {
    private final NamedIdObject<Long> toNas;
    /** Null if unknown number of bytes to replicate. */
    private final Long bytesToReplicate;
}
