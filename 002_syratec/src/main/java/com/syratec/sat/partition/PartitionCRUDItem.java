/*
 * Carries the editable fields of a partition between a form and the CRUD layer. Its validation
 * annotations require a non-blank name, account number and national country code, and non-null
 * profile and provider ids. The nested domain, contact and admin items are created with the object
 * and are final, so callers fill them in place rather than replacing them, and trimming cascades
 * into each of them.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.domain.LocaleItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class PartitionCRUDItem implements CRUDItem<Long> {

    private Long id;

    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String accountNumber;

    @NotNull(message = "{0} {validator.notNull}")
    private Long profileId;

    @NotNull(message = "{0} {validator.notNull}")
    private Long providerId;

    private Long codecProfileId;

    private boolean recordCallsInG711;

    private boolean recordVMInG711;

    private boolean internationalNumberFormat;

    private boolean allowUTF8Storage;

    private boolean encryptedVcc;

    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String nationalCounryCode;

    private boolean tcpaMode;

    /**
     * Starts empty so callers can add locales without a null check, though the Lombok setter can
     * still replace the list.
     */
    private List<LocaleItem> locales = new ArrayList<>();

    private final DomainItem domain = new DomainItem();

    private final ContactItem contact = new ContactItem();

    private final UserItem admin = new UserItem();

    public PartitionCRUDItem() {
    }

    public PartitionCRUDItem(final PartitionLocal entity) {
        // Only the domain id is copied from the entity, and it is null when the partition has no
        // domain; every other field keeps its default.
        domain.setId(entity.getDomain() == null ? null : entity.getDomain().getId());
    }

    @Override
    public void trimStringFields() {
        // Trims this object's own string fields first, then each nested item's; the nested items
        // are never null because they are final and set at declaration.
        StringFieldsTrimmer.trim(this);
        getContact().trimStringFields();
        getAdmin().trimStringFields();
        getDomain().trimStringFields();
    }
}
