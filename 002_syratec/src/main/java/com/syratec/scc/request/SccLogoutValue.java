/*
 * Empty payload for the logout request; toString prints a fixed label.
 */
package com.syratec.scc.request;

public class SccLogoutValue {
    public SccLogoutValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccLogoutValue []";
    }
}
