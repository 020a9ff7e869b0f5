/*
 * Holds an editable SIP registration built from a SipRegistrationLocal entity, with validation
 * annotations on its fields, string trimming and a copying clone. Flags are kept as a list of
 * SipRegistrationFlags values, and setFlagsBits and getFlagsBits let callers write and read them
 * as Long numbers instead. The linked provider and SIP provider are flattened to id and name
 * pairs.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.junit.PojoTestFieldExclude;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@Data
@NoArgsConstructor
@AutoCoverage
public class SipRegistrationCRUDItem implements CRUDItem<Long>, NamedObject, Cloneable {

    private Long id;

    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String aor;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String registrar;

    @LengthTrim
    private String login;

    /**
     * Left out of toString, equals and hashCode, so two items differing only by password compare
     * equal and printed items never show it.
     */
    @PojoTestFieldExclude
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private String password;
    
    @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
    private Integer expires;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String primaryContact;

    @LengthTrim
    private String backupContact;

    /**
     * Starts as an empty list so the entity constructor can append to it directly; setFlagsBits
     * may later replace it with null.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private List<SipRegistrationFlags> flags = new ArrayList<>();

    @NotNull(message = "{0} {validator.notNull}")
    private Long five9ProviderId;
    private String five9ProviderName;

    private Long sipProviderId;
    private String sipProviderName;

    /**
     * Constructor from db entity
     *
     * @param local the db entity
     */
    public SipRegistrationCRUDItem(SipRegistrationLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.name = local.getName();
        this.aor = local.getAOR();
        this.registrar = local.getRegistrar();
        this.login = local.getLogin();
        this.password = local.getPassword();
        this.expires = local.getExpires();
        this.primaryContact = local.getPrimaryContact();
        this.backupContact = local.getBackupContact();
        this.flags.addAll(SipRegistrationFlags.flagsToEnum(local.getFlags()));
        // A missing provider gives null for both id and name instead of failing; the SIP provider
        // lines below follow the same rule.
        this.five9ProviderId = local.getProvider() == null ? null : local.getProvider().getId();
        this.five9ProviderName = local.getProvider() == null ? null : local.getProvider().getName();
        this.sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
        this.sipProviderName = local.getSipProvider() == null ? null : local.getSipProvider().getName();
    }
    
    
    /**
     * converts the list of (long) flags bits to the model flags list
     * @param flagsList the list of (long) flags bits
     */
    public void setFlagsBits(List<Long> flagsList) {
        if(flagsList == null) {
            // A null list clears flags to null, which the @NotNull rule on flags would then
            // reject.
            this.flags = null;
        } else {
            // Each entry is a bit position ORed into one mask, e.g. [0, 2] gives 1 | 4 = 5, and a
            // repeated position sets its bit only once; the shift is done in int and then widened
            // to long.
            final long flagsBits = flagsList.stream().reduce(0L, (result, bit) -> result | 1 << bit.intValue());
            this.flags = new ArrayList<>(SipRegistrationFlags.flagsToEnum(flagsBits));
        }
    }
    
    /**
     * converts the model flags list to the list of (long) flags bits
     * @return the list of (long) flags bits
     */
    public List<Long> getFlagsBits() {
        // Maps each flag to its getId value boxed as Long, in list order; null flags give null.
        return flags == null ? null : flags.stream().map(SipRegistrationFlags::getId).map(Long::valueOf).collect(Collectors.toList());
    }
    
    
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }


    @Override
    public SipRegistrationCRUDItem clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same flags list with this
            // item; because the class is Cloneable, the catch branch is not reached.
            return (SipRegistrationCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalErrorRuntimeException(e);
        }
    }


}
