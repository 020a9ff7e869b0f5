package com.syratec.inf.interfaces;

import java.util.Optional;

/**
 * How a domain's recordings reach the recording integration servers: a server chosen for each
 * call, or the domain's fixed pair.
 */
public enum RisChoice {
    DYNAMIC(1),
    PAIR(2);

    private final Integer id;

    RisChoice(Integer id) {
        this.id = id;
    }

    /** The value stored for the choice. */
    public Integer getId() {
        return id;
    }

    public static Optional<RisChoice> getById(Integer id) {
        for (RisChoice choice : values()) {
            // The stored id is compared with equals, so a null or unknown id gives empty instead
            // of throwing.
            if (choice.id.equals(id)) {
                return Optional.of(choice);
            }
        }
        return Optional.empty();
    }
}
