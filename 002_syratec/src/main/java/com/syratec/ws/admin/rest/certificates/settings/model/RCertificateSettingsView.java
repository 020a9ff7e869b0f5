/*
 * REST view of certificate settings: an accept-all flag plus a list of certificate items and their
 * count. The total is never set directly; setCerts recomputes it, so it stays equal to the list
 * size. JSON exposes the list as "certificates" through the annotated accessors, while the field
 * itself is ignored. Equality ignores version.
 */
package com.syratec.ws.admin.rest.certificates.settings.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.google.common.base.MoreObjects;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collections;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "CertificateSettingsView")
@Getter
@EqualsAndHashCode(exclude = "version")
@ToString
public final class RCertificateSettingsView implements RDataRoot {

    private static final long serialVersionUID = 6087196303243722452L;

    public static final String CERTIFICATES = "certificates";

    @Setter
    private String version;

    @Setter
    @JsonProperty("acceptAll")
    private Boolean acceptAll;

    /**
     * Overwritten by every constructor through setCerts.
     */
    @JsonProperty("total")
    private Integer total = 0;

    /**
     * Ignored on the field so only the accessors named "certificates" take part in JSON mapping.
     */
    @JsonIgnore
    private List<RCertificateListItemView> certs;

    /**
     * No-arg form for deserializers; yields an empty list and total 0.
     */
    public RCertificateSettingsView() {
        this(null, null);
    }

    @Builder
    public RCertificateSettingsView(Boolean acceptAll, List<RCertificateListItemView> certs) {
        this.acceptAll = acceptAll;
        // Goes through setCerts so a null list becomes empty and total is set.
        setCerts(certs);
    }

    @JsonProperty(CERTIFICATES)
    public void setCerts(List<RCertificateListItemView> certs) {
        // A null input gives an empty list and total 0; three items give total 3.
        this.certs = MoreObjects.firstNonNull(certs, Collections.emptyList());
        this.total = this.certs.size();
    }

    @JsonProperty(CERTIFICATES)
    public List<RCertificateListItemView> getCerts() {
        // Read-only wrapper, so callers of the getter cannot change the list out of step with
        // total.
        return Collections.unmodifiableList(certs);
    }

    @Override
    public RObjectKind getKind() {
        return RObjectKind.CERTIFICATE_SETTINGS_VIEW;
    }
}
