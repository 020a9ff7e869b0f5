/*
 * This payload for the network-up notification has no fields, and every instance prints the same
 * text.
 */
package com.syratec.scc.response;

public class SccNetworkIsUpValue 
{
    @Override
    public String toString() 
    {
        return "SccNetworkIsUpValue []";
    }
    
}
