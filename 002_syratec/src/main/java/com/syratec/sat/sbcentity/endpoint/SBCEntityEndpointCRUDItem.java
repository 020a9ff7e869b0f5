/*
 * Holds one editable SBC endpoint row. A new row starts on port 5060 over UDP, and a database row
 * is copied field by field. The Hibernate Validator annotations check the fields, and Lombok's
 * @Data generates the accessors, equals and hashCode. trimStringFields fulfils the CRUDItem
 * contract, and clone gives the editor an independent copy of the row.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import lombok.Data;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * One SIP endpoint (address, port and transport) of an SBC entity.
 */
@Data
public class SBCEntityEndpointCRUDItem implements CRUDItem<Long>, Cloneable {

    private static final long serialVersionUID = 1L;

    static final int DEFAULT_PORT = 5060;
    static final SIPTransport DEFAULT_TRANSPORT = SIPTransport.UDP;

    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.notEmpty}")
    private String address;
    /**
     * Being a primitive int, the port can never be null, so only its range is checked.
     */
    @Range(min = 0, max = 65535, message = "{0} must be a valid port in range [0, 65535]")
    private int port;
    @NotNull(message = "{0} {validator.notNull}")
    private SIPTransport transport;
    @NotNull(message = "{0} {validator.notNull}")
    private Long sbcId;
    private String entityVersion;

    /** A new endpoint starts on port 5060 over UDP. */
    public SBCEntityEndpointCRUDItem() {
        this.port = DEFAULT_PORT;
        this.transport = DEFAULT_TRANSPORT;
    }

    public SBCEntityEndpointCRUDItem(SBCEntityEndpointLocal dbItem) {
        this.id = dbItem.getId();
        this.address = dbItem.getAddress();
        this.port = dbItem.getPort();
        // The database keeps the transport in its stored form, and fromDbValue turns that into the
        // SIPTransport used here.
        this.transport = SIPTransport.fromDbValue(dbItem.getTransport());
        // The parent id is read through the endpoint's SBC entity, so the database endpoint must
        // have that entity set.
        this.sbcId = dbItem.getSBCEntity().getId();
        this.entityVersion = dbItem.getEntityVersion();
    }

    @Override
    public void trimStringFields() {
        // The address is the only free-text field; entityVersion stays exactly as it was read.
        this.address = StrUtils.nullTrimStr(address);
    }

    @Override
    public SBCEntityEndpointCRUDItem clone() {
        try {
            // Object.clone makes a shallow field-by-field copy, so the copy shares the same Long,
            // String and transport references.
            return (SBCEntityEndpointCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable. Wrapping it unchecked
            // spares callers a throws clause.
            throw new RuntimeException(e);
        }
    }
}
