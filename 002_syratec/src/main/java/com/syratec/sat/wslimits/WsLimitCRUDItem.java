/*
 * Editable form item for a web-service limit, built from a DomainWSLimitLocal record. The record's
 * name becomes dbName, which must be non-null and at least one character long, with no upper bound
 * set. A limit with no domain is treated as global.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class WsLimitCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String dbName;

    private int value;

    private Long domainId;

    private boolean isGlobal;

    public WsLimitCRUDItem(DomainWSLimitLocal domainWSLimits) {
        entityVersion = domainWSLimits.getEntityVersion();
        id = domainWSLimits.getId();
        dbName = domainWSLimits.getName();
        value = domainWSLimits.getValue();
        // When the record has no domain, domainId stays null instead of failing on getId.
        domainId = domainWSLimits.getDomain() == null ? null : domainWSLimits.getDomain().getId();
        // isGlobal is always the opposite of having a domain, so for a domain-less limit domainId
        // is null and isGlobal is true.
        isGlobal = domainWSLimits.getDomain() == null;
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
