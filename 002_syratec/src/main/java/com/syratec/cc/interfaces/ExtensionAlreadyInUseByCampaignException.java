/*
 * Subclass of ExtensionAlreadyInUseException, so handlers of the general case also catch it; it
 * can name the campaign holding the extension, by name and id, and the extension itself. The two
 * shorter constructors leave name, ext and id null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension already in use by campaign.
 */
public class ExtensionAlreadyInUseByCampaignException extends ExtensionAlreadyInUseException {

    private static final long serialVersionUID = 1L;

    private String name;
    private String ext;
    private Long id;

    public ExtensionAlreadyInUseByCampaignException() {
    }

    public ExtensionAlreadyInUseByCampaignException(String message) {
        super(message);
    }

    public ExtensionAlreadyInUseByCampaignException(String message, String name, String ext, Long id) {
        super(message);
        this.name = name;
        this.ext = ext;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }

    public Long getId() {
        return id;
    }
}
