/*
 * Flattens a blacklisted password entity into a serializable row for search and listing, turning
 * its enum match type into an id and name pair.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.NamedIntegerIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Object used for searching and listing of instances of <code>BlacklistedPassword</code> entities.
 */
@SuppressWarnings("serial")
@AutoCoverage
public @Getter @Setter @ToString class BlacklistedPasswordSearchItem implements LongIdObject, Serializable {

    private Long id;

    private String pattern;

    private NamedIntegerIdValue matchType;

    public BlacklistedPasswordSearchItem() {
        // A default-built item still holds a matchType object, with null id and name, so matchType
        // is not null.
        this.matchType = new NamedIntegerIdValue(null, null);
    }

    public BlacklistedPasswordSearchItem(final BlacklistedPasswordLocal dbItem) {
        this.id = dbItem.getId();
        this.pattern = dbItem.getPattern();
        // The enum's id is cast to int and its constant name is used as the label; for example,
        // REGEXP becomes the name "REGEXP".
        this.matchType = new NamedIntegerIdValue((int) dbItem.getMatchType().getId(), dbItem.getMatchType().name());
    }
}
