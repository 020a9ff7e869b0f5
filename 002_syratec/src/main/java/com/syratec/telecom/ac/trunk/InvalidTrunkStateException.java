/*
 * Checked exception that carries only a message and no cause.
 */
package com.syratec.telecom.ac.trunk;

public class InvalidTrunkStateException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidTrunkStateException(String str) {
      super(str);
    }

}
