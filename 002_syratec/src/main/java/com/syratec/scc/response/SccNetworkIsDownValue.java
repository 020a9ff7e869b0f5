/*
 * This payload for the network-down notification has no fields, and every instance prints
 * identically.
 */
package com.syratec.scc.response;

public class SccNetworkIsDownValue 
{
    
    @Override
    public String toString() 
    {
        return "SccNetworkIsDownValue []";
    }
}
