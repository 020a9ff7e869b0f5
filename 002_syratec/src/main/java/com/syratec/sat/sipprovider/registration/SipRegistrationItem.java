/*
 * Carries a serializable summary of a SIP registration, copied from a SipRegistrationLocal entity.
 * Unlike the editable item, it has no entity version, password or flags, and no validation rules.
 */
package com.syratec.sat.sipprovider.registration;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AutoCoverage
public class SipRegistrationItem implements IdObject<Long>, Serializable {

    private Long id;
    private String name;
    private String aor;
    private String registrar;
    private String login;
    private Integer expires;
    private String primaryContact;
    private String backupContact;
    private Long five9ProviderId;
    private String five9ProviderName;
    private Long sipProviderId;
    private String sipProviderName;

    /**
     * Constructor from db entity
     *
     * @param local the db entity
     */
    public SipRegistrationItem(SipRegistrationLocal local) {
        // Each value is copied once here, so later changes to the entity do not show in this item.
        this.id = local.getId();
        this.name = local.getName();
        this.aor = local.getAOR();
        this.registrar = local.getRegistrar();
        this.login = local.getLogin();
        this.expires = local.getExpires();
        this.primaryContact = local.getPrimaryContact();
        this.backupContact = local.getBackupContact();
        // Provider links are flattened to id and name; when a link is absent, both of its fields
        // stay null.
        this.five9ProviderId = local.getProvider() == null ? null : local.getProvider().getId();
        this.five9ProviderName = local.getProvider() == null ? null : local.getProvider().getName();
        this.sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
        this.sipProviderName = local.getSipProvider() == null ? null : local.getSipProvider().getName();
    }
}
