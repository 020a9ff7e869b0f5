/*
 * Empty payload for the closeHomePage request; toString prints only a fixed label.
 */
package com.syratec.scc.request;

public class SccCloseHomePageRequestValue {
    public SccCloseHomePageRequestValue() {
        super();
    }
    
    @Override
    public String toString() {
        return "SccCloseHomePageRequestValue []";
    }
}
