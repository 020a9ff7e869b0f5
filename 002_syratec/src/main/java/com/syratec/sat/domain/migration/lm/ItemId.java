package com.syratec.sat.domain.migration.lm;

import com.syratec.csv.CSVConvertException;
import com.syratec.csv.GenericValueConvertors;
import com.syratec.sat.AutoCoverage;
import com.syratec.util.StrUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Each id might be
 * - long converted to string for domains
 * - domain's account number
 */
@AutoCoverage
@Data
@NoArgsConstructor
class ItemId {
    /**
     * Constant to mark lines with Domain id in id column.
     */
    private static final String TXT_DOMAIN_ID_PERFIX = "d";

    private Long domainId;
    private String accountNum;

    private boolean isDomainItem;

    /**
     * Parses an id column value: a leading "d" marks a domain id, anything else is an account
     * number. For example "d42" gives domain id 42, while "ACC42" stays an account number.
     */
    public ItemId(String s) throws CSVConvertException {
        s = StrUtils.nullTrimStr(s);
        if (s == null) {
            // A null or blank value is rejected here, so an item always has exactly one of the two
            // ids set.
            throw new CSVConvertException("\"id\" value is missed");
        }
        isDomainItem = s.startsWith(TXT_DOMAIN_ID_PERFIX);
        if (isDomainItem) {
            // Only the text after the "d" is converted, so "d" alone or "dx" fails inside the long
            // convertor.
            domainId = new GenericValueConvertors.LongValueConvertor().importValue(s.substring(1));
        } else {
            accountNum = s;
        }
    }
}
