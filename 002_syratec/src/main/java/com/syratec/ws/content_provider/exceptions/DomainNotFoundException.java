/*
 * Checked exception whose message carries the numeric id of a domain that was not found.
 */
package com.syratec.ws.content_provider.exceptions;

public class DomainNotFoundException extends Exception {
    public DomainNotFoundException(Long domainId) {
        super("Domain " + domainId + " not found");
    }
}
