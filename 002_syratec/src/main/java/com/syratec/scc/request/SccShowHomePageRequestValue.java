/*
 * Empty payload for the showHomePage request; toString prints only a fixed label.
 */
package com.syratec.scc.request;

public class SccShowHomePageRequestValue {
    public SccShowHomePageRequestValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccShowHomePageRequestValue []";
    }
}
