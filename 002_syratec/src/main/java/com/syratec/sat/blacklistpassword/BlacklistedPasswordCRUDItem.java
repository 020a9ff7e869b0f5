package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

/**
 * Object used for CRUD operations performed on instances of <code>BlacklistedPassword</code> entities.
 */
@AutoCoverage
@NoArgsConstructor
@Data
public class BlacklistedPasswordCRUDItem implements CRUDItem<Long> {

    /**
     * Used when the entity retrieved from the database does not have any valid value of match type (REGEXP or EXACT)
     */
    static final String MSG_UNKNOWN_BLACKLIST_PASSWORD_MATCH_TYPE = "Match type of Blacklisted Password with id: "
            + "\"%s\" is unknown";

    private Long id;

    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String pattern;

    private boolean isRegexp;

    public BlacklistedPasswordCRUDItem(final BlacklistedPasswordLocal dbItem) {
        this.id = dbItem.getId();
        this.entityVersion = dbItem.getEntityVersion();
        this.pattern = dbItem.getPattern();
        // This must stay after the id assignment, because isRegExp reads id to build its error
        // message.
        this.isRegexp = isRegExp(dbItem.getMatchType());
    }

    @Override
    public void trimStringFields() {
        // the pattern is kept as entered
    }

    /**
     * The method requires properly initialized field {@link #id}.
     */
    private boolean isRegExp(final BlacklistedPasswordMatchType matchType) {
        // A null match type throws NullPointerException from the switch before the default branch
        // is reached.
        switch (matchType) {
        case REGEXP:
            return true;
        case EXACT:
            return false;
        // Any match type other than REGEXP or EXACT fails loudly instead of silently turning into
        // an exact match; the message names this.id, so id must be assigned before this runs.
        default:
            throw new RuntimeException(String.format(
                    MSG_UNKNOWN_BLACKLIST_PASSWORD_MATCH_TYPE, this.id));
        }
    }

}
