package com.syratec.sat.domain.migration.lm;

import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class LmImportItem {

    private ItemId itemId;
    private String targetPDCHostName;
    private String targetBDCHostName;
    private String targetPDCFarmName;
    private String targetBDCFarmName;

    /**
     * Get string id.
     * The domain id or account number.
     *
     * @return the domain id for domain items, otherwise the account number
     */
    public String getId() {
        // Formats the id back to text without the "d" marker, so domain id 42 gives "42", not
        // "d42". Throws if itemId is unset.
        return itemId.isDomainItem()
                ? String.valueOf(getItemId().getDomainId())
                : getItemId().getAccountNum();
    }
}
