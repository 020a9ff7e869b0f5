/*
 * Checked exception that carries only a message string and no cause.
 */
package com.syratec.cc.interfaces;

public class InvalidSalesforceGatewaySettings extends Exception {
    public InvalidSalesforceGatewaySettings(String msg) {
        super(msg);
    }
}
