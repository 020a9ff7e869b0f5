/*
 * Holds one editable trunk-group record for an SBC entity. A new instance starts with recorder
 * port 5060 and UDP transport, or is filled from a database entity by the second constructor. The
 * validation annotations require a non-empty name, a dotted-quad IPv4 recorder address (whitespace
 * around it is allowed), a port from 0 to 65535, and a non-null transport and SBC id.
 * trimStringFields normalises the two strings, and clone returns a shallow copy.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import lombok.Data;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@Data
public class SBCEntityTrunkGroupCRUDItem implements CRUDItem<Long>, Cloneable {

    @VisibleForTesting
    static final int DEFAULT_RECORDER_PORT = 5060;
    @VisibleForTesting
    static final SIPTransport DEFAULT_TRANSPORT = SIPTransport.UDP;

    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.notEmpty}")
    private String name;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim
    @Pattern(regex = "^\\s*(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\s*$", message = "{0} should be an IPv4 address")
    private String recorderAddress;
    @Range(min = 0, max = 65535, message = "{0} must be a valid port in range [0, 65535]")
    private int recorderPort;
    @NotNull(message = "{0} {validator.notNull}")
    private SIPTransport recorderTransport;
    @NotNull(message = "{0} {validator.notNull}")
    private Long sbcId;
    private String entityVersion;

    public SBCEntityTrunkGroupCRUDItem() {
        this.recorderPort = DEFAULT_RECORDER_PORT;
        this.recorderTransport = DEFAULT_TRANSPORT;
    }

    public SBCEntityTrunkGroupCRUDItem(SBCEntityTrunkGroupLocal dbItem) {
        this.id = dbItem.getId();
        this.name = dbItem.getName();
        this.recorderAddress = dbItem.getRecorderAddress();
        this.recorderPort = dbItem.getRecorderPort();
        // The entity stores the transport in its database form, so it is converted back to the
        // enum here.
        this.recorderTransport = SIPTransport.fromDbValue(dbItem.getRecorderTransport());
        // The id is read from the linked SBC entity, so dbItem must have one; a missing link
        // throws a NullPointerException.
        this.sbcId = dbItem.getSBCEntity().getId();
        this.entityVersion = dbItem.getEntityVersion();
    }

    @Override
    public void trimStringFields() {
        this.name = StrUtils.nullTrimStr(name);
        this.recorderAddress = StrUtils.nullTrimStr(recorderAddress);
    }

    @Override
    public SBCEntityTrunkGroupCRUDItem clone() {
        try {
            // Object.clone copies the fields one by one; the String, Long and enum references it
            // shares are immutable.
            SBCEntityTrunkGroupCRUDItem result = (SBCEntityTrunkGroupCRUDItem) super.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; wrapping the
            // exception keeps the checked exception out of clone's signature.
            throw new RuntimeException(e);
        }
    }

}
