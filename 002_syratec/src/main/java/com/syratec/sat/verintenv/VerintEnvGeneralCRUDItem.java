/*
 * Carries the editable general settings of one environment, including an auth token and four NAS
 * references. It is built either empty for a new environment or copied field by field from a
 * VerintEnvLocal record. Lombok generates the getters and the setters marked on the token and NAS
 * fields, while the other setters are written out by hand. The Lombok toString leaves out
 * authTokenValue.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString(exclude = "authTokenValue")
public class VerintEnvGeneralCRUDItem implements CRUDItem<Long> {
    private Long id;
    private String entityVersion;

    @Getter
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;

    @Getter
    @LengthTrim(max = 1024)
    private String loginUrl;

    @Getter
    @LengthTrim(max = 1024)
    private String enterpriseManagementUrl;

    @Getter
    private boolean secureEnterpriseManagementUrl;

    @Getter
    @LengthTrim
    private String exportFileTemplate;

    /**
     * otgId must match exactly two digits, such as 07; a three-digit or non-numeric value fails
     * the Pattern check.
     */
    @Getter
    @Pattern(regex = "\\d{2}", message = "{0} should be two digits value")
    @LengthTrim
    private String otgId;

    /**
     * Fixed at construction to the loaded enabled state, or false for a new item. It keeps that
     * value while enabled changes through setEnabled.
     */
    @Getter private final boolean originalEnabled;

    @Getter
    private boolean enabled;

    @Getter @Setter
    @LengthTrim
    private String authTokenId;

    /**
     * Excluded from the generated toString by the class-level setting, so printing the item never
     * shows the token value.
     */
    @Getter @Setter
    @LengthTrim
    private String authTokenValue;

    @Getter @Setter private NamedLongIdValue pdcAsiNas;
    @Getter @Setter private NamedLongIdValue bdcAsiNas;
    @Getter @Setter private NamedLongIdValue pdcWfmNas;
    @Getter @Setter private NamedLongIdValue bdcWfmNas;

    /**
     * New items start disabled, and each NAS reference is built by NamedLongIdValue.create from
     * null instead of being left unassigned.
     */
    public VerintEnvGeneralCRUDItem() {
        originalEnabled = false;
        pdcAsiNas = NamedLongIdValue.create(null);
        bdcAsiNas = NamedLongIdValue.create(null);
        pdcWfmNas = NamedLongIdValue.create(null);
        bdcWfmNas = NamedLongIdValue.create(null);
    }

    public VerintEnvGeneralCRUDItem(VerintEnvLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        name = dbItem.getName();
        loginUrl = dbItem.getLoginUrl();
        enterpriseManagementUrl = dbItem.getEnterpriseManagementUrl();
        secureEnterpriseManagementUrl = dbItem.getSecureEnterpriseManagementUrl();
        exportFileTemplate = dbItem.getExportFileTemplate();
        otgId = dbItem.getOtgId();
        originalEnabled = dbItem.getEnabled();
        // enabled starts equal to originalEnabled, so comparing the two later shows whether the
        // flag was toggled since loading.
        enabled = originalEnabled;
        authTokenId = dbItem.getAuthTokenId();
        authTokenValue = dbItem.getAuthTokenValue();
        pdcAsiNas = NamedLongIdValue.create(dbItem.getPdcAsiNas());
        bdcAsiNas = NamedLongIdValue.create(dbItem.getBdcAsiNas());
        pdcWfmNas = NamedLongIdValue.create(dbItem.getPdcWfmNas());
        bdcWfmNas = NamedLongIdValue.create(dbItem.getBdcWfmNas());
    }

    /**
     * Trimming works on the whole object through StringFieldsTrimmer rather than field by field
     * here.
     */
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setEnterpriseManagementUrl(String enterpriseManagementUrl) {
        this.enterpriseManagementUrl = enterpriseManagementUrl;
    }

    public void setSecureEnterpriseManagementUrl(boolean secureEnterpriseManagementUrl) {
        this.secureEnterpriseManagementUrl = secureEnterpriseManagementUrl;
    }

    public void setExportFileTemplate(String exportFileTemplate) {
        this.exportFileTemplate = exportFileTemplate;
    }

    public void setOtgId(String otgId) {
        this.otgId = otgId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
