/*
 * Holds login credentials and two screen-pop assignment switches in public final fields set once
 * by the constructor. Lombok equality compares all four fields, including the password contents,
 * while toString leaves the password out.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

@lombok.EqualsAndHashCode
@lombok.ToString(exclude = "password")
public class L360Settings implements Serializable {
    public final String userName;
    public final byte[] password;
    public final boolean assignOnScreenPop;
    public final boolean reassignOnScreenPop;

    public L360Settings(String userName, byte[] password, boolean assignOnScreenPop, boolean reassignOnScreenPop) {
        this.userName = userName;
        this.password = password;
        this.assignOnScreenPop = assignOnScreenPop;
        this.reassignOnScreenPop = reassignOnScreenPop;
    }
}
