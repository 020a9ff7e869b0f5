/*
 * Holds the first and last address of an IP range, built either from InetAddress objects or from
 * strings resolved by InetAddress.getByName, and checks their order with validate. Lombok supplies
 * getters, setters, equals and hashCode, while toString is written by hand.
 */
package com.syratec.cc.interfaces;

import lombok.Data;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

@Data
public class IPRange implements Serializable {
    private InetAddress fromAddress;
    private InetAddress toAddress;

    public IPRange(InetAddress fromAddress, InetAddress toAddress) {
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
    }

    public IPRange(String fromAddress, String toAddress) throws UnknownHostException {
        this.fromAddress = InetAddress.getByName(fromAddress);
        this.toAddress = InetAddress.getByName(toAddress);
    }


    public void validate() throws IllegalIPRangeException {
        byte[] addressFrom = fromAddress.getAddress();
        byte[] addressTo = toAddress.getAddress();

        if (addressFrom.length != addressTo.length) {
            throw new IllegalIPRangeException("Adresses with different formats", this);
        }
        // bytes are compared as chars so that the order is unsigned
        for (int i = 0; i < addressFrom.length; i++) {
            if ((char) addressFrom[i] < (char) addressTo[i]) {
                //this is ok
                return;
            } else if ((char) addressFrom[i] > (char) addressTo[i]) {
                throw new IllegalIPRangeException("Invalid IP range: first address is larger than last address", this);
            }

        }
    }

    @Override
    public String toString() {
        return "[" + fromAddress + " - " + toAddress + "]";
    }

}
