package com.syratec.ws.admin.service;

/**
 * Versions of the web-service API that the server offers.
 */
public class Versions {


    /**
     * Has no fields or methods of its own; this public constructor takes no arguments and does
     * nothing.
     */
    public Versions() {
    }
}
