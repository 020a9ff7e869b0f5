/*
 * Holds an editable copy of a RisPair record: a required primary endpoint and an optional
 * secondary endpoint, each with a URL, secure flag, SIP recording port and transport, plus an
 * otgId and a verintEnvId. An item is built either empty or from a RisPairLocal, and the
 * transports are converted from their database form on the way in. Validation annotations on the
 * fields set the input rules. trimStringFields hands trimming to StringFieldsTrimmer, and clone
 * gives a shallow field-by-field copy.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@AutoCoverage
public class RisPairCRUDItem implements CRUDItem<Long>, Cloneable {
    /**
     * Key exposed through CRUDItem<Long>; it stays null on the no-arg constructor until setId is
     * called.
     */
    private Long id;
    private String entityVersion;
    /**
     * Required, and must be 1 to 1024 characters long by the LengthTrim bounds.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 1024)
    private String primaryUrl;
    /**
     * Primitive boolean, so it is false on the no-arg constructor and can never be null, unlike
     * the Boolean secureSecondaryUrl.
     */
    private boolean securePrimaryUrl;
    @Range(min = 1, max = 65535, message = "{0} {validator.range}")
    private Integer primarySipRecPort;
    @NotNull(message = "{0} {validator.notNull}")
    private SIPTransport primarySipRecTransport;
    @LengthTrim(min = 1, max = 1024)
    private String secondaryUrl;
    private Boolean secureSecondaryUrl;
    @Range(min = 1, max = 65535, message = "{0} {validator.range}")
    private Integer secondarySipRecPort;
    private SIPTransport secondarySipRecTransport;
    /**
     * Must be exactly two digits: "07" matches, while "7" and "007" fail the pattern.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "\\d{2}", message = "{0} should be two digits value")
    @LengthTrim
    private String otgId;
    @NotNull(message = "{0} {validator.notNull}")
    private Long verintEnvId;

    @Override
    public void trimStringFields() {
        // Trims this item's string fields in place through the shared trimmer.
        StringFieldsTrimmer.trim(this);
    }

    @Override
    protected RisPairCRUDItem clone() {
        try {
            return (RisPairCRUDItem) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Leaves every reference field null and securePrimaryUrl false.
     */
    public RisPairCRUDItem() {
    }

    /**
     * Copies each value from the record one-to-one. Only the two transports change form, since
     * they pass through SIPTransport.fromDbValue.
     */
    public RisPairCRUDItem(RisPairLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        primaryUrl = dbItem.getPrimaryUrl();
        securePrimaryUrl = dbItem.getSecurePrimaryUrl();
        primarySipRecPort = dbItem.getPrimarySipRecPort();
        primarySipRecTransport = SIPTransport.fromDbValue(dbItem.getPrimarySipRecTransport());
        secondaryUrl = dbItem.getSecondaryUrl();
        secureSecondaryUrl = dbItem.getSecureSecondaryUrl();
        secondarySipRecPort = dbItem.getSecondarySipRecPort();
        secondarySipRecTransport = SIPTransport.fromDbValue(dbItem.getSecondarySipRecTransport());
        otgId = dbItem.getOtgId();
        verintEnvId = dbItem.getVerintEnvId();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public boolean isSecurePrimaryUrl() {
        return securePrimaryUrl;
    }

    public Integer getPrimarySipRecPort() {
        return primarySipRecPort;
    }

    public SIPTransport getPrimarySipRecTransport() {
        return primarySipRecTransport;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public Boolean getSecureSecondaryUrl() {
        return secureSecondaryUrl;
    }

    public Integer getSecondarySipRecPort() {
        return secondarySipRecPort;
    }

    public SIPTransport getSecondarySipRecTransport() {
        return secondarySipRecTransport;
    }

    public String getOtgId() {
        return otgId;
    }

    public Long getVerintEnvId() {
        return verintEnvId;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public void setSecurePrimaryUrl(boolean securePrimaryUrl) {
        this.securePrimaryUrl = securePrimaryUrl;
    }

    public void setPrimarySipRecPort(Integer primarySipRecPort) {
        this.primarySipRecPort = primarySipRecPort;
    }

    public void setPrimarySipRecTransport(SIPTransport primarySipRecTransport) {
        this.primarySipRecTransport = primarySipRecTransport;
    }

    public void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    public void setSecureSecondaryUrl(Boolean secureSecondaryUrl) {
        this.secureSecondaryUrl = secureSecondaryUrl;
    }

    public void setSecondarySipRecPort(Integer secondarySipRecPort) {
        this.secondarySipRecPort = secondarySipRecPort;
    }

    public void setSecondarySipRecTransport(SIPTransport secondarySipRecTransport) {
        this.secondarySipRecTransport = secondarySipRecTransport;
    }

    public void setOtgId(String otgId) {
        this.otgId = otgId;
    }

    public void setVerintEnvId(Long verintEnvId) {
        this.verintEnvId = verintEnvId;
    }

    /**
     * Lists every field through its getter, in declaration order.
     */
    public String toString() {
        return "RisPairCRUDItem(id=" + getId() + ", entityVersion=" + getEntityVersion() + ", primaryUrl=" + getPrimaryUrl() + ", securePrimaryUrl=" + isSecurePrimaryUrl() + ", primarySipRecPort=" + getPrimarySipRecPort() + ", primarySipRecTransport=" + getPrimarySipRecTransport() + ", secondaryUrl=" + getSecondaryUrl() + ", secureSecondaryUrl=" + getSecureSecondaryUrl() + ", secondarySipRecPort=" + getSecondarySipRecPort() + ", secondarySipRecTransport=" + getSecondarySipRecTransport() + ", otgId=" + getOtgId() + ", verintEnvId=" + getVerintEnvId() + ")";
    }
}
