/*
 * Enumerates the call types a bill rate can carry, pairing each constant with a fixed Integer id
 * and a display name that are exposed through the NamedIdObject accessors, while getById turns a
 * stored id back into its constant.
 */
package com.syratec.sat.dialplan.billrate;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Optional;
import java.util.stream.Stream;

public enum BillRateCallType implements NamedIdObject<Integer> {
    OUTBOUND(1, "Outbound"),
    INBOUND(2, "Inbound"),
    TEST(3, "Test"),
    AGENT(4, "Agent"),
    AUTODIAL(5, "Autodial"),
    ;

    private final Integer id;
    private final String name;

    BillRateCallType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans every constant in turn; a null or unmatched id gives an empty Optional rather than an
     * exception, because v.id.equals(null) is false.
     */
    public static Optional<BillRateCallType> getById(Integer id) {
        return Stream.of(values())
                .filter(v -> v.id.equals(id))
                .findAny();
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

}
