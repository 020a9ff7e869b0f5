package com.syratec.sat.domain.retention.periods;

import com.syratec.inf.cleanup.DataRetentionTypeSettingValue;
import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the retention periods that the domain keeps for each kind of data (recordings,
 * attachments and their trash); a kind the domain sets no period for has the kind's default.
 * The periods can be edited only while the domain uses the VCC data cleanup service and its data
 * is not purged by other means.
 */
public class DomainRetentionPeriodsReader implements IDomainRetentionPeriodsReader {

    @Override
    public DomainRetentionPeriodsValue readRetentionPeriodValues(Connection connection, boolean enableVCCDataCleanupService,
            boolean dataPurge, Long domainId, Long accountId) {
        DomainLocal domain;
        try {
            // A missing domain becomes an IllegalStateException, as this method declares no
            // checked exceptions.
            domain = Entity.DOMAIN.find(domainId);
        } catch (DBObjectNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        // Editable only when the VCC cleanup service is on and there is no data purge. For
        // example, service on with purge on gives read only, and so does service off.
        boolean readOnly = !enableVCCDataCleanupService || dataPurge;
        List<DataRetentionTypeSettingValue> periods = new ArrayList<>();
        // Gives one entry per retention type, in enum order, all with the same read-only flag.
        for (DataRetentionType type : DataRetentionType.values()) {
            Integer days = getPeriod(domain, type);
            // A null period falls back to the type's default. A stored period is used as it is,
            // zero included.
            periods.add(new DataRetentionTypeSettingValue(type, days == null ? type.getDefaultValueDays() : days, readOnly));
        }
        return new DomainRetentionPeriodsValue(periods, domain.getRetentionComments());
    }

    /** The period that the domain keeps for the kind of data; null when it sets none. */
    public static Integer getPeriod(DomainLocal domain, DataRetentionType type) {
        // Must stay in step with setPeriod: a new type needs a case in both, or each throws for
        // it.
        switch (type) {
            case RECORDINGS:
                return domain.getRetentionPeriod();
            case RECORDINGS_TRASH:
                return domain.getTrashRetentionPeriod();
            case ATTACHMENTS:
                return domain.getAttachmentsRetentionPeriod();
            case ATTACHMENTS_TRASH:
                return domain.getAttachmentsTrashRetentionPeriod();
            default:
                throw new IllegalArgumentException("unexpected data retention type: " + type);
        }
    }

    /** Sets the period that the domain keeps for the kind of data. */
    public static void setPeriod(DomainLocal domain, DataRetentionType type, Integer days) {
        // Days is passed to the domain's setter unchanged, null included.
        switch (type) {
            case RECORDINGS:
                domain.setRetentionPeriod(days);
                break;
            case RECORDINGS_TRASH:
                domain.setTrashRetentionPeriod(days);
                break;
            case ATTACHMENTS:
                domain.setAttachmentsRetentionPeriod(days);
                break;
            case ATTACHMENTS_TRASH:
                domain.setAttachmentsTrashRetentionPeriod(days);
                break;
            default:
                throw new IllegalArgumentException("unexpected data retention type: " + type);
        }
    }
}
