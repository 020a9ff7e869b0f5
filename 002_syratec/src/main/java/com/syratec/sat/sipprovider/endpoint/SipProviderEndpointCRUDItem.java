/*
 * Carries one SIP provider host as an editable item, copying its rank, URI and calls-per-second
 * rate from the entity. Unlike the named items, it trims its strings through the shared
 * StringFieldsTrimmer.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class SipProviderEndpointCRUDItem implements CRUDItem<Long>, Cloneable {
    private String entityVersion;
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    /**
     * rank is a primitive, so an item made with the no-argument constructor starts at 0 and fails
     * this minimum of 1 until a rank is set.
     */
    @Min(value = 1, message = "{0} {validator.min}")
    private int rank;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim
    private String uri;

    /**
     * The default of 0 passes this check, so an unset rate is accepted.
     */
    @Min(value = 0, message = "{0} {validator.min}")
    private float callsPerSecond;

    public SipProviderEndpointCRUDItem(SipProviderHostsLocal endpoint) {
        entityVersion = endpoint.getEntityVersion();
        rank = endpoint.getRank();
        id = endpoint.getId();
        uri = endpoint.getUri();
        callsPerSecond = endpoint.getCps();
        sipProviderId = (endpoint.getSipProvider() == null) ? null : endpoint.getSipProvider().getId();
    }

    @Override
    public SipProviderEndpointCRUDItem clone() {
        try {
            // Every field is a string, an immutable wrapper or a primitive, so this shallow copy
            // is independent of the original.
            return (SipProviderEndpointCRUDItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
