/*
 * Builds a flat form item from a domain entity by copying its id and version, reading three
 * settings from bit positions in the domain's flags, and fetching the scheduling time zone and
 * retention comments through injectable sources. The public constructor wires in the default
 * sources, while the package-private one accepts substitutes such as test doubles.
 */
package com.syratec.sat.domain.retention;

import com.syratec.inf.cleanup.DomainCleanupSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodsDAO;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;

import java.util.Date;
import java.util.function.Supplier;

import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Data
@NoArgsConstructor
public class DomainRetentionCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;
    private boolean enableVCCDataCleanupService;
    private boolean enableDataPurge;
    private boolean useCustomSchedule;
    private String timeZoneId;
    private Date legalHoldEffectiveDate;
    private Date legalHoldExpirationDate;
    private String retentionComments;

    private Supplier<String> timeZoneProvider;

    public DomainRetentionCRUDItem(DomainLocal domain) {
        this(domain, DomainCleanupSettings::getSchedulingTimeZoneId, SeamUtils::getComponent);
    }

    /**
     * A KnownException from the domain or the lookup is wrapped in an unchecked RuntimeException,
     * so callers need not declare it but construction fails outright.
     */
    DomainRetentionCRUDItem(DomainLocal domain, Supplier<String> timeZoneProvider, SeamComponentFactory componentFactory) {
        try {
            this.id = domain.getId();
            this.entityVersion = domain.getEntityVersion();
            // Each setting is the bit at the given position in the same flags value; the three
            // positions must match where the domain stores those settings.
            this.enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
            this.enableDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);
            this.useCustomSchedule = FlagsUtil.isSet(domain.getFlags(), 55);
            this.timeZoneId = timeZoneProvider.get();
            // A missing date stays null instead of being converted.
            this.legalHoldEffectiveDate = domain.getLegalHoldEffectiveDate() == null ? null : new Date(domain.getLegalHoldEffectiveDate());
            this.legalHoldExpirationDate = domain.getLegalHoldExpirationDate() == null ? null : new Date(domain.getLegalHoldExpirationDate());
            // The lookup uses the id assigned above, so that assignment must come first.
            this.retentionComments = componentFactory.create(DomainRetentionPeriodsDAO.class).getRetentionComments(id);

        } catch (KnownException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void trimStringFields() {

    }
}
