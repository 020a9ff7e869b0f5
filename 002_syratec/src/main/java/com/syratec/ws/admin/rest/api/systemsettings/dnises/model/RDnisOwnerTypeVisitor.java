package com.syratec.ws.admin.rest.api.systemsettings.dnises.model;

/**
 * Visitor over the values of {@link RDnisOwnerType}.
 */
public interface RDnisOwnerTypeVisitor {

    /**
     * Every owner type needs its own visit method here, and adding a constant means adding a
     * method to this interface.
     */
    void visitCampaign(RDnisOwnerType type);

    void visitUser(RDnisOwnerType type);

}
